// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * An unsigned 16-bit integer; a value out of range is refused.
 */
public class UnsignedInteger16 extends Number implements Comparable<UnsignedInteger16>
{
	private static final long serialVersionUID = 1L;

	public static final int MAX_VALUE = 0xFFFF;
	public static final int MIN_VALUE = 0;

	private final int mValue;

	public UnsignedInteger16(int pValue)
	{
		if (pValue < MIN_VALUE || pValue > MAX_VALUE)
			throw new NumberFormatException("Out of range for uint16: " + pValue);
		mValue = pValue;
	}

	public UnsignedInteger16(String pValue)
	{
		this(Integer.parseInt(pValue));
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

	public int compareTo(UnsignedInteger16 pOther)
	{
		return Long.compare(mValue, pOther.mValue);
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther instanceof UnsignedInteger16 && ((UnsignedInteger16) pOther).mValue == mValue;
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
