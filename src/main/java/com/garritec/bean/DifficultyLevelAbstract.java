/*
 * Groups three Integer-to-Integer count maps, one each for easy, medium and high difficulty,
 * behind plain getters and setters.
 */
package com.garritec.bean;

import java.util.Map;

public class DifficultyLevelAbstract
{
	/**
	 * Each map is null until its setter runs. The setter keeps the caller's map by reference, so
	 * edits the caller makes afterwards are seen here.
	 */
	private Map<Integer, Integer>	easyQuestionsCountsObject;
	
	private Map<Integer, Integer>	mediumQuestionsCountsObject;
	
	private Map<Integer, Integer>	highQuestionsCountsObject;
	
	/**
	 * @return the easyQuestionsCountsObject
	 */
	public Map<Integer, Integer> getEasyQuestionsCountsObject()
	{
		// Returns the live map rather than a copy, so a caller that modifies it changes this
		// object's state.
		return easyQuestionsCountsObject;
	}
	
	/**
	 * @param easyQuestionsCountsObject
	 *            the easyQuestionsCountsObject to set
	 */
	public void setEasyQuestionsCountsObject(Map<Integer, Integer> easyQuestionsCountsObject)
	{
		this.easyQuestionsCountsObject = easyQuestionsCountsObject;
	}
	
	/**
	 * @return the mediumQuestionsCountsObject
	 */
	public Map<Integer, Integer> getMediumQuestionsCountsObject()
	{
		return mediumQuestionsCountsObject;
	}
	
	/**
	 * @param mediumQuestionsCountsObject
	 *            the mediumQuestionsCountsObject to set
	 */
	public void setMediumQuestionsCountsObject(Map<Integer, Integer> mediumQuestionsCountsObject)
	{
		this.mediumQuestionsCountsObject = mediumQuestionsCountsObject;
	}
	
	/**
	 * @return the highQuestionsCountsObject
	 */
	public Map<Integer, Integer> getHighQuestionsCountsObject()
	{
		return highQuestionsCountsObject;
	}
	
	/**
	 * @param highQuestionsCountsObject
	 *            the highQuestionsCountsObject to set
	 */
	public void setHighQuestionsCountsObject(Map<Integer, Integer> highQuestionsCountsObject)
	{
		this.highQuestionsCountsObject = highQuestionsCountsObject;
	}
	
}
