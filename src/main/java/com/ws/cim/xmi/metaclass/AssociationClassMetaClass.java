package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;

/**
 * <code/>AssociationClassMetaClass/</code> class represents the association class in UML.
 *
 */

public class AssociationClassMetaClass extends ClassMetaClass {

    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
    private final Resources mLocalResourceHandle = new Resources(BUNDLE);

    /**
     * Constructs an association class with the specified parameters.
     *
     * @param pClass the <code/>CIMClass/</code> object of the association.
     */
    public AssociationClassMetaClass(CIMClass pClass){
        super(pClass);
    }

    /**
     * This method converts the CIM object to UML format.
     *
     * @param pTabs the String object represents the tab formatting.
     *
     * @return the UML format of this CIM association class.
     */
    @Override
    public String toString(String pTabs){
        // Nested sections are indented one tab deeper than the association element itself.
        String tabs = pTabs + TAB;
        String generalization = generateGeneralization(tabs);
        String ownedAttribute = generateOwnedAttributes(tabs);
        String ownedOperation = generateOwnedOperation(tabs);
        String ownedComment = generateOwnedComment(mClass, tabs);

        // The association template takes isDerived as its fifth argument, so visibility and the
        // nested sections sit one place later than in CLASS_METACLASS. The argument order must
        // match the ASSOCIATION_CLASS_METACLASS bundle entry.
        String assocClassInfo = MessageFormat.format(
                mLocalResourceHandle.loadString("ASSOCIATION_CLASS_METACLASS"),
                pTabs, mName, isAbstract(), isLeaf(), isDerived(), mVisibility, generalization, ownedAttribute,ownedOperation, ownedComment);
                
        return assocClassInfo;
    }
}
