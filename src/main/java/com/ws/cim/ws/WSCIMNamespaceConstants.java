package com.ws.cim.ws;

import java.util.Hashtable;

/**
 * Class containing the namespace prefixes and namespace URI for this package. 
 */
public final class WSCIMNamespaceConstants 
{	
	// class XSDs
	
	/**
	 * Namespace Prefix for the XML Schemas which represent classes.
	 */
	public static final String NSPREFIX_CLASS = "class";

	/**
	 * Namespace URI for the XML Schemas which represent classes.
	 */
	public static final String NSURI_CLASS = "http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/";
	
	// CIM WS XSDs
	
	/**
	 * Namespace Prefix for the XML Schema with CIM data types.
	 */
	public static final String NSPREFIX_CIM = "cim";
	
	/**
	 * Namespace URI for the XML Schema with CIM data types.
	 */
	public static final String NSURI_CIM = "http://schemas.dmtf.org/wbem/wscim/1/common";
	
	/**
	 * Namespace Prefix for the XML Schemas which represent qualifier types.
	 */
	public static final String NSPREFIX_CIMQ = "cimQ";
	
	/**
	 * Namespace URI for the XML Schemas which represent qualifier types.
	 */
	public static final String NSURI_CIMQ = "http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/qualifiers";
	
	// other schemas
	
	/**
	 * Namespace Prefix for the WS-Addressing XML Schema.
	 */
	public static final String NSPREFIX_WSA = "wsa";
	
	/**
	 * Namespace URI for the WS-Addressing XML Schema.
	 */
	public static final String NSURI_WSA = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
	
	
	/**
	 * Namespace Prefix for the WSDL XML Schema.
	 */
	public static final String NSPREFIX_WSDL = "wsdl";
	
	/**
	 * Namespace URI for the WSDL XML Schema.
	 */
	public static final String NSURI_WSDL = "http://schemas.xmlsoap.org/wsdl/";
	
	/**
	 * Namespace Prefix for the W3C XML Schema.
	 */
	public static final String NSPREFIX_XS = "xs";
	
	/**
	 * Namespace URI for the W3C XML Schema.
	 */
	public static final String NSURI_XS = "http://www.w3.org/2001/XMLSchema";
	
	/**
	 * Namespace Prefix for W3C XML Schema Instance namespace.
	 */
	public static final String NSPREFIX_XSI = "xsi";
	/**
	 * Namespace URI for W3C XML Schema Instance namespace.
	 */
	public static final String NSURI_XSI = "http://www.w3.org/2001/XMLSchema-instance";
	
	/**
	 * Namespace Prefix for SOAP Envelope namespace.
	 */
	public static final String NSPREFIX_ENV = "env";
	
	/**
	 * Namespace URI for SOAP Envelope namespace.
	 */
	public static final String NSURI_ENV = "http://www.w3.org/2003/05/soap-envelope";
	
	/**
	 * Namespace Prefix for WS-Eventing XML Schema.
	 */
	public static final String NSPREFIX_WSE = "wse";
	
	/**
	 * Namespace URI for WS-Eventing XML Schema.
	 */
	public static final String NSURI_WSE = "http://schemas.xmlsoap.org/ws/2004/08/eventing";
	
	/**
	 * Namespace Prefix for WS-Enumeration XML Schema.
	 */
	public static final String NSPREFIX_WSEN = "wsen";
	
	/**
	 * Namespace URI for WS-Enumeration XML Schema.
	 */
	public static final String NSURI_WSEN = "http://schemas.xmlsoap.org/ws/2004/09/enumeration";
	
	/**
	 * Namespace Prefix for WS-Management XML Schema.
	 */
	public static final String NSPREFIX_WSMAN = "wsman";
	
	/**
	 * Namespace URI for WS-Management XML Schema.
	 */
	public static final String NSURI_WSMAN = "http://schemas.dmtf.org/wbem/wsman/1/wsman.xsd";
	
	/**
	 * Namespace Prefix for WS-Management Identity XML Schema.
	 */
	public static final String NSPREFIX_WSMANID = "wsmid";
	
	/**
	 * Namespace URI for WS-Management Identity XML Schema.
	 */
	public static final String NSURI_WSMANID = "http://schemas.dmtf.org/wbem/wsman/identity/1/wsmanidentity.xsd";
	
	/**
	 * Namespace Prefix for WS-Transfer XML Schema.
	 */
	public static final String NSPREFIX_WXF = "wxf";
	
	/**
	 * Namespace URI for WS-Transfer XML Schema.
	 */
	public static final String NSURI_WXF = "http://schemas.xmlsoap.org/ws/2004/09/transfer";
	
	/**
	 * Namespace Prefix for WS-Policy XML Schema.
	 */
	public static final String NSPREFIX_WSP = "wsp";
	
	/**
	 * Namespace URI for WS-Policy XML Schema.
	 */
	public static final String NSURI_WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";

	/**
	 * Namespace Prefix for WS-CIM Binding XML Schema.
	 */
	public static final String NSPREFIX_WSMB = "wsmb";
	
	/**
	 * Namespace URI for WS-CIM Binding XML Schema.
	 */
	public static final String NSURI_WSMB = "http://schemas.dmtf.org/wbem/wsman/1/cimbinding.xsd";

	// internal table of name spaces
	private static Hashtable<String,String> mTable;
	
	
	/**
	 * Constructor; sets up the namespace table.
	 */
	public WSCIMNamespaceConstants()
	{
		// just set them up
		WSCIMNamespaceConstants.initialize();
	}

	/**
	 * Initialize the table of namespaces.
	 */
	private static void initialize()
	{
		// create the hashtable
		WSCIMNamespaceConstants.mTable = new Hashtable<String,String>(15);
		
		// add all of the namespaces
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_CLASS, WSCIMNamespaceConstants.NSURI_CLASS);
		// Each call to initialize rebuilds the whole table, and the constructor calls it every
		// time, replacing the one static table used by getNamespace. The "cim" prefix matches the
		// "cim:" that WSCIMDataType.getType puts on every CIM type name.
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_CIM, WSCIMNamespaceConstants.NSURI_CIM);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_CIMQ, WSCIMNamespaceConstants.NSURI_CIMQ);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSA, WSCIMNamespaceConstants.NSURI_WSA);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSDL, WSCIMNamespaceConstants.NSURI_WSDL);
		// The "xs" prefix matches the "xs:" names returned by WSCIMDataType.getXSType.
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_XS, WSCIMNamespaceConstants.NSURI_XS);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_XSI, WSCIMNamespaceConstants.NSURI_XSI);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_ENV, WSCIMNamespaceConstants.NSURI_ENV);
		// Eventing and enumeration use the distinct prefixes "wse" and "wsen". Each put replaces
		// any earlier entry under the same prefix, so prefixes must stay unique or a URI is lost.
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSE, WSCIMNamespaceConstants.NSURI_WSE);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSEN, WSCIMNamespaceConstants.NSURI_WSEN);
		// Values come back exactly as stored, so this URI keeps its ".xsd" ending when looked up.
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSMAN, WSCIMNamespaceConstants.NSURI_WSMAN);
		// getNamespace returns null for a prefix not listed here. Hashtable rejects a null prefix
		// with NullPointerException.
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSMANID, WSCIMNamespaceConstants.NSURI_WSMANID);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WXF, WSCIMNamespaceConstants.NSURI_WXF);
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSP, WSCIMNamespaceConstants.NSURI_WSP);
		// This is the fifteenth entry. With an initial capacity of 15 and Hashtable's default load
		// factor of 0.75, the threshold is 11, so the table rehashes once when the twelfth entry
		// goes in.
		WSCIMNamespaceConstants.mTable.put(WSCIMNamespaceConstants.NSPREFIX_WSMB, WSCIMNamespaceConstants.NSURI_WSMB);
	}
	
	/**
	 * Retrieve the namespace given the prefix.
	 * @param prefix the namespace prefix
	 * @return the namespace to which that prefix maps
	 */
	public static String getNamespace (String prefix)
	{
		// have we been initialized?
		if (WSCIMNamespaceConstants.mTable == null)
			WSCIMNamespaceConstants.initialize();
		
		// return the namespace
		return WSCIMNamespaceConstants.mTable.get(prefix);
	}
}
