package app.taldeza;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HighscoresTest extends QuizAppTest {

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

		list.performItemClick(null, 0, 0);
		idle(0);
		// eleven scores in General Knowledge: the ten best, highest first
		assertEquals(10, list.getCount());
		assertEquals("Ben", cell(list, 0, R.id.tv_title));
		assertEquals("300", cell(list, 1, R.id.tv_score));
		assertEquals("40", cell(list, 9, R.id.tv_score));

		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(2, list.getCount());
		assertEquals("Eve", cell(list, 1, R.id.tv_title));
	}
}
