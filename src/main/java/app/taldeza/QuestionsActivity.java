/*
 * Runs one timed quiz of ten questions for a category and difficulty mode, then passes the results
 * to ScoreActivity. onCreate reads the category id and name from the launching intent and the mode
 * from preferences. LoadData then pulls matching questions through DbAdapter and picks ten
 * distinct ones at random into parallel lists indexed by quiz position. Each answer click, and
 * each 30-second per-question timeout, leads back to showNextQuestion, which advances the shared
 * QUESTION_COUNT cursor until it reaches ten. Background music and the banner ad depend on stored
 * preferences and XMLSettings.
 */
package app.taldeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.taldeza.database.DbAdapter;
import app.taldeza.utils.Question;
import app.taldeza.utils.Settings;
import app.taldeza.utils.XMLSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONObject;
import org.xml.sax.InputSource;

public class QuestionsActivity extends Activity{
	private AdView adView;
	DbAdapter adapter;
	/**
	 * Entry k of each of these lists, and of questionOptionsArray and questionAnswerArray, belongs
	 * to the k-th chosen question.
	 */
	ArrayList<String> questionIdArray,questionArray,answerArray;
	/**
	 * Holds correct option numbers that are compared with the button ids 1–4 assigned in onCreate.
	 */
	ArrayList<Integer> questionAnswerArray;
	ArrayList<ArrayList<String>> questionOptionsArray;
	Button answer1Btn,answer2Btn,answer3Btn,answer4Btn;
	TextView questionTxt;
	SharedPreferences prf;
	int QuestionsCount;
	int userId;
	int userIdCheck;
	int TOTAL_QUESTIONS = 0;
	/**
	 * QUESTION_COUNT is the index of the next question to show, and after showing it, the 1-based
	 * number on screen. CORRECT_ANSWER is the option number for the question now shown, and
	 * CORRECT_ANSWERS is the running count of right picks.
	 */
	int QUESTION_COUNT = 0;
	int CORRECT_ANSWER = 0;
	int CORRECT_ANSWERS = 0;
	/**
	 * totalTimer overwrites both on every tick: an "mm:ss" string and the elapsed whole seconds,
	 * which ScoreActivity uses for the speed bonus.
	 */
	String TIME_TAKEN = null;
	int TIME_TAKEN_NONF = 0;
	InputSource inputSource = null;
	String [] qIdSend;
	String [] qQuesSend;
	String [] qAns1Send;
	String [] qAns2Send;
	String [] qAns3Send;
	String [] qAns4Send;
	Integer id;
	String catName;
	public AlertDialog alert_Dialog ;
	AlertDialog.Builder alert_dialog;
	public static JSONObject jObject = null;  
	/**
	 * countDownTimer limits a single question and is replaced for each one; totalTimer measures
	 * the whole quiz.
	 */
	CountDownTimer countDownTimer,totalTimer;
	public static String LOG_TAG = "Question Activity";

	Timer timer;
	MediaPlayer mediaPlayer;
	public ArrayList<Question> questions ;
	public Random randomGenerator;
	Question question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(XMLSettings.setAdmobId);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.question_layout);
		layout.addView(adView);
		
		questionIdArray = new ArrayList<String>();
		questionArray = new ArrayList<String>();
		questionOptionsArray = new ArrayList<ArrayList<String>>();
		questionAnswerArray = new ArrayList<Integer>();
		adapter = new DbAdapter(QuestionsActivity.this);
		questions = new ArrayList<Question>();
		randomGenerator = new Random();
		AdRequest adRequest=new AdRequest.Builder().build();
		// Requested only when the setting is exactly "Yes", a case-sensitive match, unlike the
		// check in ScoreActivity.
		if(XMLSettings.setAdmobStat.equals("Yes"))
		{
			adView.loadAd(adRequest);
		}	
		
		SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
		// Sound counts as on when the preference was never saved, and the track loops until it is
		// stopped.
		if (pref.getBoolean("sound", true)) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.music1);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}

		questionTxt = (TextView) findViewById(R.id.question);
		answer1Btn = (Button) findViewById(R.id.answer1);
		answer2Btn = (Button) findViewById(R.id.answer2);
		answer3Btn = (Button) findViewById(R.id.answer3);
		answer4Btn = (Button) findViewById(R.id.answer4);

		// Buttons get ids 1–4 so that onClick can compare v.getId() directly with the stored
		// correct option number and findViewById(CORRECT_ANSWER) returns the matching button.
		// These ids must match how the database numbers its answers.
		answer1Btn.setId(1);
		answer2Btn.setId(2);
		answer3Btn.setId(3);
		answer4Btn.setId(4);
		Bundle extras = getIntent().getExtras();
		id = extras.getInt("id");
		// Kept in static Settings so showNextQuestion can pass it on to the score screen.
		Settings.CAT_ID = id;
		catName = extras.getString("category");
		TextView cat_txt=(TextView)findViewById(R.id.category);
		cat_txt.setText(catName);

		String mode = pref.getString("mode", null);
		Settings.QUIZ_MODE = mode;
		// Falls back to "easy" when no mode is saved; ScoreActivity matches the mode
		// case-insensitively.
		if(Settings.QUIZ_MODE == null)
		{
			Settings.QUIZ_MODE = "easy";
		}

		// A SQLException is only printed, and the quiz then never starts.
		try{
			LoadData();
		}catch(SQLException e){
			e.printStackTrace();
		}	
	}

	private void LoadData() throws SQLException
	{
		adapter.open();
		questions = adapter.getQuesDatas(id.toString(),Settings.QUIZ_MODE);

		System.out.println("SIXEEEEE = " +questions.size());
		// Fewer than ten matches shows a dialog instead of starting, because a quiz always has
		// exactly ten questions.
		if(questions.size()>=10)
		{
			int max=questions.size();
			// indices not yet picked, so no question is asked twice
			List<Integer> ints = new ArrayList<Integer>(max);
			for (int j=0;j<max;j++) {
				ints.add(j);
			}
			for(int k = 0; k < 10; k++){
			    int arrIndex=(int)(ints.size()*Math.random()); 
			    int randomIndex = ints.get(arrIndex);
			    Question question=questions.get(randomIndex);
				ArrayList<String> options = new ArrayList<String>();   
				options.add(question.get_Ans1());
				options.add(question.get_Ans2());
				options.add(question.get_Ans3());
				options.add(question.get_Ans4());
				questionOptionsArray.add(options);
				System.out.println("QUIZ_QUESTION ["+k+"] = "+question.get_ID() + " " + question.get_Question() + " " + question.get_Ans1() +" "+ question.get_Ans2() + " " + question.get_Ans3() +" "+ question.get_Ans4() + " " + question.get_Mode());			

				// add(k, …) appends, because each list holds exactly k items at this point.
				questionArray.add(k,question.get_Question());
				questionIdArray.add(k,question.get_ID());
				questionAnswerArray.add(k,question.get_Correct_Answer());
				TOTAL_QUESTIONS = questionIdArray.size();
				ints.remove(arrIndex);
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.question_layout);

			layout.setVisibility(View.VISIBLE);
			// The first question is shown, which starts its own per-question timer, and then the
			// overall clock starts.
			showNextQuestion();
			quizTimer();	
			adapter.close();
		}
		else
		{
			String msg = "Not enough questions in this category in selected mode. Please change category or mode and try again.";
			alert_dialog = new AlertDialog.Builder(QuestionsActivity.this);
			alert_dialog.setMessage(msg).setCancelable(true).setNegativeButton("Back",
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog,
						int id) {
					// Back opens MainActivity and ends this screen.
					Intent intnt = new Intent(QuestionsActivity.this, MainActivity.class);
					QuestionsActivity.this.startActivity(intnt);
					finish();
					alert_Dialog.dismiss();
				}
			});

			alert_Dialog = alert_dialog.create();
			alert_Dialog.show();
		}
	}
	@Override
	protected void onUserLeaveHint()
	{
		// Leaving the app ends the quiz outright; it is not kept to resume later.
		super.onUserLeaveHint();
		SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
		if (pref!=null && pref.getBoolean("sound", true)) {
			mediaPlayer.stop();
		}
		finish();
	}
	/**
	 * Returning true for every key means no key event reaches the default handling. Back returns
	 * to MainActivity.
	 */
	public boolean onKeyDown( int keyCode, KeyEvent event )  
	{
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			mediaPlayer.stop();
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
			if (pref!=null && pref.getBoolean("sound", true)) {
				mediaPlayer.stop();
			}
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent); 
			finish();
		}
		return true;
	}
	public void onClick(View v){
		// All buttons are disabled first so that only one answer is counted per question.
		answer1Btn.setEnabled(false);
		answer2Btn.setEnabled(false);
		answer3Btn.setEnabled(false);
		answer4Btn.setEnabled(false);
		final int selectedAnswer = v.getId();
		Button bt = (Button) findViewById(selectedAnswer);
		if(selectedAnswer == CORRECT_ANSWER){
			bt.setBackgroundResource(R.drawable.correct);
			CORRECT_ANSWERS++;				
		}else {
			bt.setBackgroundResource(R.drawable.wrong);
			// On a wrong pick, the right option is also highlighted so the player sees it.
			Button cb = (Button) findViewById(CORRECT_ANSWER);
			cb.setBackgroundResource(R.drawable.correct);
		}
		// Stops the per-question timeout so it cannot advance a second time, then waits one second
		// so the colors stay visible.
		countDownTimer.cancel();
		delay(1);
	}

	private void showNextQuestion(){
		// Stops delayed callbacks or timers that fire after the activity has begun finishing from
		// starting anything.
		if(isFinishing()){
			return;
		}
		if(QUESTION_COUNT == 10){
			// Both count pairs (correct_answers/right_answers and total_time/time_taken) carry the
			// same values under two key names.
			Intent i = new Intent(QuestionsActivity.this,ScoreActivity.class);
			i.putExtra("questions", QUESTION_COUNT);
			i.putExtra("correct_answers", CORRECT_ANSWERS);
			i.putExtra("total_time", TIME_TAKEN);
			i.putExtra("right_answers", CORRECT_ANSWERS);
			i.putExtra("time_taken", TIME_TAKEN);
			i.putExtra("time_taken_nonf", TIME_TAKEN_NONF);
			i.putExtra("category", catName);
			i.putExtra("category_id", Settings.CAT_ID);	
			QUESTION_COUNT = 0;
			countDownTimer.cancel();
			startActivity(i);
			finish();
		} else{
			// Options 3 and 4 are made visible again because the previous question may have hidden
			// them. An empty option text hides its button.
			answer3Btn.setVisibility(View.VISIBLE);
			answer4Btn.setVisibility(View.VISIBLE);
			// Cancelling first ensures only one per-question timeout is running.
			if(countDownTimer!= null){
				countDownTimer.cancel();
			}
			countDownTimer();
			answer1Btn.setEnabled(true);
			answer2Btn.setEnabled(true);
			answer3Btn.setEnabled(true);
			answer4Btn.setEnabled(true);
			questionTxt.setText(questionArray.get(QUESTION_COUNT));
			answer1Btn.setText(questionOptionsArray.get(QUESTION_COUNT).get(0));
			answer2Btn.setText(questionOptionsArray.get(QUESTION_COUNT).get(1));
                        if(questionOptionsArray.get(QUESTION_COUNT).get(2).equals("")){
                        	answer3Btn.setVisibility(View.INVISIBLE);
                        }
                        else{
			answer3Btn.setText(questionOptionsArray.get(QUESTION_COUNT).get(2));
                          }
			if(questionOptionsArray.get(QUESTION_COUNT).get(3).equals("")){
				answer4Btn.setVisibility(View.INVISIBLE);
                        }
                        else{
                        answer4Btn.setText(questionOptionsArray.get(QUESTION_COUNT).get(3));    
                        }	
			answer1Btn.setBackgroundResource(R.drawable.option);
			answer2Btn.setBackgroundResource(R.drawable.option);
			answer3Btn.setBackgroundResource(R.drawable.option);
			answer4Btn.setBackgroundResource(R.drawable.option);
			CORRECT_ANSWER = questionAnswerArray.get(QUESTION_COUNT);
			// The answer is read before the increment. For the first question, index 0 is used,
			// the count becomes 1, and the label reads "1/10".
			QUESTION_COUNT++;
			TextView question_count_txt = (TextView)findViewById(R.id.question_count);
			question_count_txt.setText(String.valueOf(QUESTION_COUNT)+"/"+TOTAL_QUESTIONS);
		}
	}

	public void delay(final int seconds){
		// Posts onto a Handler created on the UI thread, so showNextQuestion runs there after
		// seconds × 1000 ms.
		final int milliseconds = seconds * 1000;
		runOnUiThread(new Runnable() {
			public void run() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						showNextQuestion();
					}
				}, milliseconds);
			}
		});
	}

	public void countDownTimer(){
		// Does nothing per tick. After 30 s it moves on with no answer counted and nothing
		// highlighted.
		countDownTimer = new CountDownTimer(30000, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				showNextQuestion();
			}
		};
		countDownTimer.start();
	}
	public void quizTimer(){
		// Counts down 300 s and shows elapsed time as 300 minus whole seconds left. For example,
		// 254300 ms gives 254, so 46 s elapsed is shown as "00:46", and 180000 ms gives "02:00".
		// onFinish is empty, so after five minutes the clock and TIME_TAKEN stop updating while
		// the quiz goes on.
		totalTimer = new CountDownTimer(300000, 1000) {
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished / 1000;
				time = 300 - time;			                    
				final TextView timer_txt = (TextView)findViewById(R.id.timer_txt);
				int rSeconds = (int) (time  % 60);
				int rMinutes  = (int) time  / 60;
				DecimalFormat formatter = new DecimalFormat("00"); 
				timer_txt.setText(formatter.format(rMinutes)+":"+formatter.format(rSeconds));
				TIME_TAKEN = formatter.format(rMinutes)+":"+formatter.format(rSeconds);
				TIME_TAKEN_NONF  = (int) time;
			}
			public void onFinish() {}
		};
		totalTimer.start();
	}

	@Override
	public void onBackPressed() {
		finish();
	}	

}
