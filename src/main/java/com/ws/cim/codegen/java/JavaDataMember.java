/*
 * Renders one field declaration as indented source text, with an optional Javadoc comment above
 * it. JavaCodeWriter prints it with toString() in class bodies, and JavaEnums does the same in
 * enum bodies. setInEnum switches the indentation and comment width to suit a member nested inside
 * an enum.
 */
package com.ws.cim.codegen.java;

import java.util.Iterator;

public class JavaDataMember {

    private final String mComment;

    private final JavaCodeWriterConstants.TYPE mType;

    private final boolean mIsFinal;

    private final boolean mIsStatic;

    private final String mDataType;

    private final String mName;

    /**
     * Printed through its toString() as is, so a String value must already carry its quotes; null
     * omits the initializer.
     */
    private Object mValue;

    /**
     * When true, toString indents by two tabs and wraps the comment at 68 characters instead of
     * 73.
     */
    private boolean mInEnum;

    public JavaDataMember(final String pComment, final JavaCodeWriterConstants.TYPE pType,
                          final boolean pFinal, final boolean pStatic,
                          final String pDataType, final String pName,
                          final Object pValue) {
        this.mComment = pComment;
        this.mType = pType;
        this.mIsFinal = pFinal;
        this.mIsStatic = pStatic;
        this.mDataType = pDataType;
        this.mName = pName;
        this.mValue = pValue;
    }

    public void setInEnum(boolean pInEnum) {

        this.mInEnum = pInEnum;
    }

    public String getComment() {

        return mComment;
    }

    public JavaCodeWriterConstants.TYPE getType() {

        return mType;
    }

    public boolean isFinal() {

        return mIsFinal;
    }

    public boolean isStatic() {

        return mIsStatic;
    }

    public String getDataType() {

        return mDataType;
    }

    public String getName() {

        return mName;
    }

    public Object getValue() {

        return mValue;
    }

    public void setValue(Object pValue) {

        this.mValue = pValue;
    }

    /**
     * Appends the comment, the indent, the access keyword, static, final, the type, the name and
     * an optional " = value", then ";". Example: PRIVATE, static, final, type int, name MAX and
     * value 5 give a tab followed by "private static final int MAX = 5;". A null or empty comment
     * writes no Javadoc block.
     */
    @Override
    public String toString() {

        final StringBuilder strBuff = new StringBuilder();
        int maxLen = 73;
        String tabs = JavaCodeWriterConstants.TAB;

        int ntabs = 1;

        if (mInEnum) {
            maxLen -= 5;
            tabs += JavaCodeWriterConstants.TAB;
            ++ntabs;
        }


        if (null != mComment && !mComment.isEmpty()) {

            final Iterator<?> i = JavaCodeWriterConstants.getLineIterator(mComment, maxLen, ntabs, true);

            while (i.hasNext()) {

                strBuff.append(i.next());
            }

        }
        strBuff.append(tabs);

        switch (mType) {
        case PUBLIC:
            strBuff.append(JavaCodeWriterConstants.PUBLIC);
            break;
        case PRIVATE:
            strBuff.append(JavaCodeWriterConstants.PRIVATE);
            break;
        case PROTECTED:
            strBuff.append(JavaCodeWriterConstants.PROTECTED);
            break;
        default:
            break;
        }

        strBuff.append(JavaCodeWriterConstants.SPACE);
        if (mIsStatic) {
            strBuff.append(JavaCodeWriterConstants.STATIC);
            strBuff.append(JavaCodeWriterConstants.SPACE);
        }
        if (mIsFinal) {
            strBuff.append(JavaCodeWriterConstants.FINAL);
            strBuff.append(JavaCodeWriterConstants.SPACE);
        }
        strBuff.append(mDataType);
        strBuff.append(JavaCodeWriterConstants.SPACE);
        strBuff.append(mName);

        if (mValue != null) {

            strBuff.append(JavaCodeWriterConstants.SPACE
                           + JavaCodeWriterConstants.EQUAL
                           + JavaCodeWriterConstants.SPACE);
            strBuff.append(mValue.toString());
        }

        strBuff.append(JavaCodeWriterConstants.SEMICOLON);
        return strBuff.toString();

    }

}
