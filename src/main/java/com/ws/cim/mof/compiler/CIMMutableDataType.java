package com.ws.cim.mof.compiler;

import javax.cim.CIMDataType;

/**
 * Data type under construction where a non-zero size marks an array type and a reference name
 * marks a reference type.
 */
public class CIMMutableDataType {
    private CIMDataType type;
    private int size = 0;
    private String mReferenceName = null;

    public CIMMutableDataType() {
    }

    /**
     * Get the CIM Data Type name by this string reference name
     * 
     * @return String object path for the name
     */
    public String getReferenceName() {
        return mReferenceName;
    }

    /**
     * Gets the int value of array indices for this CIMMutableDataType if it is an array data type
     * 
     * @return int size of array indices
     */
    public int getSize() {
        return size;
    }

    /**
     * return the int conforming to CIMDataType static variables INT_T...
     * 
     * @return the int conforming to CIMDataType static variables INT_T...
     */
    public int getType() {
        if (type == null) {
            // -1 marks a type that has not been set, so it is never confused with a real
            // CIMDataType type code.
            return -1;
        }
        return type.getType();
    }

    /**
     * Sets the size of the array for this CIMMutableDataType if it is an array data type
     * 
     * @param pSize
     *            int size of array
     */
    public void setSize(int pSize) {
        size = pSize;
    }

    /**
     * Sets the local reference CIMDataType
     * 
     * @param pType
     *            CIMDataType
     */
    public void setDataType(CIMDataType pType) {
        type = pType;
    }

    /**
     * Sets this CIMDataType's string name reference
     * 
     * @param name
     *            String object path for the CIM Type
     */
    public void setReferenceName(String name) {
        mReferenceName = name;
    }

    public CIMDataType getCIMDataType() {
        // A zero size returns the stored type unchanged; a non-zero size builds an array type,
        // using the reference name when one is set.
        if (0 != size) {
            if (mReferenceName != null) {
                return new CIMDataType(mReferenceName, size);
            } else {
                // Needs the base type set; with no reference name and a null type this throws
                // NullPointerException.
                return new CIMDataType(type.getType(), size);
            }
        } else {
            return type;
        }

    }
}
