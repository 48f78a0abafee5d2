// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * An instance: its path (class name and keys) and its properties, found by name ignoring case.
 */
public class CIMInstance extends CIMElement
{
	private static final long serialVersionUID = 1L;

	private final CIMObjectPath mPath;
	private final CIMProperty<?>[] mProperties;

	public CIMInstance(CIMObjectPath pPath, CIMProperty<?>[] pProperties)
	{
		super(pPath.getObjectName());
		mPath = pPath;
		mProperties = pProperties == null ? new CIMProperty<?>[0] : pProperties;
	}

	public CIMObjectPath getObjectPath()
	{
		return mPath;
	}

	public String getClassName()
	{
		return mPath.getObjectName();
	}

	public CIMProperty<?>[] getProperties()
	{
		return mProperties.clone();
	}

	public int getPropertyCount()
	{
		return mProperties.length;
	}

	public CIMProperty<?> getProperty(String pName)
	{
		for (CIMProperty<?> p : mProperties)
			if (p.getName().equalsIgnoreCase(pName))
				return p;
		return null;
	}

	public Object getPropertyValue(String pName)
	{
		CIMProperty<?> p = getProperty(pName);
		return p == null ? null : p.getValue();
	}

	public CIMProperty<?>[] getKeys()
	{
		return mPath.getKeys();
	}

	/**
	 * The same path, with the properties of the given names (ignoring case) replaced and the others
	 * added.
	 */
	public CIMInstance deriveInstance(CIMProperty<?>[] pProperties)
	{
		java.util.List<CIMProperty<?>> properties = new java.util.ArrayList<>(java.util.Arrays.asList(mProperties));
		for (CIMProperty<?> p : pProperties)
		{
			CIMProperty<?> old = getProperty(p.getName());
			if (old == null)
				properties.add(p);
			else
				properties.set(properties.indexOf(old), p);
		}
		return new CIMInstance(mPath, properties.toArray(new CIMProperty<?>[0]));
	}

	/**
	 * The same properties under the given path.
	 */
	public CIMInstance deriveInstance(CIMObjectPath pPath)
	{
		return new CIMInstance(pPath, mProperties);
	}

	@Override
	public String toString()
	{
		return mPath.toString();
	}
}
