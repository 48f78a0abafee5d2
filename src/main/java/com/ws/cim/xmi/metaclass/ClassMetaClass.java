package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMMethod;

/**
 * <code/>ClassMetaClass/</code> class represents the generic UML class.
 * They may be of abstract, leaf, queries and associates.
 *
 */

public class ClassMetaClass extends BaseMetaClass{
    
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
    
    protected CIMClass mClass;
    
    private Resources mLocalResourceHandle;

    /**
     * pClass must be non-null. Its name is read here, and every generator reads the class again
     * later.
     */
    public ClassMetaClass(CIMClass pClass) {

        this.mClass = pClass;
        mName = pClass.getName();
        mLocalResourceHandle = new Resources(BUNDLE);
    }

    public String toString(String pTabs) {
        // The generalization and comment sit one tab below the class element. Attributes and
        // operations add one more tab of their own.
        String tabs = pTabs + TAB;
        String generalization = generateGeneralization(tabs);
        String ownedAttribute = generateOwnedAttributes(tabs);
        String ownedOperation = generateOwnedOperation(tabs);
        String ownedComment = generateOwnedComment(mClass, tabs);

        // The argument order must match the CLASS_METACLASS bundle entry: tabs, name, abstract,
        // leaf, visibility, then the nested sections.
        String classInfo = MessageFormat.format(mLocalResourceHandle.loadString("CLASS_METACLASS"), pTabs,
                mName, isAbstract(), isLeaf(),mVisibility, generalization, ownedAttribute, ownedOperation,ownedComment);

        return classInfo;
    }
/**
 * This method implements the below logic
 * If the qualifier Abstract has been added to the class, it will be treated as abstract class in UML. Otherwise not abstract.
 *
 * @return the String object represent that this is the abstract class.
 */
    protected String isAbstract() {
        // This returns the attribute text with a leading space, so the template can place it
        // directly. An empty string leaves the attribute out.
        if (mClass.hasQualifier(ABSTRACT_QUALIFIER)) {
            return " isAbstract=\"true\"";
        }
        else{
            return "";
        }
    }
    /**
     * This method implements the below logic
     * If the qualifier Terminal has been added to the class, it will be treated as leaf class in UML. Otherwise not leaf.
     *
     * @return the String object represent that this is the leaf class.
     */
    protected String isLeaf(){
        if (mClass.hasQualifier(TERMINAL_QUALIFIER)) {
            return " isLeaf=\"true\"";
        }
        else{
            return "";
        }
    }
    /**
     * This method returns false.
     *
     * @return false.
     */
    protected String isDerived(){
        // Only the association template consumes this value; CLASS_METACLASS has no derived
        // argument.
        return "false";
    }
    
    /**
     * This method generates the owned attributes section of the UML instance. 
     * The owned attributes will be grouped together.
     * 
     * @param pTabs tab character representing the level(s) that the elements belong to.
     *
     * @return String object of whole owned attributes.
     */
    protected String generateOwnedAttributes(String pTabs){
        StringBuffer propertyInfos = new StringBuffer();
        PropertyMetaClass propertyMetaClass;
        CIMClassProperty<?>[] classProperties = mClass.getProperties();
        if(null != classProperties && classProperties.length > 0){
            for(CIMClassProperty<?> classProperty : classProperties){
                // Each property receives its owning class name and whether that class is an
                // association.
                propertyMetaClass = new PropertyMetaClass(classProperty, mClass.getName(), mClass.isAssociation());
                propertyInfos.append(propertyMetaClass.toString(pTabs + TAB));
            }
        }
        return propertyInfos.toString();
    }
    
    /**
     * This method generates the owned operation section of the UML instance. 
     * The owned operations will be grouped together.
     *
     * @param pTabs tab character representing the level(s) that the elements belong to.
     *
     * @return String object of whole owned operations.
     */
    protected String generateOwnedOperation(String pTabs){
        StringBuffer methodInfos = new StringBuffer();
        OperationMetaClass operationMetaClass;
        CIMMethod<?>[] classMethods = mClass.getMethods();
        if(null != classMethods && classMethods.length > 0){
            for(CIMMethod<?> classMethod : classMethods){
                operationMetaClass = new OperationMetaClass(classMethod);
                methodInfos.append(operationMetaClass.toString(pTabs + TAB));
            }
        }
        return methodInfos.toString();
    }
    
    protected String generateGeneralization(String pTabs){
        String retVal = "";
        String parentClass = mClass.getSuperClassName();
        // Root classes have no superclass name and get no generalization element.
        if(null != parentClass){
            return MessageFormat.format(mLocalResourceHandle.loadString("GENERALIZATION"), pTabs, parentClass);
        }
        return retVal;
    }
    
}
