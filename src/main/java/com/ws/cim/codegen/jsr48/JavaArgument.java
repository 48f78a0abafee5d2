/*
 * One parameter of a generated method signature, rendered as source text such as "final String
 * pName".
 */
package com.ws.cim.codegen.jsr48;

public class JavaArgument {

    boolean mIsFinal;

    String mName;

    String mType;

    /**
     * The constructor takes the name before the type, but toString prints the type first.
     */
    public JavaArgument(boolean pFinal, String pName, String pType) {
        mIsFinal = pFinal;
        mType = pType;
        mName = pName;
    }

    public String getName() {
        return mName;
    }

    public String getDataType() {
        return mType;
    }

    public boolean isFinal() {
        return mIsFinal;
    }

    /**
     * With final set to false, no modifier is printed, so the result is just "type name".
     */
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();

        if (mIsFinal) {
            b.append("final");
            b.append(" ");
        }

        b.append(mType);
        b.append(" ");
        b.append(mName);

        return b.toString();
    }

}
