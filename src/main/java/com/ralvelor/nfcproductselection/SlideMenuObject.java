/*
 * Pairs a slide menu entry's text with its id; the constructor sets both, and the setters can
 * change them later.
 */
package com.ralvelor.nfcproductselection;

public class SlideMenuObject {
	private String slideText;
	private int slideID;

	public SlideMenuObject(String text, int id) {
		this.slideText = text;
		this.slideID = id;
	}

	public String getSlideText() {
		return slideText;
	}

	public void setSlideText(String slideText) {
		this.slideText = slideText;
	}

	public int getSlideID() {
		return slideID;
	}

	public void setSlideID(int slideID) {
		this.slideID = slideID;
	}
}
