/*
 * Shows the detail screen for one product, received in the launching intent as a ProductObject
 * under "PRODUCT". onCreate turns the product's pipe-separated fields into HTML or styled text
 * through the private helpers. It hides sections that are empty or do not apply, and picks an
 * image by product name. The options menu opens an about dialog or a learn-more screen, goes back,
 * or returns home, and any key press finishes the activity.
 */
package com.ralvelor.nfcproductselection;

import Utils.UtilManager;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductList extends ApplicationManager implements
		ViewPager.OnPageChangeListener {
	/**
	 * Headings are HTML italics, so text using them must pass through Html.fromHtml before it is
	 * shown.
	 */
	private static String NUMBER_OF_CARDS = "<i>Number of supported contact smart card:</i> ";
	private static String SUPPORTED_CARDS = "<i>Class of supported contact smart card:</i> ";
	private static String POWER_SUPPLY = "<i>Power Supply:</i> ";
	private static String NFC_READER = "<i>NFC controller solution</i> ";
	private static String P2P = "<i>Peer to Peer communication</i> ";
	private static String CARD_EMULATION = "<i>Card Emulation</i> ";
	private static String TAG_IC = "<i>Connected NFC tag solution</i> ";
	ActionBar actionBar;
	/**
	 * Kept as a field because createFunctionalDescription measures text with this view's Paint, so
	 * it must be assigned before that call.
	 */
	private TextView functional_des;
	UtilManager manager;
	boolean firstFunctional = false;

	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_item);
		getSlideMenu().setSlidingEnabled(false);
		// hide the slide menu button and pad the logo in the action bar.
		
		Window window = getWindow();
		View decorView = window.getDecorView();
		// The framework's action bar container id is resolved by name at runtime, so the slide
		// menu views placed in the action bar can be found through the decor view.
		int resId = getResources().getIdentifier("action_bar_container", "id", "android");
		View actionBarView = decorView.findViewById(resId);
		ImageButton imgButton = (ImageButton)actionBarView.findViewById(R.id.slidemenu);
		ImageView imgLOGO = (ImageView)actionBarView.findViewById(R.id.slideLogo);
		imgLOGO.setPadding(30, 30, 30, 30);
		imgButton.setVisibility(View.INVISIBLE);
		
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		
		manager = new UtilManager(this);
		
		// Name, functional, compliance, interface and package strings are all dereferenced below,
		// so the sender must set them.
		ProductObject p = (ProductObject) getIntent().getSerializableExtra(
				"PRODUCT");

		TextView productTitel, productDesctiption, links, interfaces, packages,head_interfaces,head_compilance,compilance;
		ImageView productPix;
		productTitel = (TextView) findViewById(R.id.productTitel);
		productDesctiption = (TextView) findViewById(R.id.description);
		links = (TextView) findViewById(R.id.links);
		productPix = (ImageView) findViewById(R.id.imageIc);
		functional_des = (TextView) findViewById(R.id.functional);
		interfaces = (TextView) findViewById(R.id.interfaces);
		head_interfaces = (TextView) findViewById(R.id.head_interfaces);
		packages = (TextView) findViewById(R.id.packages);
		head_compilance = (TextView) findViewById(R.id.head_compilance);
		compilance = (TextView) findViewById(R.id.compilance);

		String productName = p.getmProductName();

		// Names containing "TDA" use the three-field reader format; any other product gets the
		// letter-coded heading list with hanging indents.
		if (productName.contains("TDA")) {
			this.functional_des.setText(Html.fromHtml(createFunctionalDescriptionTDA(p.getmFunctional())));
		} else {
			this.functional_des
					.setText(createFunctionalDescription(p.getmFunctional()));
		}
		
		// Empty compliance hides the whole section, heading included.
		if(p.getmCompilance().compareTo("") != 0)
		{
			head_compilance.setVisibility(View.VISIBLE);
			compilance.setText(Html.fromHtml(splitStringsByIndicator(p.getmCompilance())));
		}
		else
		{
			head_compilance.setVisibility(View.GONE);
			compilance.setVisibility(View.GONE);
		}
		
		productTitel.setText(productName);
		productDesctiption.setText(p.getmProductDescription());
		updateProductPix(productName, productPix, productTitel);
				
		// Exact match only, and it also hides compliance even if the branch above showed it.
		if (productName.compareTo("NTAG F") == 0) {
			head_interfaces.setVisibility(View.GONE);
			interfaces.setVisibility(View.GONE);
			head_compilance.setVisibility(View.GONE);
			compilance.setVisibility(View.GONE);
			// don't show the interface in this case.
		} else {
			interfaces.setText(Html.fromHtml(splitStringsByIndicator(p.getmInterface())));
		}
		packages.setText(Html.fromHtml(splitStringsByIndicator(p.getmPackage())));
		String linkstring = createLinks(p.getmLinks());
		// LinkMovementMethod is what lets the generated anchors open on tap.
		if (linkstring.isEmpty() == false) {
			links.setText(Html.fromHtml(linkstring));
			links.setClickable(true);
			links.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	/**
	 * Any key, not only back, closes the screen, and returning true stops further handling of the
	 * event.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		this.finish();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, recognised or not, is reported as handled by the final return.
		switch (item.getItemId()) {
		case R.id.action_about:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("About");
			builder.setMessage(Html.fromHtml(mManager.getAboutText()));
			builder.setPositiveButton("OK",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			AlertDialog altert = builder.create();
			altert.show();
			break;
		case R.id.action_learn_more:
			Intent lm = new Intent(this, LearnmoreScreen.class);
			lm.putExtra("TEXT", mManager.getLernMoreText());
			startActivity(lm);
			overridePendingTransition(R.layout.start_ani,
					R.layout.end_ani);
			break;

		case R.id.action_back:
			// This synthetic back key-down reaches onKeyDown above, which finishes this activity.
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK));
			break;
		case R.id.action_home:
			Intent i = new Intent(this, ApplicationManager.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		}
		return true;
	}

	private String createLinks(ArrayList<String> linkList) {
		String linksBuilder = "";
		for (String link : linkList) {
			String[] split = link.split("\"");
			// An entry with no double quote is pipe-separated plain text: each part gets its own
			// line and the method returns at once, so later entries are not read. An empty entry
			// lands here and yields a single "<br>".
			if (split.length == 1 && link.compareTo(split[0]) == 0) {
				// only plain text without links exists... add line breaks
				// and return.
				String[] text = split[0].split("\\|");
				String res = "";
				for (String string : text) {
					res += string + "<br>";
				}
				linksBuilder += res;
				return linksBuilder;
			}
			for (String newLink : split) {
				if (newLink.contains("|")) {
					// we found a link with a name
					String[] overview = newLink.split("\\|");
					if (overview.length >= 2) {
						if (!overview[1].contains("http://") && !overview[1].contains("https://"))
							overview[1] = "http://" + overview[1];
						linksBuilder += "<a href=\"" + overview[1] + "\"> "
								+ overview[0] + ".</a>";
					}
				} else {
					// If the link does not have a name and only URL just keep
					// it
					linksBuilder += newLink;
				}
			}
			linksBuilder += "<br>";
		}

		return linksBuilder;
	}

	/**
	 * Expects at least three pipe-separated fields: card count, card class and power supply. For
	 * example, "1|Class A, B|5 V" becomes labelled lines with the class on a line of its own.
	 * Fewer fields return an empty string, which leaves the view blank.
	 */
	private String createFunctionalDescriptionTDA(String functionalString) {
		// TDA-Functionality
		String out = "";
		String[] split = functionalString.split("\\|");
		if(split.length >= 3)
		{
			out = NUMBER_OF_CARDS + split[0] + "<br>" + SUPPORTED_CARDS + "<br>" + split[1]
					+ "<br>" +POWER_SUPPLY + split[2];
		}
		return out;
	}

	/**
	 * Each part that getHeadLine knows becomes a heading line, and any other part becomes an
	 * indented dash item. For "R|Reader mode|T" the result is the reader heading, then "-Reader
	 * mode", then the tag heading.
	 */
	private SpannableString createFunctionalDescription(String functionalString) {
		// create the functionalText
		String des = "";
		String[] split = functionalString.split("\\|");
		for (String string : split) {
			// create each line of functionality
			String head = getHeadLine(string);
			if (head.compareTo("") == 0) {
				des += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-"
						+ string + "<br>";
			} else {
				des += head + "<br>";
			}
		}

		// indent each new line
		Rect bounds = new Rect();
		Paint tp = functional_des.getPaint();
		String t = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-";
		tp.getTextBounds(t, 0, t.length(), bounds);
		// The rendered width of the space-and-dash prefix, plus one pixel, becomes the margin for
		// wrapped lines, so continuation text lines up after the dash.
		int textWidthDip = (int) tp.measureText(Html
				.fromHtml(t).toString()) + 1;

		return createIndentedText(des, 0, textWidthDip);
	}

	/**
	 * Only the exact single letters R, P, C and T are codes; anything else returns the empty
	 * string that the caller treats as an item line.
	 */
	private String getHeadLine(String value) {
		if (value.compareTo("R") == 0) {
			return NFC_READER;
		} else if (value.compareTo("P") == 0) {
			return P2P;
		} else if (value.compareTo("C") == 0) {
			return CARD_EMULATION;
		} else if (value.compareTo("T") == 0) {
			return TAG_IC;
		}
		return "";
	}

	/**
	 * One LeadingMarginSpan covers the whole parsed text: the first value indents the first line
	 * of each paragraph and the second indents the following lines, so a zero and the prefix width
	 * give hanging indents.
	 */
	static SpannableString createIndentedText(String text, int marginFirstLine,
			int marginNextLines) {
		Spanned t = Html.fromHtml(text.substring(0, text.length() - 1));
		SpannableString result = new SpannableString(t);
		result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine,
				marginNextLines), 0, t.length(), 0);

		return result;
	}

	/**
	 * Pipe-separated values become a comma list, so "I2C|SPI" gives "I2C, SPI"; the final
	 * substring trims the trailing ", ". An empty input gives an empty string.
	 */
	private String splitStringsByIndicator(String interfaces) {
		String des = "";
		String[] split = interfaces.split("\\|");
		for (String string : split) {
			// join the entries with commas
			des += string + ", ";
		}

		return des.substring(0, des.length() - 2);
	}

	/**
	 * Names containing "/AT" share one image, and other names are looked up through UtilManager.
	 * When there is no image, the smaller padding moves the title toward the left edge.
	 */
	private void updateProductPix(String name, ImageView iv, TextView tv) {
		// products with "/AT" in the name use the tda8034 picture.
		String s = name;
		if (s.contains("/AT"))
			s = "tda8034";
		int pix = manager.getResoureceFromRes(s);
		if (pix != 0) {
			// only non-zero if we found a resource ID.
			tv.setPadding(20, 0, 0, 0);
			iv.setPadding(10, 0, 0, 0);
			iv.setImageResource(pix);
		} else {
			tv.setPadding(5, 0, 0, 0);
			iv.setPadding(0, 0, 0, 0);
		}
	}
}
