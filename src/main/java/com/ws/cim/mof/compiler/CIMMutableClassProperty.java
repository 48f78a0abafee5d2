package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMQualifier;

/**
 * Mutable form of a class property; the value is a CIMMutableValue for scalars or a
 * CIMMutableValue array for array types.
 */
public class CIMMutableClassProperty {

    private boolean mIsKey = false;

    private String mName;

    private CIMMutableQualifier[] mQualifiers;

    private CIMDataType mType;

    private Object mValue;

    private String mComment = "";

    public CIMMutableClassProperty() {
    }

    public CIMMutableClassProperty(CIMClassProperty<?> p) {
        this();
        setName(p.getName());
        setType(p.getDataType());
        // Array values are wrapped element by element, as getCIMProperty reads them.
        if (null != p.getValue() && mType.isArray()) {
            Object[] oArray = (Object[]) p.getValue();
            CIMMutableValue[] cmValue = new CIMMutableValue[oArray.length];
            for (int i = 0; i < oArray.length; i++) {
                cmValue[i] = new CIMMutableValue(oArray[i]);
            }
            setValue(cmValue);
        } else if (null != p.getValue()) {
            setValue(new CIMMutableValue(p.getValue()));
        }
        setKey(p.isKey());
        ArrayList<CIMMutableQualifier> list = new ArrayList<CIMMutableQualifier>();
        CIMQualifier<?>[] propQuals = p.getQualifiers();
        for (CIMQualifier<?> prop : propQuals) {
            list.add(new CIMMutableQualifier(prop));
        }
        setQualifiers(list.toArray(new CIMMutableQualifier[list.size()]));
    }

    /**
     * Appends to the comment string associated to this element
     * 
     * @param comment
     *            comment to append
     */
    public void addComment(String comment) {
        if (comment != null) {
            // Null is ignored, so the comment stays non-null.
            mComment += comment;
        }
    }

    /**
     * Returns the CIMQualifier array associated to this property
     * 
     * @return CIMQualifier[]
     */
    public CIMQualifier<?>[] getCIMQualifiers() {

        ArrayList<CIMQualifier<?>> l = new ArrayList<CIMQualifier<?>>();
        if (mQualifiers != null) {
            for (CIMMutableQualifier q : this.mQualifiers) {
                l.add(q.getCIMQualifier());
            }
        }
        return l.toArray(new CIMQualifier[l.size()]);

    }

    /** Gets the comment string associated to this element */
    public String getComment() {
        return mComment;
    }

    /**
     * getName
     * 
     * @return property name
     */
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

    /**
     * Get qualifiers by name
     * 
     * @param name
     *            qualifier name
     * @return Property's specific qualifier
     */
    public CIMMutableQualifier getQualifier(String name) {
        // No qualifiers set yet, as after the no-arg constructor, finds none.
        for (int i = 0; null != mQualifiers && i < mQualifiers.length; i++) {
            if ((mQualifiers[i]).getName().equalsIgnoreCase(name)) {
                return mQualifiers[i];
            }
        }
        return null;
    }

    /**
     * Gets Qualifiers
     * 
     * @return mQualifiers array of CIMMutableQualifiers of the property
     */
    public CIMMutableQualifier[] getQualifiers() {
        return mQualifiers;
    }

    /**
     * method replaceQualifier
     * 
     * @param p
     *            CIMQualifier to be replaced
     */
    public void replaceQualifier(CIMMutableQualifier p) {
        for (int i = 0; i < mQualifiers.length; i++) {
            CIMMutableQualifier prop = mQualifiers[i];
            // Returns at the first null entry or name, or when p or its name is null, without
            // checking the rest.
            if (null == prop || null == prop.getName() || null == p || null == p.getName()) {
                return;
            }
            if (prop.getName().equals(p.getName())) {
                mQualifiers[i] = p;
                return;
            }
        }

    }

    /**
     * Sets the array of CIMMutableQualifiers that make up the property
     * 
     * @param pQualifiers
     */
    public void setQualifiers(CIMMutableQualifier[] pQualifiers) {
        mQualifiers = pQualifiers;
    }

    public CIMClassProperty<?> getCIMProperty() {
        // The data type must be set first; a null type throws here.
        if (mType.isArray()) {
            Object[] obj = null;
            if (null != mValue) {
                // Array types expect a CIMMutableValue array as the value; any other value type
                // fails the cast.
                obj = CIMValue.getArrayValueFromMutableValue(mType.getType(), (CIMMutableValue[]) mValue);
            }
            return new CIMClassProperty(getName(), getDataType(), obj, getCIMQualifiers(), mIsKey, false);
        }

        // Scalar types cast the value to CIMMutableValue, so an array stored here throws
        // ClassCastException.
        Object o = CIMValue.getValueFromMutableValue(mType.getType(), (CIMMutableValue) mValue);
        // The final argument marks the property as not propagated.
        return new CIMClassProperty(getName(), getDataType(), o, getCIMQualifiers(), mIsKey, false);
    }

}
