// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.util.Arrays;

/**
 * An element that carries qualifiers, found by name ignoring case. Implementations give
 * getQualifiers(); the lookups follow from it.
 */
public interface CIMQualifiedElementInterface
{
	CIMQualifier<?>[] getQualifiers();

	default CIMQualifier<?> getQualifier(int pIndex)
	{
		return getQualifiers()[pIndex];
	}

	default CIMQualifier<?> getQualifier(String pName)
	{
		for (CIMQualifier<?> q : getQualifiers())
			if (q.getName().equalsIgnoreCase(pName))
				return q;
		return null;
	}

	default int getQualifierCount()
	{
		return getQualifiers().length;
	}

	default Object getQualifierValue(String pName)
	{
		CIMQualifier<?> q = getQualifier(pName);
		return q == null ? null : q.getValue();
	}

	default boolean hasQualifier(String pName)
	{
		return getQualifier(pName) != null;
	}

	/**
	 * True when the qualifier is there and its value equals pValue; arrays compare element by
	 * element.
	 */
	default boolean hasQualifierValue(String pName, Object pValue)
	{
		if (!hasQualifier(pName))
			return false;
		Object v = getQualifierValue(pName);
		if (v instanceof Object[] && pValue instanceof Object[])
			return Arrays.equals((Object[]) v, (Object[]) pValue);
		return v == null ? pValue == null : v.equals(pValue);
	}
}
