// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A method of a class: return type, qualifiers and parameters.
 */
public class CIMMethod<E> extends CIMTypedElement implements CIMQualifiedElementInterface
{
	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;
	private final CIMParameter<?>[] mParameters;
	private final boolean mPropagated;

	public CIMMethod(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers,
			CIMParameter<?>[] pParameters, boolean pPropagated)
	{
		super(pName, pType);
		mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
		mParameters = pParameters == null ? new CIMParameter<?>[0] : pParameters;
		mPropagated = pPropagated;
	}

	public CIMParameter<?>[] getParameters()
	{
		return mParameters.clone();
	}

	public boolean isPropagated()
	{
		return mPropagated;
	}

	public CIMQualifier<?>[] getQualifiers()
	{
		return mQualifiers.clone();
	}
}
