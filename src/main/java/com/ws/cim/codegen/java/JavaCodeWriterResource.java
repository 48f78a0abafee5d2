/*
 * Holds the error message text for a null output file name.
 */
package com.ws.cim.codegen.java;

public class JavaCodeWriterResource {

    public static final String MSG_ILLEGALARGUMENTEXCEPTION = "Invalid Argument: File name cannot be null!";

}
