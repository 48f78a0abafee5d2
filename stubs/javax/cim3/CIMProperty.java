// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A property with its value, such as a key of a path.
 */
public class CIMProperty<E> extends CIMElement
{
	private final CIMDataType mType;
	private final E mValue;
	private final boolean mKey;

	public CIMProperty(String pName, CIMDataType pType, E pValue, boolean pKey)
	{
		super(pName);
		mType = pType;
		mValue = pValue;
		mKey = pKey;
	}

	public CIMDataType getDataType()
	{
		return mType;
	}

	public E getValue()
	{
		return mValue;
	}

	public boolean isKey()
	{
		return mKey;
	}

	/**
	 * "type name[] = value;" (the value only when there is one).
	 */
	@Override
	public String toString()
	{
		return mType + " " + getName() + (mType.isArray() ? "[]" : "")
				+ (mValue == null ? "" : " = " + MOF.value(mValue, mType)) + ";";
	}
}
