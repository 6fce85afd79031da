/*
 * Holds one quiz question: an ID, the question text, an int correct-answer value, a mode, a
 * category, a date string, an options array and four answer strings. The eight-argument
 * constructor fills the ID, text, correct answer, mode and four answers. Category, date and
 * options are set only through their setters, and nothing here links the options array to the four
 * answer fields.
 */
package app.taldeza.utils;

public class Question {
	/**
	 * Stored as given, with no check against the four answers or the options array.
	 */
	private int _Correct_Answer = 0;
	private String _Category = null;
	private String _Date_added = null;
	private String _ID = null;
	private String _Mode = null;
	private String _Question = null;
	private String[] _Options = null;
	public String _Ans1 = null;
	public String _Ans2 = null;
	public String _Ans3 = null;
	public String _Ans4 = null;

	public Question() {

	}

	public Question(String id, String ques, int cAns, String mode, String ans1,
			String ans2, String ans3, String ans4) {
		this._ID = id;
		this._Question = ques;
		this._Correct_Answer = cAns;
		this._Mode = mode;
		this._Ans1 = ans1;
		this._Ans2 = ans2;
		this._Ans3 = ans3;
		this._Ans4 = ans4;
	}

	public int get_Correct_Answer() {
		return _Correct_Answer;
	}

	public void set_Correct_Answer(int _Correct_Answer) {
		this._Correct_Answer = _Correct_Answer;
	}

	public String get_Category() {
		return _Category;
	}

	public void set_Category(String _Category) {
		this._Category = _Category;
	}

	public String get_Date_added() {
		return _Date_added;
	}

	public void set_Date_added(String _Date_added) {
		this._Date_added = _Date_added;
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public String get_Mode() {
		return _Mode;
	}

	public void set_Mode(String _Mode) {
		this._Mode = _Mode;
	}

	public String get_Question() {
		return _Question;
	}

	public void set_Question(String _Question) {
		this._Question = _Question;
	}

	public String[] get_Options() {
		return _Options;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through get_Options.
	 */
	public void set_Options(String[] _Options) {
		this._Options = _Options;
	}

	@Override
	public String toString() {
		// Returns only the question text, which is null for an object built with the empty
		// constructor until set_Question is called.
		return _Question;
	}

	public String get_Ans1() {
		return _Ans1;
	}

	public void set_Ans1(String _Ans1) {
		this._Ans1 = _Ans1;
	}

	public String get_Ans2() {
		return _Ans2;
	}

	public void set_Ans2(String _Ans2) {
		this._Ans2 = _Ans2;
	}

	public String get_Ans3() {
		return _Ans3;
	}

	public void set_Ans3(String _Ans3) {
		this._Ans3 = _Ans3;
	}

	public String get_Ans4() {
		return _Ans4;
	}

	public void set_Ans4(String _Ans4) {
		this._Ans4 = _Ans4;
	}
}
