/*
 * Reads a product XML stream with a pull parser into a list of ProductObject, one object per entry
 * element. parse builds a namespace-aware parser on the stream, hands it to readContent, and
 * closes the stream whether parsing succeeds or throws. readContent keeps the most recent text
 * node. On each closing tag it stores that text into the field of the current object that matches
 * the tag name, and a closing entry appends the object to the list. A version element is not
 * stored on any object but passed to the ApplicationManager.
 */
package Utils;

import com.ralvelor.nfcproductselection.ApplicationManager;
import com.ralvelor.nfcproductselection.ProductObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParseProductObject{
	
	/**
	 * Receives the product version number read from the stream.
	 */
	private ApplicationManager mContext;
	public XMLParseProductObject(ApplicationManager context){
		mContext = context;
	}
	
	 
	
	public ArrayList<ProductObject> parse(InputStream in) throws XmlPullParserException, IOException {
	        try {
	            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	            factory.setNamespaceAware(true);
	            XmlPullParser parser = factory.newPullParser();
	            // A null encoding lets the parser detect the encoding from the stream itself.
	            parser.setInput(in, null);
	            return readContent(parser);
	        } finally {
	            in.close();
	        }
	    }
	 
	    private ArrayList<ProductObject> readContent(XmlPullParser parser) throws XmlPullParserException, IOException {
	        ArrayList<ProductObject> entries = new ArrayList<ProductObject>();
	        
	        // Moves off START_DOCUMENT so that the loop begins at the first element event.
	        parser.next();
	        
	        int eventType = parser.getEventType();
	        ProductObject obj= null;
	        String tagname = null;
	        String text = null;
	        
	        
	        // Text is held in text until the next closing tag, so each field takes the last text
	        // seen before its end tag. For <id>7</id>, the TEXT event stores "7" and the id end
	        // tag parses it to 7.
	        while(eventType != XmlPullParser.END_DOCUMENT){
	        	
	        	tagname = parser.getName();
	        	switch(eventType){
	        	
		        	case XmlPullParser.START_TAG:
		        		// Each opening entry starts a fresh object. The closing tags that follow
		        		// fill its fields until the closing entry adds it to the list.
		        		if (tagname.equalsIgnoreCase("entry"))
		        			obj = new ProductObject();	        			
		        		break;
		        	case XmlPullParser.TEXT:
		        		text = parser.getText();
		        		break;
		        	case XmlPullParser.END_TAG:
		        		if (tagname.equalsIgnoreCase("entry")){
		        			entries.add(obj);
		        		}
		        		else if (tagname.equalsIgnoreCase("id")){
		        			// Integer.parseInt throws NumberFormatException when the text is not a
		        			// whole number. The exception leaves parse, and the finally block
		        			// still closes the stream.
		        			obj.setmId(Integer.parseInt(text));	        					        			
		        		}
		        		else if (tagname.equalsIgnoreCase("product")){
		        			obj.setmProductName(text);
		        		}
		        		else if (tagname.equalsIgnoreCase("overview")){
		        			obj.setmProductDescription(text);
		        		}
		        		else if (tagname.equalsIgnoreCase("link")){
		        			// Links accumulate, with one added per closing link tag, so an entry
		        			// can carry several.
		        			obj.addLink(text);
		        		}	        		
		        		else if (tagname.equalsIgnoreCase("version")){
		        			// Goes to the ApplicationManager rather than the current object.
		        			mContext.setProductVersion(Integer.parseInt(text));
		        		}
		        		else if (tagname.equalsIgnoreCase("functional")){
		        			obj.setmFunctional(text);	 
		        		}
		        		else if (tagname.equalsIgnoreCase("interfaces")){
		        			obj.setmInterface(text);	        					        			
		        		}	        		
		        		else if (tagname.equalsIgnoreCase("package")){
		        			obj.setmPackage(text);
		        		}
		        		else if (tagname.equalsIgnoreCase("compliance")){
		        			obj.setmCompilance(text);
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
	     * Consumes an element from its start tag through its matching end tag by counting depth.
	     * Nested starts add one and ends subtract one, so <a><b/></a> runs 1, 2, 1, 0. It throws
	     * IllegalStateException when the parser is not on a start tag.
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
