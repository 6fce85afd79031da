/*
 * Shows a splash layout for two seconds, then loads app settings and, on first run, the question
 * bank before opening MainActivity. After the delay, LoadData parses settings.xml with a SAX
 * handler. Unless the "userid" preference in MyPreference is 1, LoadDataQuiz turns questions.xml
 * into JSON, builds Question objects and writes each row through DbAdapter, setting that
 * preference to 1 only after every row is stored. Both loads run on the main thread inside the
 * delayed Runnable, and finish() removes the splash from the back stack.
 */
package app.taldeza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import app.taldeza.database.DbAdapter;
import app.taldeza.utils.Question;
import app.taldeza.utils.XMLSettings;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SplashScreen extends Activity {
	
   int quesArrSize; 
   int userId;
   /**
    * Delay in milliseconds before the load-and-launch Runnable runs.
    */
   private static int SPLASH_SCREEN_TIME = 2000;
   public ArrayList<Question> questions;
   Question question;
   XMLSettings xmlSettings;
   public static JSONObject jObject=null;
   JSONObject settingsObject;
   
   SharedPreferences prf;
   
   int userIdCheck;


	@Override
   protected void onCreate(Bundle savedInstanceState) 
   {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.splashscreen);
     questions=new ArrayList<Question>();
     
     prf=getApplicationContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
     
     // This is 0 when the key has never been written, so a fresh install imports the quiz.
     userIdCheck=prf.getInt("userid",0);
     System.out.println("userIdCheck = "+userIdCheck);
     
     getActionBar().hide();
    // The Handler is bound to the main thread, so the loads below block the UI while they run;
    // postDelayed schedules them after SPLASH_SCREEN_TIME.
    new Handler().postDelayed(new Runnable()
    {
	@Override
	public void run()
	  {
		LoadData();
		// Value 1 means an earlier run finished the import; skipping it avoids inserting every
		// question again, since the Ques table has no unique key.
		if(userIdCheck != 1)
			LoadDataQuiz();
		
	    Intent inten =new Intent(SplashScreen.this,MainActivity.class);
	    inten.putExtra("questionsCount",quesArrSize);
	    startActivity(inten);
	    finish(); 
	  }
    }, SPLASH_SCREEN_TIME);  
 }
 
	
	protected void LoadDataQuiz()
 {
	 try
	 {
 		 DbAdapter dbHelper = new DbAdapter(getApplicationContext());
 		AssetManager assetManager= getBaseContext().getAssets();
 		 
 		 try
 		 {
 		  dbHelper.open();
 		  
 		  InputStream is = assetManager.open("questions.xml");
	 
	 		  //////reading xml --> json
	 			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	 			// The DOM parse and re-serialisation turn the document into a string, which is the
	 			// input XML.toJSONObject takes.
	 			Document doc = dbf.newDocumentBuilder().parse(is);
	 			StringWriter stw = new StringWriter();
	 			Transformer serializer = TransformerFactory.newInstance().newTransformer();
	 			serializer.transform(new DOMSource(doc), new StreamResult(stw));
	 			JSONObject jsonObj = XML.toJSONObject(stw.toString());
	 
	 			JSONObject rootJsonObject = jsonObj.getJSONObject("root");
	 		    JSONObject questionJsonObject = rootJsonObject.getJSONObject("Questions");
	 		    // org.json turns repeated sibling tags into a JSONArray but a lone tag into a
	 		    // JSONObject, so a file with a single question element makes getJSONArray throw,
	 		    // and the inner catch ends the import without setting the flag.
	 		    JSONArray elementArray = questionJsonObject.getJSONArray("element");
		 
	 		   
	 	  
	 		   ////saving to db
	 		    String qAns,qCat,qDate,qId,qMode,qQue ,qAns1 = "",qAns2 = "",qAns3 = "",qAns4 = "";
	 		    JSONObject item;
	 			for (int i = 0; i < elementArray.length(); i++) {
	 			       item = elementArray.getJSONObject(i);  
	 			     
	 			       // The answer is kept as a string for the database row and read again with
	 			       // getInt for the Question object.
	 			       qAns = item.getString("answer");
	 	 			   qCat = item.getString("category");
	 	 			   qDate = item.getString("date_added");
	 	 			   qId = item.getString("id");
	 	 			   qMode = item.getString("mode");
	 	 			   qQue = item.getString("question");
	 			       
	 			       question= new Question();
					   question.set_Correct_Answer(item.getInt("answer"));
					   question.set_Category(item.getString("category"));
					   question.set_Date_added(item.getString("date_added"));
					   question.set_ID(item.getString("id"));
					   question.set_Mode(item.getString("mode"));
					   question.set_Question(item.getString("question"));
					   
					   JSONObject option=item.getJSONObject("options");
					   JSONArray array = option.getJSONArray("element");
					   
					   String[] choices = new String[array.length()];
					   for(int j=0;j<array.length();j++)
					   {
						   choices[j]=array.getString(j);
					   }
					   // Spreads the choices over four columns: 2 options leave Ans3 and Ans4
					   // empty, 3 leave Ans4 empty, and 5 or more fill only the first four columns
					   // while set_Options keeps them all. Fewer than 2 options make choices[1]
					   // throw.
					   if(array.length() <=2)
					   {
						   qAns1=choices[0];
						   qAns2=choices[1];
						   qAns3="";
						   qAns4="";
					   }
					   else if(array.length() <=3)
					   {
						   qAns1=choices[0];
						   qAns2=choices[1];
						   qAns3=choices[2];
						   qAns4="";
					   }
					   else
					   {
						   qAns1=choices[0];
						   qAns2=choices[1];
						   qAns3=choices[2];
						   qAns4=choices[3];
					   }
					   question.set_Ans1(qAns1);
					   question.set_Ans2(qAns2);
					   question.set_Ans3(qAns3);
					   question.set_Ans4(qAns4);
					   question.set_Options(choices);
					   
					   questions.add(question);
					   
					   
					   dbHelper.InsertQues(qAns, qCat, qDate, qId, qMode, qQue, qAns1, qAns2, qAns3, qAns4);
				}	
 		 dbHelper.close();
 		 
 		 }
           catch(Exception e)
           {
        	   e.printStackTrace(); 
        	   return;
           } 
		  
	      // Reached only after every row was inserted and the database closed.
	      SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit();	
	      userId=1;
	      editor.putInt("userid",userId);
	      editor.commit();
	 }
	 catch(Exception e)
	 {
		 e.printStackTrace(); 
	 }
	 
 }
	
	 protected void LoadData()
	 {
		 try
		 {
		    // The XMLSettings handler collects values while the SAX parser streams settings.xml,
		    // and the parsed result stays in the xmlSettings field. Errors are only printed.
		    SAXParserFactory saxparser = SAXParserFactory.newInstance();
		    SAXParser parser = saxparser.newSAXParser();
		    XMLReader xmlReader = parser.getXMLReader();
		   
		    xmlSettings = new XMLSettings();
		    xmlReader.setContentHandler(xmlSettings);
		    
		    InputStream is = getAssets().open("settings.xml");
		    xmlReader.parse(new InputSource(is));
	
	    
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	   
	 }
	 
	
	 
	 public boolean isConnected()
	  {
		  ConnectivityManager connMgr = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	      
		  // True only when an active network exists and reports itself connected; with no active
		  // network the manager gives null, and the result is false.
		  boolean isConnected = networkInfo != null && networkInfo.isConnected(); 
		  return isConnected; 
		  
	  }
	 
}
