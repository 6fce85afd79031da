/*
 * Lists the scores stored in the local database, newest data on each resume. onCreateView inflates
 * the layout and adds a banner ad. onResume then reads every row from DbAdapter.fetchScores into
 * four parallel arrays and binds a ScoreListAdapter, so scores saved while the fragment was hidden
 * show up when it returns. The layout view kept in scoreView is what onResume searches, so
 * onCreateView must have run first.
 */
package app.taldeza.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.taldeza.R;
import app.taldeza.adapter.ScoreListAdapter;
import app.taldeza.database.DbAdapter;
import app.taldeza.utils.XMLSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;

public class Fragment2 extends Fragment {
	// Declare Variables
	ListView listview;
	ScoreListAdapter listAdapter;
	String[] category;
	String[] time;
	View scoreView;
	int[] score;
	int[] id;

	private static final String ARG_POSITION = "position";
	/**
	 * Static and shared by all instances; newInstance sets it and onCreateView replaces it with
	 * the current host, and onResume uses it for the database and adapter.
	 */
	static Activity activity;

	public static Fragment2 newInstance(int position, Activity mainActivity) {
		activity = mainActivity;
		Fragment2 f = new Fragment2();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		scoreView = inflater.inflate(R.layout.fragment2, null);
		scoreView.setFocusableInTouchMode(true);
		scoreView.requestFocus();

		AdView adView = new AdView(getActivity());
		adView.setAdUnitId(XMLSettings.setAdmobId);
		adView.setAdSize(AdSize.BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout adLinLay = (LinearLayout) scoreView
				.findViewById(R.id.fragment_container);
		adLinLay.addView(adView);

		// Create an ad request.
		AdRequest.Builder adReq = new AdRequest.Builder();
		AdRequest adRequest = adReq.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		return scoreView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Locate the ListView in the score layout

		listview = (ListView) scoreView.findViewById(R.id.score_list);

		// A new adapter is opened and closed on every resume, so no database handle outlives this
		// method.
		DbAdapter dbAdapter = new DbAdapter(activity);
		try {
			dbAdapter.open();
			Cursor c = dbAdapter.fetchScores();
			// The row count sizes all four arrays; an empty table gives zero-length arrays and an
			// empty list rather than an error.
			int count = c.getCount();
			category = new String[count];
			time = new String[count];
			id = new int[count];
			score = new int[count];
			for (int i = 0; i < count; i++) {
				c.moveToPosition(i);
				// Columns are read by index: 0 id, 1 category, 2 score, 3 time, so this depends on
				// the column order of the fetchScores query.
				id[i] = c.getInt(0);
				category[i] = c.getString(1);
				score[i] = c.getInt(2);
				time[i] = c.getString(3);

			}

			// The values are already copied into the arrays, so the cursor and database can close
			// before the adapter is built.
			c.close();
			dbAdapter.close();

			// The id array is filled but not handed to the adapter; each row shows category, time
			// and score.
			listAdapter = new ScoreListAdapter(activity, category, time, score);
			// Binds the Adapter to the ListView
			listview.setAdapter(listAdapter);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}

}
