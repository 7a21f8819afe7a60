package com.garritec.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Pojo for the lists of division names
 */
public class DivisionNamesList extends BaseBean implements Serializable 
{
	/**
	 * Each map is keyed by an integer id; values are full Division or Section objects, but any
	 * count fields in them may be left at default here.
	 */
	private Map<Integer, Division> superDivMap;
	
	private Map<Integer, Division>	subDivMap;
	
	/**
	 * Inherits error fields from BaseBean, so a failed response may leave all three maps null.
	 */
	private Map<Integer, Section>	sectionMap;

	
	/**
	 * @return the superDivMap
	 */
	public Map<Integer, Division> getSuperDivMap()
	{
		return superDivMap;
	}


	
	/**
	 * @param superDivMap
	 *            the superDivMap to set
	 */
	public void setSuperDivMap(Map<Integer, Division> superDivMap)
	{
		this.superDivMap = superDivMap;
	}


	
	/**
	 * @return the subDivMap
	 */
	public Map<Integer, Division> getSubDivMap()
	{
		return subDivMap;
	}


	
	/**
	 * @param subDivMap
	 *            the subDivMap to set
	 */
	public void setSubDivMap(Map<Integer, Division> subDivMap)
	{
		this.subDivMap = subDivMap;
	}


	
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

}
