// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * An unsigned 32-bit integer; a value out of range is refused.
 */
public class UnsignedInteger32 extends Number implements Comparable<UnsignedInteger32>
{
	private static final long serialVersionUID = 1L;

	public static final long MAX_VALUE = 0xFFFFFFFFL;
	public static final long MIN_VALUE = 0;

	private final long mValue;

	public UnsignedInteger32(long pValue)
	{
		if (pValue < MIN_VALUE || pValue > MAX_VALUE)
			throw new NumberFormatException("Out of range for uint32: " + pValue);
		mValue = pValue;
	}

	public UnsignedInteger32(String pValue)
	{
		this(Long.parseLong(pValue));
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

	public int compareTo(UnsignedInteger32 pOther)
	{
		return Long.compare(mValue, pOther.mValue);
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther instanceof UnsignedInteger32 && ((UnsignedInteger32) pOther).mValue == mValue;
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
