/*
 * Checks the first launch. The splash reads the XML settings and imports the questions into the
 * database only once. The main screen's pager then offers four pages, which map in order to the
 * categories, my scores, online highscores and more fragments.
 */
package app.taldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import app.taldeza.database.DbAdapter;
import app.taldeza.fragment.Fragment1;
import app.taldeza.fragment.Fragment2;
import app.taldeza.fragment.Fragment3;
import app.taldeza.fragment.FragmentMore;
import app.taldeza.utils.XMLSettings;

import org.junit.Test;

public class StartTest extends QuizAppTest {

	@Test
	public void splashReadsSettingsImportsQuestionsOnceAndOpensTheFourPages() throws Exception {
		// Clearing setMaxTime first means reading "30" afterwards proves the splash read the
		// settings anew.
		XMLSettings.setMaxTime = null;
		MainActivity main = start();
		assertEquals("30", XMLSettings.setMaxTime);
		assertTrue(XMLSettings.setAbout.startsWith("<h2>"));

		DbAdapter db = new DbAdapter(main);
		db.open();
		// Category 1 has ten hard questions and category 2 has three easy ones.
		assertEquals(10, db.getQuesDatas("1", "hard").size());
		assertEquals(3, db.getQuesDatas("2", "easy").size());

		// a second start does not import the questions again
		start();
		// An unchanged count after a second start means the import did not add duplicate
		// questions.
		assertEquals(10, db.getQuesDatas("1", "hard").size());
		db.close();

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The adapter reports four pages, and page 2 carries the "Online Highscores" title.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("Online Highscores", pager.getAdapter().getPageTitle(2));
		assertTrue(page(main, 0) instanceof Fragment1);
		assertTrue(page(main, 1) instanceof Fragment2);
		assertTrue(page(main, 2) instanceof Fragment3);
		assertTrue(page(main, 3) instanceof FragmentMore);
	}
}
