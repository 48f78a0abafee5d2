/*
 * Collects a qualifier type declaration's name, namespace, data type, default value, scope bits
 * and flavor bits, then builds a javax.cim CIMQualifierType whose object path carries only the
 * namespace and the name. The default value is unwrapped from CIMMutableValue form through the
 * CIMValue helpers, with arrays converted to the declared type.
 */
package com.ws.cim.mof.compiler;

import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;

public class CIMMutableQualifierType extends CIMMutableElement
{
    private CIMDataType mType;
    private String mName;
    private int scopeList = 0;
    private int flavorList = 0;
	private Object mValue;
	private String mNamespace;
	
	public void addFlavor( int flavor )
	{
		flavorList |= flavor;
	}

	public void addScope( int scope )
	{
		scopeList |= scope;
	}

	public CIMQualifierType<?> getCIMQualifierType()
	{
		CIMQualifierType<?> cqt;
		
		// mType must be set first, and the stored value must be a wrapper array exactly when mType
		// is an array type, since each branch casts to that shape; a null value gives a null
		// default.
		if( mType.isArray() )
		{
			Object[] obj = CIMValue.getArrayValueFromMutableValue(mType.getType(), (CIMMutableValue[])mValue);
			cqt = new CIMQualifierType
					(
						new CIMObjectPath(null, null, null, mNamespace, mName, null, null),
						mType,
						obj,
						scopeList,
						flavorList
					);			
		}
		else
		{
			Object o = CIMValue.getValueFromMutableValue(mType.getType(), (CIMMutableValue)mValue);

			cqt = new CIMQualifierType
					(
						new CIMObjectPath(null, null, null, mNamespace, mName, null, null),
						mType,
						o,
						scopeList,
						flavorList
					);			
		}
		return cqt;
	}
	
    public CIMDataType getDataType()
    {
        return mType;
    }
    
    public String getName()
    {
        return mName;
    }

	public Object getValue()
	{
		return mValue;
	}

    public void setName(String pString)
    {
        mName = pString;
    }

    public void setNamespace(String pName)
    {
    	mNamespace = pName;
    }
    
    public void setType(CIMDataType pType)
    {
        mType = pType;
    }

    public void setValue(Object v)
	{
		// Null is rejected too, because it matches neither instanceof test.
		if( !(v instanceof CIMMutableValue) &&
			!(v instanceof CIMMutableValue[]) )
			throw new IllegalArgumentException("Type must be CIMMutableValue");
		
		mValue = v;
    }
}
