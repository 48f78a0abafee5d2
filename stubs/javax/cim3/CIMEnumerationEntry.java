// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * An entry of an enumeration: "Name = value", or "Name" for a string enumeration.
 */
public class CIMEnumerationEntry<E> extends CIMElement
{
	private final CIMDataType mType;
	private final E mValue;

	public CIMEnumerationEntry(String pName, CIMDataType pType, E pValue, CIMQualifier<?>[] pQualifiers)
	{
		super(pName);
		mType = pType;
		mValue = pValue;
	}

	public E getValue()
	{
		return mValue;
	}

	@Override
	public String toString()
	{
		return getName() + (mValue == null ? "" : " = " + MOF.value(mValue, mType));
	}
}
