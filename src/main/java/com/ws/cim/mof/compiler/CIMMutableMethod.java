package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifier;

/**
 * Mutable method definition; the qualifier and parameter arrays start null until set.
 */
public class CIMMutableMethod extends CIMMutableElement {
    private String mName;

    private CIMMutableParameter[] mParameters = null;

    private CIMMutableQualifier[] mQualifiers = null;

    private CIMDataType mType;

    public CIMMutableMethod() {
    }

    public CIMMutableMethod(CIMMethod<?> method) {
        this();
        setName(method.getName());
        setType(method.getDataType());
        // Qualifiers and parameters are wrapped in their mutable forms, keeping their order.
        ArrayList<CIMMutableQualifier> qList = new ArrayList<CIMMutableQualifier>();
        CIMQualifier<?>[] propQuals = method.getQualifiers();
        for (CIMQualifier<?> prop : propQuals) {
            qList.add(new CIMMutableQualifier(prop));
        }
        setQualifiers(qList.toArray(new CIMMutableQualifier[qList.size()]));

        ArrayList<CIMMutableParameter> pList = new ArrayList<CIMMutableParameter>();
        // This local shadows the field of the same name; the field is set only through
        // setParameters below.
        CIMParameter<?>[] mParameters = method.getParameters();
        for (CIMParameter<?> param : mParameters) {
            pList.add(new CIMMutableParameter(param));
        }
        setParameters(pList.toArray(new CIMMutableParameter[pList.size()]));

    }

    /**
     * getCIMParameters
     * 
     * @return CIMParameter[] converted from CIMMutableParameter[]
     */
    public CIMParameter<?>[] getCIMParameters() {
        ArrayList<CIMParameter<?>> l = new ArrayList<CIMParameter<?>>();
        // A null parameter array yields an empty array.
        if (mParameters == null) {
            return new CIMParameter[0];
        }
        for (CIMMutableParameter p : mParameters) {
            l.add(p.getParameter());
        }
        return l.toArray(new CIMParameter[l.size()]);
    }

    /**
     * Returns the CIMQualifier array associated to this CIMMutableElement
     * 
     * @return CIMQualifier[]
     */
    public CIMQualifier<?>[] getCIMQualifiers() {

        ArrayList<CIMQualifier<?>> l = new ArrayList<CIMQualifier<?>>();
        if (null != mQualifiers) {
            for (CIMMutableQualifier q : this.mQualifiers) {
                l.add(q.getCIMQualifier());
            }
        }
        return l.toArray(new CIMQualifier[l.size()]);
    }

    /**
     * Gets the data type of the CIMMutableMethod
     * 
     * @return CIMDataType
     */
    public CIMDataType getDataType() {
        return mType;
    }

    public CIMMethod<?> getMethod() {
        // The last argument marks the method as not propagated.
        return new CIMMethod(mName, mType, getCIMQualifiers(), getCIMParameters(), false);
    }

    /**
     * Gets the name of the this CIMMutableMethod
     * 
     * @return String name
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets the CIMMutableParameter array associated to this CIMMutableMethod
     * 
     * @return CIMMutableParameter[]
     */
    public CIMMutableParameter[] getParameters() {
        return mParameters;
    }

    /**
     * Gets the qualifiers associated to this CIMMutableMethod
     * 
     * @return CIMMutableQualifier[]
     */
    public CIMMutableQualifier[] getQualifiers() {
        return mQualifiers;
    }

    /**
     * Sets the name of the this CIMMutableMethod
     * 
     * @param name
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Sets the CIMMutableParameters[] for this CIMMutableMethod
     * 
     * @param pParameters
     */
    public void setParameters(CIMMutableParameter[] pParameters) {
        mParameters = pParameters;
    }

    /**
     * Sets the qualifiers for this CIMMutableMethod
     * 
     * @param pQualifiers
     */
    public void setQualifiers(CIMMutableQualifier[] pQualifiers) {
        mQualifiers = pQualifiers;
    }

    /**
     * Sets the datatype for this CIMMutableMethod
     * 
     * @param type
     */
    public void setType(CIMDataType type) {
        mType = type;
    }

    /**
     * method replaceQualifier
     * 
     * @param p
     *            CIMQualifier to be replaced
     */
    public void replaceQualifier(CIMMutableQualifier p) {
        // Throws NullPointerException when no qualifiers were set, since the array starts null.
        for (int i = 0; i < mQualifiers.length; i++) {
            CIMMutableQualifier prop = mQualifiers[i];
            // Ends the search at the first null entry or name, or at once when p or its name is
            // null.
            if (null == prop || null == prop.getName() || null == p || null == p.getName()) {
                return;
            }
            if (prop.getName().equals(p.getName())) {
                mQualifiers[i] = p;
                return;
            }
        }

    }
}
