// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A named element with a CIM data type.
 */
public abstract class CIMTypedElement extends CIMElement
{
	private static final long serialVersionUID = 1L;

	private final CIMDataType mType;

	public CIMTypedElement(String pName, CIMDataType pType)
	{
		super(pName);
		mType = pType;
	}

	public CIMDataType getDataType()
	{
		return mType;
	}
}
