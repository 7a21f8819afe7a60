/*
 * Gives every bean that extends it, such as Comment, the same error text, error code, version
 * info, version date and restFlagStatus. These are plain fields with no checks, carried through
 * Java serialization.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * Base bean that holds all the common variables of all the beans
 * 
 */
public class BaseBean implements Serializable
{
	private String	errText;
	/**
	 * Reads 0 until it is set, because Java defaults int fields to zero; the String fields here
	 * default to null.
	 */
	private int		errCode;
	
	private String versionInfo;
	private String versionDate;

	
	private String	restFlagStatus;
	
	public String getErrText()
	{
		return errText;
	}
	
	public void setErrText(String errText)
	{
		this.errText = errText;
	}
	
	public int getErrCode()
	{
		return errCode;
	}
	
	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public String getVersionDate() {
		return versionDate;
	}

	public void setVersionDate(String versionDate) {
		this.versionDate = versionDate;
	}

	public String getRestFlagStatus() {
		return restFlagStatus;
	}

	public void setRestFlagStatus(String restFlagStatus) {
		this.restFlagStatus = restFlagStatus;
	}
	
}
