/*
 * A SAXParserFactory that hands parser creation and feature reads and writes to a JDK default
 * factory. That inner factory is made namespace-aware once, in the constructor.
 */
package app.taldeza;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/** The host's SAX parser made namespace-aware, as a device's is, so that handlers get localName. */
public class NamespaceAwareSAXParserFactory extends SAXParserFactory {

	/**
	 * newDefaultInstance skips the provider lookup, so it never hands back this wrapper even when
	 * the wrapper is the configured factory.
	 */
	private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

	public NamespaceAwareSAXParserFactory() {
		// This is set before any parser exists, so every parser from newSAXParser is
		// namespace-aware.
		factory.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		// Features are forwarded so that they reach the parsers this class returns.
		factory.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return factory.getFeature(name);
	}
}
