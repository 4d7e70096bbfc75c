/*
 * Wraps an Android Context to give small helpers for the app. It turns a product or image name
 * into a lower-case drawable name and looks up that drawable's resource id. It also reports the
 * size of the default display and supplies fixed HTML strings for the about and learn-more texts.
 * getResoureceFromRes relies on getProductNameLowerCase, so any change to the name mapping also
 * changes which drawable is found.
 */
package Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.net.URL;

public class UtilManager {
	
	private Context mContext;
	
	public UtilManager(Context context){
		mContext = context;
	}
	
	
	
	/**
	 * Example: "Alpha Beta+ Gamma" splits into three words and contains "+", so it gives
	 * "mifare_gamma", while "Alpha Beta" gives "alpha". A name with "+" but fewer than three words
	 * gives the empty string.
	 */
	@SuppressLint("DefaultLocale")
	public String getProductNameLowerCase(String name){
		//names containing "+" become "mifare_" followed by the third word in lower case,
		//all other names become their first word in lower case
		String[] lower = name.split(" ");
		String product = "";
		
		
		if (name.contains("+")){
			if (lower.length >=3){
				product = "mifare_"+name.split(" ")[2].toLowerCase();
			}
		}else 
			if (lower.length != 0){
				product = name.split(" ")[0].toLowerCase();
			}
		return product;
	}
	
	
	//return pointer to Resource
	public int getResoureceFromRes(String res){
		// getIdentifier searches the drawable resources of the app's own package for the mapped
		// name and returns 0 when no drawable has that name.
		return mContext.getResources().getIdentifier(getProductNameLowerCase(res),"drawable", mContext.getPackageName());
	}
	
	
	//return about Text
	public String getAboutText(){
		return "<b>Version 1.2, 2015-4-30 </b><br>"
				+ "<b>&copy 2014 by Example Corp</b><br>"
				+ "<a href=\"http://www.vendor.example\"> www.vendor.example </a><br><br>"
				+ "<br><br><br><br>";
	}
	
	//not yet supported.
	public boolean updateAvailable(URL url, String db){
		
		if (db.compareTo("Product") != 0){
			if (db.compareTo("Question") != 0){
			}
		}
		
		return false;
	}
	
	/**
	 * getDefaultDisplay is deprecated, hence the suppression. getSize fills the Point with the
	 * display width in x and the height in y, both in pixels.
	 */
	@SuppressWarnings("deprecation")
	//return Displaysize
	public Point getDisplaySize(){
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    Point dSize = new Point();
	    display.getSize(dSize);
		
		return dSize;
	}

	/**
	 * Returns HTML markup, so the caller must render it as HTML for the bold text and links to
	 * show.
	 */
	public String getLernMoreText(){
		return "<b>Learn more about NFC</b><br><br>"
				+ "Discover NFC Everywhere online and learn more about the versatility of NFC technology. "
				+ "<a href=\"http://www.vendor.example/nfc\"> www.vendor.example/nfc </a>"
				+ "<br><br>Use the <a href=\"http://www.vendor.example/parametrics/41960/282/#/p=1,s=0,f=,c=,"
				+ "rpp=,fs=0,sc=,so=,es=\"> parametric search tool </a> to have a deeper look into the "
				+ "technical specifications of our products";
	}
}
