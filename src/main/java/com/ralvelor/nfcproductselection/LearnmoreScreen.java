/*
 * Shows the Learn more page as HTML with clickable links, on top of all of ApplicationManager's
 * setup. Because it extends ApplicationManager, super.onCreate first builds the question screen
 * and starts the version check, and setContentView then replaces that layout with learn_more. Any
 * key closes the screen, and the home action reopens ApplicationManager with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralvelor.nfcproductselection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class LearnmoreScreen extends ApplicationManager {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_more);
		TextView tv = (TextView) findViewById(R.id.lernmoreText);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));

	    tv.setClickable(true);
	    tv.setMovementMethod(LinkMovementMethod.getInstance());
		Intent iin = getIntent();
		// Get any extra data if you sent it
		Bundle b = iin.getExtras();
		// The text comes from ApplicationManager's learn more action; with no extras the view
		// keeps its layout text.
		if (b != null) {
			// Get the text sent under the key "TEXT"
			String j = (String) b.get("TEXT");
			tv.setText(Html.fromHtml(j));
		}
		
		Window window = getWindow();
		View v = window.getDecorView();
		// Finds the platform's action bar container by name so the custom action bar's slide menu
		// button can be hidden and its logo padded by 30 pixels on each side.
		int resId = getResources().getIdentifier("action_bar_container", "id", "android");
		View actionBarView = v.findViewById(resId);
		ImageButton button = (ImageButton)actionBarView.findViewById(R.id.slidemenu);
		button.setVisibility(View.INVISIBLE);
		ImageView image = (ImageView) actionBarView.findViewById(R.id.slideLogo);
		image.setPadding(30, 30, 30, 30);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.application_manager, menu);
		// Hides the second item of the shared menu resource.
		menu.getItem(1).setVisible(false);
		return true;
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		this.finish();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The parent handler runs first, so for home it also resets this instance to question 15
		// and clears its history before the new activity starts; for back it replays a back key,
		// which onKeyDown here turns into finish.
		super.onOptionsItemSelected(item);
		Intent i;
		switch (item.getItemId()) {
		case R.id.action_home:
			i = new Intent(this, ApplicationManager.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		}
		return true;
	}
}
