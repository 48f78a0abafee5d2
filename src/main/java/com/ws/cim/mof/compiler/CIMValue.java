/*
 * Static helpers that unwrap CIMMutableValue wrappers into plain values for building javax.cim
 * objects. A null array or wrapper yields null; array elements are collected in order and
 * converted by ValueHelper.arrayConvert for the given type code.
 */
package com.ws.cim.mof.compiler;

import com.ws.utilities.wbem.ValueHelper;

import java.util.ArrayList;

public class CIMValue
{
	public static Object[] getArrayValueFromMutableValue(int type, CIMMutableValue[] oArray)
    {
        Object[] obj = null;
    	if( oArray != null )
        {
        	ArrayList<Object> l = new ArrayList<Object>();
            for( CIMMutableValue value : oArray )
            	l.add(value.getValue());
            obj = ValueHelper.arrayConvert(type, l);
        }
        return obj;
    }

	protected static Object getValueFromMutableValue(int type, CIMMutableValue value)
	{
        Object obj = null;

		if( value != null )
			obj = value.getValue();
		
		return obj;
	}

}
