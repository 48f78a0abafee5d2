package com.ws.cim.mof.compiler;

import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMProperty;

/**
 * Mutable form of a CIM instance property.
 **/
public class CIMMutableProperty extends CIMMutableElement {
    /**
     * The value is a CIMMutableValue for scalar types, or a CIMMutableValue array for array types.
     */
    private String mName;

    private Object mValue;

    private CIMDataType mType;

    private boolean mIsKey = false;

    /** Gets the name of the property */
    public String getName() {
        return mName;
    }

    /**
     * getType
     * 
     * @return data type of property
     */
    public CIMDataType getDataType() {
        return mType;
    }

    /**
     * If value type is a mutable value, return it
     * 
     * @return the runtime value of the property
     **/
    public Object getValue() {
        return mValue;
    }

    /**
     * Get key flag for property
     * 
     * @return the key flag of the property
     */
    public boolean isKey() {
        return mIsKey;
    }

    /**
     * Sets the name of the property
     * 
     * @param pName
     */
    public void setName(String pName) {
        mName = pName;
    }

    /**
     * Sets the key flag of the property
     * 
     * @param pKey
     */
    public void setKey(boolean pKey) {
        mIsKey = pKey;
    }

    /**
     * Sets the CIMDataType flag of the property
     * 
     * @param pType
     */
    public void setType(CIMDataType pType) {
        mType = pType;
    }

    /**
     * Sets the runtime value of the property, either a CIMMutableValue or a CIMMutableValue array
     * 
     * @param pValue
     */
    public void setValue(Object pValue) {
        mValue = pValue;
    }

    public CIMProperty<?> getCIMProperty() {
        if (mType.isArray()) {
            Object[] obj = null;
            // Any array value other than a CIMMutableValue array, including null, yields a
            // property with a null value.
            if (mValue instanceof CIMMutableValue[]) {
                CIMMutableValue[] myValue = (CIMMutableValue[]) mValue;
                if (myValue.length > 0) {
                    // Only the first element is checked; if it holds a CIMInstance, the type is
                    // switched to an object array for good, since the field itself is overwritten.
                    if (myValue[0].getValue() instanceof CIMInstance) {
                        // OBJECT ARRAY
                        mType = CIMDataType.OBJECT_ARRAY_T;
                    }
                }
                obj = CIMValue.getArrayValueFromMutableValue(mType.getType(), (CIMMutableValue[]) mValue);
            }
            return new CIMProperty(mName, mType, obj, mIsKey);
        }
        // Scalar types need a CIMMutableValue or null; an array here throws ClassCastException.
        Object o = CIMValue.getValueFromMutableValue(mType.getType(), (CIMMutableValue) mValue);
        return new CIMProperty(mName, mType, o, mIsKey);
    }

}
