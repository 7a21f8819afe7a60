/*
 * Holds a userAnswer string and a percentage string, and carries the pair between Android
 * components as a Parcelable. The parcel constructor reads the two fields back in the same order
 * that writeToParcel wrote them.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerStatistics implements Parcelable {

	private String userAnswer;
	private String percentage;

	/**
	 * Android's Parcelable contract needs this public static CREATOR field to rebuild instances.
	 * createFromParcel hands the work to the protected parcel constructor.
	 */
	public static final Creator<AnswerStatistics> CREATOR = new Creator<AnswerStatistics>() {

		@Override
		public AnswerStatistics createFromParcel(Parcel source) {
			return new AnswerStatistics(source);
		}

		@Override
		public AnswerStatistics[] newArray(int size) {
			return new AnswerStatistics[size];
		}
	};

	public AnswerStatistics() {
	}

	/**
	 * Reads userAnswer, then percentage. Changing the order here or in writeToParcel alone would
	 * swap the two values on arrival.
	 */
	protected AnswerStatistics(Parcel source) {
		userAnswer = source.readString();
		percentage = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userAnswer);
		dest.writeString(percentage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	private void readFromParcel(Parcel in) {
		userAnswer = in.readString();
		percentage = in.readString();
	}
}
