/*
 * Feeds a list view from three parallel arrays, each position showing a title, subtitle and score
 * in the row_scores layout. The count is taken from title, so subtitle and score must be at least
 * as long, or getView throws ArrayIndexOutOfBoundsException.
 */
package app.taldeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.taldeza.R;

public class ScoreListAdapter extends BaseAdapter
{
	Context c;
	String[] title;
	String[] subtitle;
	int[] score;
	public ScoreListAdapter(Context c, String[] title, String[] subtitle,
			int[] score) {
		
		this.title=title;
		this.subtitle=subtitle;
		this.score=score;
		this.c=c;
	}

	@Override
	public int getCount() {
		
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.row_scores, parent, false);
		TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
		TextView tv_subtitle=(TextView)view.findViewById(R.id.tv_subtitle);
		TextView tv_score=(TextView)view.findViewById(R.id.tv_score);
		
		tv_title.setText(title[position]);
		tv_subtitle.setText(subtitle[position]);
		// Concatenating with an empty string passes a String; setText with a bare int would look
		// the number up as a string resource id.
		tv_score.setText(score[position]+"");
		return view;
	}

}
