/*
 * Shows category names in category_list rows, one row per entry of the id list. A new row view is
 * inflated on each getView call, and getItem and getItemId return no data, so position is the only
 * key.
 */
package app.taldeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.taldeza.R;

import java.util.ArrayList;

public class categoryAdapter extends BaseAdapter {
	Context c;

	ArrayList<String> cat_name;
	ArrayList<Integer> cat_id;
	
	public categoryAdapter(Context c, ArrayList<String> cat_name, ArrayList<Integer> cat_id) {
		
		this.cat_name = cat_name;
		this.cat_id = cat_id;
		this.c = c;
	}
	
	

	@Override
	public int getCount() {
		
		// The count follows cat_id while getView indexes cat_name; if the name list is shorter,
		// the extra positions throw.
		return cat_id.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.category_list, parent, false);
		TextView tv_category=(TextView)v.findViewById(R.id.cat_name);
		tv_category.setText(cat_name.get(position));

		return v;
	}

}
