/*
 * Turns the results sent by QuestionsActivity into a final score, shows it, and stores it by
 * category name through DbAdapter. The score is built in stages: base points (right answers, minus
 * wrong ones when negative marking is on), times an optional speed multiplier, then times a
 * difficulty multiplier taken from Settings.QUIZ_MODE. Each bonus is shown as the amount its
 * multiplication added. A share button draws the score layout to a bitmap, writes it to external
 * storage, and sends an image intent that points at that file. An interstitial ad is requested on
 * open.
 */
package app.taldeza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.taldeza.database.DbAdapter;
import app.taldeza.utils.Settings;
import app.taldeza.utils.XMLSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;

public class ScoreActivity extends Activity {
	
	LinearLayout score_linear,admob_linear;
	View form_incl;
	Button Back,closeBtn,submitBtn,formBtn,shareScoreBtn;
	/**
	 * point is the base score and point3 is the score after the mode multiplier. bonus_mode_score
	 * is what that multiplier added, and mode_bonus is the multiplier itself.
	 */
	float point=0,point3=0, bonus_mode_score =0, mode_bonus;
	private float point4;
	private Bitmap myBitmap;
	
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		
		 // Create the interstitial.
        interstitial = new InterstitialAd(getBaseContext());
        interstitial.setAdUnitId(XMLSettings.setAdmobInterId);
		
		shareScoreBtn = (Button)findViewById(R.id.share_score);
		Back = (Button)findViewById(R.id.back_btn);
		score_linear = (LinearLayout)findViewById(R.id.score_linear);
		form_incl = findViewById(R.id.form_incl);
		
		
		// Numerator of the speed multiplier, set to ten times the configured maximum time.
		int quiz_time = Integer.parseInt(XMLSettings.setMaxTime) * 10;
		Bundle extras = getIntent().getExtras();
		Integer total_questions = extras.getInt("questions");
		String total_time = extras.getString("total_time");
		Integer time_taken_nonf = extras.getInt("time_taken_nonf");
		String catName = extras.getString("category");
		Integer right_answers = extras.getInt("right_answers");
		int wrong_answers = total_questions-right_answers;
		TextView time_taken_txt = (TextView)findViewById(R.id.total_time);
		TextView right_answers_txt = (TextView)findViewById(R.id.right_answers);
		TextView wrong_answers_txt = (TextView)findViewById(R.id.wrong_answers);
		TextView time_bonus_txt = (TextView)findViewById(R.id.time_bonus);
		TextView dif_bonus_txt = (TextView)findViewById(R.id.difficulty_bonus);
		TextView final_score_txt = (TextView)findViewById(R.id.final_score);
		time_taken_txt.setText("Total Time : "+total_time);
		right_answers_txt.setText("Right Answers : "+right_answers);
		wrong_answers_txt.setText("Wrong Answers : "+wrong_answers);
		
		float speed_bonus = 0;
		float point2 = 0;
		
		
		if(XMLSettings.setSpeedBns.equalsIgnoreCase("yes"))
		{
			// int divided by int truncates before the result is stored as a float. For example,
			// 600 / 46 gives 13, and 600 / 700 gives 0, which means no speed bonus.
			speed_bonus = quiz_time / time_taken_nonf;
		}
		
		if(XMLSettings.setNegtve.equalsIgnoreCase("yes"))
		{
			// With negative marking, wrong answers are counted against a fixed total of 10.
			wrong_answers = 10-right_answers;
			point = right_answers - wrong_answers;
		}
		else
		{
			point = right_answers;
		}
		
		// A base score of zero or less clears both the score and the speed bonus, so a negative
		// total is never shown. For example, 4 right with negative marking gives −2, which becomes
		// 0.
		if(point > 0)
		{				
			point2 = point;
			if(speed_bonus > 0)
			{
				// speed_bonus now holds only the gain. For example, 7 points × 2 gives 14, shown
				// as a time bonus of 7.
				point2 = speed_bonus * point;
				speed_bonus = point2 - point;
			}
		}
		else
		{
			point2 = 0;
			speed_bonus = 0;
		}		
		
		
		if(Settings.QUIZ_MODE.trim().equalsIgnoreCase("Easy"))
		{			
			mode_bonus = 1.0f;
		}
		else if(Settings.QUIZ_MODE.trim().equalsIgnoreCase("Medium"))
		{
			System.out.println("In medium");
			mode_bonus = 1.5f;
		}
		else if(Settings.QUIZ_MODE.trim().equalsIgnoreCase("Hard"))
		{
			mode_bonus = 2.0f;
		}
		System.out.println("Quiz Mode = "+Settings.QUIZ_MODE+"="+mode_bonus);
		if(point > 0)
		{
			// For example, Medium (1.5) with point2 of 14 gives a score of 21 and a difficulty
			// bonus of 7.
			point3 = mode_bonus * point2;
			bonus_mode_score = point3 - point2;
		}
		else
		{
			point3 = 0;
			bonus_mode_score = 0;
		}
		point4 = point3;
		
		time_bonus_txt.setText("Time Bonus : "+ speed_bonus);
		dif_bonus_txt.setText("Difficulty Bonus : "+ bonus_mode_score);
		final_score_txt.setText("Final Score :"+point4);
		
		System.out.println("Point 1 = "+point+" Point 2 = "+point2+" Point 3 ="+point3+" Point 4 = "+point4);
		
		
		DbAdapter adapter = new DbAdapter(getApplicationContext());
		try{
			adapter.open();
			// Any SQLException is only printed; the score screen still shows.
			adapter.updateScore(catName, point4);
			adapter.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		
		if(XMLSettings.setAdmobStat.equalsIgnoreCase("Yes"))
	     {
	         // The ad is shown as soon as it loads. Without this listener, the request made by
	         // loadAd is still sent, but nothing shows the ad.
	         interstitial.setAdListener(new AdListener() {
	             @Override
	             public void onAdLoaded() {
	                 showAd();
	             }
	         });
	     }
		
		Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(ScoreActivity.this,MainActivity.class);
				startActivity(inten);
				finish();
			}
		});
		
		shareScoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LinearLayout screenLayout = (LinearLayout)findViewById(R.id.activity_score_layout);
				myBitmap = captureScreen(screenLayout);
				try {
					if(myBitmap != null){
						saveImage(myBitmap);
					}
					Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,XMLSettings.setScoreShareTxt);
					final String shareMessage =XMLSettings.setScoreShareTxt;
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
					// Points at the fixed path that saveImage writes to. The intent is sent even
					// when capture returned null and no new file was written.
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/trickytrivia.png"));                 
					startActivity(Intent.createChooser(shareIntent, "Share"));
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		});
		loadAd();
}
	
	/**
	 * Uses the view's measured size, so the view must already be laid out. A null view, or any
	 * exception while drawing, which is logged, gives a null result.
	 */
	public static Bitmap captureScreen(View v) {
		Bitmap screenshot = null;
		if (v != null) {
			try {

				screenshot = Bitmap.createBitmap(v.getMeasuredWidth(),
						v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				v.draw(canvas);
			} catch (Exception e) {
				Log.d("ScreenShotActivity",
						"Failed to capture screenshot because:"
								+ e.getMessage());
			}
		}
		return screenshot;
	}
	
	public static void saveImage(Bitmap bitmap) throws IOException{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so Bitmap.compress ignores the quality value 40.
		bitmap.compress(Bitmap.CompressFormat.PNG, 40,bytes);
		File f = new File(Environment.getExternalStorageDirectory()+ File.separator + "trickytrivia.png");
		// createNewFile does nothing when the file exists, and FileOutputStream then truncates it,
		// so each share overwrites the previous image.
		f.createNewFile();
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(bytes.toByteArray());
		fo.close();
	}
	
private void loadAd() {
		
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
         
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    private void showAd() {
    	
        // Guards against showing an ad that has not finished loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }	

}
