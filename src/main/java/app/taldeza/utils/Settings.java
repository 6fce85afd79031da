/*
 * Holds app-wide configuration as static fields. These are web-service URLs built from one base
 * address, runtime options that start null, zero or "easy" and are filled in elsewhere, and names
 * for a score table and its keys.
 */
package app.taldeza.utils;

public class Settings {
	public static String WEBSERVICE_URL = "http://webservice.example/Quizapp/webservice/";
	/**
	 * Built once at class load from WEBSERVICE_URL, so assigning WEBSERVICE_URL later does not
	 * update this or the other derived URLs.
	 */
	public static String URL_HIGHSCORES = WEBSERVICE_URL
			+ "highscores_all.php";
	public static String URL_ABOUT = WEBSERVICE_URL + "aboutandroid.php";
	/**
	 * Ends in "id=", so the caller appends a category ID: CAT_ID 5 gives a URL ending in
	 * highscores10.php?id=5.
	 */
	public static String URL_HIGHSCORES_CAT = WEBSERVICE_URL
			+ "highscores10.php?id=";
	public static String AD_MOB_ID = null;
	public static String SCORE_SHARE_URL = null;
	public static String START_APP = null;
	public static String START_APP_ID = null;
	public static String AD_MOB_INTER_ID = null;
	public static String APP_SHARE_URL = null;
	public static String FB_URL = null;
	public static String SPEED_BONUS = null;
	public static int MAX_TIME = 0;
	public static String NOTIFICATION_TXT = null;
	public static String APP_SHARE_TXT = null;
	public static String APP_LOVIN_ID = null;
	public static String SCORE_SHARE_TXT = null;
	public static String NEGATIVE = null;
	public static String APP_LOVIN = null;
	public static String AD_MOB_INTER = null;
	public static String AD_MOB_STATUS = null;
	public static String QUIZ_MODE = "easy";
	public static int CAT_ID = 0;

	/** Call form submisssion URL */
	public static final String SCORE_SUBMIT_URL = WEBSERVICE_URL
			+ "form_submit.php?values=";
	/** Call form submisssion URL */

	/*** Score related */
	public static final String TBL_SCORES = "tbl_myscore";
	public static final String KEY_ID = "id";
	public static final String KEY_SCORE = "score";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_TIME = "time";
	/*** Score related */
}
