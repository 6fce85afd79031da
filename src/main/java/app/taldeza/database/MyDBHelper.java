/*
 * Opens or creates the DB_QUIZ SQLite database at version 1, and creates the score and question
 * tables when the file is first made. onUpgrade only logs, so an existing database keeps the
 * tables it got at creation.
 */
package app.taldeza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDBHelper extends SQLiteOpenHelper {

	/**
	 * "id integer primary key" makes id the rowid, assigned automatically when updateScore inserts
	 * a row without it.
	 */
	private static final String Create_ScoreTable="create table tbl_myscore (id integer primary key,"
			+ "category text,score integer,time text);";
	
		private static  final String Table_Quiz = "Ques";		
		public static final String TABLE_QUESTION="CREATE TABLE Ques (Id integer not null, Question text,CAnswer text, Mode text, Category text, Ans1 text, Ans2 text, Ans3 text, Ans4 text, Date text);";
		
	public MyDBHelper(Context context)
	{
		super(context, "DB_QUIZ", null,1);
		Log.d("MyDBHelper", "constructor");	
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d("MyDBHelper", "oncreate");
		db.execSQL(Create_ScoreTable);	
        db.execSQL(TABLE_QUESTION); 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d("MyDBHelper", "onUpgrade");
	}

}
