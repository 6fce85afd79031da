package app.taldeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import app.taldeza.utils.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.HighscoresServer;

/** The host's setup, and the steps a user takes through the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizAppTest {

	/**
	 * Started by the first test and kept for all later ones; it is never stopped here.
	 */
	static HttpServer highscores;

	@Before
	public void host() throws Exception {
		// Every source reports an hour's length and no preparation delay, so music plays with no
		// real file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// AsyncTask background work runs inline, but its results still go through the main looper,
		// hence the idle calls.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (highscores == null) {
			highscores = HighscoresServer.start(new File(getClass().getResource("/scores.txt").toURI()), 0);
		}
		// The port is read back, since port 0 let the system choose it.
		String url = "http://127.0.0.1:" + highscores.getAddress().getPort() + HighscoresServer.PATH;
		Settings.URL_HIGHSCORES = url + "highscores_all.php";
		Settings.URL_HIGHSCORES_CAT = url + "highscores10.php?id=";
		// as in a new process
		Settings.QUIZ_MODE = "easy";
	}

	/** Launches SplashScreen, lets its 2 s pass and opens the main screen that it starts. */
	static MainActivity start() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idle(2);
		return next(splash, MainActivity.class);
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Opens the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity also removes the intent, so each started activity can be opened
		// once.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The view of a list's row, as the list shows it. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row.
		return list.getAdapter().getView(position, null, list);
	}

	/** Turns the main screen to a page and returns its fragment. */
	static Fragment page(MainActivity main, int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(position);
		idle(0);
		return main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position);
	}
}
