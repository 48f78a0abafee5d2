// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The path of a class, instance or qualifier type. toString() gives the untyped WBEM URI form
 * [scheme:][//host[:port]]/namespace:ObjectName[.key=value,...], string keys quoted, which
 * new CIMObjectPath(String) parses back.
 */
public class CIMObjectPath implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mScheme;
	private String mHost;
	private String mPort;
	private String mNamespace;
	private String mObjectName;
	private CIMProperty<?>[] mKeys;
	private String mXmlSchemaName;

	public CIMObjectPath(String pScheme, String pHost, String pPort, String pNamespace, String pObjectName,
			CIMProperty<?>[] pKeys, String pXmlSchemaName)
	{
		mScheme = pScheme;
		mHost = pHost;
		mPort = pPort;
		mNamespace = pNamespace;
		mObjectName = pObjectName;
		mKeys = pKeys == null ? new CIMProperty<?>[0] : pKeys;
		mXmlSchemaName = pXmlSchemaName;
	}

	public CIMObjectPath(String pScheme, String pHost, String pPort, String pNamespace, String pObjectName,
			CIMProperty<?>[] pKeys)
	{
		this(pScheme, pHost, pPort, pNamespace, pObjectName, pKeys, null);
	}

	public CIMObjectPath(String pObjectName, String pNamespace, CIMProperty<?>[] pKeys)
	{
		this(null, null, null, pNamespace, pObjectName, pKeys, null);
	}

	public CIMObjectPath(String pObjectName, String pNamespace)
	{
		this(pObjectName, pNamespace, null);
	}

	/**
	 * Parses the form toString() writes; a bare name is a class name.
	 */
	public CIMObjectPath(String pPath)
	{
		this(null, null, null, null, null, null, null);
		String rest = pPath.trim();
		int quote = rest.indexOf('"');
		String head = quote < 0 ? rest : rest.substring(0, quote);
		int authority = head.indexOf("//");
		if (authority >= 0)
		{
			if (authority > 0)
				mScheme = rest.substring(0, authority - 1);
			int end = rest.indexOf('/', authority + 2);
			String hostPort = rest.substring(authority + 2, end < 0 ? rest.length() : end);
			int colon = hostPort.lastIndexOf(':');
			mHost = colon < 0 ? hostPort : hostPort.substring(0, colon);
			mPort = colon < 0 ? null : hostPort.substring(colon + 1);
			rest = end < 0 ? "" : rest.substring(end + 1);
			quote = rest.indexOf('"');
			head = quote < 0 ? rest : rest.substring(0, quote);
		}
		int dot = head.indexOf('.');
		int colon = head.lastIndexOf(':', dot < 0 ? head.length() : dot);
		if (colon >= 0)
		{
			mNamespace = rest.substring(0, colon);
			rest = rest.substring(colon + 1);
			dot = dot < 0 ? -1 : dot - colon - 1;
		}
		mObjectName = dot < 0 ? rest : rest.substring(0, dot);
		if (dot >= 0)
			mKeys = parseKeys(rest.substring(dot + 1));
	}

	private static CIMProperty<?>[] parseKeys(String pKeys)
	{
		ArrayList<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
		int i = 0;
		while (i < pKeys.length())
		{
			int eq = pKeys.indexOf('=', i);
			String name = pKeys.substring(i, eq).trim();
			i = eq + 1;
			if (pKeys.charAt(i) == '"')
			{
				StringBuilder sb = new StringBuilder();
				for (i++; pKeys.charAt(i) != '"'; i++)
					sb.append(pKeys.charAt(i) == '\\' ? pKeys.charAt(++i) : pKeys.charAt(i));
				keys.add(new CIMProperty<String>(name, CIMDataType.STRING_T, sb.toString(), true));
				i++;
			}
			else
			{
				int end = pKeys.indexOf(',', i);
				String text = pKeys.substring(i, end < 0 ? pKeys.length() : end).trim();
				i = end < 0 ? pKeys.length() : end;
				if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
					keys.add(new CIMProperty<Boolean>(name, CIMDataType.BOOLEAN_T, Boolean.valueOf(text), true));
				else if (text.matches("[-+]?[0-9]+"))
					keys.add(new CIMProperty<Long>(name, CIMDataType.SINT64_T, Long.valueOf(text), true));
				else
					keys.add(new CIMProperty<Double>(name, CIMDataType.REAL64_T, Double.valueOf(text), true));
			}
			if (i < pKeys.length() && pKeys.charAt(i) == ',')
				i++;
		}
		return keys.toArray(new CIMProperty<?>[keys.size()]);
	}

	public String getScheme()
	{
		return mScheme;
	}

	public String getHost()
	{
		return mHost;
	}

	public String getPort()
	{
		return mPort;
	}

	public String getNamespace()
	{
		return mNamespace;
	}

	public String getObjectName()
	{
		return mObjectName;
	}

	public String getXmlSchemaName()
	{
		return mXmlSchemaName;
	}

	public CIMProperty<?>[] getKeys()
	{
		return mKeys.clone();
	}

	public CIMProperty<?> getKey(String pName)
	{
		for (CIMProperty<?> k : mKeys)
			if (k.getName().equalsIgnoreCase(pName))
				return k;
		return null;
	}

	@Override
	public boolean equals(Object pOther)
	{
		return pOther instanceof CIMObjectPath && toString().equalsIgnoreCase(pOther.toString());
	}

	@Override
	public int hashCode()
	{
		return toString().toLowerCase().hashCode();
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		if (mHost != null)
		{
			if (mScheme != null)
				sb.append(mScheme).append(':');
			sb.append("//").append(mHost);
			if (mPort != null)
				sb.append(':').append(mPort);
			sb.append('/');
		}
		if (mNamespace != null)
			sb.append(mNamespace).append(':');
		sb.append(mObjectName);
		String sep = ".";
		for (CIMProperty<?> k : mKeys)
		{
			sb.append(sep).append(k.getName()).append('=');
			Object v = k.getValue();
			if (v instanceof Number || v instanceof Boolean)
				sb.append(v);
			else
				sb.append('"').append(String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			sep = ",";
		}
		return sb.toString();
	}
}
