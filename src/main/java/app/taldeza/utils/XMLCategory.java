/*
 * Collects the text of elements named id or name, in any letter case, into two public lists in
 * document order. Entries in the two lists line up only by the order in which their elements
 * appear. Text builds up across characters calls because SAX may deliver one element's text in
 * several chunks. The buffer is cleared at every element start and end.
 */
package app.taldeza.utils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLCategory extends DefaultHandler {

	public ArrayList<String> catNameArray = new ArrayList<String>();
	public ArrayList<Integer> catIdArray = new ArrayList<Integer>();

	private String tempStore = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tempStore = "";
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("id")) {
			// Surrounding whitespace is trimmed, so " 7 " is stored as 7. Text that is not a
			// number makes parseInt throw NumberFormatException.
			catIdArray.add(Integer.parseInt(tempStore.trim()));
		} else if (localName.equalsIgnoreCase("name")) {
			catNameArray.add(tempStore.trim());
		}

		tempStore = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		tempStore += new String(ch, start, length);
	}
}
