package com.ws.cim.ws;

/**
 * Enumeration used to determine the type of proxy to use for enumerating over a set of
 * data. 
 */
public enum IteratorType
{
	/**
	 * The result of the enumeration proxy is an instance or a subclass.
	 */
	Object,
	
	/**
	 * The result of the enumeration proxy is an endpoint reference.
	 */
	EPR,
	
	/**
	 * The result of the enumeration proxy is an array with an EPR and an instance or subclass.
	 */
	ObjectAndEPR
}
