/*
 * Holds one subscription's details (ids, names, dates, status flags, error text and code,
 * remaining duration and a per-feature on/off map) and lets Android pass it between components as
 * a Parcelable. Values are filled in through plain setters. writeToParcel flattens the fields into
 * a Parcel in a fixed order. CREATOR rebuilds a copy through the Parcel constructor, which hands
 * off to readFromParcel to read the fields back in that same order.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritec.util.QbankEnums;

import java.util.Map;

public class Subscription implements Parcelable {
	private int id = 0;
	private int subscriptionId = 0;
	private String expirationDt;
	private String name;
	private boolean active;
	private boolean started;
	private boolean reset;
	private String errTxt;
	private int errCode;
	private long durationLeft = 0;
	private boolean isSim;
	private int formId;
	private int qBankId;
	private String labsVersion;
	private int groupId;
	private String latestVersion;
	private boolean isEligibleToRate;
	private boolean isFpStudent;
	private boolean isElite;
	private String testDate;
	/**
	 * Null until setFeaturesMap is called; it is carried through a Parcel as one whole map, keyed
	 * by feature enum with a Boolean per feature.
	 */
	private Map<QbankEnums.FeaturesMapping, Boolean> featuresMap;

	public Subscription(){ }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSubscriptionId() {
		return subscriptionId;
	}

	public void setSubscriptionId(int subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public String getExpirationDt() {
		return expirationDt;
	}

	public void setExpirationDt(String expirationDt) {
		this.expirationDt = expirationDt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isReset()
	{
		return reset;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	public String getErrTxt()
	{
		return errTxt;
	}

	public void setErrTxt(String errTxt) {
		this.errTxt = errTxt;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public String getLabsVersion() {
		return labsVersion;
	}

	public void setLabsVersion(String labsVersion) {
		this.labsVersion = labsVersion;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	
	public long getDurationLeft() {
		return durationLeft;
	}

	public void setDurationLeft(long durationLeft) {
		this.durationLeft = durationLeft;
	}
	
	public boolean isSim() {
		return isSim;
	}

	public void setSim(boolean isSim) {
		this.isSim = isSim;
	}
	
	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	/**
	 * @return the qBankId
	 */
	public int getqBankId()
	{
		return qBankId;
	}

	/**
	 * @param qBankId the qBankId to set
	 */
	public void setqBankId(int qBankId)
	{
		this.qBankId = qBankId;
	}

	/**
	 * Returns 0 because none of the parcelled fields are file descriptors or other special
	 * objects.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel stores no field names, so readFromParcel must mirror this sequence exactly. Adding,
	 * removing or reordering a write without the same change on the read side shifts every later
	 * value. formId is not written, so a rebuilt copy has formId 0.
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(errTxt);
		dest.writeInt(errCode);
		dest.writeInt(id);
		dest.writeInt(subscriptionId);
		dest.writeString(expirationDt);
		dest.writeString(name);
		// Booleans are stored as ints, 1 for true and 0 for false.
		dest.writeInt(active ? 1 : 0);
		dest.writeInt(started ? 1 : 0);
		dest.writeInt(reset ? 1 : 0);
		dest.writeInt(isSim ? 1 : 0);
		dest.writeLong(durationLeft);
		dest.writeInt(qBankId);
		dest.writeString(labsVersion);
		dest.writeString(latestVersion);
		dest.writeInt(isEligibleToRate?1:0);
		dest.writeInt(isFpStudent?1:0);
		dest.writeInt(isElite?1:0);
		// The whole map goes in as one value; it must stay after isElite and before groupId to
		// line up with the read.
		dest.writeMap(featuresMap);
		dest.writeInt(groupId);
		dest.writeString(testDate);

	}

	/**
	 * Called only from the Parcel constructor; it reads each value in the order writeToParcel
	 * wrote it.
	 */
	private void readFromParcel(Parcel in) {

		errTxt = in.readString();
		errCode = in.readInt();
		id = in.readInt();
		subscriptionId = in.readInt();
		expirationDt = in.readString();
		name = in.readString();
		// Only the int 1 gives true; any other stored value, such as 0, gives false.
		active = in.readInt() == 1? true: false;
		started = in.readInt() == 1? true: false;
		reset = in.readInt() == 1? true: false;
		isSim = in.readInt() == 1? true: false;
		durationLeft = in.readLong();
		qBankId = in.readInt();
		labsVersion = in.readString();
		latestVersion = in.readString();
		isEligibleToRate = in.readInt()==1?true:false;
		isFpStudent = in.readInt()==1?true:false;
		isElite = in.readInt()==1?true:false;
		// Subscription's class loader is passed so the Parcel can load the classes of the map's
		// keys and values; the result is a HashMap whatever Map type was written.
		featuresMap = in.readHashMap(Subscription.class.getClassLoader());
		groupId = in.readInt();
		testDate = in.readString();
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public boolean isEligibleToRate() {
		return isEligibleToRate;
	}

	public void setEligibleToRate(boolean isEligibleToRate) {
		this.isEligibleToRate = isEligibleToRate;
	}

	public boolean isFpStudent() {
		return isFpStudent;
	}

	public void setFpStudent(boolean isFpStudent) {
		this.isFpStudent = isFpStudent;
	}

	/**
	 * Getter to fetch feature set for the product.
	 * @return Map of Feature List to decide which feature enabled for current product and which is not.
	 */
	public Map<QbankEnums.FeaturesMapping, Boolean> getFeaturesMap() {
		return featuresMap;
	}

	/**
	 * Setter to set feature set for the product.
	 * @param featuresMap Map
	 */
	public void setFeaturesMap( Map<QbankEnums.FeaturesMapping, Boolean> featuresMap ){
		this.featuresMap = featuresMap;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getTestDate() {
		return testDate;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public boolean isElite() {
		return isElite;
	}

	public void setElite(boolean elite) {
		isElite = elite;
	}

	/**
	 * Android looks up this static CREATOR to rebuild Subscription objects and arrays from a
	 * Parcel; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Subscription createFromParcel(Parcel in) {
			return new Subscription(in);
		}

		public Subscription[] newArray(int size) {
			return new Subscription[size];
		}
	};

	/**
	 * The Parcel must be positioned at data written by writeToParcel, since every field is read
	 * straight from it.
	 */
	public Subscription(Parcel in) {
		readFromParcel(in);
	}

}
