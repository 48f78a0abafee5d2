/*
 * Represents a local variable declaration inside a generated method, reusing JavaDataMember
 * storage with an empty first argument, PRIVATE type and a false fourth flag.
 */
package com.ws.cim.codegen.java;

public class JavaMethodVariable extends JavaDataMember {

    public JavaMethodVariable(boolean pFinal, String pDataType, String pName, Object pValue) {
        super("", JavaCodeWriterConstants.TYPE.PRIVATE, pFinal, false, pDataType, pName, pValue);
    }

    @Override
    public String toString() {

        final StringBuilder strBuf = new StringBuilder();
        String accessor = "";
        if (super.isFinal()) {
            accessor = "final ";
        }
        String value = "";
        if (super.getValue() != null) {
            value = " = " + super.getValue().toString();
        }
        // For example final, "int", "i", 0 gives "\t\tfinal int i = 0;", and a null value drops
        // the " = " part. The value goes through its own toString, so a String value must already
        // include its quotes.
        final String varLine = "\t\t" + accessor + super.getDataType() + " " + super.getName() + value + ";";
        strBuf.append(JavaCodeWriterConstants.lineBreak(varLine));
        return strBuf.toString();
    }

}
