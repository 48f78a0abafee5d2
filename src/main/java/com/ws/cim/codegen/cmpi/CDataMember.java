package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;

/**
 * A variable at file level in C: its comment, whether it is const and static, type, name and
 * initial value. The C counterpart of JavaDataMember; C has no access modifiers, so the TYPE is
 * kept for that likeness only.
 */
public class CDataMember {
    private final String mComment;
    private final boolean mIsConst;
    private final boolean mIsStatic;
    private final String mDataType;
    private final String mName;
    private final Object mValue;

    /**
     * pType is not stored; nothing in the output depends on it.
     */
    public CDataMember(String pComment, JavaCodeWriterConstants.TYPE pType, boolean pConst, boolean pStatic,
            String pDataType, String pName, Object pValue) {
        mComment = pComment;
        mIsConst = pConst;
        mIsStatic = pStatic;
        mDataType = pDataType;
        mName = pName;
        mValue = pValue;
    }

    /**
     * The definition, e.g. "static const CMPIBroker *gBroker = NULL;".
     */
    @Override
    public String toString() {
        // A null or blank comment adds nothing before the definition.
        StringBuilder b = new StringBuilder(CCodeWriter.comment(mComment, ""));
        if (mIsStatic) {
            // C wants "static" before "const", as in "static const CMPIBroker *gBroker".
            b.append("static ");
        }
        if (mIsConst) {
            b.append("const ");
        }
        b.append(mDataType).append(' ').append(mName);
        // With no value there is no initializer. A value is written by its toString, so a String
        // must already carry any quotes the C needs: "NULL" gives "= NULL".
        if (mValue != null) {
            b.append(" = ").append(mValue);
        }
        return b.append(';').append(CCodeWriter.NEWLINE).toString();
    }
}
