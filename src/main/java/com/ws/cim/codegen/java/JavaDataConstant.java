/*
 * Marks a data member as a constant, which JavaCodeWriter writes before the other fields. It adds
 * no state or behaviour of its own and renders exactly like JavaDataMember.
 */
package com.ws.cim.codegen.java;

public class JavaDataConstant extends JavaDataMember {

    public JavaDataConstant(final String pComment,
                            final JavaCodeWriterConstants.TYPE pType,
                            final boolean pFinal,
                            final boolean pStatic,
                            final String pDataType,
                            final String pName,
                            final Object pValue) {
        super(pComment, pType, pFinal, pStatic, pDataType, pName, pValue);

    }

}
