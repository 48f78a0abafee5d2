// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A parameter of a method.
 */
public class CIMParameter<E> extends CIMTypedElement implements CIMQualifiedElementInterface
{
	private static final long serialVersionUID = 1L;

	private final Qualifiers mQualifiers;

	public CIMParameter(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers)
	{
		super(pName, pType);
		mQualifiers = new Qualifiers(pQualifiers);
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
