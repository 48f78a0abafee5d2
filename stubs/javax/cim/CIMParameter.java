// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A parameter of a method.
 */
public class CIMParameter<E> extends CIMTypedElement implements CIMQualifiedElementInterface
{
	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;

	public CIMParameter(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers)
	{
		super(pName, pType);
		mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
	}

	public CIMQualifier<?>[] getQualifiers()
	{
		return mQualifiers.clone();
	}
}
