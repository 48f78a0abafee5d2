// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A parameter of a method: "[qualifiers] type name[]".
 */
public class CIMParameter<E> extends CIMElement
{
	private final CIMDataType mType;
	private final CIMQualifier<?>[] mQualifiers;

	public CIMParameter(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers)
	{
		super(pName);
		mType = pType;
		mQualifiers = pQualifiers;
	}

	@Override
	public String toString()
	{
		return MOF.qualifiers(mQualifiers, "", false) + mType + " " + getName() + (mType.isArray() ? "[]" : "");
	}
}
