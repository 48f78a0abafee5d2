// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.io.Serializable;

/**
 * A CIM datetime in its 25-character string form: an absolute time
 * (yyyymmddhhmmss.mmmmmmsutc, s being + or -) or an interval (ddddddddhhmmss.mmmmmm:000).
 */
public abstract class CIMDateTime implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mValue;

	CIMDateTime(String pValue, char pSign, String pKind)
	{
		if (pValue == null || pValue.length() != 25 || pValue.charAt(14) != '.'
				|| pSign != (pValue.charAt(21) == '-' ? '+' : pValue.charAt(21)))
			throw new IllegalArgumentException("Not a CIM " + pKind + ": " + pValue);
		for (int i = 0; i < 25; i++)
			if (i != 14 && i != 21 && !Character.isDigit(pValue.charAt(i)) && pValue.charAt(i) != '*')
				throw new IllegalArgumentException("Not a CIM " + pKind + ": " + pValue);
		mValue = pValue;
	}

	public String getDateTimeString()
	{
		return mValue;
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther != null && pOther.getClass() == getClass()
				&& ((CIMDateTime) pOther).mValue.equals(mValue);
	}

	@Override
	public int hashCode()
	{
		return mValue.hashCode();
	}

	@Override
	public String toString()
	{
		return mValue;
	}
}
