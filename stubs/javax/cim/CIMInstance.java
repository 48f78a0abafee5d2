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

	@Override
	public String toString()
	{
		return mPath.toString();
	}
}
