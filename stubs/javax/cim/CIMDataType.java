// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.io.Serializable;

/**
 * A CIM data type: a type code, whether it is an array (and of what fixed size, 0 when
 * variable), and for references the referenced class. toString() gives the type's MOF name
 * ("uint8", "string", "datetime", ...), without "[]" for arrays; a reference gives
 * "&lt;class&gt; REF".
 */
public class CIMDataType implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int UINT8 = 0;
	public static final int SINT8 = 1;
	public static final int UINT16 = 2;
	public static final int SINT16 = 3;
	public static final int UINT32 = 4;
	public static final int SINT32 = 5;
	public static final int UINT64 = 6;
	public static final int SINT64 = 7;
	public static final int STRING = 8;
	public static final int BOOLEAN = 9;
	public static final int REAL32 = 10;
	public static final int REAL64 = 11;
	public static final int DATETIME = 12;
	public static final int CHAR16 = 13;
	public static final int REFERENCE = 14;
	public static final int OBJECT = 15;
	public static final int NULL = 16;
	public static final int CLASS = 17;

	private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32",
			"uint64", "sint64", "string", "boolean", "real32", "real64", "datetime", "char16", "ref",
			"object", "null", "class" };

	public static final CIMDataType UINT8_T = new CIMDataType(UINT8);
	public static final CIMDataType SINT8_T = new CIMDataType(SINT8);
	public static final CIMDataType UINT16_T = new CIMDataType(UINT16);
	public static final CIMDataType SINT16_T = new CIMDataType(SINT16);
	public static final CIMDataType UINT32_T = new CIMDataType(UINT32);
	public static final CIMDataType SINT32_T = new CIMDataType(SINT32);
	public static final CIMDataType UINT64_T = new CIMDataType(UINT64);
	public static final CIMDataType SINT64_T = new CIMDataType(SINT64);
	public static final CIMDataType STRING_T = new CIMDataType(STRING);
	public static final CIMDataType BOOLEAN_T = new CIMDataType(BOOLEAN);
	public static final CIMDataType REAL32_T = new CIMDataType(REAL32);
	public static final CIMDataType REAL64_T = new CIMDataType(REAL64);
	public static final CIMDataType DATETIME_T = new CIMDataType(DATETIME);
	public static final CIMDataType CHAR16_T = new CIMDataType(CHAR16);
	public static final CIMDataType OBJECT_T = new CIMDataType(OBJECT);
	public static final CIMDataType CLASS_T = new CIMDataType(CLASS);

	public static final CIMDataType UINT8_ARRAY_T = new CIMDataType(UINT8, 0);
	public static final CIMDataType SINT8_ARRAY_T = new CIMDataType(SINT8, 0);
	public static final CIMDataType UINT16_ARRAY_T = new CIMDataType(UINT16, 0);
	public static final CIMDataType SINT16_ARRAY_T = new CIMDataType(SINT16, 0);
	public static final CIMDataType UINT32_ARRAY_T = new CIMDataType(UINT32, 0);
	public static final CIMDataType SINT32_ARRAY_T = new CIMDataType(SINT32, 0);
	public static final CIMDataType UINT64_ARRAY_T = new CIMDataType(UINT64, 0);
	public static final CIMDataType SINT64_ARRAY_T = new CIMDataType(SINT64, 0);
	public static final CIMDataType STRING_ARRAY_T = new CIMDataType(STRING, 0);
	public static final CIMDataType BOOLEAN_ARRAY_T = new CIMDataType(BOOLEAN, 0);
	public static final CIMDataType REAL32_ARRAY_T = new CIMDataType(REAL32, 0);
	public static final CIMDataType REAL64_ARRAY_T = new CIMDataType(REAL64, 0);
	public static final CIMDataType DATETIME_ARRAY_T = new CIMDataType(DATETIME, 0);
	public static final CIMDataType CHAR16_ARRAY_T = new CIMDataType(CHAR16, 0);
	public static final CIMDataType OBJECT_ARRAY_T = new CIMDataType(OBJECT, 0);
	public static final CIMDataType CLASS_ARRAY_T = new CIMDataType(CLASS, 0);

	private final int mType;
	private final boolean mArray;
	private final int mSize;
	private final String mRefClassName;

	private CIMDataType(int pType, boolean pArray, int pSize, String pRefClassName)
	{
		if (pType < UINT8 || pType > CLASS)
			throw new IllegalArgumentException("Not a CIM type code: " + pType);
		mType = pType;
		mArray = pArray;
		mSize = Math.max(pSize, 0);
		mRefClassName = pRefClassName;
	}

	/** A scalar of the type code. */
	public CIMDataType(int pType)
	{
		this(pType, false, 0, null);
	}

	/** An array of the type code; a size of 0 or less is a variable array. */
	public CIMDataType(int pType, int pSize)
	{
		this(pType, true, pSize, null);
	}

	/** A reference to the named class. */
	public CIMDataType(String pRefClassName)
	{
		this(REFERENCE, false, 0, pRefClassName);
	}

	/** An array of references to the named class; a size of 0 or less is a variable array. */
	public CIMDataType(String pRefClassName, int pSize)
	{
		this(REFERENCE, true, pSize, pRefClassName);
	}

	public int getType()
	{
		return mType;
	}

	public boolean isArray()
	{
		return mArray;
	}

	/** The fixed size of an array, 0 for a variable array or a scalar. */
	public int getSize()
	{
		return mSize;
	}

	public String getRefClassName()
	{
		return mRefClassName;
	}

	@Override
	public boolean equals(Object pOther)
	{
		if (!(pOther instanceof CIMDataType))
			return false;
		CIMDataType o = (CIMDataType) pOther;
		return mType == o.mType && mArray == o.mArray && mSize == o.mSize
				&& (mRefClassName == null ? o.mRefClassName == null : mRefClassName.equalsIgnoreCase(o.mRefClassName));
	}

	@Override
	public int hashCode()
	{
		return mType * 31 + (mArray ? 1 : 0);
	}

	@Override
	public String toString()
	{
		if (mType == REFERENCE)
			return (mRefClassName == null ? "" : mRefClassName + " ") + "REF";
		return NAMES[mType];
	}
}
