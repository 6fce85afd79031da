/*
 * Shows the quiz categories read from the bundled categories.xml asset and opens QuestionsActivity
 * for the category the user taps. On view creation, bindDataToListing runs the XML through a SAX
 * parser with an XMLCategory handler and binds the handler's name and id lists to the list view.
 * onItemClick then reads the same lists at the tapped position. A banner ad whose unit id comes
 * from XMLSettings.setAdmobId is added below the list on every view creation.
 */
package app.taldeza.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.taldeza.QuestionsActivity;
import app.taldeza.R;
import app.taldeza.adapter.categoryAdapter;
import app.taldeza.database.DbAdapter;
import app.taldeza.utils.Question;
import app.taldeza.utils.XMLCategory;
import app.taldeza.utils.XMLSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Fragment1 extends Fragment implements AdapterView.OnItemClickListener {

	ListView listview;

	categoryAdapter listAdapter;
	ArrayList<String> catNameArray;
	ArrayList<Integer> catIdArray;
	ArrayList<Integer> catIDRandom;
	/**
	 * Static, so every instance shares it. newInstance sets it, then onCreateView replaces it with
	 * the current host activity, which the adapter and the Intent use.
	 */
	static Activity activity;
	public ArrayList<Question> quesArrList;
	DbAdapter db;
	static int catId;
	static String catName;
	ActionBar actionBar;
	/**
	 * Filled only by the parse in bindDataToListing. Its name and id lists are parallel, so index
	 * i in both refers to the same category, and onItemClick depends on that.
	 */
	XMLCategory pc;
	private static final String ARG_POSITION = "position";

	public static Fragment1 newInstance(int position, Activity mainActivity) {
		activity = mainActivity;
		Fragment1 f = new Fragment1();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		db = new DbAdapter(getActivity());
		View categoryView = inflater.inflate(R.layout.fragment1, null);

		listview = (ListView) categoryView.findViewById(R.id.category_list);

		catNameArray = new ArrayList<String>();
		catIdArray = new ArrayList<Integer>();
		catIDRandom = new ArrayList<Integer>();
		quesArrList = new ArrayList<Question>();

		// Needs listview, so it must run after findViewById; the adapter is built from pc's lists,
		// not from the empty lists created just above.
		bindDataToListing();

		AdView adView = new AdView(this.getActivity());
	    	System.out.println("ADMOB_ID = " + XMLSettings.setAdmobId);
	    	adView.setAdUnitId(XMLSettings.setAdmobId);
	    	adView.setAdSize(AdSize.BANNER);

        // Add the AdView to the view hierarchy.
	    	LinearLayout adLinLay = (LinearLayout)categoryView.findViewById(R.id.fragment_container1);
	    	adLinLay.addView(adView);

	    	// Create an ad request.
	    	AdRequest.Builder adReq = new AdRequest.Builder();
	    	
	    	AdRequest adRequest = adReq.build();

        // Start loading the ad in the background.
	    	adView.loadAd(adRequest);

		return categoryView;
	}

	private void bindDataToListing() {
		try {
			/** Handling XML */
			SAXParserFactory saxparser = SAXParserFactory.newInstance();
			SAXParser parser = saxparser.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			pc = new XMLCategory();
			xmlReader.setContentHandler(pc);
			// The asset name is fixed; if opening or parsing throws, the catch below swallows it
			// and the list gets neither an adapter nor a click listener.
			InputStream is = getActivity().getAssets().open("categories.xml");
			xmlReader.parse(new InputSource(is));
			
			listAdapter = new categoryAdapter(activity.getApplicationContext(),
					pc.catNameArray, pc.catIdArray);
			listview.setAdapter(listAdapter);

			listview.setOnItemClickListener(this);

		} catch (Exception e) {

			e.getMessage();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes both handler lists directly, so tapping the third row sends the
		// id and name at index 2.
		catId = pc.catIdArray.get(position);
		System.out.println("categoryID = " + catId);
		catName = pc.catNameArray.get(position);

		System.out.println("catID = " + catId);
		System.out.println("catName = " + catName);
		// QuestionsActivity receives the category through the extras "id" (an int) and "category"
		// (a String).
		Intent intent = new Intent(activity, QuestionsActivity.class);
		intent.putExtra("id", catId);
		intent.putExtra("category", catName);
		startActivity(intent);

	}

	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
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
