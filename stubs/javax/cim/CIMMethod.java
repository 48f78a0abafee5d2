// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A method of a class: return type, qualifiers and parameters.
 */
public class CIMMethod<E> extends CIMTypedElement implements CIMQualifiedElementInterface
{
	private static final long serialVersionUID = 1L;

	private final Qualifiers mQualifiers;
	private final CIMParameter<?>[] mParameters;
	private final boolean mPropagated;

	public CIMMethod(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers,
			CIMParameter<?>[] pParameters, boolean pPropagated)
	{
		super(pName, pType);
		mQualifiers = new Qualifiers(pQualifiers);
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

	public CIMQualifier<?> getQualifier(int pIndex)
	{
		return mQualifiers.getQualifier(pIndex);
	}

	public CIMQualifier<?> getQualifier(String pName)
	{
		return mQualifiers.getQualifier(pName);
	}

	public int getQualifierCount()
	{
		return mQualifiers.getQualifierCount();
	}

	public CIMQualifier<?>[] getQualifiers()
	{
		return mQualifiers.getQualifiers();
	}

	public Object getQualifierValue(String pName)
	{
		return mQualifiers.getQualifierValue(pName);
	}

	public boolean hasQualifier(String pName)
	{
		return mQualifiers.hasQualifier(pName);
	}

	public boolean hasQualifierValue(String pName, Object pValue)
	{
		return mQualifiers.hasQualifierValue(pName, pValue);
	}
}
