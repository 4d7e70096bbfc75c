/*
 * Reads a small versions XML stream and reports whether the question or product content on the
 * device is out of date. parse builds a namespace-aware pull parser over the stream and hands it
 * to readContent. readContent walks the events, keeping only the most recent text. At each closing
 * question or product tag it compares that text, as an integer, with the matching version from
 * mContext. The stream is closed even when parsing throws, so callers must not reuse it.
 */
package Utils;

import com.ralvelor.nfcproductselection.ApplicationManager;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Pull-parses a versions stream, <versions><question>N</question><product>M</product></versions>,
 * and compares its numbers with the versions that the raw DBs set on the activity.
 */
public class XMLVersionCheck{
	
	/**
	 * Supplies the device-side versions; it is read on every closing question or product tag
	 * rather than copied once.
	 */
	private ApplicationManager mContext;
	public XMLVersionCheck(ApplicationManager context){
		mContext = context;
	}
	
	/**
	 * Returns true when the question or the product version is newer than the one on the device.
	 * The stream is always closed.
	 */
	public boolean parse(InputStream in) throws XmlPullParserException, IOException {
	        try {
	            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	            factory.setNamespaceAware(true);
	            XmlPullParser parser = factory.newPullParser();
	            // A null encoding lets the parser work out the encoding from the stream itself.
	            parser.setInput(in, null);
	            return readContent(parser);
	        } finally {
	            in.close();
	        }
	    }
	 
	    private boolean readContent(XmlPullParser parser) throws XmlPullParserException, IOException {
	        boolean newer = false;
	        // Holds the latest TEXT event, which for <question>4</question> is "4" when the
	        // closing tag arrives; an empty element would leave it null or stale, and parseInt
	        // then throws NumberFormatException.
	        String text = null;
	        // Starting with next() skips the START_DOCUMENT event.
	        int eventType = parser.next();
	        while(eventType != XmlPullParser.END_DOCUMENT){
	        	if (eventType == XmlPullParser.TEXT){
	        		text = parser.getText();
	        	}
	        	else if (eventType == XmlPullParser.END_TAG){
	        		if (parser.getName().equalsIgnoreCase("question")){
	        			// Only a strictly higher number counts, and |= keeps a true once set. With
	        			// device versions 3 and 2, <question>3</question><product>3</product>
	        			// gives false and then true, so true.
	        			newer |= Integer.parseInt(text) > mContext.getQuestionVersion();
	        		}
	        		else if (parser.getName().equalsIgnoreCase("product")){
	        			newer |= Integer.parseInt(text) > mContext.getProductVersion();
	        		}
	        	}
	        	eventType = parser.next();
	        }
			return newer;
	 }
}
