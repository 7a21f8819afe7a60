package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PerformanceDiv implements Serializable, Comparable<PerformanceDiv>,Parcelable {

	private int divId;
	private String divName;
	private int incorrectCount;
	private int omittedCount;
	private int correctCount;
	private int totalCount;
	private boolean isSuperDivision;
	private boolean isSectionHeading;
	private boolean isAnswerChange;
	private boolean isSuperDivisionHeader;
	/**
	 * Stored as a byte, so the usable range is -128 to 127. That is enough for 0 to 100.
	 */
	private byte correctPercent;
	private byte incorrectPercent;
	private byte omittedPercent;
	private int percentileRank;
	private String percentileRankTrailingLetters;
	private int subjectId;
	private boolean isUserAvgTimeSpent;
	//------Change Answer changes------start------
	private int correctToIncorrect;
	private int incorrectToCorrect;
	private int incorrectToIncorrect;
	//------Change Answer changes------end------
	private int overallAverageTimeSpentUser;
	private int overallAverageTimeSpentOthers;
	private int withCalcAverageTimeSpentUser;
	private int withCalcAverageTimeSpentOthers;
	private int withoutCalcAverageTimeSpentUser;
	private int withoutCalcAverageTimeSpentOthers;
	
	private String yourScore;
	private String othersScore;
	/**
	 * Child divisions for nesting. This list is not written to the Parcel.
	 */
	private List<PerformanceDiv> divList;
	
	public PerformanceDiv()	{
		
	}

	private String name  ;
	private int User;
	private int others;
	private boolean displayList;
	

	
	/**
	 * @return the isUserAvgTimeSpent
	 */
	public boolean isUserAvgTimeSpent() {
		return isUserAvgTimeSpent;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the user
	 */
	public int getUser() {
		return User;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(int user) {
		User = user;
	}

	/**
	 * @return the others
	 */
	public int getOthers() {
		return others;
	}

	/**
	 * @param others the others to set
	 */
	public void setOthers(int others) {
		this.others = others;
	}

	/**
	 * @return the displayList
	 */
	public boolean isDisplayList() {
		return displayList;
	}

	/**
	 * @param displayList the displayList to set
	 */
	public void setDisplayList(boolean displayList) {
		this.displayList = displayList;
	}

	/**
	 * @return the isAnswerChange
	 */
	public boolean isAnswerChange() {
		return isAnswerChange;
	}

	/**
	 * @param isAnswerChange the isAnswerChange to set
	 */
	public void setAnswerChange(boolean isAnswerChange) {
		this.isAnswerChange = isAnswerChange;
	}

	/**
	 * @return the isSectionHeading
	 */
	public boolean isSectionHeading() {
		return isSectionHeading;
	}

	/**
	 * @param isSectionHeading the isSectionHeading to set
	 */
	public void setSectionHeading(boolean isSectionHeading) {
		this.isSectionHeading = isSectionHeading;
	}

	/**
	 * @return the isSuperDivision
	 */
	public boolean isSuperDivision() {
		return isSuperDivision;
	}

	/**
	 * @param isSuperDivision the isSuperDivision to set
	 */
	public void setSuperDivision(boolean isSuperDivision) {
		this.isSuperDivision = isSuperDivision;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	/**
	 * @return the correctCount
	 */
	public int getCorrectCount() {
		return correctCount;
	}

	/**
	 * @param correctCount the correctCount to set
	 */
	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}

	/**
	 * @return the divId
	 */
	public int getDivId() {
		return divId;
	}

	/**
	 * @param divId the divId to set
	 */
	public void setDivId(int divId) {
		this.divId = divId;
	}

	/**
	 * @return the divName
	 */
	public String getDivName() {
		return divName;
	}

	/**
	 * @param divName the divName to set
	 */
	public void setDivName(String divName) {
		this.divName = divName;
	}

	/**
	 * @return the incorrectCount
	 */
	public int getIncorrectCount() {
		return incorrectCount;
	}

	/**
	 * @param incorrectCount the incorrectCount to set
	 */
	public void setIncorrectCount(int incorrectCount) {
		this.incorrectCount = incorrectCount;
	}

	/**
	 * @return the omittedCount
	 */
	public int getOmittedCount() {
		return omittedCount;
	}

	/**
	 * @param omittedCount the omittedCount to set
	 */
	public void setOmittedCount(int omittedCount) {
		this.omittedCount = omittedCount;
	}

	@Override
	public int compareTo(PerformanceDiv object) {
		// Orders by divName alone, so two divisions with the same name compare as equal. A null
		// divName on this object throws NullPointerException, and so does a null argument.
		return this.divName.compareTo(object.getDivName());
	}

	/**
	 * @return the correctPercent
	 */
	public byte getCorrectPercent() {
		return correctPercent;
	}

	/**
	 * @param correctPercent the correctPercent to set
	 */
	public void setCorrectPercent(byte correctPercent) {
		this.correctPercent = correctPercent;
	}

	/**
	 * @return the incorrectPercent
	 */
	public byte getIncorrectPercent() {
		return incorrectPercent;
	}

	/**
	 * @param incorrectPercent the incorrectPercent to set
	 */
	public void setIncorrectPercent(byte incorrectPercent) {
		this.incorrectPercent = incorrectPercent;
	}

	/**
	 * @return the omittedPercent
	 */
	public byte getOmittedPercent() {
		return omittedPercent;
	}

	/**
	 * @param omittedPercent the omittedPercent to set
	 */
	public void setOmittedPercent(byte omittedPercent) {
		this.omittedPercent = omittedPercent;
	}

	/**
	 * @return the percentileRank
	 */
	public int getPercentileRank() {
		return percentileRank;
	}

	/**
	 * @param percentileRank the percentileRank to set
	 */
	public void setPercentileRank(int percentileRank) {
		this.percentileRank = percentileRank;
	}

	/**
	 * @return the percentileRankTrailingLetters
	 */
	public String getPercentileRankTrailingLetters() {
		return percentileRankTrailingLetters;
	}

	/**
	 * @param percentileRankTrailingLetters the percentileRankTrailingLetters to set
	 */
	public void setPercentileRankTrailingLetters(
			String percentileRankTrailingLetters) {
		this.percentileRankTrailingLetters = percentileRankTrailingLetters;
	}

	/**
	 * @return the subjectId
	 */
	public int getSubjectId() {
		return subjectId;
	}

	/**
	 * @param subjectId the subjectId to set
	 */
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a fixed sequence that readFromParcel must mirror field for field and in the same
	 * order. A field added here without the matching read shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(divId);
		dest.writeString(divName);
		dest.writeInt(incorrectCount);
		dest.writeInt(omittedCount);
		dest.writeInt(correctCount);
		dest.writeInt(totalCount);
		// Booleans are written as ints, 1 for true and 0 for false, and read back as true only
		// when the value equals 1.
		if (isSuperDivision){
			dest.writeInt(1);
			}
			else{
				dest.writeInt(0);
			}
		if(isSectionHeading){
			dest.writeInt(1);
			}
			else{
				dest.writeInt(0);
			}
		if(isAnswerChange){
			dest.writeInt(1);
			}
			else{
				dest.writeInt(0);
			}
		// The percent fields are bytes, so a value set above 127 has already wrapped to a negative
		// number before it is written.
		dest.writeByte(correctPercent);
		dest.writeByte(incorrectPercent);
		dest.writeByte(omittedPercent);
		dest.writeInt(percentileRank);
		dest.writeString(percentileRankTrailingLetters);
		dest.writeInt(subjectId);
		// This flag is written last, after subjectId, and readFromParcel reads it last to match.
		if(isSuperDivisionHeader){
		dest.writeInt(1);
		}
		else{
			dest.writeInt(0);
		}
	}
	
	/**
	 * Fields left out of writeToParcel keep their Java defaults here. The answer-change counts,
	 * time averages, scores, divList, name, User, others, displayList and isUserAvgTimeSpent come
	 * back as 0, false or null.
	 */
	private void readFromParcel(Parcel in) {
		divId = in.readInt();
		divName = in.readString();
		incorrectCount = in.readInt();
		omittedCount = in.readInt();
		correctCount = in.readInt();
		totalCount = in.readInt();
		if(in.readInt()==1){
			isSuperDivision=true;
			}
			else{
				isSuperDivision=false;
			}
		if(in.readInt()==1){
			isSectionHeading=true;
			}
			else{
				isSectionHeading=false;
			}
		if(in.readInt()==1){
			isAnswerChange=true;
			}
			else{
				isAnswerChange=false;
			}
		correctPercent = in.readByte();
		incorrectPercent = in.readByte();
		omittedPercent = in.readByte();
		percentileRank = in.readInt();
		percentileRankTrailingLetters = in.readString();
		subjectId = in.readInt();
		if(in.readInt()==1){
			isSuperDivisionHeader=true;	
			}
			else{
				isSuperDivisionHeader=false;
		}
	}
	/**
	 * Both the name CREATOR and the public static modifiers are needed for Android to rebuild this
	 * class from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PerformanceDiv createFromParcel(Parcel in) {
            return new PerformanceDiv(in); 
        }
 
        public PerformanceDiv[] newArray(int size) {
            return new PerformanceDiv[size];
        }
    };
	
	
    /**
     * The Parcel's read position must sit at the start of this object's data, because the fields
     * are consumed in writeToParcel order.
     */
    public PerformanceDiv(Parcel in){
        readFromParcel(in);
    }

	/**
	 * @param isUserAvgTimeSpent the isUserAvgTimeSpent to set
	 */
	public void setUserAvgTimeSpent(boolean isUserAvgTimeSpent) {
		this.isUserAvgTimeSpent = isUserAvgTimeSpent;
	}

	/**
	 * @return the correctToIncorrect
	 */
	public int getCorrectToIncorrect() {
		return correctToIncorrect;
	}

	/**
	 * @param correctToIncorrect the correctToIncorrect to set
	 */
	public void setCorrectToIncorrect(int correctToIncorrect) {
		this.correctToIncorrect = correctToIncorrect;
	}

	/**
	 * @return the incorrectToCorrect
	 */
	public int getIncorrectToCorrect() {
		return incorrectToCorrect;
	}

	/**
	 * @param incorrectToCorrect the incorrectToCorrect to set
	 */
	public void setIncorrectToCorrect(int incorrectToCorrect) {
		this.incorrectToCorrect = incorrectToCorrect;
	}

	/**
	 * @return the incorrectToIncorrect
	 */
	public int getIncorrectToIncorrect() {
		return incorrectToIncorrect;
	}

	/**
	 * @param incorrectToIncorrect the incorrectToIncorrect to set
	 */
	public void setIncorrectToIncorrect(int incorrectToIncorrect) {
		this.incorrectToIncorrect = incorrectToIncorrect;
	}
	
	/**
	 * @return the overallAverageTimeSpentUser
	 */
	public int getOverallAverageTimeSpentUser() {
		return overallAverageTimeSpentUser;
	}

	/**
	 * @param overallAverageTimeSpentUser the overallAverageTimeSpentUser to set
	 */
	public void setOverallAverageTimeSpentUser(int overallAverageTimeSpentUser) {
		this.overallAverageTimeSpentUser = overallAverageTimeSpentUser;
	}

	/**
	 * @return the overallAverageTimeSpentOthers
	 */
	public int getOverallAverageTimeSpentOthers() {
		return overallAverageTimeSpentOthers;
	}

	/**
	 * @param overallAverageTimeSpentOthers the overallAverageTimeSpentOthers to set
	 */
	public void setOverallAverageTimeSpentOthers(int overallAverageTimeSpentOthers) {
		this.overallAverageTimeSpentOthers = overallAverageTimeSpentOthers;
	}

	/**
	 * @return the withCalcAverageTimeSpentUser
	 */
	public int getWithCalcAverageTimeSpentUser() {
		return withCalcAverageTimeSpentUser;
	}

	/**
	 * @param withCalcAverageTimeSpentUser the withCalcAverageTimeSpentUser to set
	 */
	public void setWithCalcAverageTimeSpentUser(int withCalcAverageTimeSpentUser) {
		this.withCalcAverageTimeSpentUser = withCalcAverageTimeSpentUser;
	}

	/**
	 * @return the withCalcAverageTimeSpentOthers
	 */
	public int getWithCalcAverageTimeSpentOthers() {
		return withCalcAverageTimeSpentOthers;
	}

	/**
	 * @param withCalcAverageTimeSpentOthers the withCalcAverageTimeSpentOthers to set
	 */
	public void setWithCalcAverageTimeSpentOthers(
			int withCalcAverageTimeSpentOthers) {
		this.withCalcAverageTimeSpentOthers = withCalcAverageTimeSpentOthers;
	}

	/**
	 * @return the withoutCalcAverageTimeSpentUser
	 */
	public int getWithoutCalcAverageTimeSpentUser() {
		return withoutCalcAverageTimeSpentUser;
	}

	/**
	 * @param withoutCalcAverageTimeSpentUser the withoutCalcAverageTimeSpentUser to set
	 */
	public void setWithoutCalcAverageTimeSpentUser(
			int withoutCalcAverageTimeSpentUser) {
		this.withoutCalcAverageTimeSpentUser = withoutCalcAverageTimeSpentUser;
	}

	/**
	 * @return the withoutCalcAverageTimeSpentOthers
	 */
	public int getWithoutCalcAverageTimeSpentOthers() {
		return withoutCalcAverageTimeSpentOthers;
	}

	/**
	 * @param withoutCalcAverageTimeSpentOthers the withoutCalcAverageTimeSpentOthers to set
	 */
	public void setWithoutCalcAverageTimeSpentOthers(
			int withoutCalcAverageTimeSpentOthers) {
		this.withoutCalcAverageTimeSpentOthers = withoutCalcAverageTimeSpentOthers;
	}

	/**
	 * @return the isSuperDivisionHeader
	 */
	public boolean isSuperDivisionHeader() {
		return isSuperDivisionHeader;
	}

	/**
	 * @param isSuperDivisionHeader the isSuperDivisionHeader to set
	 */
	public void setSuperDivisionHeader(boolean isSuperDivisionHeader) {
		this.isSuperDivisionHeader = isSuperDivisionHeader;
	}
	
	/**
	 * @return the yourScore
	 */
	public String getYourScore() {
		return yourScore;
	}

	/**
	 * @param yourScore the yourScore to set
	 */
	public void setYourScore(String yourScore) {
		this.yourScore = yourScore;
	}

	/**
	 * @return the othersScore
	 */
	public String getOthersScore() {
		return othersScore;
	}

	/**
	 * @param othersScore the othersScore to set
	 */
	public void setOthersScore(String othersScore) {
		this.othersScore = othersScore;
	}

	/**
	 * @return the divList
	 */
	public List<PerformanceDiv> getDivList() {
		return divList;
	}

	/**
	 * @param divList the divList to set
	 */
	public void setDivList(List<PerformanceDiv> divList) {
		this.divList = divList;
	}
}
