/*
 * Checks the online highscores page, which is main-screen page 2, against the loopback highscores
 * server. The full list shows one best row per category, and tapping a row swaps in that
 * category's top ten. A newly opened screen and the back key both bring the full list back. A
 * second test points the URL at a path the server does not serve and expects an empty list.
 */
package app.taldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.taldeza.utils.JsonParsor;
import app.taldeza.utils.Settings;

import java.io.IOException;

import org.junit.Test;

public class HighscoresTest extends QuizAppTest {

	/**
	 * Builds the row view through the adapter and reads one of its TextViews by id.
	 */
	static String cell(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void onlineHighscoresListTheBestOfEachCategoryAndTheTopTenOfATappedOne() {
		View page = page(start(), 2).getView();
		ListView list = (ListView) page.findViewById(R.id.score_list);
		assertEquals(2, list.getCount());
		assertEquals("Ben", cell(list, 0, R.id.tv_title));
		assertEquals("General Knowledge", cell(list, 0, R.id.tv_subtitle));
		assertEquals("340", cell(list, 0, R.id.tv_score));
		assertEquals("Eve", cell(list, 1, R.id.tv_title));
		assertEquals("210", cell(list, 1, R.id.tv_score));

		// Taps row 0, General Knowledge. idle(0) runs the main looper so the category download and
		// list refresh finish before the asserts.
		list.performItemClick(null, 0, 0);
		idle(0);
		// eleven scores in General Knowledge: the ten best, highest first
		assertEquals(10, list.getCount());
		assertEquals("Ben", cell(list, 0, R.id.tv_title));
		assertEquals("300", cell(list, 1, R.id.tv_score));
		assertEquals("40", cell(list, 9, R.id.tv_score));
		// the screen opened anew shows the full list again
		assertEquals(2, ((ListView) page(start(), 2).getView().findViewById(R.id.score_list)).getCount());

		// Back on the page view swaps the same ListView back to the best-of-category rows.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(2, list.getCount());
		assertEquals("Eve", cell(list, 1, R.id.tv_title));
	}

	@Test
	public void aFailedDownloadShowsNoScoresAndKeepsItsCause() {
		// the service answers 404
		Settings.URL_HIGHSCORES = Settings.URL_HIGHSCORES.replace("Quizapp", "Missing");
		// host() sets URL_HIGHSCORES again before every test, so this change lasts only for this
		// test.
		assertThrows(IOException.class, () -> new JsonParsor().getJSONFromUrl(Settings.URL_HIGHSCORES));
		ListView list = (ListView) page(start(), 2).getView().findViewById(R.id.score_list);
		assertEquals(0, list.getCount());
	}
}
