/*
 * Reads a question XML stream into a list of QuestionObject, one per entry element, in the same
 * way as the product reader: the last text is kept and stored into the current object when the
 * matching closing tag arrives. Answers are built in pairs, where a text element's content is held
 * until the next link element supplies its number. Background names become drawable resource ids
 * through UtilManager. The version element goes to the ApplicationManager as the question version.
 */
package Utils;

import com.ralvelor.nfcproductselection.ApplicationManager;
import com.ralvelor.nfcproductselection.QuestionObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParseQuestionObject{
	
	private ApplicationManager mContext;
	public XMLParseQuestionObject(ApplicationManager context){
		mContext = context;
	}
	
	 
	
	public ArrayList<QuestionObject> parse(InputStream in) throws XmlPullParserException, IOException {
	        try {
	            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	            factory.setNamespaceAware(true);
	            XmlPullParser parser = factory.newPullParser();
	            parser.setInput(in, null);
	            return readContent(parser);
	        } finally {
	            in.close();
	        }
	    }
	 
	    private ArrayList<QuestionObject> readContent(XmlPullParser parser) throws XmlPullParserException, IOException {
	        ArrayList<QuestionObject> entries = new ArrayList<QuestionObject>();
	        
	        parser.next();
	        
	        int eventType = parser.getEventType();
	        QuestionObject obj= null;
	        String tagname = null;
	        String text = null;
	        // Holds the answer text until its link number arrives. It is not reset after use, so a
	        // link with no text element before it reuses the previous answer.
	        String answer = null;
	        // Created once per parse and reused to resolve every background name through mContext.
	        UtilManager manager = new UtilManager(mContext);
	        
	        
	        while(eventType != XmlPullParser.END_DOCUMENT){
	        	
	        	tagname = parser.getName();
	        	switch(eventType){
	        	
		        	case XmlPullParser.START_TAG:
		        		if (tagname.equalsIgnoreCase("entry"))
		        			obj = new QuestionObject();	        			
		        		break;
		        	case XmlPullParser.TEXT:
		        		text = parser.getText();
		        		break;
		        	case XmlPullParser.END_TAG:
		        		if (tagname.equalsIgnoreCase("entry")){
		        			entries.add(obj);
		        		}
		        		else if (tagname.equalsIgnoreCase("id")){
		        			obj.setmId(Integer.parseInt(text));	        					        			
		        		}
		        		else if (tagname.equalsIgnoreCase("question")){
		        			obj.setmQuestion(text);
		        		}
		        		else if (tagname.equalsIgnoreCase("text")){
		        			// Held rather than stored at once, because addAnswer needs both parts.
		        			// For <text>Yes</text><link>4</link>, answer "Yes" is added with link
		        			// 4.
		        			answer = text;
		        		}
		        		else if (tagname.equalsIgnoreCase("link")){
		        			// Throws NumberFormatException when the link text is not a whole
		        			// number.
		        			int link = Integer.parseInt(text);
		        			obj.addAnswer(link,answer);
		        		}	        		
		        		else if (tagname.equalsIgnoreCase("background")){
		        			// The name is lower-cased by getProductNameLowerCase before lookup.
		        			// When no drawable matches, the object receives 0.
		        			obj.setmImageRes(manager.getResoureceFromRes(text));	        					        			
		        		}	        		
		        		else if (tagname.equalsIgnoreCase("version")){
		        			mContext.setQuestionVersion(Integer.parseInt(text));
		        		}
		        		else if (tagname.equalsIgnoreCase("slidemenu")){
		        			obj.setmSlideText(text);
		        		}	        		
		        		break;
		        	default:
	        			skip(parser);
		        		break;
	        	}
	        	eventType = parser.next();
	        }
			return entries;
	 }
	 
	    /**
	     * Uses the same depth-counting skip as the product reader, and throws
	     * IllegalStateException unless the parser is on a start tag.
	     */
	    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            throw new IllegalStateException();
	        }
	        int depth = 1;
	        while (depth != 0) {
	            switch (parser.next()) {
	            case XmlPullParser.END_TAG:
	                depth--;
	                break;
	            case XmlPullParser.START_TAG:
	                depth++;
	                break;
	            }
	        }
	    }
}
