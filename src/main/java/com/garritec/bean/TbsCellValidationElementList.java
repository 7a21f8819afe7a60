package com.garritec.bean;

/**
 * Plain data holder for one element with an integer id, a string type id and a text.
 */
public class TbsCellValidationElementList
{

	private int tbsElementId;
	/**
	 * The type id is kept as a String while the element id is an int, so callers compare it as
	 * text.
	 */
	private String tbsElementTypeId;

	private String tbsElementText;

	/**
	 * Gets the id of the TbsCellValidation Element
	 *
	 * @return the TbsElementId integer
	 */
	public int getTbsElementId()
	{
		return tbsElementId;
	}

	/**
	 * Sets the TbsElementId
	 *
	 * @param tbsElementId the tbsElementId for element
	 */
	public void setTbsElementId(int tbsElementId)
	{
		this.tbsElementId = tbsElementId;
	}

	/**
	 * Gets the type id of the TbsCellValidation Element
	 *
	 * @return the tbsElementTypeId for element
	 */
	public String getTbsElementTypeId()
	{
		return tbsElementTypeId;
	}

	/**
	 * Sets the  tbsElementTypeId
	 *
	 * @param tbsElementTypeId the tbsElementTypeId for element
	 */
	public void setTbsElementTypeId(String tbsElementTypeId)
	{
		this.tbsElementTypeId = tbsElementTypeId;
	}

	/**
	 * Gets the text of the TbsCellValidation Element
	 *
	 * @return the tbsElementText
	 */
	public String getTbsElementText()
	{
		return tbsElementText;
	}

	/**
	 * Sets the  tbsElementText
	 *
	 * @param tbsElementText the tbsElementText for element
	 */
	public void setTbsElementText(String tbsElementText)
	{
		this.tbsElementText = tbsElementText;
	}


}
