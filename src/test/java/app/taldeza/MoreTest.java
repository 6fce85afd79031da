/*
 * Exercises the More page, main-screen page 3. Turning sound off writes "sound" as false to the
 * MyPref preferences, and the next quiz then gets no media player. Picking spinner position 2 in
 * the options panel makes every question of the next quiz "hard". The about and like buttons hide
 * the menu container and load their web views. The back key restores the container and hides the
 * matching include.
 */
package app.taldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import app.taldeza.utils.Question;
import app.taldeza.utils.XMLSettings;

import org.junit.Test;

public class MoreTest extends QuizAppTest {

	@Test
	public void soundOffStartsTheNextQuizWithoutMusic() {
		MainActivity main = start();
		View more = page(main, 3).getView();
		more.findViewById(R.id.sound_btn).performClick();
		// The default passed here is true, so reading false shows the click actually stored the
		// value.
		assertFalse(main.getSharedPreferences("MyPref", 0).getBoolean("sound", true));
		assertNull(QuizTest.quiz(main, 0).mediaPlayer);
	}

	@Test
	public void choosingHardMakesTheNextQuizHard() {
		MainActivity main = start();
		View more = page(main, 3).getView();
		// The options click must come first, because the spinner sits inside the settings include
		// that it reveals.
		more.findViewById(R.id.options).performClick();
		assertEquals(View.VISIBLE, more.findViewById(R.id.setting_incl).getVisibility());
		((Spinner) more.findViewById(R.id.mode)).setSelection(2);
		// The spinner reports its new selection through the main looper, so the looper is run
		// before the quiz is started.
		idle(0);
		QuestionsActivity quiz = QuizTest.quiz(main, 0);
		assertEquals(10, quiz.questions.size());
		for (Question question : quiz.questions) {
			assertEquals("hard", question.get_Mode());
		}
	}

	@Test
	public void aboutAndLikeShowTheSettingsInTheirWebViewsAndBackReturnsToTheMenu() {
		View more = page(start(), 3).getView();
		more.findViewById(R.id.about).performClick();
		assertEquals(View.GONE, more.findViewById(R.id.more_container).getVisibility());
		WebView about = (WebView) more.findViewById(R.id.about_view);
		// The about view gets the setAbout HTML from the settings as inline data rather than as a
		// URL.
		assertEquals(XMLSettings.setAbout, shadowOf(about).getLastLoadData().data);

		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_container).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.about_incl).getVisibility());

		more.findViewById(R.id.like).performClick();
		WebView like = (WebView) more.findViewById(R.id.like_view);
		// The like view loads a fixed page address, not data from the settings.
		assertEquals("https://m.facebook.com/taldeza.quiz", shadowOf(like).getLastLoadedUrl());
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_container).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.like_incl).getVisibility());
	}
}
