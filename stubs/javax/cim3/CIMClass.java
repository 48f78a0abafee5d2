// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A class or association: a structure with methods.
 */
public class CIMClass extends CIMStructure
{
	private final CIMMethod<?>[] mMethods;
	private final boolean mAssociation;

	public CIMClass(CIMObjectPath pPath, String pSuperName, CIMQualifier<?>[] pQualifiers,
			CIMClassProperty<?>[] pProperties, CIMMethod<?>[] pMethods, CIMStructure[] pStructures,
			CIMEnumeration<?>[] pEnumerations, boolean pIsAssociation, boolean pIsKeyed)
	{
		super(pPath, pSuperName, pQualifiers, pProperties, pStructures, pEnumerations);
		mMethods = pMethods;
		mAssociation = pIsAssociation;
	}

	@Override
	public String toString()
	{
		StringBuilder methods = new StringBuilder();
		for (CIMMethod<?> m : mMethods)
			methods.append(m).append(MOF.NL);
		return declaration(mAssociation ? "association" : "class", methods.toString());
	}
}
