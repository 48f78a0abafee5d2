package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

/**
 * A C function: its comment, whether it is static to its file, return type, name, arguments and
 * body. The C counterpart of JavaMethod.
 */
public class CFunction {
    private final String mComment;
    private final boolean mIsStatic;
    private final String mReturnType;
    private final String mName;
    private final ArrayList<CArgument> mArguments;
    private final String mBody;

    public CFunction(String pComment, boolean pIsStatic, String pReturnType, String pName,
            ArrayList<CArgument> pArguments, String pBody) {
        mComment = pComment;
        mIsStatic = pIsStatic;
        mReturnType = pReturnType;
        mName = pName;
        // The list is kept, not copied, so arguments added to it later still show in the
        // signature.
        mArguments = pArguments;
        mBody = pBody;
    }

    public boolean isStatic() {
        return mIsStatic;
    }

    /**
     * The declaration without a body or a ';', e.g. "static CMPIStatus getInstance(...)".
     */
    private String getSignature() {
        StringBuilder b = new StringBuilder();
        if (mIsStatic) {
            b.append("static ");
        }
        // The return type is trimmed and one space added, so "CMPIAssociationMI *" gives
        // "CMPIAssociationMI * name(". A null or empty argument list gives "()".
        b.append(mReturnType.trim()).append(' ').append(mName).append('(');
        for (int i = 0; mArguments != null && i < mArguments.size(); i++) {
            b.append(i == 0 ? "" : ", ").append(mArguments.get(i));
        }
        return b.append(')').toString();
    }

    /**
     * The declaration that lets callers above the definition use it.
     */
    public String getPrototype() {
        // The prototype keeps "static", so it matches the definition's linkage.
        return getSignature() + ";";
    }

    @Override
    public String toString() {
        // The body already carries its tabs and ends with a line end, as CFunctionBody writes it.
        // A null body gives empty braces.
        StringBuilder b = new StringBuilder(CCodeWriter.comment(mComment, ""));
        b.append(getSignature()).append(CCodeWriter.NEWLINE).append('{').append(CCodeWriter.NEWLINE);
        if (mBody != null) {
            b.append(mBody);
        }
        return b.append('}').append(CCodeWriter.NEWLINE).toString();
    }
}
