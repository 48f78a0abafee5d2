package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;

/**
 * Mutable holder for an instance; the object path is rebuilt from class name, namespace and key
 * properties whenever it is requested.
 */
public class CIMMutableInstance {
    private String mAlias;
    private String mClassName;
    private String mNamespace;
    private CIMObjectPath mObjectPath = null;
    private CIMMutableProperty[] mProperties;

    public String getAlias() {
        return mAlias;
    }

    /**
     * Returns the CIMInstance version of this mutable instance
     * 
     * @return a CIMInstance
     **/
    public CIMInstance getCIMInstance() {
        // Overwrites any path set by setClassName, so keys added after setClassName are included.
        mObjectPath = new CIMObjectPath(null, null, null, mNamespace, mClassName, getKeys()); 
        return new CIMInstance(mObjectPath, getCIMProperties());
    }

    /**
     * Returns the CIMProperty array associated to this mutable instance
     * 
     * @return CIMProperty[]
     */
    public CIMProperty<?>[] getCIMProperties() {
        if (mProperties == null) {
            // A null property array yields an empty array instead of an exception.
            return new CIMProperty[0];
        }

        ArrayList<CIMProperty<?>> l = new ArrayList<CIMProperty<?>>();
        for (CIMMutableProperty p : mProperties) {
            l.add(p.getCIMProperty());
        }
        return l.toArray(new CIMProperty[l.size()]);
    }

    /**
     * Gets the name of the class associated to this CIMMutableInstance
     * 
     * @return String of the class name
     */
    public String getClassName() {
        return mClassName;
    }

    /**
     * Returns the CIMMutableProperties that are keys as a CIMProperty array
     * 
     * @return CIMProperty[]
     */
    public CIMProperty<?>[] getKeys() {
        if (mProperties == null) {
            return new CIMProperty[0];
        }

        ArrayList<CIMProperty<?>> l = new ArrayList<CIMProperty<?>>();
        for (int i = 0; i < mProperties.length; i++) {
            // Only properties flagged as keys become path keys; each one is converted again,
            // separately from getCIMProperties.
            if (mProperties[i].isKey()) {
                l.add(mProperties[i].getCIMProperty());
            }
        }
        return l.toArray(new CIMProperty[l.size()]);
    }

    /**
     * return ObjectPath
     * 
     * @return ObjectPath for this CIMMutableInstance
     */
    public CIMObjectPath getObjectPath() {
        // Builds a new path on every call and does not read or update the cached mObjectPath.
        return new CIMObjectPath(null, null, null, mNamespace, mClassName, getKeys());
    }

    /**
     * Returns the MutableProperty array associated to this mutable instance
     * 
     * @return CIMMutableProperty[]
     */
    public CIMMutableProperty[] getProperties() {

        return mProperties;
    }

    public void setAlias(String pAlias) {
        mAlias = pAlias;

    }

    /**
     * Sets the class name associated to this CIMMutableInstance
     * 
     * @param pName
     *            Class name string
     */
    public void setClassName(String pName) {
        mClassName = pName;
        // Only the first class name creates the cached path; later renames do not replace it until
        // getCIMInstance runs.
        if (mObjectPath == null) {
            mObjectPath = new CIMObjectPath(pName);
        }
    }

    /**
     * @param namespace
     */
    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }

    /**
     * sets the mutable properties associated to this mutable instance
     * 
     * @param pProperties
     */
    public void setProperties(CIMMutableProperty[] pProperties) {
        mProperties = pProperties;
    }
}
