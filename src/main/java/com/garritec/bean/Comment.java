/*
 * Holds a comment's text with its question index, course content type id and id, plus the error
 * and version fields it inherits from BaseBean.
 */
package com.garritec.bean;

import java.io.Serializable;

public class Comment extends BaseBean implements Serializable
{
	
	/**
	 * The int fields read 0 until set, so a 0 cannot be told apart from a value that was never
	 * assigned.
	 */
	private int		questionIndex;
	private String	comment;
	
	private int		courseContentTypeId;
	private int		id;
	
	public int getQuestionIndex()
	{
		return questionIndex;
	}
	
	public void setQuestionIndex(int questionIndex)
	{
		this.questionIndex = questionIndex;
	}
	
	public String getComment()
	{
		return comment;
	}
	
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	public int getCourseContentTypeId()
	{
		return courseContentTypeId;
	}
	
	public void setCourseContentTypeId(int courseContentTypeId)
	{
		this.courseContentTypeId = courseContentTypeId;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
}
