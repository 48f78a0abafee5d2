package com.ws.cim.codegen.jsr48.client;

/**
 * The Class ClientCodeGeneratorConstants contains constants used by the code
 * generators.
 * 
 */
public class ClientCodeGeneratorConstants {
	

	/** The import for Subject class. */
	public static final String IMPORT_JAVAX_SECUTIRY_AUTH_SUBJECT = "javax.security.auth.Subject"; //$NON-NLS-1$

	/** The import for Locale class. */
	public static final String IMPORT_JAVA_UTIL_LOCALE = "java.util.Locale"; //$NON-NLS-1$

	/** The import for WBEMClient class. */
	public static final String IMPORT_JAVAXWBEMCLIENT = "javax.wbem.client.WBEMClient"; //$NON-NLS-1$


	/** List of java data-types for the data members. */
	public static final String[] DATATYPE = { "UnsignedInteger8", //$NON-NLS-1$
			"Byte", //$NON-NLS-1$
			"UnsignedInteger16", //$NON-NLS-1$
			"Short", //$NON-NLS-1$
			"UnsignedInteger32", //$NON-NLS-1$
			"Integer", //$NON-NLS-1$
			"UnsignedInteger64", //$NON-NLS-1$
			"Long", //$NON-NLS-1$
			"String", //$NON-NLS-1$
			"Boolean", //$NON-NLS-1$
			"Float", //$NON-NLS-1$
			"Double", //$NON-NLS-1$
			"CIMDateTime", //$NON-NLS-1$
			"Character", //$NON-NLS-1$
			"CIMObjectPath",  //$NON-NLS-1$
			"Object",  //$NON-NLS-1$
			"void", //$NON-NLS-1$
			"CIMObjectPath" }; //$NON-NLS-1$

}
