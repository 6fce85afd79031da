/*
 * Parses a settings XML document with SAX and copies the text of eleven named elements into public
 * static fields. Text for the current element builds up in tempStore through characters.
 * startElement clears it, and endElement stores it in the field that matches the element name and
 * then clears it again. The fields are static, so every parse by any instance overwrites the same
 * values. A field whose element is absent keeps its earlier value, which is null at first.
 */
package app.taldeza.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLSettings extends DefaultHandler {

	public static String setMaxTime, setNegtve, setSpeedBns, setAdmobStat,
			setAdmobId, setAdmobInterStat, setAdmobInterId, setFB,
			setScoreShareTxt, setNotifTxt, setAbout;

	private String tempStore = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);

		// Every branch clears tempStore, so any text a parent element holds before a nested child
		// starts is dropped.
		if (localName.equalsIgnoreCase("maxtime")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("negative")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("speedbonus")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("admob_status")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("admob_id")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("admob_inter")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("admob_inter_id")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("fb")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("score_share_text")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("notification_text")) {
			tempStore = "";
		} else if (localName.equalsIgnoreCase("about")) {
			tempStore = "";
		} else {
			tempStore = "";
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// Names match case-insensitively on localName, which SAX parsers fill only when namespace
		// processing is on. Text is stored untrimmed, and when an element repeats, the last one
		// wins.
		if (localName.equalsIgnoreCase("maxtime")) {
			setMaxTime = tempStore;
			System.out.println("SET_MAX_TIME = " + setMaxTime);
		}

		else if (localName.equalsIgnoreCase("negative")) {
			setNegtve = tempStore;
			System.out.println("SET_-VE = " + setNegtve);
		}

		else if (localName.equalsIgnoreCase("speedbonus")) {
			setSpeedBns = tempStore;
			System.out.println("SET_SPEED = " + setSpeedBns);
		}

		else if (localName.equalsIgnoreCase("admob_status")) {
			setAdmobStat = tempStore;
			System.out.println("SET_ADMOB_STUS = " + setAdmobStat);
		}

		else if (localName.equalsIgnoreCase("admob_id")) {
			setAdmobId = tempStore;
			System.out.println("SET_ADMOB_ID = " + setAdmobId);
		}

		else if (localName.equalsIgnoreCase("admob_inter")) {
			setAdmobInterStat = tempStore;
		}

		else if (localName.equalsIgnoreCase("admob_inter_id")) {
			setAdmobInterId = tempStore;
		} else if (localName.equalsIgnoreCase("fb")) {
			setFB = tempStore;
		} else if (localName.equalsIgnoreCase("score_share_text")) {
			setScoreShareTxt = tempStore;
		} else if (localName.equalsIgnoreCase("notification_text")) {
			setNotifTxt = tempStore;
		} else if (localName.equalsIgnoreCase("about")) {
			setAbout = tempStore;
		}

		// Because of this clear, a parent element keeps only the text after its last nested
		// child's closing tag.
		tempStore = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appends rather than assigns because SAX may deliver one element's text in several calls.
		tempStore += new String(ch, start, length);
	}
}
