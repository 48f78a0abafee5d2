// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A qualifier declaration: type, default value, scope bits (CIMScope) and flavor bits (CIMFlavor).
 * Its name is the object name of its path.
 */
public class CIMQualifierType<E> extends CIMValuedElement<E>
{
	private static final long serialVersionUID = 1L;

	private final CIMObjectPath mPath;
	private final int mScope;
	private final int mFlavor;

	public CIMQualifierType(CIMObjectPath pPath, CIMDataType pType, E pValue, int pScope, int pFlavor)
	{
		super(pPath.getObjectName(), pType, pValue);
		mPath = pPath;
		mScope = pScope;
		mFlavor = pFlavor;
	}

	public CIMObjectPath getObjectPath()
	{
		return mPath;
	}

	public int getScope()
	{
		return mScope;
	}

	public int getFlavor()
	{
		return mFlavor;
	}
}
