// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A qualifier value; toString() gives "Name", "Name(value)" or "Name{values}".
 */
public class CIMQualifier<E> extends CIMElement
{
	private final CIMDataType mType;
	private final E mValue;

	public CIMQualifier(String pName, CIMDataType pType, E pValue)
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
		if (Boolean.TRUE.equals(mValue))
			return getName();
		String value = MOF.value(mValue, mType);
		return getName() + (value.startsWith("{") ? value : "(" + value + ")");
	}
}
