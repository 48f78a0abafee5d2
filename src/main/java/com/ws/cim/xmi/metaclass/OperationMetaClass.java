/*
 * Turns one CIM method into the text of a UML operation element by filling the OPERATION_METACLASS
 * resource pattern. The name and visibility come from the base class, and the static flag comes
 * from a qualifier. Each parameter is handed to a new ParameterMetaClass, and the method's
 * Description goes through the inherited generateOwnedComment. Both are placed one tab deeper than
 * the operation.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * <code/>OperationMetaClass/</code> class represents the operation in UML.
 *
 */

public class OperationMetaClass extends BaseMetaClass {

    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    private final String STATIC_QUALIFIER = "Static";

    private CIMMethod<?> mMethod;

    private Resources mLocalResourceHandle;

    public OperationMetaClass(CIMMethod<?> pMethod) {
        this.mMethod = pMethod;
        mName = pMethod.getName();
        mLocalResourceHandle = new Resources(BUNDLE);
    }

    public String toString(String pTabs) {
        // Query and leaf flags are always written as false
        boolean isQuery = false;
        boolean isLeaf = false;
        String tabs = pTabs + TAB;
        String ownedParameter = generateOwnedParameter(tabs);
        String ownedComment = generateOwnedComment(mMethod, tabs);

        // The arguments fill placeholders {0} to {7} in this exact order, and MessageFormat writes
        // the boolean values as true or false.
        String ownedOperation = MessageFormat.format(mLocalResourceHandle.loadString("OPERATION_METACLASS"), pTabs,
                mName, isQuery, isStatic(), isLeaf, mVisibility, ownedParameter, ownedComment);

        return ownedOperation;
    }

    private boolean isStatic() {
        // This is true only when a Static qualifier exists with the value Boolean.TRUE, so a
        // missing qualifier or a false value both give false.
        return mMethod.hasQualifierValue(STATIC_QUALIFIER, Boolean.TRUE);
    }

    private String generateOwnedParameter(String pTabs) {
        StringBuffer parameterInfos = new StringBuffer();
        ParameterMetaClass parameterMetaClass;
        CIMParameter<?>[] methodParameters = mMethod.getParameters();
        if (null != methodParameters && methodParameters.length > 0) {
            for (CIMParameter<?> methodParameter : methodParameters) {
                parameterMetaClass = new ParameterMetaClass(methodParameter);
                // The already deepened indent is passed on unchanged, so parameters sit one tab
                // below the operation, and each ParameterMetaClass adds one more tab for its own
                // child elements.
                parameterInfos.append(parameterMetaClass.toString(pTabs));
            }
        }
        return parameterInfos.toString();
    }
}
