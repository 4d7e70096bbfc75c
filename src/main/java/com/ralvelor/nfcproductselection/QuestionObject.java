/*
 * Holds one question with its answers as (id, text) pairs kept in insertion order. getValues gives
 * the texts in that order for display, and getIdFromPosition maps a chosen position back to the
 * answer's id.
 */
package com.ralvelor.nfcproductselection;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.util.ArrayList;

public class QuestionObject {
	private String mQuestion;
	private int mId, mAnswersCount,mImageRes;
	private int mOldObject;
	private String mSlideText;
	private ArrayList<Pair<Integer , String>> mAnswers = new ArrayList<>();

	@SuppressLint("UseSparseArrays")
	public QuestionObject()
	{
		
	}
	public String getmSlideText() {
		return mSlideText;
	}

	public void setmSlideText(String mSlideText) {
		this.mSlideText = mSlideText;
	}

	public int getmImageRes() {
		return mImageRes;
	}

	public void setmImageRes(int mImageRes) {
		this.mImageRes = mImageRes;
	}

	/**
	 * Returns the same field as getmOldObject.
	 */
	public int test() {
		return mOldObject;
	}

	public void setmOldObject(int mOldObject) {
		this.mOldObject = mOldObject;
	}

	public int getmOldObject() {
		return mOldObject;
	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	/**
	 * Set separately: addAnswer does not update it, so it can differ from the size of the answers
	 * list.
	 */
	public int getmAnswersCount() {
		return mAnswersCount;
	}

	public void setmAnswersCount(int mAnswersCount) {
		this.mAnswersCount = mAnswersCount;
	}

	public String getmQuestion() {
		return mQuestion;
	}

	public void setmQuestion(String mQuestion) {
		this.mQuestion = mQuestion;
	}

	public ArrayList<Pair<Integer, String>> getmAnswers() {
		return this.mAnswers;
	}
	
	public ArrayList<String> getValues()
	{
		ArrayList<String> list = new ArrayList<>();
		for (Pair<Integer, String> obj : mAnswers)
		{
			list.add(obj.second.toString());
		}
		return list;
	}
	
	/**
	 * The position indexes the answers list directly, so it must lie between zero and the number
	 * of added answers minus one, or get throws.
	 */
	public int getIdFromPosition(int position)
	{
		return this.mAnswers.get(position).first;
	}

	public void addAnswer(int id, String answer) {
		Pair<Integer, String> p = new Pair<Integer, String>(id, answer);
		if (p != null)
			this.mAnswers.add(p);
	}
}
