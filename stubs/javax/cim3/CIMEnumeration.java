// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * An enumeration local to a class or structure: "enumeration Name : type { entries };".
 */
public class CIMEnumeration<E> extends CIMElement
{
	private final CIMDataType mType;
	private final String mSuperEnumeration;
	private final CIMEnumerationEntry<?>[] mEntries;
	private final CIMQualifier<?>[] mQualifiers;

	public CIMEnumeration(CIMObjectPath pPath, CIMDataType pType, String pSuperEnumeration,
			CIMEnumerationEntry<?>[] pEntries, CIMQualifier<?>[] pQualifiers)
	{
		super(pPath.getObjectName());
		mType = pType;
		mSuperEnumeration = pSuperEnumeration;
		mEntries = pEntries;
		mQualifiers = pQualifiers;
	}

	/**
	 * The name of the entry holding the value (compared by its text), or for a string enumeration
	 * the entry of that name; null when none does.
	 */
	public String getEntryName(Object pValue)
	{
		for (CIMEnumerationEntry<?> e : mEntries)
			if (String.valueOf(e.getValue() == null ? e.getName() : e.getValue()).equals(String.valueOf(pValue)))
				return e.getName();
		return null;
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder(MOF.qualifiers(mQualifiers, "\t", true));
		b.append("\tenumeration ").append(getName()).append(" : ")
				.append(mSuperEnumeration == null ? mType.toString() : mSuperEnumeration).append(MOF.NL).append("\t{");
		for (int i = 0; i < mEntries.length; i++)
			b.append(i == 0 ? "" : ",").append(MOF.NL).append("\t\t").append(mEntries[i]);
		return b.append(MOF.NL).append("\t};").append(MOF.NL).toString();
	}
}
