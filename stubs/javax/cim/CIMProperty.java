// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A property of an instance, or the base of a class property.
 */
public class CIMProperty<E> extends CIMValuedElement<E>
{
	private static final long serialVersionUID = 1L;

	private final boolean mKey;
	private final boolean mPropagated;

	public CIMProperty(String pName, CIMDataType pType, E pValue)
	{
		this(pName, pType, pValue, false, false);
	}

	public CIMProperty(String pName, CIMDataType pType, E pValue, boolean pKey)
	{
		this(pName, pType, pValue, pKey, false);
	}

	public CIMProperty(String pName, CIMDataType pType, E pValue, boolean pKey, boolean pPropagated)
	{
		super(pName, pType, pValue);
		mKey = pKey;
		mPropagated = pPropagated;
	}

	public boolean isKey()
	{
		return mKey;
	}

	public boolean isPropagated()
	{
		return mPropagated;
	}
}
