/*
 * Hosts the "more" tab: a sound toggle, a quiz difficulty spinner, and three inner panes for
 * about, like and options that replace the main button container. The sound setting and mode are
 * kept in the "MyPref" shared preferences; the mode is also copied into the static
 * Settings.QUIZ_MODE. innerPage records whether an inner pane is showing, so the back key can
 * either restore the container or start MainActivity. A banner ad is added as in the other tabs.
 */
package app.taldeza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.taldeza.MainActivity;
import app.taldeza.R;
import app.taldeza.utils.Settings;
import app.taldeza.utils.XMLSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FragmentMore extends Fragment implements View.OnClickListener{
	View moreView,abt,like,settings_view;
	private WebView webview;
	private static final String ARG_POSITION = "position";
	/**
	 * Static and shared by all instances; onCreateView replaces the instance set by newInstance,
	 * and openAssetFile uses it for the asset manager.
	 */
	static Activity activity;
	Spinner modeSpinner;
	boolean innerPage = false;
	LinearLayout more_container;
	SharedPreferences prefs;
	
	public static FragmentMore newInstance(int position,Activity mainActivity) {
		activity = mainActivity;
		FragmentMore f = new FragmentMore();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		activity = getActivity();
		moreView = inflater.inflate(R.layout.more, null);
		// Opened once and captured by the spinner and sound listeners, so both write to the same
		// preferences file.
		final SharedPreferences pref = activity.getSharedPreferences("MyPref", Activity.MODE_PRIVATE);	
		final ImageView sound_btn = (ImageView)moreView.findViewById(R.id.sound_btn);
		// The sound flag defaults to true, so a fresh install shows the high-volume icon.
		if(pref != null && pref.getBoolean("sound", true)){
			sound_btn.setImageResource(R.drawable.audio_volume_high);
		}else{
			sound_btn.setImageResource(R.drawable.audio_volume_close);
		}
		
		abt = moreView.findViewById(R.id.about_incl);
		like = moreView.findViewById(R.id.like_incl);
		more_container = (LinearLayout)moreView.findViewById(R.id.more_container);
		settings_view = moreView.findViewById(R.id.setting_incl);
		ImageView about_btn =  (ImageView)moreView.findViewById(R.id.about);
		ImageView like_btn =  (ImageView)moreView.findViewById(R.id.like);
		ImageView options_btn =  (ImageView)moreView.findViewById(R.id.options);
		modeSpinner = (Spinner)moreView.findViewById(R.id.mode);
		
		// Maps the current mode text to spinner positions 0, 1 and 2 ignoring case; any other
		// value leaves the spinner on its default selection.
		if(Settings.QUIZ_MODE.equalsIgnoreCase("easy")){
			modeSpinner.setSelection(0);
		}else if(Settings.QUIZ_MODE.equalsIgnoreCase("medium")){
			modeSpinner.setSelection(1);
		}else if(Settings.QUIZ_MODE.equalsIgnoreCase("hard")){
			modeSpinner.setSelection(2);
		}
		
		modeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Positions 0 to 2 map to easy, medium and hard; any other position leaves
						// mode null, which mode+"" stores as the text "null".
						String mode = null;
						if(position == 0){
							mode="easy";
						}else if(position == 1){
							mode="medium";
						}else if(position == 2){
							mode="hard";
						}
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("mode", mode+"");
						editor.commit();
						System.out.println("I am here"+position);
						
						// Updates the in-memory mode at once, so quizzes started later in this
						// session use it without rereading preferences.
						Settings.QUIZ_MODE=mode;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, the spinner falls back to position 1, medium.
						modeSpinner.setSelection(1);

					}
				});
		
		sound_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = pref.edit();
				// Flips the stored flag and the icon together, so the icon always matches the
				// saved value after the commit.
				if(pref != null && pref.getBoolean("sound", true)){
					editor.putBoolean("sound", false);
					sound_btn.setImageResource(R.drawable.audio_volume_close);
				}else{
					editor.putBoolean("sound", true);
					sound_btn.setImageResource(R.drawable.audio_volume_high);
				}
				editor.commit();
			}
		});
		
		about_btn.setOnClickListener(this);
		like_btn.setOnClickListener(this);
		options_btn.setOnClickListener(this);
		moreView.setFocusableInTouchMode(true);
		moreView.requestFocus();

		moreView.setOnKeyListener(new android.view.View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					// Going back from any inner pane restores the button container and hides all
					// three panes, whichever one was open.
					if (innerPage) {
						innerPage = false;
						more_container.setVisibility(View.VISIBLE);
						abt.setVisibility(View.GONE);
						like.setVisibility(View.GONE);
						settings_view.setVisibility(View.GONE);
					} else {
						startActivity(new Intent(getActivity(),
								MainActivity.class));
					}

				}
				// Consumes every key event while this view has focus, not only back.
				return true;
			}
		});
		
		AdView adView = new AdView(this.getActivity());
    	adView.setAdUnitId(XMLSettings.setAdmobId);

    	adView.setAdSize(AdSize.BANNER);

    	LinearLayout adLinLay = (LinearLayout)moreView.findViewById(R.id.fragment_container1);
    	adLinLay.addView(adView);

    	AdRequest.Builder adReq = new AdRequest.Builder();
    	AdRequest adRequest = adReq.build();

    	adView.loadAd(adRequest);
		
		
		return moreView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case sets innerPage, so the next back press returns to the container instead of
		// leaving.
		case R.id.about:
			innerPage = true;
			String about_url = XMLSettings.setAbout;
			
			more_container.setVisibility(View.GONE);
			abt.setVisibility(View.VISIBLE);
			like.setVisibility(View.GONE);
			webview = (WebView) moreView.findViewById(R.id.about_view);
			webview.getSettings().setJavaScriptEnabled(true);
			// setAbout is treated as an HTML string and rendered directly, not loaded as a URL.
			webview.loadData(about_url, "text/html", "utf-8");

			break;
		case R.id.like:
			innerPage = true;
			String likeUrl = XMLSettings.setFB;
			more_container.setVisibility(View.GONE);
			abt.setVisibility(View.GONE);
			like.setVisibility(View.VISIBLE);
			webview = (WebView) moreView.findViewById(R.id.like_view);
			// A plain WebViewClient keeps pages the user navigates to inside this WebView rather
			// than handing them to another app.
			webview.setWebViewClient(new WebViewClient());
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl(likeUrl);
			break;
		case R.id.options:
			innerPage = true;
			more_container.setVisibility(View.GONE);
			abt.setVisibility(View.GONE);
			settings_view.setVisibility(View.VISIBLE);
			like.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Maps a URI to an asset by its last path segment, so a path ending in page.html opens the
	 * asset page.html. A URI with no segment throws FileNotFoundException; an IOException from
	 * openFd is printed and null is returned.
	 */
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {
		AssetManager am = activity.getAssets();
		String file_name = uri.getLastPathSegment();
		if (file_name == null) {
			throw new FileNotFoundException();
		}
		AssetFileDescriptor afd = null;
		try {
			afd = am.openFd(file_name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return afd;
	}

}
