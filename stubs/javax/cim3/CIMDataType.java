// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A CIM v3 type: the intrinsic types (codes as in CIM v2, 0 to 12), OctetString, and the types
 * named after a class or enumeration: a reference (14), an embedded instance (15, 20 for a
 * parameter), an embedded object (16) and an enumeration (18).
 */
public class CIMDataType
{
	public static final int REFERENCE = 14;
	public static final int INSTANCE = 15;
	public static final int OBJECT = 16;
	public static final int ENUMERATION = 18;
	public static final int OCTETSTRING = 19;
	public static final int PARAMETER_INSTANCE = 20;

	private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
			"sint64", "string", "boolean", "real32", "real64", "datetime" };

	public static final CIMDataType UINT8_T = new CIMDataType(0, null, false);
	public static final CIMDataType SINT8_T = new CIMDataType(1, null, false);
	public static final CIMDataType UINT16_T = new CIMDataType(2, null, false);
	public static final CIMDataType SINT16_T = new CIMDataType(3, null, false);
	public static final CIMDataType UINT32_T = new CIMDataType(4, null, false);
	public static final CIMDataType SINT32_T = new CIMDataType(5, null, false);
	public static final CIMDataType UINT64_T = new CIMDataType(6, null, false);
	public static final CIMDataType SINT64_T = new CIMDataType(7, null, false);
	public static final CIMDataType STRING_T = new CIMDataType(8, null, false);
	public static final CIMDataType BOOLEAN_T = new CIMDataType(9, null, false);
	public static final CIMDataType REAL32_T = new CIMDataType(10, null, false);
	public static final CIMDataType REAL64_T = new CIMDataType(11, null, false);
	public static final CIMDataType DATETIME_T = new CIMDataType(12, null, false);
	public static final CIMDataType OCTETSTRING_T = new CIMDataType(OCTETSTRING, null, false);

	public static final CIMDataType UINT8_ARRAY_T = new CIMDataType(0, null, true);
	public static final CIMDataType SINT8_ARRAY_T = new CIMDataType(1, null, true);
	public static final CIMDataType UINT16_ARRAY_T = new CIMDataType(2, null, true);
	public static final CIMDataType SINT16_ARRAY_T = new CIMDataType(3, null, true);
	public static final CIMDataType UINT32_ARRAY_T = new CIMDataType(4, null, true);
	public static final CIMDataType SINT32_ARRAY_T = new CIMDataType(5, null, true);
	public static final CIMDataType UINT64_ARRAY_T = new CIMDataType(6, null, true);
	public static final CIMDataType SINT64_ARRAY_T = new CIMDataType(7, null, true);
	public static final CIMDataType STRING_ARRAY_T = new CIMDataType(8, null, true);
	public static final CIMDataType BOOLEAN_ARRAY_T = new CIMDataType(9, null, true);
	public static final CIMDataType REAL32_ARRAY_T = new CIMDataType(10, null, true);
	public static final CIMDataType REAL64_ARRAY_T = new CIMDataType(11, null, true);
	public static final CIMDataType DATETIME_ARRAY_T = new CIMDataType(12, null, true);
	public static final CIMDataType OCTETSTRING_ARRAY_T = new CIMDataType(OCTETSTRING, null, true);

	private final int mType;
	private final String mName;
	private final boolean mArray;

	/**
	 * @param pName the class or enumeration a named type refers to
	 */
	public CIMDataType(int pType, String pName, boolean pIsArray)
	{
		mType = pType;
		mName = pName;
		mArray = pIsArray;
	}

	public int getType()
	{
		return mType;
	}

	public boolean isArray()
	{
		return mArray;
	}

	/**
	 * The type as MOF declares it, without the brackets of an array.
	 */
	@Override
	public String toString()
	{
		if (mType < NAMES.length)
			return NAMES[mType];
		if (mType == OCTETSTRING)
			return "OctetString";
		return mType == REFERENCE ? mName + " REF" : mName;
	}
}
