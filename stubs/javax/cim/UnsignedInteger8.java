// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * An unsigned 8-bit integer; a value out of range is refused.
 */
public class UnsignedInteger8 extends Number implements Comparable<UnsignedInteger8>
{
	private static final long serialVersionUID = 1L;

	public static final short MAX_VALUE = 0xFF;
	public static final short MIN_VALUE = 0;

	private final short mValue;

	public UnsignedInteger8(short pValue)
	{
		if (pValue < MIN_VALUE || pValue > MAX_VALUE)
			throw new NumberFormatException("Out of range for uint8: " + pValue);
		mValue = pValue;
	}

	public UnsignedInteger8(String pValue)
	{
		this(Short.parseShort(pValue));
	}

	public short shortValue()
	{
		return mValue;
	}

	public int intValue()
	{
		return (int) mValue;
	}

	public long longValue()
	{
		return mValue;
	}

	public float floatValue()
	{
		return mValue;
	}

	public double doubleValue()
	{
		return mValue;
	}

	public int compareTo(UnsignedInteger8 pOther)
	{
		return Long.compare(mValue, pOther.mValue);
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther instanceof UnsignedInteger8 && ((UnsignedInteger8) pOther).mValue == mValue;
	}

	@Override
	public int hashCode()
	{
		return Long.hashCode(mValue);
	}

	@Override
	public String toString()
	{
		return String.valueOf(mValue);
	}
}
