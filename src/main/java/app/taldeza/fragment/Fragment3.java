/*
 * Shows online high scores on two levels inside one list view. The top level comes from
 * Settings.URL_HIGHSCORES. Tapping a row stores that row's id, sets innerPage and fetches that
 * entry's scores from Settings.URL_HIGHSCORES_CAT with the id appended. The Loadscores task reads
 * innerPage to pick the URL and which set of arrays to fill, so the flag must be set before the
 * task starts. The back key on the inner level rebinds the top-level arrays without refetching; on
 * the top level it starts MainActivity.
 */
package app.taldeza.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.taldeza.MainActivity;
import app.taldeza.R;
import app.taldeza.adapter.ScoreListAdapter;
import app.taldeza.utils.JsonParsor;
import app.taldeza.utils.Settings;
import app.taldeza.utils.XMLSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment3 extends Fragment implements AdapterView.OnItemClickListener {
	// Declare Variables
	ListView listview;
	ScoreListAdapter listAdapter;
	/**
	 * The unsuffixed arrays hold the top-level list and the arrays ending in 2 hold the inner
	 * list, so returning to the top needs no new request.
	 */
	String[] cat_name;
	String[] cat_name2;
	int[] id;
	int[] id2;
	int[] score2;
	String[] name;
	String[] name2;
	int[] score;
	View scoreView;
	/**
	 * Id of the tapped top-level row, appended as text to the inner-level URL; for example, id 7
	 * fetches URL_HIGHSCORES_CAT followed by "7".
	 */
	int selected_id = 0;
	boolean innerPage = false;

	private static final String ARG_POSITION = "position";
	static Activity activity;

	public static Fragment3 newInstance(int position, Activity mainActivity) {
		activity = mainActivity;
		Fragment3 f = new Fragment3();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		scoreView = inflater.inflate(R.layout.fragment3, null);
		scoreView.setFocusableInTouchMode(true);
		scoreView.requestFocus();
		// Returning true for every key means this view consumes all key events while focused, not
		// only back.
		scoreView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					if (innerPage) {
						// Reuses the top-level arrays still held from the first load, so going
						// back costs no network call.
						listAdapter = new ScoreListAdapter(activity, name,
								cat_name, score);
						// Binds the Adapter to the ListView
						listview.setAdapter(listAdapter);
						innerPage = false;
					} else {
						startActivity(new Intent(getActivity(),
								MainActivity.class));
					}

				}
				return true;
			}
		});

		AdView adView = new AdView(getActivity());
		adView.setAdUnitId(XMLSettings.setAdmobId);
		adView.setAdSize(AdSize.BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout adLinLay = (LinearLayout) scoreView
				.findViewById(R.id.fragment_container3);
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
		listview = (ListView) scoreView.findViewById(R.id.score_list);
		listview.setOnItemClickListener(this);
		// listview must be found before the task runs, because onPostExecute binds the adapter to
		// it.
		new Loadscores().execute();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the inner list are ignored, so only top-level rows open a detail list.
		if (!innerPage) {
			// The id array is only rewritten by the top-level load, so position here always maps
			// to a top-level entry's id.
			selected_id = this.id[position];
			innerPage = true;
			new Loadscores().execute();
		}
	}

	// Load scores from server
	public class Loadscores extends AsyncTask<String, String, String> {
		/**
		 * Created when the task object is built, using the static activity, so a new dialog
		 * accompanies each execute.
		 */
		ProgressDialog dialog = new ProgressDialog(activity);

		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			JsonParsor parser = new JsonParsor();

			// GETTING JSON From url

			JSONObject json;
			try {
				// Runs off the UI thread but reads innerPage, which onItemClick sets just before
				// execute.
				if (!innerPage) {
					json = parser.getJSONFromUrl(Settings.URL_HIGHSCORES);

					JSONArray jArray = json.getJSONArray("Highscores");
					int count = jArray.length();
					id = new int[count];
					score = new int[count];
					cat_name = new String[count];
					name = new String[count];

					// Each element must carry id, score, category_name and name; a missing key
					// throws JSONException and the load returns its message.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						id[i] = json_data.getInt("id");
						score[i] = json_data.getInt("score");
						cat_name[i] = json_data.getString("category_name");
						name[i] = json_data.getString("name");

					}
				} else {
					json = parser.getJSONFromUrl(Settings.URL_HIGHSCORES_CAT
							+ selected_id);
					JSONArray jArray = json.getJSONArray("10Highscores");
					int count = jArray.length();
					id2 = new int[count];
					score2 = new int[count];
					cat_name2 = new String[count];
					name2 = new String[count];

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						id2[i] = json_data.getInt("id");
						score2[i] = json_data.getInt("score");
						// The inner response's category is not read; blank strings fill the
						// adapter's second column.
						cat_name2[i] = "";
						name2[i] = json_data.getString("name");
					}
				}

			} catch (JSONException | IOException e) {
				e.printStackTrace();
				// A non-null result marks failure; null below means both arrays for the chosen
				// level were filled.
				return e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}
			// a failed load leaves the list as it was
			if (result != null) {
				return;
			}
			// innerPage selects which array set is shown, matching the branch doInBackground took.
			if (innerPage) {
				listAdapter = new ScoreListAdapter(activity, name2, cat_name2,
						score2);
			} else {
				listAdapter = new ScoreListAdapter(activity, name, cat_name,
						score);
			}
			// Binds the Adapter to the ListView
			listview.setAdapter(listAdapter);
		}

	}

}
