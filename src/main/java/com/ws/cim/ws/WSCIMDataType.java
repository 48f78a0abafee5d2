package com.ws.cim.ws;

import javax.cim.CIMDataType;

/**
 * Internal class used to provide mapping information for CIM types.
 */
class WSCIMDataType 
{
	// error message
	private static final String ERROR_INVALID_TYPE = "The type passed in is not a CIM Data Type: ";

	// cim data types
	private static final String CIM_UINT8 = "cimUnsignedByte";
	private static final String CIM_SINT8 = "cimByte";
	private static final String CIM_UINT16 = "cimUnsignedShort";
	private static final String CIM_SINT16 = "cimShort";
	private static final String CIM_UINT32 = "cimUnsignedInt";
	private static final String CIM_SINT32 = "cimInt";
	private static final String CIM_UINT64 = "cimUnsignedLong";
	private static final String CIM_SINT64 = "cimLong";
	private static final String CIM_STRING = "cimString";
	private static final String CIM_BOOLEAN = "cimBoolean";
	private static final String CIM_REAL32 = "cimFloat";
	private static final String CIM_REAL64 = "cimDouble";
	private static final String CIM_DATETIME = "cimDateTime";
	private static final String CIM_REF = "cimReference";
	private static final String CIM_CHAR = "cimChar16";
	/**
	 * getType puts this in front of each type name, so UINT32 yields "cim:cimUnsignedInt".
	 */
	private static final String CIM_NS = "cim:";


	/**
	 * Retrieve the CIM data type description
	 * @param type CIM type
	 * @return CIM schema type name
	 */
	protected static String getType(int type) 
	{
		// switch on the type
		switch(type)
		{
		case CIMDataType.UINT8:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT8;
		case CIMDataType.SINT8:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT8;
		case CIMDataType.UINT16:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT16;
		case CIMDataType.SINT16:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT16;
		case CIMDataType.UINT32:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT32;
		case CIMDataType.SINT32:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT32;
		case CIMDataType.UINT64:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT64;
		case CIMDataType.SINT64:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT64;
		case CIMDataType.BOOLEAN:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_BOOLEAN;
		case CIMDataType.STRING:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_STRING;
		case CIMDataType.REAL32:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_REAL32;
		case CIMDataType.REAL64:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_REAL64;
		case CIMDataType.CHAR16:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_CHAR;
		case CIMDataType.DATETIME:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_DATETIME;
		case CIMDataType.REFERENCE:
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_REF;
		// Other codes are rejected rather than given a default.
		default:
			throw new IllegalArgumentException(WSCIMDataType.ERROR_INVALID_TYPE + type);
		}
	}

	/**
	 * Retrieve the XS data type description
	 * @param type CIM type
	 * @return XS schema definition
	 */
	protected static String getXSType(int type) 
	{
		// switch on the type
		switch(type)
		{
		// Mirrors getType code for code. char16 and string both give "xs:string", so a result
		// cannot be turned back into a unique code.
		case CIMDataType.UINT8:
			return "xs:unsignedByte";
		case CIMDataType.SINT8:
			return "xs:byte";
		case CIMDataType.UINT16:
			return "xs:unsignedShort";
		case CIMDataType.SINT16:
			return "xs:short";
		case CIMDataType.UINT32:
			return "xs:unsignedInt";
		case CIMDataType.SINT32:
			return "xs:int";
		case CIMDataType.UINT64:
			return "xs:unsignedLong";
		case CIMDataType.SINT64:
			return "xs:long";
		case CIMDataType.BOOLEAN:
			return "xs:boolean";
		case CIMDataType.STRING:
			return "xs:string";
		case CIMDataType.REAL32:
			return "xs:float";
		case CIMDataType.REAL64:
			return "xs:double";
		case CIMDataType.CHAR16:
			return "xs:string";
		case CIMDataType.DATETIME:
			return "xs:dateTime";
		case CIMDataType.REFERENCE:
			return "xs:anyType";
		default:
			throw new IllegalArgumentException(WSCIMDataType.ERROR_INVALID_TYPE + type);
		}
	}
}
