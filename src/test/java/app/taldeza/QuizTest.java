/*
 * Drives quizzes from the category page through the questions to the score screen. quiz() taps a
 * category and opens the QuestionsActivity it started. score() opens ScoreActivity directly with
 * the quiz's extras, and best() reads the single saved local best. The tests cover the question
 * timer, answer marking, leaving early with back, the too-few-questions dialog, score arithmetic
 * across modes and settings, and sharing.
 */
package app.taldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.taldeza.database.DbAdapter;
import app.taldeza.utils.Settings;
import app.taldeza.utils.XMLSettings;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuizTest extends QuizAppTest {

	/** Taps a category on the main screen's first page and opens the quiz it starts. */
	static QuestionsActivity quiz(MainActivity main, int position) {
		ListView list = (ListView) page(main, 0).getView().findViewById(R.id.category_list);
		// The row's child view is passed so the click listener receives a real view for that
		// position.
		list.performItemClick(list.getChildAt(position), position, 0);
		return next(main, QuestionsActivity.class);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingACategoryStartsItsQuiz() {
		QuestionsActivity quiz = quiz(start(), 1);
		// The category at list position 1 carries id 2.
		assertEquals(2, quiz.getIntent().getIntExtra("id", 0));
		assertEquals("Science", text(quiz, R.id.category));
	}

	@Test
	public void aWholeQuizCountsTheAnswersAndMyScoresListsTheBest() {
		QuestionsActivity quiz = quiz(start(), 0);
		// Sound is on by default, so the quiz starts its music right away.
		assertTrue(quiz.mediaPlayer.isPlaying());
		Set<String> asked = new HashSet<String>();
		asked.add(text(quiz, R.id.question));
		assertEquals("1/10", text(quiz, R.id.question_count));
		// the first question's 30 s run out
		idle(30);
		assertEquals("2/10", text(quiz, R.id.question_count));
		for (int n = 2; n <= 10; n++) {
			asked.add(text(quiz, R.id.question));
			// CORRECT_ANSWER is a view id, and the tests click it with findViewById.
			int right = quiz.CORRECT_ANSWER;
			// With answer ids 1 to 4, right % 2 + 1 maps 1→2, 2→1, 3→2 and 4→1, so it always picks
			// a wrong button. Questions 2 to 7 give 6 right and questions 8 to 10 give 3 wrong.
			// The timed-out first question makes 4 wrong.
			int tapped = n <= 7 ? right : right % 2 + 1;
			quiz.findViewById(tapped).performClick();
			// A wrong tap marks the tapped button wrong and still marks the right button correct.
			assertEquals(right == tapped ? R.drawable.correct : R.drawable.wrong, background(quiz, tapped));
			assertEquals(R.drawable.correct, background(quiz, right));
			// The quiz advances one second after an answer.
			idle(1);
		}
		// Ten different texts show that no question repeated.
		assertEquals(10, asked.size());

		ScoreActivity score = next(quiz, ScoreActivity.class);
		assertEquals("Right Answers : 6", text(score, R.id.right_answers));
		assertEquals("Wrong Answers : 4", text(score, R.id.wrong_answers));
		String finalScore = text(score, R.id.final_score).replace("Final Score :", "");

		score.findViewById(R.id.back_btn).performClick();
		MainActivity main = next(score, MainActivity.class);
		ListView list = (ListView) page(main, 1).getView().findViewById(R.id.score_list);
		assertEquals(1, list.getCount());
		View row = row(list, 0);
		assertEquals("General Knowledge", ((TextView) row.findViewById(R.id.tv_title)).getText());
		// The My Scores row shows the final score without its decimals, e.g. "120.0" becomes
		// "120".
		assertEquals(String.valueOf((int) Float.parseFloat(finalScore)),
				((TextView) row.findViewById(R.id.tv_score)).getText());
	}

	@Test
	public void anAnswerInTheLastSecondMovesOnOnceAndBackEndsTheQuiz() {
		QuestionsActivity quiz = quiz(start(), 0);
		// The answer comes in the last second, so the timer's expiry and the answer's one-second
		// delay fall together. Only one advance may happen.
		idle(29);
		quiz.findViewById(quiz.CORRECT_ANSWER).performClick();
		idle(1);
		assertEquals("2/10", text(quiz, R.id.question_count));

		quiz.findViewById(quiz.CORRECT_ANSWER).performClick();
		// Back during the answer delay finishes the quiz and returns to the main screen.
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(quiz.isFinishing());
		next(quiz, MainActivity.class);
		// Ten minutes pass, and still no pending callback moves the question on or opens the score
		// screen.
		idle(600);
		assertEquals("2/10", text(quiz, R.id.question_count));
		assertNull(shadowOf(quiz).getNextStartedActivity());
	}

	static int background(QuestionsActivity quiz, int button) {
		// getCreatedFromResId names the drawable resource the button's background was loaded from.
		return shadowOf(quiz.findViewById(button).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aCategoryWithTooFewQuestionsShowsTheDialogWhoseBackReturnsToTheMainScreen() {
		// Science has only 3 easy questions (see StartTest), fewer than the ten a quiz asks, so a
		// dialog appears instead of questions.
		QuestionsActivity quiz = quiz(start(), 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		next(quiz, MainActivity.class);
	}

	/** Opens the score screen as the quiz does after its tenth question. */
	static ScoreActivity score(int rightAnswers, int seconds) {
		// total_time is the shown "00:ss" text, and time_taken_nonf carries the same seconds as a
		// number.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
				.putExtra("questions", 10).putExtra("right_answers", rightAnswers)
				.putExtra("total_time", "00:" + seconds).putExtra("time_taken_nonf", seconds)
				.putExtra("category", "General Knowledge");
		return Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
	}

	static int best(ScoreActivity score) throws Exception {
		DbAdapter db = new DbAdapter(score);
		db.open();
		Cursor c = db.fetchScores();
		// There is exactly one row, so each new score replaces the stored best rather than adding
		// a row.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Column 2 holds the score.
		int best = c.getInt(2);
		db.close();
		return best;
	}

	@Test
	public void theScoreFollowsTheSettingsAndTheModeAndOnlyAHigherOneIsKept() throws Exception {
		// start() runs the splash, which loads XMLSettings and the database that ScoreActivity
		// uses.
		start();
		// 6 right, 4 wrong: 2 points; 300 s allowed / 10 s taken; hard doubles
		Settings.QUIZ_MODE = "hard";
		ScoreActivity score = score(6, 10);
		// Both bonuses are shown with one decimal place.
		assertEquals("Time Bonus : 58.0", text(score, R.id.time_bonus));
		assertEquals("Difficulty Bonus : 60.0", text(score, R.id.difficulty_bonus));
		assertEquals("Final Score :120.0", text(score, R.id.final_score));
		assertEquals(120, best(score));

		Settings.QUIZ_MODE = "easy";
		// An easy 40 is below the stored 120, so the best stays unchanged.
		assertEquals("Final Score :40.0", text(score(7, 30), R.id.final_score));
		assertEquals(120, best(score));

		// 3 right and 7 wrong shows a final score of 0.0.
		assertEquals("Final Score :0.0", text(score(3, 10), R.id.final_score));

		Settings.QUIZ_MODE = "hard";
		// 360 beats 120, so it becomes the stored best.
		assertEquals("Final Score :360.0", text(score(8, 10), R.id.final_score));
		assertEquals(360, best(score));

		// no negative marking, no speed bonus; medium adds half
		XMLSettings.setNegtve = "no";
		XMLSettings.setSpeedBns = "no";
		Settings.QUIZ_MODE = "medium";
		score = score(6, 10);
		assertEquals("Time Bonus : 0.0", text(score, R.id.time_bonus));
		// 6 right with no deduction gives 6, and medium adds half of that, 3, for a total of 9.0.
		assertEquals("Final Score :9.0", text(score, R.id.final_score));
	}

	@Test
	public void shareScoreStartsTheChooserWithTheShareText() {
		start();
		ScoreActivity score = score(6, 10);
		// The share button wraps an ACTION_SEND intent in a chooser.
		score.findViewById(R.id.share_score).performClick();
		Intent chooser = shadowOf(score).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(XMLSettings.setScoreShareTxt, share.getStringExtra(Intent.EXTRA_TEXT));
		// The share text comes from the settings and starts with the played-quiz sentence.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just played"));
	}
}
