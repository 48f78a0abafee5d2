package com.ws.cim.codegen.jsr48.client;

/**
 * The Class Resource contains comment text used by the code generators.
 * 
 */
public class ClientCodeGeneratorResource {
	
	/** Comment for initializeClient method */
	public static final String COMMENT_INITIALIZECLIENT = 
			"Initialize the client connection. This must be called before any operations. " + //$NON-NLS-1$ 
				"\n \n@param pName \n\t\t\tThe protocol and host to use (e.g. http://192.168.1.128/). " + //$NON-NLS-1$
				"\n\t\t\tAny other fields will be ignored. " + //$NON-NLS-1$
				"\n \n@param pSubject \n\t\t\tThe principal/credential pairs for this connection. " + //$NON-NLS-1$
				"\n \n@param pLocales \n\t\t\tAn array of locales in order of priority of preference. " + //$NON-NLS-1$
				"\n \n@throws IllegalArgumentException \n\t\t\tIf the host or scheme portion of the object path is null. " + //$NON-NLS-1$
				"\n\t\t\tIf the protocol is not supported. \n \n@throws WBEMException \n\t\t\tIf the protocol adapter or security " + //$NON-NLS-1$
				"can not be initialized."; //$NON-NLS-1$

}
