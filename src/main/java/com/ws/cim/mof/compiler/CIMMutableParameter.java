package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMDataType;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifier;

/**
 * Mutable method parameter; the name starts empty, and the type and qualifiers start null.
 */
public class CIMMutableParameter extends CIMMutableElement {
    private String mName = "";
    private CIMMutableQualifier[] mQualifiers = null;
    private CIMDataType mType = null;

    /**
     * Standard Constructor
     **/
    public CIMMutableParameter() {
        // Qualifiers stay null until set; getCIMQualifiers treats null as an empty list.
        mQualifiers = null;
    }

    public CIMMutableParameter(CIMParameter<?> p) {
        this();
        setName(p.getName());
        setType(p.getDataType());
        ArrayList<CIMMutableQualifier> qList = new ArrayList<CIMMutableQualifier>();
        CIMQualifier<?>[] propQuals = p.getQualifiers();
        for (CIMQualifier<?> prop : propQuals) {
            qList.add(new CIMMutableQualifier(prop));
        }
        setQualifiers(qList.toArray(new CIMMutableQualifier[qList.size()]));
    }

    /**
     * Returns the CIMQualifier array associated to this CIMMutableElement
     * 
     * @return CIMQualifier[]
     */
    public CIMQualifier<?>[] getCIMQualifiers() {
        ArrayList<CIMQualifier<?>> l = new ArrayList<CIMQualifier<?>>();
        // Guards the null default, so a parameter without qualifiers converts to an empty
        // qualifier array.
        if (null != mQualifiers) {
            for (CIMMutableQualifier q : this.mQualifiers) {
                l.add(q.getCIMQualifier());
            }
        }
        return l.toArray(new CIMQualifier[l.size()]);
    }

    /**
     * Gets the data type of the CIMMutableParameter
     * 
     * @return CIMDataType
     */
    public CIMDataType getDataType() {
        return mType;
    }

    /**
     * Gets the name of the this CIMMutableParameter
     * 
     * @return String name
     */
    public String getName() {
        return mName;
    }

    /**
     * getParameter
     * 
     * @return a CIMParameter with all the qualifiers from CIMMutableQualifiers
     */
    public CIMParameter<?> getParameter() {
        // Passes the type through unchanged; it is null if setType was never called.
        return new CIMParameter(mName, mType, getCIMQualifiers());
    }

    /**
     * Gets the qualifiers associated to this CIMMutableParameter
     * 
     * @return CIMMutableQualifier[]
     */
    public CIMMutableQualifier[] getQualifiers() {
        return mQualifiers;
    }

    /**
     * Sets the name of the this CIMMutableParameter
     * 
     * @param name
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Sets the qualifiers for this CIMMutableParameter
     * 
     * @param pQualifiers
     */
    public void setQualifiers(CIMMutableQualifier[] pQualifiers) {
        mQualifiers = pQualifiers;
    }

    /**
     * Set the data type for this CIMMutableParameter
     * 
     * @param cdt
     *            CIMDataType to be set to
     */
    public void setType(CIMDataType cdt) {
        mType = cdt;
    }
}
