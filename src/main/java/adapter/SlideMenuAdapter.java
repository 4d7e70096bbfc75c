/*
 * Treats its SlideMenuObject items as a stack whose top is the end of the list. getLastObject
 * reads the top, returning null when the list is empty, and removeLastObject pops it.
 * removeAllObjectsToListindex pops until a given count remains. Each row shows the item's slide
 * text.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvelor.nfcproductselection.R;
import com.ralvelor.nfcproductselection.SlideMenuObject;

public class SlideMenuAdapter extends ArrayAdapter<SlideMenuObject> {

	
	public SlideMenuAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	public void removeLastObject(){
		if (getCount() >0){
			remove(getItem(getCount()-1));		
		}
	}
	
	public SlideMenuObject getLastObject(){
		if (getCount() >0){
			return (getItem(getCount()-1));
		}else{
			return null;
		}
	}
	
	/**
	 * Pops until exactly objectIndex items remain, so five items with objectIndex 2 lose three.
	 * objectIndex must lie between 0 and the current count, because the count only shrinks and
	 * stops at zero.
	 */
	public void removeAllObjectsToListindex(int objectIndex){
		while(getCount() != objectIndex){
			removeLastObject();
		}
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// Inflates a fresh row on each call rather than reusing the given view, hence the
		// ViewHolder suppression.
		View gridView = LayoutInflater.from(getContext()).inflate(R.layout.slide_list_item, null);
		String titel;
		SlideMenuObject menuItem;
		menuItem = this.getItem(position);
		titel = menuItem.getSlideText() ;
		
		TextView tv = (TextView) gridView.findViewById(R.id.slideTextView);
		tv.setText(titel);
	
		return gridView;
	}
	

}
