package com.ws.cim.mof.compiler;

public class CIMMutablePragma {
    private String mName;
    private String mValue;
    private String mComment;

    public CIMMutablePragma(String name, String value, String comment) {
        mName = name;
        mValue = value;
        // A null comment is stored as the empty string, so getComment never returns null, while
        // name and value are kept as given, null included.
        if (comment == null) {
            mComment = "";
        } else {
            mComment = comment;
        }
    }

    /**
     * getComment
     * 
     * @return comment string
     */
    public String getComment() {
        return mComment;
    }

    /**
     * getName
     * 
     * @return Name of Pragma
     */
    public String getName() {
        return mName;
    }

    /**
     * getValue
     * 
     * @return Value of Pragma
     */
    public String getValue() {
        return mValue;
    }

}
