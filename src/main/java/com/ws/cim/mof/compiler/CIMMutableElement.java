package com.ws.cim.mof.compiler;

/**
 * Abstract CIM MOF Element to be extended by all MOF Elements that may have a comment.
 **/
public abstract class CIMMutableElement {
    /**
     * Starts empty, so getComment never returns null.
     */
    private String mComment = "";

    /**
     * Standard Constructor
     **/
    CIMMutableElement() {
    }

    /**
     * Appends to the comment for this CIMMutableElement
     * 
     * @param comment
     *            String Comment to be added
     **/
    public void addComment(String comment) {
        if (comment != null) {
            // Null input is ignored instead of appending the text "null".
            mComment += comment;
        }
    }

    /**
     * Gets the comment string associated to this element
     * 
     * @return comments string
     */
    public String getComment() {
        return mComment;
    }

}
