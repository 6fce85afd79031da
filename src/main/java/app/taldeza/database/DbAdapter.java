/*
 * Wraps the writable SQLite database from MyDBHelper for two tables: tbl_myscore, with one best
 * score per category, and Ques, with the imported questions. open must run before any other
 * method, since each uses the db field it sets, and close releases the connection through the
 * helper. Score updates compare against the stored value, question rows are inserted one at a
 * time, and getQuesDatas rebuilds Question objects filtered by category and mode.
 */
package app.taldeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import app.taldeza.utils.Question;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class DbAdapter {

private static final String Table_Quiz = "Ques";
    
    /**
     * Column names of the Ques table; the insert and the query both build on these.
     */
    public static final String KEY_ID ="Id";
    public static final String KEY_QUES ="Question";
    public static final String KEY_CRT_ANS ="CAnswer";
    public static final String KEY_MODE = "Mode";
    public static final String KEY_CATEGORY="Category";

    public static final String KEY_ANS1 = "Ans1";
    public static final String KEY_ANS2 = "Ans2";
    public static final String KEY_ANS3 = "Ans3";
    public static final String KEY_ANS4 = "Ans4";
    
    public static final String KEY_DATE="Date";
	
    public static final String TABLE_QUESTION="CREATE TABLE Ques (Id text not null, Question text,CAnswer Integer, Mode text, Category text, Ans1 text, Ans2 text, Ans3 text, Ans4 text, Date text);";
    MyDBHelper dbHelper;
	SQLiteDatabase db;
	Context context;
	
	public DbAdapter(Context context)
	{
		this.context = context;
		dbHelper = new MyDBHelper(context);
	}
	
	/**
	 * Sets db. Before this call db is null, so isOpen and every query would throw
	 * NullPointerException.
	 */
	public DbAdapter open() throws SQLException
	{
		db = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void close()
	{
		dbHelper.close();
	}
	
	public boolean isOpen()
	{
		return db.isOpen();
	}
	
	/**
	 * Keeps the highest score per category: an existing row is updated only when point beats it,
	 * so a stored 8 with a point of 9.5 updates, and a point of 6 leaves it. Only the first
	 * matching row is compared. Without a row, one is inserted with the current time, and later
	 * updates do not refresh that time.
	 */
	public void updateScore(String cat, float point)
	{
		Cursor c=db.query("tbl_myscore", new String[]{"id","score"}, "category=?", new String[]{cat}, null, null, null);
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			int high_score=c.getInt(1);
			if(point>high_score)
			{
				ContentValues v=new ContentValues();
				v.put("score", point);
				db.update("tbl_myscore", v, "id="+c.getInt(0), null);
			}
		}
		else
		{
			ContentValues v=new ContentValues();
			String date=DateFormat.format("dd-MM-yyyy hh:mm:ss",new Date()).toString();
			v.put("category", cat);
			v.put("score", point);
			v.put("time",date);
			db.insert("tbl_myscore", null, v);
		}
	}

	public Cursor fetchScores()
	{
	// Returns an open cursor with the columns id, category, score and time in that order; the
	// caller must close it.
	return db.query("tbl_myscore", new String[]{"id","category","score","time"}, null, null, null, null, null);
	}
	
	////////////////////////Tableques      
    
    public long InsertQues(String qAns, String qCat, String qDate, String qId,
			String qMode, String qQue, String qAns1, String qAns2,
			String qAns3, String qAns4) {
    	// Returns the new row id, or -1 when SQLite rejects the insert, as SQLiteDatabase.insert
    	// reports.
    	ContentValues cv = new ContentValues();
    	
	  cv.put(KEY_CRT_ANS, qAns); 
	  cv.put(KEY_CATEGORY, qCat);
	  cv.put(KEY_DATE, qDate);
	  cv.put(KEY_ID, qId);
	  cv.put(KEY_MODE, qMode);
	  cv.put(KEY_QUES, qQue);
	  
	  cv.put(KEY_ANS1, qAns1);
	  cv.put(KEY_ANS2, qAns2);
	  cv.put(KEY_ANS3, qAns3);
	  cv.put(KEY_ANS4, qAns4);
	  	
	return	db.insert(Table_Quiz, null, cv);
  }
           
    
            public ArrayList<Question> getQuesDatas(String cat, String mod) 
           {
        	   
                  ArrayList<Question> quesList = new ArrayList<Question>();
                  String Query = "Select " +
                		  KEY_ID + "," +
        				    KEY_QUES + "," +
        				    KEY_CRT_ANS +","+
        				    KEY_MODE +","+
        				    KEY_ANS1 +","+
        				    KEY_ANS2 +","+
        				    KEY_ANS3 +","+
        				    KEY_ANS4  +
        				    " from " +Table_Quiz + " where " +KEY_CATEGORY+" = ? and "+KEY_MODE+" = ?";
                  
                  // Category and mode are bound as arguments, so values containing quotes need no
                  // escaping.
                  Cursor c = db.rawQuery(Query,new String[]{cat, mod});
                  Question question;
                  String id,ques,mode,ans1,ans2,ans3,ans4;
                  int cAns;
                  // moveToFirst is false for an empty result, which yields an empty list rather
                  // than null.
                  if (c.moveToFirst()) 
                  {
                      do {
                    	  			// Columns are looked up by name, so their order in the SELECT
                    	  			// list does not matter.
                    	  			id= c.getString(c.getColumnIndex(KEY_ID));
                    	  			ques=c.getString(c.getColumnIndex(KEY_QUES));
                    	  			cAns=c.getInt(c.getColumnIndex(KEY_CRT_ANS));
                    	  			mode=c.getString(c.getColumnIndex(KEY_MODE));
                    	  			ans1=c.getString(c.getColumnIndex(KEY_ANS1));
                    	  			ans2=c.getString(c.getColumnIndex(KEY_ANS2));
                    	  			ans3=c.getString(c.getColumnIndex(KEY_ANS3));
                    	  			ans4=c.getString(c.getColumnIndex(KEY_ANS4));
                            
                                  question = new Question(id,ques,cAns,mode,ans1,ans2,ans3,ans4);
                                  quesList.add(question);
                           }while(c.moveToNext());
                  }
                  
         c.close();       
                  return quesList;
           }
       
        
          
     }
