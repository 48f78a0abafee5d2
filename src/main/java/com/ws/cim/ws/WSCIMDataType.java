package com.ws.cim.ws;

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
	 * getType puts this in front of each type name, so code 4 yields "cim:cimUnsignedInt".
	 */
	private static final String CIM_NS = "cim:";


	/**
	 * Retrieve the CIM data type description
	 * @param type CIM type
	 * @return CIM schema type name
	 */
	@SuppressWarnings ( "unused" )
	protected static String getType(int type) 
	{
		// switch on the type
		switch(type)
		{
		// Case order does not matter. Codes 8 and 9, and 12 and 13, sit out of numeric order, but
		// each one maps as its comment says.
		case 0: // uint8
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT8;
		case 1: // sint8
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT8;
		case 2: // uint16
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT16;
		case 3: // sint16
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT16;
		case 4: // uint32
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT32;
		case 5: // sint32
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT32;
		case 6: // uint64
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_UINT64;
		case 7: // sint64
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_SINT64;
		case 9: // boolean
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_BOOLEAN;
		case 8: // string
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_STRING;
		case 10: // real32
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_REAL32;
		case 11: // real64
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_REAL64;
		case 13: // char16
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_CHAR;
		case 12: // datetime
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_DATETIME;
		case 14: // reference
			return WSCIMDataType.CIM_NS + WSCIMDataType.CIM_REF;
		// Codes outside 0 to 14, negatives included, are rejected rather than given a default.
		default:
			throw new IllegalArgumentException(WSCIMDataType.ERROR_INVALID_TYPE + type);
		}
	}

	/**
	 * Retrieve the XS data type description
	 * @param type CIM type
	 * @return XS schema definition
	 */
	@SuppressWarnings ( "unused" )
	protected static String getXSType(int type) 
	{
		// switch on the type
		switch(type)
		{
		// Mirrors getType code for code. char16 and string both give "xs:string", so a result
		// cannot be turned back into a unique code.
		case 0: // uint8
			return "xs:unsignedByte";
		case 1: // sint8
			return "xs:byte";
		case 2: // uint16
			return "xs:unsignedShort";
		case 3: // sint16
			return "xs:short";
		case 4: // uint32
			return "xs:unsignedInt";
		case 5: // sint32
			return "xs:int";
		case 6: // uint64
			return "xs:unsignedLong";
		case 7: // sint64
			return "xs:long";
		case 9: // boolean
			return "xs:boolean";
		case 8: // string
			return "xs:string";
		case 10: // real32
			return "xs:float";
		case 11: // real64
			return "xs:double";
		case 13: // char16
			return "xs:string";
		case 12: // datetime
			return "xs:dateTime";
		case 14: // reference
			return "xs:anyType";
		default:
			throw new IllegalArgumentException(WSCIMDataType.ERROR_INVALID_TYPE + type);
		}
	}
}
