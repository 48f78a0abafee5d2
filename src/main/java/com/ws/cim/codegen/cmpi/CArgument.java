package com.ws.cim.codegen.cmpi;

/**
 * One argument of a C function: its type, its name (with any '*' it carries) and whether it is
 * const. The C counterpart of JavaArgument.
 */
public class CArgument {
    private final boolean mIsConst;
    private final String mName;
    private final String mType;

    public CArgument(boolean pConst, String pName, String pType) {
        mIsConst = pConst;
        mName = pName;
        mType = pType;
    }

    /**
     * The declaration, e.g. "const CMPIContext *pCtx".
     */
    @Override
    public String toString() {
        // The '*' belongs to the name, so (true, "**pPropList", "char") gives "const char
        // **pPropList". Trim drops only surrounding spaces.
        return (mIsConst ? "const " : "") + mType + " " + mName.trim();
    }
}
