package com.ws.cim.mof.compiler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMMethod;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifier;

/**
 * Mutable holder for a CIM class while it is being built; arrays are replaced wholesale on add or
 * remove, and getCIMClass builds a fresh immutable CIMClass from the current state each time.
 */
public class CIMMutableClass {
    private String mClassComments = "";
    private String mClassEndComments = "";
    private boolean mIsAssociation;
    private boolean mIsKeyedClass;
    private CIMMutableMethod[] mMethods;
    private String mName;
    private String mNamespace;
    private CIMMutableClassProperty[] mProperties;
    private String mQualifierComments = "";
    private CIMMutableQualifier[] mQualifiers = new CIMMutableQualifier[0];
    private String mSuperClass;

    public CIMMutableClass() {
        mProperties = new CIMMutableClassProperty[0];
        mMethods = new CIMMutableMethod[0];
    }

    /**
     * @param clazz
     *            Construct a CIMMutableClass from an existant CIMClass
     **/
    public CIMMutableClass(CIMClass clazz) {
        // Runs the no-arg constructor first so the property and method arrays are non-null before
        // the add calls below append to them.
        this();
        setName(clazz.getName());
        setSuperClass(clazz.getSuperClassName());
        setIsAssociation(clazz.isAssociation());
        setIsKeyed(clazz.isKeyed());
        // The namespace comes from the source object path; host, port and keys are not copied.
        setNamespace(clazz.getObjectPath().getNamespace());

        CIMQualifier<?>[] clazzQuals = clazz.getQualifiers();
        for (CIMQualifier<?> q : clazzQuals) {
            // Each qualifier, property and method is wrapped in its mutable form, keeping the
            // source order.
            addQualifier(new CIMMutableQualifier(q));
        }

        CIMClassProperty<?>[] clazzProps = clazz.getProperties();
        for (CIMClassProperty<?> p : clazzProps) {
            addProperty(new CIMMutableClassProperty(p));
        }

        CIMMethod<?>[] clazzMethods = clazz.getMethods();
        for (CIMMethod<?> m : clazzMethods) {
            addMethod(new CIMMutableMethod(m));
        }
    }

    /**
     * Appends to the comments for a class.
     * 
     * @param pComments
     */
    public void addComment(String pComments) {
        if (pComments != null) {
            // Null is ignored, so the comment strings never become null through this method and
            // concatenation never yields the text "null".
            mClassComments += pComments;
        }
    }

    /**
     * Appends to the end comments for a class.
     * 
     * @param pComments
     */
    public void addEndComment(String pComments) {
        if (pComments != null) {
            mClassEndComments += pComments;
        }
    }

    /**
     * Adds a CIMMutableMethod to this class
     * 
     * @param m
     *            CIMMutableMethod to add
     */
    public void addMethod(CIMMutableMethod m) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before adding; the result
        // is a new array, so references from earlier getMethods calls keep the old contents.
        List<CIMMutableMethod> l = Arrays.asList(mMethods);
        ArrayList<CIMMutableMethod> listProperties = new ArrayList<CIMMutableMethod>(l);
        listProperties.add(m);
        mMethods = listProperties.toArray(new CIMMutableMethod[listProperties.size()]);
    }

    /**
     * Adds a CIMMutableClassProperty to this class
     * 
     * @param p
     *            CIMMutableClassProperty to add
     */
    public void addProperty(CIMMutableClassProperty p) {
        // Same copy-then-append pattern as addMethod; duplicates by name are not checked and both
        // entries are kept.
        List<CIMMutableClassProperty> l = Arrays.asList(mProperties);
        ArrayList<CIMMutableClassProperty> listProperties = new ArrayList<CIMMutableClassProperty>(l);
        listProperties.add(p);
        mProperties = listProperties.toArray(new CIMMutableClassProperty[listProperties.size()]);
    }

    /**
     * Adds a CIMMutableQualifier to this class
     * 
     * @param p
     *            CIMMutableQualifier to add
     */
    public void addQualifier(CIMMutableQualifier p) {
        // Fails with a NullPointerException if setQualifiers was given null, since Arrays.asList
        // needs a non-null array.
        List<CIMMutableQualifier> l = Arrays.asList(mQualifiers);
        ArrayList<CIMMutableQualifier> listProperties = new ArrayList<CIMMutableQualifier>(l);
        listProperties.add(p);
        mQualifiers = listProperties.toArray(new CIMMutableQualifier[listProperties.size()]);
    }

    /**
     * addQualifierComments
     * 
     * @param pComments
     *            comment string to associate to this class
     */
    public void addQualifierComments(String pComments) {
        if (pComments != null) {
            mQualifierComments += pComments;
        }
    }

    /**
     * Returns the CIMClass version of this mutable class
     * 
     * @return a CIMClass
     **/
    public CIMClass getCIMClass() {
        // Only namespace and class name go into the object path; the other path parts are null.
        return new CIMClass(new CIMObjectPath(null, null, null, mNamespace, mName, null, null), mSuperClass,
                getCIMQualifiers(), getCIMClassProperties(), getCIMMethods(), mIsAssociation, mIsKeyedClass);
    }

    /**
     * Returns the CIMClassProperty array associated to this mutable class
     * 
     * @return CIMClassProperty[]
     */
    public CIMClassProperty<?>[] getCIMClassProperties() {
        ArrayList<CIMClassProperty<?>> l = new ArrayList<CIMClassProperty<?>>();
        // Throws NullPointerException if setProperties was given null, unlike getCIMQualifiers
        // which guards against it.
        for (CIMMutableClassProperty p : this.mProperties) {
            l.add(p.getCIMProperty());
        }
        return l.toArray(new CIMClassProperty[l.size()]);
    }

    /**
     * Returns the CIMMethod array associated to this mutable class
     * 
     * @return CIMMethod[]
     */
    public CIMMethod<?>[] getCIMMethods() {
        ArrayList<CIMMethod<?>> l = new ArrayList<CIMMethod<?>>();
        for (CIMMutableMethod m : this.mMethods) {
            l.add(m.getMethod());
        }
        return l.toArray(new CIMMethod[l.size()]);
    }

    /**
     * Returns the CIMQualifier array associated to this mutable class
     * 
     * @return CIMQualifier[]
     */
    public CIMQualifier<?>[] getCIMQualifiers() {

        ArrayList<CIMQualifier<?>> l = new ArrayList<CIMQualifier<?>>();
        // A null qualifier array, possible through setQualifiers, yields an empty result instead
        // of an exception.
        if (null != mQualifiers) {
            for (CIMMutableQualifier q : this.mQualifiers) {
                l.add(q.getCIMQualifier());
            }
        }
        return l.toArray(new CIMQualifier[l.size()]);
    }

    /**
     * Gets the comment string associated to this class
     * 
     * @return String comment for this class
     */
    public String getClassComments() {
        return mClassComments;
    }

    /**
     * getClassEndComments
     * 
     * @return comment string
     */
    public String getClassEndComments() {
        return mClassEndComments;
    }

    /**
     * Get CIMMutableMethod by name
     * 
     * @param name
     *            name of the method to get
     * @return CIMMutableMethod
     */
    public CIMMutableMethod getMethod(String name) {
        // Case-sensitive match that returns the first hit, or null when none matches.
        for (CIMMutableMethod m : this.mMethods) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the CIMMutableMethod array associated to this mutable class
     * 
     * @return CIMMutableMethod[]
     */
    public CIMMutableMethod[] getMethods() {
        return mMethods;
    }

    /**
     * Gets the name of the class associated to this CIMMutableClass
     * 
     * @return String of the class name
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns the CIMMutableClassProperty array associated to this mutable class
     * 
     * @return CIMMutableClassProperty[]
     */
    public CIMMutableClassProperty[] getProperties() {
        return mProperties;
    }

    /**
     * Get CIMMutableClassProperty by name
     * 
     * @param name
     *            name of the property to get
     * @return CIMMutableClassProperty
     */
    public CIMMutableClassProperty getProperty(String name) {
        for (CIMMutableClassProperty m : this.mProperties) {
            // Unlike getMethod and getQualifier, this match ignores case, so "Name" finds "name".
            if (m.getName().equalsIgnoreCase(name)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Get CIMMutableQualifier by name
     * 
     * @param name
     *            name of the qualifier to get
     * @return CIMMutableQualifier
     */
    public CIMMutableQualifier getQualifier(String name) {
        for (CIMMutableQualifier m : this.mQualifiers) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Gets the qualifierListComments attribute of the CIMMutableClass object
     * 
     * @return The qualifierListComments value
     */
    public String getQualifierListComments() {
        return mQualifierComments;
    }

    /**
     * Returns the CIMMutableQualifier array associated to this mutable class
     * 
     * @return CIMMutableQualifier[]
     */
    public CIMMutableQualifier[] getQualifiers() {
        return mQualifiers;
    }

    /**
     * Gets the name of the parent class to this CIMMutableClass
     * 
     * @return String of the parent class name
     */
    public String getSuperClass() {
        return mSuperClass;
    }

    /**
     * Removes a CIMMutableMethod from this class
     * 
     * @param p
     *            CIMMutableMethod to remove
     */
    public void removeMethod(CIMMutableMethod p) {
        List<CIMMutableMethod> l = Arrays.asList(mMethods);
        ArrayList<CIMMutableMethod> listProperties = new ArrayList<CIMMutableMethod>(l);
        // ArrayList.remove uses equals and drops only the first matching entry; removing an absent
        // element leaves the array unchanged apart from a new copy.
        listProperties.remove(p);
        mMethods = listProperties.toArray(new CIMMutableMethod[listProperties.size()]);
    }

    /**
     * Removes a CIMMutableClassProperty from this class
     * 
     * @param p
     *            CIMMutableClassProperty to remove
     */
    public void removeProperty(CIMMutableClassProperty p) {
        List<CIMMutableClassProperty> l = Arrays.asList(mProperties);
        ArrayList<CIMMutableClassProperty> listProperties = new ArrayList<CIMMutableClassProperty>(l);
        listProperties.remove(p);
        mProperties = listProperties.toArray(new CIMMutableClassProperty[listProperties.size()]);
    }

    /**
     * Removes a CIMMutableQualifier from this class
     * 
     * @param p
     *            CIMMutableQualifier to remove
     */
    public void removeQualifier(CIMMutableQualifier p) {
        List<CIMMutableQualifier> l = Arrays.asList(mQualifiers);
        ArrayList<CIMMutableQualifier> listProperties = new ArrayList<CIMMutableQualifier>(l);
        listProperties.remove(p);
        mQualifiers = listProperties.toArray(new CIMMutableQualifier[listProperties.size()]);
    }

    /**
     * method replaceMethod
     * 
     * @param p
     *            method to be replaced.
     */
    public void replaceMethod(CIMMutableMethod p) {
        // Replaces in place the first method whose name matches exactly; if none matches, nothing
        // is added.
        for (int i = 0; i < mMethods.length; i++) {
            CIMMutableMethod prop = mMethods[i];
            if (prop.getName().equals(p.getName())) {
                mMethods[i] = p;
                return;
            }
        }
    }

    /**
     * method replaceProperty
     * 
     * @param p
     *            property to be replaced.
     */
    public void replaceProperty(CIMMutableClassProperty p) {
        for (int i = 0; i < mProperties.length; i++) {
            CIMMutableClassProperty prop = mProperties[i];
            if (prop.getName().equals(p.getName())) {
                mProperties[i] = p;
                return;
            }
        }
    }

    /**
     * method replaceQualifier
     * 
     * @param p
     *            CIMQualifier to be replaced.
     */
    public void replaceQualifier(CIMMutableQualifier p) {
        for (int i = 0; i < mQualifiers.length; i++) {
            CIMMutableQualifier prop = mQualifiers[i];
            // Stops the whole search at the first null entry or name, and returns at once when p
            // or its name is null, so later entries are never checked.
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
     * Sets the associated flag to this class
     * 
     * @param isAssociation
     */

    public void setIsAssociation(boolean isAssociation) {
        mIsAssociation = isAssociation;
    }

    /**
     * Sets the keyed flag to this class
     * 
     * @param isKeyed
     */
    public void setIsKeyed(boolean isKeyed) {
        mIsKeyedClass = isKeyed;
    }

    /**
     * Sets the CIMMutableMethod array associated to this mutable class
     * 
     * @param pMethods
     */
    public void setMethods(CIMMutableMethod[] pMethods) {
        // Stores the caller's array by reference, so later changes to it show through this object.
        mMethods = pMethods;
    }

    /**
     * Sets the name of the this CIMMutableClass
     * 
     * @param name
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * @param pName
     */
    public void setNamespace(String pName) {
        mNamespace = pName;
    }

    /**
     * Sets the CIMMutableClassProperty array for this class
     * 
     * @param pProperties
     */
    public void setProperties(CIMMutableClassProperty[] pProperties) {
        mProperties = pProperties;
    }

    /**
     * Sets the qualifiers comments associated to this class
     * 
     * @param comments
     *            Comments string
     */
    public void setQualifierComments(String comments) {
        mQualifierComments = comments;

    }

    /**
     * Sets the CIMMutableQualifer array for this class
     * 
     * @param pQualifiers
     */
    public void setQualifiers(CIMMutableQualifier[] pQualifiers) {
        mQualifiers = pQualifiers;
    }

    /**
     * Sets the name of the parent CIMMutableClass
     * 
     * @param pName
     */
    public void setSuperClass(String pName) {
        mSuperClass = pName;
    }

}
