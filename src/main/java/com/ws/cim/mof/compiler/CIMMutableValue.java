/*
 * Wraps one parsed value, null until set, together with comment text that starts empty and grows
 * only by appending; null comment strings are ignored.
 */
package com.ws.cim.mof.compiler;

public class CIMMutableValue
{
	private Object mValue = null;
	private String mComments = "";
	
	public CIMMutableValue()
	{
	}
	
	public CIMMutableValue(Object o) 
	{
		this();
		setValue(o);
	}

	public Object getValue()
	{
		return mValue;
	}
	
	public String getComments()
	{
		return mComments;
	}
	
	public void addComments(String pComments)
	{
		if(pComments != null)
			mComments += pComments;
	}
	
	public void setValue(Object pValue)
	{
		mValue = pValue;
	}
}
