package com.garritec.bean;

import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.Map;

/**
 * Pojo for divisions
 */
public class Division implements Serializable
{
	
	/**
	 * Describes one division with its parent super-division, section and per-category question
	 * counts.
	 */
	private String					divName;
	private int						superDivId;
	private int						divId;
	private String					superDivName;
	private int						questionCount;
	private int						markCount;
	private int						unusedCount;
	private int						incorrectCount;
	/**
	 * A boxed Boolean, so it can be null when unset, and unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean					isChecked;
	private int						sectionId;
	private String					sectionName;
	/**
	 * Counts are nested twice: question type maps to DifficultyLevelCounts, which maps question
	 * mode to a count for each difficulty.
	 */
	private Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts>	questionLevelCountMap;
	/**
	 * Same nesting as questionLevelCountMap, kept separately for abstract-pool questions.
	 */
	private Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts>	abstractLevelCountMap;
	/**
	 * abstractPoolTypeId and hasAbstarctPoolType are set independently; nothing here keeps them
	 * consistent.
	 */
	private int						abstractPoolTypeId;		
	/**
	 * The misspelled name is also in the accessor names, so renaming the field alone breaks
	 * callers that use them.
	 */
	private boolean hasAbstarctPoolType;
	
	/**
	 * @return the hasAbstarctPoolType
	 */
	public boolean isHasAbstarctPoolType()
	{
		return hasAbstarctPoolType;
	}
	
	/**
	 * @param hasAbstarctPoolType
	 *            the hasAbstarctPoolType to set
	 */
	public void setHasAbstarctPoolType(boolean hasAbstarctPoolType)
	{
		this.hasAbstarctPoolType = hasAbstarctPoolType;
	}
	
	/**
	 * @return the abstractPoolTypeId
	 */
	public int getAbstractPoolTypeId()
	{
		return abstractPoolTypeId;
	}
	
	/**
	 * @param abstractPoolTypeId
	 *            the abstractPoolTypeId to set
	 */
	public void setAbstractPoolTypeId(int abstractPoolTypeId)
	{
		this.abstractPoolTypeId = abstractPoolTypeId;
	}
	
	/**
	 * @return the abstractLevelCountMap
	 */
	public Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts> getAbstractLevelCountMap()
	{
		return abstractLevelCountMap;
	}
	
	/**
	 * @param abstractLevelCountMap
	 *            the abstractLevelCountMap to set
	 */
	public void setAbstractLevelCountMap(Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts> abstractLevelCountMap)
	{
		this.abstractLevelCountMap = abstractLevelCountMap;
	}
	
	/**
	 * @return the questionLevelCountMap
	 */
	public Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts> getQuestionLevelCountMap()
	{
		return questionLevelCountMap;
	}
	
	/**
	 * @param questionLevelCountMap
	 *            the questionLevelCountMap to set
	 */
	public void setQuestionLevelCountMap(
			Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts> questionLevelCountMap)
	{
		this.questionLevelCountMap = questionLevelCountMap;
	}
	
	/**
	 * @return the sectionId
	 */
	public int getSectionId()
	{
		return sectionId;
	}
	
	/**
	 * @param sectionId
	 *            the sectionId to set
	 */
	public void setSectionId(int sectionId)
	{
		this.sectionId = sectionId;
	}
	
	/**
	 * @return the sectionName
	 */
	public String getSectionName()
	{
		return sectionName;
	}
	
	/**
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(String sectionName)
	{
		this.sectionName = sectionName;
	}
	
	/**
	 * @return the divId
	 */
	public int getDivId()
	{
		return divId;
	}
	
	/**
	 * @param divId
	 *            the divId to set
	 */
	public void setDivId(int divId)
	{
		this.divId = divId;
	}
	
	/**
	 * @return the isChecked
	 */
	public Boolean getChecked()
	{
		return isChecked;
	}
	
	/**
	 * @param isChecked
	 *            the isChecked to set
	 */
	public void setChecked(Boolean isChecked)
	{
		this.isChecked = isChecked;
	}
	
	/**
	 * @return the divName
	 */
	public String getDivName()
	{
		return divName;
	}
	
	/**
	 * @param divName
	 *            the divName to set
	 */
	public void setDivName(String divName)
	{
		this.divName = divName;
	}
	
	/**
	 * @return the superDivId
	 */
	public int getSuperDivId()
	{
		return superDivId;
	}
	
	/**
	 * @param superDivId
	 *            the superDivId to set
	 */
	public void setSuperDivId(int superDivId)
	{
		this.superDivId = superDivId;
	}
	
	/**
	 * @return the superDivName
	 */
	public String getSuperDivName()
	{
		return superDivName;
	}
	
	/**
	 * @param superDivName
	 *            the superDivName to set
	 */
	public void setSuperDivName(String superDivName)
	{
		this.superDivName = superDivName;
	}
	
	/**
	 * @return the questionCount
	 */
	public int getQuestionCount()
	{
		return questionCount;
	}
	
	/**
	 * @param questionCount
	 *            the questionCount to set
	 */
	public void setQuestionCount(int questionCount)
	{
		this.questionCount = questionCount;
	}
	
	/**
	 * @return the markCount
	 */
	public int getMarkCount()
	{
		return markCount;
	}
	
	/**
	 * @param markCount
	 *            the markCount to set
	 */
	public void setMarkCount(int markCount)
	{
		this.markCount = markCount;
	}
	
	/**
	 * @return the unusedCount
	 */
	public int getUnusedCount()
	{
		return unusedCount;
	}
	
	/**
	 * @param unusedCount
	 *            the unusedCount to set
	 */
	public void setUnusedCount(int unusedCount)
	{
		this.unusedCount = unusedCount;
	}
	
	/**
	 * @return the incorrectCount
	 */
	public int getIncorrectCount()
	{
		return incorrectCount;
	}
	
	/**
	 * @param incorrectCount
	 *            the incorrectCount to set
	 */
	public void setIncorrectCount(int incorrectCount)
	{
		this.incorrectCount = incorrectCount;
	}
}
