/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no package
 * registry serves. Written from this app's calls alone: attachToActivity puts the window's content
 * above the menu in one layout, and toggle shows the menu on the left by moving the content aside,
 * all but the behind offset. While sliding is off the menu does not open. There is no dragging by
 * touch and no slide animation, so the touch mode and the fade degree change nothing.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private final LinearLayout behind;
	private final View shadow;
	private View content;
	private int behindOffset;
	private boolean showing, slidingEnabled = true;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new LinearLayout(activity);
		behind.setVisibility(GONE);
		shadow = new View(activity);
		behind.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is known: the menu lies on the left. */
	public void setMode(int mode) {
	}

	/** No dragging by touch, so every touch mode is the same. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The width of the content left in sight while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
	}

	/** Nothing slides, so nothing fades. */
	public void setFadeDegree(float degree) {
	}

	/** Moves the window's content, action bar included, into this layout above the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		// slideStyle is ignored: the whole first decor child moves every time. The library does
		// this only for SLIDING_WINDOW; for SLIDING_CONTENT it moves just the content below the
		// action bar.
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.addView(menu, 0, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		showing = !showing && slidingEnabled;
		behind.setVisibility(showing ? VISIBLE : GONE);
		content.setTranslationX(showing ? getWidth() - behindOffset : 0);
	}
}
