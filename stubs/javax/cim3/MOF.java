// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

import java.lang.reflect.Array;

/**
 * The MOF text of values and qualifier lists that the model elements share.
 */
class MOF
{
	static final String NL = "\n";

	private MOF()
	{
	}

	/**
	 * A value: strings, characters and datetimes quoted and escaped, an enumeration value (an entry
	 * name) as it is, arrays in braces, null as null.
	 */
	static String value(Object pValue, CIMDataType pType)
	{
		if (pValue == null)
			return "null";
		if (pValue.getClass().isArray())
		{
			StringBuilder b = new StringBuilder("{");
			for (int i = 0; i < Array.getLength(pValue); i++)
				b.append(i == 0 ? "" : ", ").append(value(Array.get(pValue, i), pType));
			return b.append('}').toString();
		}
		if (pValue instanceof Number || pValue instanceof Boolean
				|| (pType != null && pType.getType() == CIMDataType.ENUMERATION))
			return pValue.toString();
		return '"' + pValue.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
	}

	/**
	 * "[A, B(value), C{...}]" and a new line led by pIndent, or nothing for no qualifiers.
	 */
	static String qualifiers(CIMQualifier<?>[] pQualifiers, String pIndent, boolean pNewLine)
	{
		StringBuilder b = new StringBuilder();
		for (CIMQualifier<?> q : pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers)
			if (q != null)
				b.append(b.length() == 0 ? "[" : ", ").append(q);
		if (b.length() == 0)
			return "";
		return pIndent + b.append(']').append(pNewLine ? NL : " ");
	}
}
