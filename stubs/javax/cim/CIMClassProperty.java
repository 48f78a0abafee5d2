// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A property declared in a class, with its qualifiers.
 */
public class CIMClassProperty<E> extends CIMProperty<E> implements CIMQualifiedElementInterface
{
	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;

	public CIMClassProperty(String pName, CIMDataType pType, E pValue, CIMQualifier<?>[] pQualifiers,
			boolean pKey, boolean pPropagated)
	{
		super(pName, pType, pValue, pKey, pPropagated);
		mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
	}

	public CIMQualifier<?>[] getQualifiers()
	{
		return mQualifiers.clone();
	}
}
