// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A property declared in a class or structure, with its qualifiers.
 */
public class CIMClassProperty<E> extends CIMProperty<E>
{
	private final CIMQualifier<?>[] mQualifiers;

	public CIMClassProperty(String pName, CIMDataType pType, E pValue, CIMQualifier<?>[] pQualifiers, boolean pKey,
			boolean pPropagated)
	{
		super(pName, pType, pValue, pKey);
		mQualifiers = pQualifiers;
	}

	@Override
	public String toString()
	{
		return MOF.qualifiers(mQualifiers, "\t", true) + "\t" + super.toString() + MOF.NL;
	}
}
