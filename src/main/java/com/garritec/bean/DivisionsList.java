package com.garritec.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Pojo for division list
 */
public class DivisionsList extends BaseBean implements Serializable 
{
	/**
	 * Overall totals for the selection screen; all int counts are 0 when the response omits them.
	 */
	private int unusedCount;
	
	private int incorrectCount;
	
	private int	markCount;
	
	private int allQuestions;
	
	private Map<Integer, Section> sectionMap;
	
	/**
	 * Each key maps to a list of divisions, so one key can carry several; a missing key gives
	 * null, not an empty list.
	 */
	private Map<Integer, List<Division>> subjectDivisionsMap;
	
	/**
	 * maxQuestions and maxQuestionsForCars are separate limits, which lets one kind of section cap
	 * questions differently.
	 */
	private int maxQuestions;
	
	private int maxQuestionsForCars;
	
	private int maxPassages;

	/**
	 * Systems come as a flat list, unlike subjects, which are grouped by key in
	 * subjectDivisionsMap.
	 */
	private List<Division> systemsList;
	
	 /**
	  * The Boolean values are boxed; a missing or null entry must not be unboxed directly.
	  */
	 private Map<Integer, Boolean> systemAllowedForSectionMap;
	
	 /**
	  * The two unused-abstract counts are kept apart from unusedCount and are not summed into it
	  * here.
	  */
	 private int unusedFullLengthAbstractCount;
		
	 private int unusedSkillBasedAbstractCount;
	/**
	 * @return the sectionMap
	 */
	public Map<Integer, Section> getSectionMap()
	{
		return sectionMap;
	}
	
	/**
	 * @param sectionMap
	 *            the sectionMap to set
	 */
	public void setSectionMap(Map<Integer, Section> sectionMap)
	{
		this.sectionMap = sectionMap;
	}
	
	/**
	 * @return the subjectDivisionsMap
	 */
	public Map<Integer, List<Division>> getSubjectDivisionsMap()
	{
		return subjectDivisionsMap;
	}
	
	/**
	 * @param subjectDivisionsMap
	 *            the subjectDivisionsMap to set
	 */
	public void setSubjectDivisionsMap(Map<Integer, List<Division>> subjectDivisionsMap)
	{
		this.subjectDivisionsMap = subjectDivisionsMap;
	}
	
	/**
	 * @return the allQuestions
	 */
	public int getAllQuestions()
	{
		return allQuestions;
	}
	
	/**
	 * @param allQuestions
	 *            the allQuestions to set
	 */
	public void setAllQuestions(int allQuestions)
	{
		this.allQuestions = allQuestions;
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
	
	public int getMaxQuestions() {
		return maxQuestions;
	}
	
	public void setMaxQuestions(int maxQuestions) {
		this.maxQuestions = maxQuestions;
	}
	
	public int getMaxPassages() {
		return maxPassages;
	}
	
	public void setMaxPassages(int maxPassages) {
		this.maxPassages = maxPassages;
	}

	/**
	 * @return the systemsList
	 */
	public List<Division> getSystemsList()
	{
		return systemsList;
	}

	/**
	 * @param systemsList the systemsList to set
	 */
	public void setSystemsList(List<Division> systemsList)
	{
		this.systemsList = systemsList;
	}

	public int getMaxQuestionsForCars() {
		return maxQuestionsForCars;
	}

	public void setMaxQuestionsForCars(int maxQuestionsForCars) {
		this.maxQuestionsForCars = maxQuestionsForCars;
	}
	
	/**
	 * @return the systemAllowedForSectionMap
	 */
	public Map<Integer, Boolean> getSystemAllowedForSectionMap()
	{
		return systemAllowedForSectionMap;
	}

	/**
	 * @param systemAllowedForSectionMap the systemAllowedForSectionMap to set
	 */
	public void setSystemAllowedForSectionMap(Map<Integer, Boolean> systemAllowedForSectionMap)
	{
		this.systemAllowedForSectionMap = systemAllowedForSectionMap;
	}
	
	/**
	 * @return the unusedFullLengthAbstractCount
	 */
	public int getUnusedFullLengthAbstractCount()
	{
		return unusedFullLengthAbstractCount;
	}

	
	/**
	 * @param unusedFullLengthAbstractCount the unusedFullLengthAbstractCount to set
	 */
	public void setUnusedFullLengthAbstractCount(int unusedFullLengthAbstractCount)
	{
		this.unusedFullLengthAbstractCount = unusedFullLengthAbstractCount;
	}

	
	/**
	 * @return the unusedSkillBasedAbstractCount
	 */
	public int getUnusedSkillBasedAbstractCount()
	{
		return unusedSkillBasedAbstractCount;
	}

	
	/**
	 * @param unusedSkillBasedAbstractCount the unusedSkillBasedAbstractCount to set
	 */
	public void setUnusedSkillBasedAbstractCount(int unusedSkillBasedAbstractCount)
	{
		this.unusedSkillBasedAbstractCount = unusedSkillBasedAbstractCount;
	}

}
