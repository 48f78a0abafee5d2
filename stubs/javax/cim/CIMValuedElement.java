// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A typed element that holds a value.
 */
public abstract class CIMValuedElement<E> extends CIMTypedElement
{
	private static final long serialVersionUID = 1L;

	private final E mValue;

	public CIMValuedElement(String pName, CIMDataType pType, E pValue)
	{
		super(pName, pType);
		mValue = pValue;
	}

	public E getValue()
	{
		return mValue;
	}
}
