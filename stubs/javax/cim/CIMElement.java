// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.io.Serializable;
import java.util.Locale;

/**
 * A named CIM element. CIM names ignore case, so equality and order do too.
 */
public abstract class CIMElement implements Serializable, Comparable<CIMElement>
{
	private static final long serialVersionUID = 1L;

	private final String mName;

	public CIMElement(String pName)
	{
		mName = pName;
	}

	public String getName()
	{
		return mName;
	}

	public int compareTo(CIMElement pOther)
	{
		return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(mName), String.valueOf(pOther.getName()));
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther != null && pOther.getClass() == getClass() && compareTo((CIMElement) pOther) == 0;
	}

	@Override
	public int hashCode()
	{
		return mName == null ? 0 : mName.toLowerCase(Locale.ROOT).hashCode();
	}

	@Override
	public String toString()
	{
		return mName;
	}
}
