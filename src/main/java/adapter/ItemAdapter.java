/*
 * Shows a list of answer strings as rows whose heights share half the screen height. setAnswers
 * must be called before the list uses the adapter, because getCount and getView read mAnswers
 * directly. Only the reference is kept, so clearDATA also empties the caller's list.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelor.nfcproductselection.R;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {

	private ArrayList<String> mAnswers;
	private Context context;
	
	public ItemAdapter(Context context){
		this.context = context;		
	}
	
	public void setAnswers(ArrayList<String> answers){
		mAnswers = answers;
	}
	
	public int getCount() {
		return mAnswers.size();
	}
	
	public void clearDATA() {
		mAnswers.clear();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View view, ViewGroup viewgroup) {
		// Inflates a new row on every call instead of reusing the passed view, hence the
		// ViewHolder suppression.
		View gridView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
		TextView titel = (TextView) gridView.findViewById(R.id.titel);
		int size;
		DisplayMetrics metrics;
		// getDimension returns a value already converted to pixels, so the unit is set to pixels
		// to avoid scaling it twice.
		titel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize));
				
		//calculate the High of the Item
     	metrics = context.getResources().getDisplayMetrics();
     	float fpixels;    	
     	// Lists of one or two rows reserve 60dp and longer lists reserve 55dp, converted to pixels
     	// by the screen density.
     	if (getCount() <=2){
     		fpixels = metrics.density * 60f;
     	}
     	else{
         	fpixels = metrics.density * 55f;
         }
     	// Adding 0.5 before the cast rounds to the nearest pixel.
     	int pixels = (int) (fpixels + 0.5f);
		// Example: with a display height of 1920, density 3 and four answers, 960 - 165 = 795, and
		// 795 / 4 = 198 pixels per row after integer division.
		size = (this.getDisplaySize().y/2 - pixels)/getCount();
		titel.setHeight(size);
        titel.setText(mAnswers.get(position));
        return gridView;
	}


	 /**
	  * Performs the same default-display lookup as UtilManager, and runs on every getView call.
	  */
	 public Point getDisplaySize(){
	        
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    Point dSize = new Point();
	    display.getSize(dSize);
	    
		return dSize;
	}
	

}
