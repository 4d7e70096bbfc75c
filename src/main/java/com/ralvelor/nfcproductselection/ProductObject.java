/*
 * Serializable holder for one product's display data, which ProductList receives as an intent
 * extra and renders. Most of its text fields hold pipe-separated values that ProductList splits.
 */
package com.ralvelor.nfcproductselection;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductObject implements Serializable {
	/**
	 * A fixed version id keeps serialized instances passed between activities matched to this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	String mProductName, mProductDescription,mInterface , mPackage, mFunctional;

	int mId;

	/**
	 * Initialized so addLink works before any setmLinks call; setmLinks replaces the list instead
	 * of copying into it.
	 */
	ArrayList<String> mLinks = new ArrayList<String>();
	/**
	 * Defaults to the empty string, which ProductList treats as no compliance data; the other
	 * strings start as null.
	 */
	String mCompilance = "";

	public String getmCompilance() {
		return mCompilance;
	}

	public void setmCompilance(String mCompilance) {
		this.mCompilance = mCompilance;
	}

	public String getmFunctional() {
		return mFunctional;
	}

	public void setmFunctional(String mFunctional) {
		this.mFunctional = mFunctional;
	}

	public String getmInterface() {
		return mInterface;
	}

	public void setmInterface(String mInterface) {
		this.mInterface = mInterface;
	}

	public String getmPackage() {
		return mPackage;
	}

	public void setmPackage(String mPackage) {
		this.mPackage = mPackage;
	}

	public int getmId() {
		return mId;
	}

	public ArrayList<String> getmLinks() {
		return mLinks;
	}

	public void setmLinks(ArrayList<String> mLinks) {
		this.mLinks = mLinks;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmProductName() {
		return mProductName;
	}

	public void setmProductName(String mProductName) {
		this.mProductName = mProductName;
	}

	public String getmProductDescription() {
		return mProductDescription;
	}

	public void setmProductDescription(String mProductDescription) {
		this.mProductDescription = mProductDescription;
	}

	public void addLink(String link) {
		mLinks.add(link);
	}

}
