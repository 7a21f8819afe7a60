/*
 * Groups three maps that give a count per QbankEnums.QuestionMode, one each for easy, medium and
 * high difficulty. Division keeps these objects as the values of its questionLevelCountMap and
 * abstractLevelCountMap, keyed by QuestionTypeForCreateTest. A count is therefore found by
 * question type, then difficulty, then question mode.
 */
package com.garritec.bean;

import com.garritec.util.QbankEnums;

import java.util.Map;

public class DifficultyLevelCounts
{
	/**
	 * Null until set. The setters store the caller's map by reference and the getters hand back
	 * that same map, so callers share it.
	 */
	private Map<QbankEnums.QuestionMode, Integer>	easyQuestionsCountsObject;
	
	private Map<QbankEnums.QuestionMode, Integer>	mediumQuestionsCountsObject;
	
	private Map<QbankEnums.QuestionMode, Integer>	highQuestionsCountsObject;
	
	/**
	 * @return the easyQuestionsCountsObject
	 */
	public Map<QbankEnums.QuestionMode, Integer> getEasyQuestionsCountsObject()
	{
		// A mode missing from the map gives null from get, and unboxing that null into an int
		// throws NullPointerException.
		return easyQuestionsCountsObject;
	}
	
	/**
	 * @param easyQuestionsCountsObject
	 *            the easyQuestionsCountsObject to set
	 */
	public void setEasyQuestionsCountsObject(Map<QbankEnums.QuestionMode, Integer> easyQuestionsCountsObject)
	{
		this.easyQuestionsCountsObject = easyQuestionsCountsObject;
	}
	
	/**
	 * @return the mediumQuestionsCountsObject
	 */
	public Map<QbankEnums.QuestionMode, Integer> getMediumQuestionsCountsObject()
	{
		return mediumQuestionsCountsObject;
	}
	
	/**
	 * @param mediumQuestionsCountsObject
	 *            the mediumQuestionsCountsObject to set
	 */
	public void setMediumQuestionsCountsObject(Map<QbankEnums.QuestionMode, Integer> mediumQuestionsCountsObject)
	{
		this.mediumQuestionsCountsObject = mediumQuestionsCountsObject;
	}
	
	/**
	 * @return the highQuestionsCountsObject
	 */
	public Map<QbankEnums.QuestionMode, Integer> getHighQuestionsCountsObject()
	{
		return highQuestionsCountsObject;
	}
	
	/**
	 * @param highQuestionsCountsObject
	 *            the highQuestionsCountsObject to set
	 */
	public void setHighQuestionsCountsObject(Map<QbankEnums.QuestionMode, Integer> highQuestionsCountsObject)
	{
		this.highQuestionsCountsObject = highQuestionsCountsObject;
	}
	
}
