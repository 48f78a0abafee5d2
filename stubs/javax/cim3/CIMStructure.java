// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A structure: "structure Name : Super { enumerations structures properties };".
 */
public class CIMStructure extends CIMElement
{
	private final String mSuperName;
	private final CIMQualifier<?>[] mQualifiers;
	private final CIMClassProperty<?>[] mProperties;
	private final CIMStructure[] mStructures;
	private final CIMEnumeration<?>[] mEnumerations;

	public CIMStructure(CIMObjectPath pPath, String pSuperName, CIMQualifier<?>[] pQualifiers,
			CIMClassProperty<?>[] pProperties, CIMStructure[] pStructures, CIMEnumeration<?>[] pEnumerations)
	{
		super(pPath.getObjectName());
		mSuperName = pSuperName;
		mQualifiers = pQualifiers;
		mProperties = pProperties;
		mStructures = pStructures == null ? new CIMStructure[0] : pStructures;
		mEnumerations = pEnumerations == null ? new CIMEnumeration<?>[0] : pEnumerations;
	}

	public Object getQualifierValue(String pName)
	{
		for (CIMQualifier<?> q : mQualifiers)
			if (q != null && q.getName().equalsIgnoreCase(pName))
				return q.getValue();
		return null;
	}

	/**
	 * The declaration with the keyword given, members after members: enumerations, structures,
	 * properties, then the extra text (a class's methods).
	 */
	String declaration(String pKeyword, String pMore)
	{
		StringBuilder b = new StringBuilder(MOF.qualifiers(mQualifiers, "", true));
		b.append(pKeyword).append(' ').append(getName());
		if (mSuperName != null)
			b.append(" : ").append(mSuperName);
		b.append(MOF.NL).append('{').append(MOF.NL);
		for (CIMEnumeration<?> e : mEnumerations)
			if (e != null)
				b.append(e).append(MOF.NL);
		for (CIMStructure s : mStructures)
			b.append(s).append(MOF.NL);
		for (CIMClassProperty<?> p : mProperties)
			b.append(p).append(MOF.NL);
		return b.append(pMore).append("};").append(MOF.NL).toString();
	}

	@Override
	public String toString()
	{
		return declaration("structure", "");
	}
}
