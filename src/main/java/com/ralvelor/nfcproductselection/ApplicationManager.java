/*
 * Runs a question-and-answer walk that narrows down to a product: questions and products are
 * parsed from two raw XML resources, the question with id 15 is shown first, and each tapped
 * answer maps to a next id. If that id names a question, the current one is pushed onto the
 * sliding side menu as history and the new question replaces it; otherwise the matching product is
 * handed to ProductList. The side menu, the back key and the home action all move back through
 * that shared history by calling updateQuestion and trimming slideAdapter. At start a background
 * task downloads a versions XML and asks the user about new content when the version check reports
 * it.
 */
package com.ralvelor.nfcproductselection;

import Utils.UtilManager;
import Utils.XMLParseProductObject;
import Utils.XMLParseQuestionObject;
import Utils.XMLVersionCheck;

import adapter.ItemAdapter;
import adapter.SlideMenuAdapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ApplicationManager extends Activity {

	int mVersionProductDB, mVersionQuestionDB, mHeight;
	/**
	 * Parses the downloaded versions XML in VersionControl.onPostExecute; onCreate creates it
	 * before the task starts, so it is set by the time the result arrives.
	 */
	XMLVersionCheck versionsCheck;
	/**
	 * Both names hold the same address, and only QUESTION is fetched, by VersionControl, unless
	 * the system property versions.url names another.
	 */
	static final String QUESTION = "https://downloads.example/shared/static/versions.xml",
			PRODUCT = "https://downloads.example/shared/static/versions.xml";
	ArrayList<Integer> mIdStack;
	/**
	 * Parsed question list; stays null if parsing in init throws, which changes what
	 * findObjectWithID returns.
	 */
	ArrayList<QuestionObject> objs = null;
	/**
	 * Parsed product list, searched by findProductObjectWithID when an answer id names no
	 * question.
	 */
	ArrayList<ProductObject> productObjects = null;
	ItemAdapter adapter = null;
	TextView question = null;
	ListView lv = null;
	ImageView imageView = null;
	XMLParseQuestionObject xml;
	XMLParseProductObject xmlProduct;
	/**
	 * Question now on screen; answer positions are resolved against it, and it is what gets pushed
	 * onto the side menu before moving on.
	 */
	QuestionObject qestionObj = null;
	SlideMenuAdapter slideAdapter;
	boolean hit = false;
	UtilManager mManager = null;
	SlidingMenu menu;

	/**
	 * Returns the version of the product DB which is on the device
	 * 
	 * @return
	 */
	public int getProductVersion() {
		return mVersionProductDB;
	}

	/**
	 * sets the version of the product DB which is on the device
	 * 
	 * @param mVersion
	 */
	public void setProductVersion(int mVersion) {
		this.mVersionProductDB = mVersion;
	}

	/**
	 * return the current version of the question DB which is currently on the
	 * device
	 * 
	 * @return
	 */
	public int getQuestionVersion() {
		return this.mVersionQuestionDB;
	}

	public SlidingMenu getSlideMenu() {
		return menu;
	}

	/**
	 * Set the version of the DB which is currently on the device
	 * 
	 * @param mVersion
	 */
	public void setQuestionVersion(int mVersion) {
		this.mVersionQuestionDB = mVersion;
	}

	/**
	 * Reads the whole response line by line and joins the lines with no separator, so line breaks
	 * are dropped. On a bad URL or an I/O failure the error is logged and whatever was read so far
	 * is returned, which may be an empty string; it never returns null. It does network I/O, so it
	 * is called from VersionControl.doInBackground and not on the UI thread.
	 */
	private String getXmlFromUrl(String url) {
		
		StringBuffer response = new StringBuffer("");
		BufferedReader in = null;
		try {
			URL url2 = new URL(url);
			URLConnection urlConnection = url2.openConnection();
			InputStream inputStream = urlConnection.getInputStream();
			in = new BufferedReader(new InputStreamReader(
					inputStream));
			String s;

			while ((s = in.readLine()) != null) {
				response.append(s);
			}
		} catch (MalformedURLException e1) {
			Log.e("Error", "Unable to parse URL", e1);
		} catch (IOException e1) {
			Log.e("Error", "IO Exception", e1);
		} finally {
			// in is still null when opening the connection failed, so only a reader that was
			// actually created is closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					Log.e("Error", "IO Exception", e1);
				}
			}
		}
		return response.toString();
	}

	/**
	 * Opens or closes the side menu, which exists only after slideMenuInit has run.
	 */
	public void toggleMenu(View v){
		menu.toggle();
	}
	/**
	 * Builds the screen and loads both data sets before the first question is shown, since
	 * findObjectWithID(15) searches objs; xml and xmlProduct must already exist, which is why
	 * onCreate creates them before calling init.
	 */
	private void init() {
		
		//Configure layout elements
		lv = (ListView) findViewById(R.id.listView1);
		imageView = (ImageView) findViewById(R.id.imageView1);
		question = (TextView) findViewById(R.id.question);
		question.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
		
		// Both raw streams are handed to the parsers below; a parse error only prints a stack
		// trace and leaves the lists as they were.
		InputStream in = getResources().openRawResource(R.raw.db);
		InputStream inP = getResources().openRawResource(R.raw.db_product);

		//Set the company logo and a custom action bar view
		getActionBar().setLogo(R.drawable.nxp_logo);
		getActionBar().setDisplayShowHomeEnabled(false);
		View mActionBarView = getLayoutInflater().inflate(
				R.layout.my_action_bar, null);
		getActionBar().setCustomView(mActionBarView);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				
		// The side menu and slideAdapter must exist before any answer click, because the answer
		// listener reads menu and adds history entries to slideAdapter.
		slideMenuInit();
		try {
			objs = xml.parse(in);
			productObjects = xmlProduct.parse(inP);	
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		/**
		 * Get the first QuestionObject from the object which are reading
		 * from the DB
		 */
		
		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(1000);
		anim.setStartOffset(5);
		adapter = new ItemAdapter(this);
		// Question id 15 is the start of the walk; the home action returns to the same id.
		QuestionObject o = findObjectWithID(15);
		if (o != null) {
			updateImage(question,imageView, o);
			question.setAnimation(anim);
			question.setText(o.getmQuestion());
			adapter.setAnswers(o.getValues());
			// The start question records its own id as its previous one, since nothing comes
			// before it.
			o.setmOldObject(15);
			qestionObj = o;
		}

		// Wraps adapter so the list items swing in from the left; the animation adapter is given
		// its list view before being set on it.
		AnimationAdapter animAdapter = new SwingLeftInAnimationAdapter(adapter);
        animAdapter.setAbsListView(lv);
        lv.setAdapter(animAdapter);
        
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				//Check if slide menu is visible. If yes make it invisible
				if(menu.isMenuShowing()){
					menu.toggle();
				}			
						
				// The position maps to the id the chosen answer leads to. Example: if position 2
				// yields id 30 and question 30 exists, the current question goes onto the side
				// menu with its slide text and id and question 30 is shown; if no question 30
				// exists, product 30 is looked up and sent to ProductList under the extra key
				// PRODUCT.
				int objID = qestionObj.getIdFromPosition(position);
				QuestionObject o = findObjectWithID(objID);
				if (o != null) {
					/**
					 * adds the current question to the slide menu and shows
					 * the next question
					 */
					o.setmOldObject(qestionObj.getmId());
							slideAdapter.add(new SlideMenuObject(qestionObj
									.getmSlideText(), qestionObj.getmId()));
							updateQuestion(objID);
				} else {
					Intent i = new Intent(ApplicationManager.this,ProductList.class);
					ProductObject p = findProductObjectWithID(objID);
					i.putExtra("PRODUCT",p);
					startActivity(i);
					overridePendingTransition(R.layout.start_ani,R.layout.end_ani);
				}
			}
		});
	}

	/**
	 * Shows the question with the given id and does nothing when findObjectWithID returns null, so
	 * qestionObj stays unchanged. A fresh SwingLeftInAnimationAdapter is set on the list for the
	 * swing-in effect, then the image, the question text with a one-second fade-in and the answers
	 * are refreshed. Callers trim slideAdapter themselves; this method never touches the history.
	 */
	private void updateQuestion(int id) {
		QuestionObject newObj = findObjectWithID(id);
		if (newObj != null) {
			qestionObj = newObj;
			
			//Update list items with animation
			AnimationAdapter animAdapter = new SwingLeftInAnimationAdapter(adapter);
            animAdapter.setAbsListView(lv);
            lv.setAdapter(animAdapter);
            Animation anim = new AlphaAnimation(0, 1);
			anim.setDuration(1000);
			anim.setStartOffset(5);	
			updateImage(question, imageView, newObj);
			adapter.notifyDataSetChanged();
			question.setText(newObj.getmQuestion());
			question.setAnimation(anim);	
			adapter.setAnswers(newObj.getValues());
			adapter.notifyDataSetChanged();			
		}
	}

	/**
	 * Order matters: the parsers must exist before init parses the raw resources, and
	 * versionsCheck must be set before VersionControl starts, because onPostExecute uses it.
	 */
	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.main_frame);
		xml = new XMLParseQuestionObject(this);
		xmlProduct = new XMLParseProductObject(this);
		
		init();		
		getActionBar().setDisplayShowTitleEnabled(false);
		mManager = new UtilManager(this);
		versionsCheck = new XMLVersionCheck(this);
		new VersionControl(this).execute();
	}
	
	/**
	 * Attaches a left-side sliding menu to the whole window, opened by dragging from the screen
	 * margin, and fills it with the history list held by slideAdapter. The local lv here is the
	 * side menu's list, not the answer list field.
	 */
	private void slideMenuInit(){		
		menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        View v = getLayoutInflater().inflate(R.layout.listview_sidemenu, null);
        ListView lv = (ListView)v.findViewById(R.id.slideListView);        
        menu.setMenu(v);
    
        slideAdapter = new SlideMenuAdapter(this,R.layout.slide_list_item);
        lv.setAdapter(slideAdapter);
        lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a history entry jumps back to that question; the entry's id is read
				// before the adapter is trimmed with removeAllObjectsToListindex.
				menu.toggle();	
				updateQuestion(slideAdapter.getItem(position).getSlideID());
				slideAdapter.removeAllObjectsToListindex(position);
			}
		});
	}
	
	/**
	 * Linear search over objs by id. When objs is null it returns a new, empty QuestionObject
	 * instead of null, so callers that test for null treat it as found; with objs loaded, null
	 * means no question has that id, which the answer listener reads as a product id.
	 */
	protected QuestionObject findObjectWithID(int id) {
		
		if (objs != null) {
			for (QuestionObject o : objs) {
				if (o.getmId() == id) {
					return o;
				}
			}
		} else {
			QuestionObject o = new QuestionObject();
			return o;
		}
		return null;
	}
	
	/**
	 * Linear search of productObjects by id; returns null when none matches.
	 */
	private ProductObject findProductObjectWithID(int id) {
		for (ProductObject o : productObjects) {
			if (o.getmId() == id) {
				return o;
			}
		}
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.application_manager, menu);
		return true;
	}
	
	/**
	 * About shows the HTML text from UtilManager in a dialog whose OK button only closes it; Learn
	 * more passes that manager's text to LearnmoreScreen under the key TEXT; back replays a back
	 * key press so onKeyDown handles it; home returns to question 15 and clears the side menu
	 * history.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder builder;
		AlertDialog altert;
		Intent i;
		switch (item.getItemId()) {
		case R.id.action_about:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("About");
			builder.setMessage(Html.fromHtml(mManager.getAboutText()));
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			altert = builder.create();
			altert.show();
			break;
		case R.id.action_learn_more:
			i = new Intent(this, LearnmoreScreen.class);
			i.putExtra("TEXT", mManager.getLernMoreText());
			startActivity(i);
			overridePendingTransition(R.layout.start_ani, R.layout.end_ani);
			break;
		case R.id.action_back:
			dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.action_home:
			updateQuestion(15);
			slideAdapter.clear();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			SlideMenuObject obj = slideAdapter.getLastObject();
			if(menu.isMenuShowing()){
				menu.toggle();
				break;
			}
			if(obj != null){
	    	updateQuestion(slideAdapter.getLastObject().getSlideID());
	    	slideAdapter.removeLastObject();
	    	break;
			}
			// nothing left to go back to: fall through to the exit dialog
		default:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Confirm Exit");
				builder.setMessage("Exit application?");
				builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							
							}
						});
				builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								

							}
						});
				AlertDialog altert = builder.create();
				altert.show();
				break;
		}
		return true;
	}

	/**
	 * Sets the imageView field's layout weight to 1 and shows the question's image when it has an
	 * image resource, or sets the weight to 200 otherwise, leaving the previous picture in place;
	 * a resource id of 0 is the no-image case.
	 */
	protected void updateImage(TextView tv, ImageView v, QuestionObject o) {
		int i = o.getmImageRes();
		if (i != 0) {
			LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
			imageView.setLayoutParams(lay);
			imageView.setImageResource(o.getmImageRes());		
		} else { 		
			LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,200);			
			imageView.setLayoutParams(lay);
		}

	}

	/**
	 * Measures the pixel height that string would take when wrapped in a TextView at most
	 * deviceWidth wide, with textSize in pixels and no height limit; the TextView is never
	 * attached to a window.
	 */
	public static int getHeight(Context context, String string, int textSize,
			int deviceWidth) {
		TextView text = new TextView(context);
		text.setText(string);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(deviceWidth,
				MeasureSpec.AT_MOST);

		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);

		text.measure(widthMeasureSpec, heightMeasureSpec);
		return text.getMeasuredHeight();
	}

	/**
	 * Fetches the versions XML off the UI thread and checks it on the UI thread: onPostExecute
	 * turns the fetched text into a UTF-8 stream for versionsCheck and, when parse returns true,
	 * asks about new content. Both dialog buttons only close the dialog.
	 */
	public class VersionControl extends AsyncTask<String, Integer, String> {

		/**
		 * Context for the dialog; onCreate passes the activity itself.
		 */
		Context mContext;

		public VersionControl(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			
			
			
			return getXmlFromUrl(System.getProperty("versions.url", QUESTION));

		}

		@Override
		protected void onPostExecute(String result) {
			InputStream stream = null;
			try {
				// result is never null because getXmlFromUrl returns its buffer's text; an empty
				// result still reaches the parser, whose exceptions are only printed.
				stream = new ByteArrayInputStream(result.getBytes("UTF-8"));
				boolean status = versionsCheck.parse(stream);
				if (status) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle("New content available");
					builder.setMessage("Update?");
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					AlertDialog altert = builder.create();
					altert.show();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}
}
