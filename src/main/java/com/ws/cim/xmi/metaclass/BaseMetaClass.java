package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * <code/>BaseMetaClass/</code> class represents the base meta class of every UML element.
 *
 */

public abstract class BaseMetaClass{
    
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
    protected static final String ABSTRACT_QUALIFIER = "Abstract";
    protected static final String TERMINAL_QUALIFIER = "Terminal";
    protected static final String DESCRIPTION_QUALIFIER = "Description";
    protected static final String TAB = "\t";
    protected String mName;
    /**
     * Visibility of the UML object.
     * */
    protected String mVisibility = "public";
    protected Resources mResourceHandle = new Resources(BUNDLE);

    /**
     * This method returns the resource handle.
     *
     * @return the constructed <code/>Resources/</code> instance.
     */
    protected final Resources getBaseResourceHandle(){
        return mResourceHandle;
    }

    /**
     * This method generates UML description tag from the specified CIM element.
     * The qualifier named 'Description' of the element is escaped
     * and formated along with the tab.
     * 
     * @param pElement the CIM element of the UML.
     * @param pTabs tab character representing the level(s) that the elements belong to.
     *
     * @return String object of description.
     */
    protected String generateOwnedComment(Object pElement, String pTabs){
        // The comment stays empty when pElement is null or of another type, so a comment element
        // is still emitted, with an empty body.
        String comment = "";
        if(null != pElement){
            if(pElement instanceof CIMClass){
                CIMClass classObject = (CIMClass) pElement;
                comment = (String)classObject.getQualifierValue(DESCRIPTION_QUALIFIER);
            }
            else if(pElement instanceof CIMMethod){
                CIMMethod<?> methodObject = (CIMMethod)pElement;
                comment = (String)methodObject.getQualifierValue(DESCRIPTION_QUALIFIER);
            }
            else if(pElement instanceof CIMClassProperty){
                CIMClassProperty<?> propertyObject = (CIMClassProperty)pElement;
                comment = (String)propertyObject.getQualifierValue(DESCRIPTION_QUALIFIER);
            }
            else if(pElement instanceof CIMParameter){
                CIMParameter<?> parameterObject = (CIMParameter)pElement;
                comment = (String)parameterObject.getQualifierValue(DESCRIPTION_QUALIFIER);
            }
            
        }
        // A missing Description qualifier leaves comment null, and arrangeString then returns an
        // empty body.
        if (null != comment)
        {
            // Existing &apos; entities are moved to a placeholder so the ampersand escape does not
            // turn them into &amp;apos;. Only & is escaped here because arrangeString later
            // removes quotes and angle brackets.
            comment = comment.replaceAll("&apos;", "XXXapos;");
            comment = comment.replaceAll("&", "&amp;");
            comment = comment.replaceAll("XXXapos;", "&apos;");
        }
        return MessageFormat.format(mResourceHandle.loadString("COMMENT_METACLASS"), pTabs, arrangeString(pTabs,comment));
    }

    /**
     * This method arranges the characters in the text of the comment with respect to the margin of 80.
     * 
     * @param pTab tab character representing the level(s) that the elements belong to.
     * @param pStr the character to be formatted.
     *
     * @return String object of description.
     */
    private String arrangeString(String pTab, String pStr){
        // Words are joined with single spaces, and each word keeps a trailing space. A new segment
        // starts when the segment length plus the next word reaches 80, with each tab counting as
        // one character. For example, a 76-character segment and a 4-letter word give 80, so that
        // word opens a new segment prefixed by pTab plus one tab. No line separator is added, and
        // the first segment has no prefix.
        StringBuffer strBuffer = new StringBuffer();
        if(null != pStr){
            // Line breaks in the source text become spaces before the words are counted.
            pStr = pStr.replaceAll("\n", " ");
            pStr = pStr.replaceAll("\"", "");
            pStr = pStr.replaceAll("<", "");
            pStr = pStr.replaceAll(">", "");
            String[] splitStr = pStr.split(" ");
            StringBuffer tempBuffer = new StringBuffer();
            for(String str : splitStr){
                if((tempBuffer.length() + str.length() >= 80)){
                    strBuffer.append(tempBuffer.toString());
                    tempBuffer = new StringBuffer();
                    tempBuffer.append(pTab + TAB);
                    tempBuffer.append(str + " ");
                }
                else{
                    tempBuffer.append(str + " ");
                }
            }
            strBuffer.append(tempBuffer.toString());
        }
        return strBuffer.toString();
    }
}
