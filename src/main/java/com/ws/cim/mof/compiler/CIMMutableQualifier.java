/*
 * Holds a qualifier's name, data type, wrapped value, flavor bits and comment text in changeable
 * form while MOF input is processed, and builds an immutable javax.cim CIMQualifier from them on
 * demand. Values are stored only as a CIMMutableValue or an array of them, and getCIMQualifier
 * unwraps them, converting arrays to the declared type when one is set. A qualifier with no value
 * comes out as boolean true, and reading it that way also sets the type to boolean. Equality and
 * hashing use the name alone, ignoring case, so type, value and flavors never make two qualifiers
 * differ.
 */
package com.ws.cim.mof.compiler;

import com.ws.utilities.wbem.ValueHelper;

import java.util.ArrayList;
import java.util.Locale;

import javax.cim.CIMDataType;
import javax.cim.CIMQualifier;

public class CIMMutableQualifier
{
	private String mName;
	private CIMDataType mType;
	private Object mValue;
	/**
	 * Flavor bit set, starting empty and only ever added to by OR, so flavors cannot be removed
	 * and adding one twice changes nothing.
	 */
	private int mFlavorList = 0;
	private String mComment;

	public CIMMutableQualifier()
	{
        mComment = "";
	}
	
	/**
	 * Copies a javax.cim qualifier into mutable form; a null argument throws
	 * IllegalArgumentException.
	 */
	public CIMMutableQualifier(CIMQualifier<?> q) 
	{
        this();

        if( null == q )
        	throw new IllegalArgumentException();

        setName(q.getName());
        setType(q.getDataType());
        
        // Each array element gets its own wrapper; a scalar, even a null one, gets a single
        // wrapper, so the copy no longer counts as valueless and will not be defaulted to boolean
        // true.
        if( q.getValue() instanceof Object[] )
        {
        	Object[] oArray = (Object[])q.getValue();
        	CIMMutableValue[] cmValue = new CIMMutableValue[oArray.length];
        	int i = 0;
        	for(Object o : oArray)
        	{
        		cmValue[i++] = new CIMMutableValue(o);
        	}
        	setValue(cmValue);
        }
        else
        {
        	setValue(new CIMMutableValue(q.getValue()));
        }

        addFlavor(q.getFlavor());
	}

	
    public void addComment(String pString)
    {
        if(pString != null)
            mComment += pString;
    }

    public void addFlavor(int f)
    {
        mFlavorList |= f;
    }

	public CIMQualifier<?> getCIMQualifier()
	{
		// getValue runs before mType is tested because for a valueless qualifier it sets mType to
		// BOOLEAN_T, which is not an array type, so such a qualifier takes the scalar branch and
		// yields TRUE.
		Object o = getValue();
		if( mType != null && mType.isArray() || o != null && o instanceof CIMMutableValue[] )
		{
	    	CIMMutableValue[] oArray = (CIMMutableValue[])mValue;
	    	ArrayList<Object> l = new ArrayList<Object>();
	        for( CIMMutableValue value : oArray )
	        	l.add(value.getValue());
	    	// With a type, ValueHelper.arrayConvert builds the array for that type code; without
	    	// one the unwrapped values go into a plain Object[], so wrappers of "a" and "b" give
	    	// {"a", "b"}.
	    	if( mType != null )
	    		o = ValueHelper.arrayConvert(mType.getType(), l);
	    	else
	    		o = l.toArray(new Object[l.size()]);
	    	return new CIMQualifier(mName, mType, o, mFlavorList);
		}
		else
		{
			o = getValue();
			o = ((CIMMutableValue)o).getValue();
			return new CIMQualifier(mName, mType, o, mFlavorList);
		}
	}

    public String getComment()
    {
        return mComment;
    }
    
    public CIMDataType getDataType()
    {
        return mType;
    }

    public String getName()
    {
        return mName;
    }

	/**
	 * A qualifier without a value is treated as a boolean qualifier set to true.
	 */
	public Object getValue()
	{
		// The default also overwrites any type set earlier with BOOLEAN_T, and each call returns a
		// fresh wrapper rather than storing it in mValue.
		if( mValue == null )
		{
			mType = CIMDataType.BOOLEAN_T;
			CIMMutableValue val = new CIMMutableValue();
			val.setValue(Boolean.TRUE);
			return val;
		}
		
		return mValue;
	}

    public void setName(String pString)
    {
        mName = pString;
    }

    public void setType(CIMDataType pType)
    {
        mType = pType;
    }

	public void setValue(Object pValue)
	{
		// Null matches neither instanceof test, so it is rejected as well.
		if( !(pValue instanceof CIMMutableValue) &&
			!(pValue instanceof CIMMutableValue[]) )
			throw new IllegalArgumentException("Must be of type CIMMutableValue");
		
		mValue = pValue;
	}
	
	@Override
	public String toString()
	{
		// Builds a full CIMQualifier on each call, so it shares getValue's side effect on the
		// type.
		return getCIMQualifier().toString();
	}
	
	@Override
	public int hashCode()
	{
		// Lowercasing with Locale.ROOT makes names that differ only in case hash alike, as equals
		// requires; the name must be non-null.
		return getName().toLowerCase(Locale.ROOT).hashCode();
	}
	
	@Override
	public boolean equals(Object o)
	{
		if( o instanceof CIMMutableQualifier )
		{
			CIMMutableQualifier q = (CIMMutableQualifier)o;
			if( q.getName().equalsIgnoreCase(getName()) )
				return true;
		}
		return false;
	}
}
