// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A method of a class: "[qualifiers] type name(parameters);".
 */
public class CIMMethod<E> extends CIMElement
{
	private final CIMDataType mType;
	private final CIMQualifier<?>[] mQualifiers;
	private final CIMParameter<?>[] mParameters;

	public CIMMethod(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers, CIMParameter<?>[] pParameters,
			boolean pPropagated)
	{
		super(pName);
		mType = pType;
		mQualifiers = pQualifiers;
		mParameters = pParameters;
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder(MOF.qualifiers(mQualifiers, "\t", true));
		b.append('\t').append(mType).append(mType.isArray() ? "[] " : " ").append(getName()).append('(');
		for (int i = 0; i < mParameters.length; i++)
			b.append(i == 0 ? "" : "," + MOF.NL + "\t\t").append(mParameters[i]);
		return b.append(");").append(MOF.NL).toString();
	}
}
