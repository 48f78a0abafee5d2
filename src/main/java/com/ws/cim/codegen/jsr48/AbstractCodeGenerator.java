package com.ws.cim.codegen.jsr48;

import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaMethod;

import java.util.ArrayList;

import javax.cim.CIMDataType;

/**
 * <b>Usage :</b> <br>
 * <p>
 * Any class that wants to tie itself to this Code Generation will extend from
 * this Abstract Class
 * </p>
 */
public abstract class AbstractCodeGenerator {

    /**
     * These lists are public and mutable; subclasses fill them from the abstract set methods.
     */
    public ArrayList<JavaDataConstant> mDataConstants = new ArrayList<>();

    public ArrayList<JavaDataMember> mDataMembers = new ArrayList<>();

    public ArrayList<JavaMethod> mMethods = new ArrayList<>();

    /**
     * Static, so one value is shared by every generator instance.
     */
    public static String mClassType;

    public ArrayList<String> mImports = new ArrayList<>();

    public abstract void setImports();

    public abstract void setMethods();

    public abstract void setDataMembers();

    public abstract void setConstants();

    public void setImports(String pStr) {
        // Null is ignored and duplicates are skipped, so the list keeps the order of first
        // insertion.
        if ((null != pStr) && (!mImports.contains(pStr))) {
            mImports.add(pStr);
        }
    }

    /**
     * Adds the javax.cim import for the data type at the given DATATYPE index,
     * if that type needs one.
     */
    public void addImport(int pIndex) {

        // Indexes 0, 2, 4, 6, 12, 14 and 17 of DATATYPE need a javax.cim import, e.g. 4 gives
        // javax.cim.UnsignedInteger32. Any other index, negative ones included, yields "" and adds
        // nothing. This must stay in step with getImport.
        final String newimport = (((pIndex % 2) == 0) && (pIndex >= 0) && (pIndex < 7)) || (pIndex == CIMDataType.DATETIME || pIndex == CIMDataType.REFERENCE)
                || pIndex == CIMDataType.CLASS ? "javax.cim." + CodeGeneratorConstants.DATATYPE[pIndex] : "";

        if ((null != newimport) && (!newimport.isEmpty())) {
            setImports(newimport);
        }
    }

    public String getImport(int pIndex) {
        String packageName = "";
        // Same index rule as addImport, but only returns the name; "" means no import is needed.
        if ((pIndex % 2) == 0 && pIndex >= 0 && pIndex < 7 || pIndex == CIMDataType.DATETIME || pIndex == CIMDataType.REFERENCE || pIndex == CIMDataType.CLASS) {
            packageName = "javax.cim." + CodeGeneratorConstants.DATATYPE[pIndex];
        }
        return packageName;
    }

    /**
     * @return : Method Set
     */
    public ArrayList<JavaMethod> getMethods() {
        return mMethods;
    }

    /**
     * @return : ImportsSet
     */
    public ArrayList<String> getImports() {
        return mImports;
    }

    /**
     * @return : DataMembers Set
     */
    public ArrayList<JavaDataMember> getDataMembers() {
        return mDataMembers;
    }

    /**
     * @return : Constants Set
     */
    public ArrayList<JavaDataConstant> getConstants() {
        return mDataConstants;
    }
}
