// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A qualifier value with its flavor bits (CIMFlavor).
 */
public class CIMQualifier<E> extends CIMValuedElement<E>
{
	private static final long serialVersionUID = 1L;

	private final int mFlavor;

	public CIMQualifier(String pName, CIMDataType pType, E pValue, int pFlavor)
	{
		super(pName, pType, pValue);
		mFlavor = pFlavor;
	}

	public int getFlavor()
	{
		return mFlavor;
	}
}
