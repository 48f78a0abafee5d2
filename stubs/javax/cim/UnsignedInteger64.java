// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.math.BigInteger;

/**
 * An unsigned 64-bit integer; a value out of range is refused.
 */
public class UnsignedInteger64 extends Number implements Comparable<UnsignedInteger64>
{
	private static final long serialVersionUID = 1L;

	public static final BigInteger MAX_VALUE = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
	public static final BigInteger MIN_VALUE = BigInteger.ZERO;

	private final BigInteger mValue;

	public UnsignedInteger64(BigInteger pValue)
	{
		if (pValue.compareTo(MIN_VALUE) < 0 || pValue.compareTo(MAX_VALUE) > 0)
			throw new NumberFormatException("Out of range for uint64: " + pValue);
		mValue = pValue;
	}

	public UnsignedInteger64(String pValue)
	{
		this(new BigInteger(pValue));
	}

	public BigInteger bigIntegerValue()
	{
		return mValue;
	}

	public int intValue()
	{
		return mValue.intValue();
	}

	public long longValue()
	{
		return mValue.longValue();
	}

	public float floatValue()
	{
		return mValue.floatValue();
	}

	public double doubleValue()
	{
		return mValue.doubleValue();
	}

	public int compareTo(UnsignedInteger64 pOther)
	{
		return mValue.compareTo(pOther.mValue);
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther instanceof UnsignedInteger64 && ((UnsignedInteger64) pOther).mValue.equals(mValue);
	}

	@Override
	public int hashCode()
	{
		return mValue.hashCode();
	}

	@Override
	public String toString()
	{
		return mValue.toString();
	}
}
