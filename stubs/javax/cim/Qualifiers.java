// Stand-in for the JSR48 API (javax.cim): the qualifier list each qualified element shares.
package javax.cim;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Holds the qualifiers of one element and answers the lookups of CIMQualifiedElementInterface.
 */
class Qualifiers implements CIMQualifiedElementInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;

	Qualifiers(CIMQualifier<?>[] pQualifiers)
	{
		mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
	}

	public CIMQualifier<?> getQualifier(int pIndex)
	{
		return mQualifiers[pIndex];
	}

	public CIMQualifier<?> getQualifier(String pName)
	{
		for (CIMQualifier<?> q : mQualifiers)
			if (q.getName().equalsIgnoreCase(pName))
				return q;
		return null;
	}

	public int getQualifierCount()
	{
		return mQualifiers.length;
	}

	public CIMQualifier<?>[] getQualifiers()
	{
		return mQualifiers.clone();
	}

	public Object getQualifierValue(String pName)
	{
		CIMQualifier<?> q = getQualifier(pName);
		return q == null ? null : q.getValue();
	}

	public boolean hasQualifier(String pName)
	{
		return getQualifier(pName) != null;
	}

	/**
	 * True when the qualifier is there and its value equals pValue; arrays compare element by
	 * element.
	 */
	public boolean hasQualifierValue(String pName, Object pValue)
	{
		if (!hasQualifier(pName))
			return false;
		Object v = getQualifierValue(pName);
		if (v instanceof Object[] && pValue instanceof Object[])
			return Arrays.equals((Object[]) v, (Object[]) pValue);
		return v == null ? pValue == null : v.equals(pValue);
	}
}
