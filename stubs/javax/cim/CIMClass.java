// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

import java.util.ArrayList;

/**
 * A CIM class: its path, superclass, qualifiers, properties and methods, found by name ignoring
 * case.
 */
public class CIMClass extends CIMElement implements CIMQualifiedElementInterface
{
	private static final long serialVersionUID = 1L;

	private final CIMObjectPath mPath;
	private final String mSuperClass;
	private final CIMQualifier<?>[] mQualifiers;
	private final CIMClassProperty<?>[] mProperties;
	private final CIMMethod<?>[] mMethods;
	private final boolean mAssociation;
	private final boolean mKeyed;

	public CIMClass(CIMObjectPath pPath, String pSuperClass, CIMQualifier<?>[] pQualifiers,
			CIMClassProperty<?>[] pProperties, CIMMethod<?>[] pMethods, boolean pIsAssociation,
			boolean pIsKeyed)
	{
		super(pPath.getObjectName());
		mPath = pPath;
		mSuperClass = pSuperClass;
		mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
		mProperties = pProperties == null ? new CIMClassProperty<?>[0] : pProperties;
		mMethods = pMethods == null ? new CIMMethod<?>[0] : pMethods;
		mAssociation = pIsAssociation;
		mKeyed = pIsKeyed;
	}

	public CIMObjectPath getObjectPath()
	{
		return mPath;
	}

	public String getSuperClassName()
	{
		return mSuperClass;
	}

	public boolean isAssociation()
	{
		return mAssociation;
	}

	public boolean isKeyed()
	{
		return mKeyed;
	}

	public CIMClassProperty<?>[] getProperties()
	{
		return mProperties.clone();
	}

	public int getPropertyCount()
	{
		return mProperties.length;
	}

	public CIMClassProperty<?> getProperty(int pIndex)
	{
		return mProperties[pIndex];
	}

	public CIMClassProperty<?> getProperty(String pName)
	{
		for (CIMClassProperty<?> p : mProperties)
			if (p.getName().equalsIgnoreCase(pName))
				return p;
		return null;
	}

	public CIMClassProperty<?>[] getKeys()
	{
		ArrayList<CIMClassProperty<?>> keys = new ArrayList<CIMClassProperty<?>>();
		for (CIMClassProperty<?> p : mProperties)
			if (p.isKey())
				keys.add(p);
		return keys.toArray(new CIMClassProperty<?>[keys.size()]);
	}

	public CIMMethod<?>[] getMethods()
	{
		return mMethods.clone();
	}

	public int getMethodCount()
	{
		return mMethods.length;
	}

	public CIMMethod<?> getMethod(int pIndex)
	{
		return mMethods[pIndex];
	}

	public CIMMethod<?> getMethod(String pName)
	{
		for (CIMMethod<?> m : mMethods)
			if (m.getName().equalsIgnoreCase(pName))
				return m;
		return null;
	}

	/**
	 * A copy of this class; with pLocalOnly only the members it declares itself (not propagated),
	 * without pIncludeQualifiers no qualifiers on the class or its members.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public CIMClass filterProperties(boolean pLocalOnly, boolean pIncludeQualifiers)
	{
		ArrayList<CIMClassProperty<?>> props = new ArrayList<CIMClassProperty<?>>();
		for (CIMClassProperty<?> p : mProperties)
			if (!pLocalOnly || !p.isPropagated())
				props.add(pIncludeQualifiers ? p : new CIMClassProperty(p.getName(), p.getDataType(),
						p.getValue(), null, p.isKey(), p.isPropagated()));
		ArrayList<CIMMethod<?>> methods = new ArrayList<CIMMethod<?>>();
		for (CIMMethod<?> m : mMethods)
			if (!pLocalOnly || !m.isPropagated())
				methods.add(pIncludeQualifiers ? m : new CIMMethod(m.getName(), m.getDataType(), null,
						m.getParameters(), m.isPropagated()));
		return new CIMClass(mPath, mSuperClass, pIncludeQualifiers ? getQualifiers() : null,
				props.toArray(new CIMClassProperty<?>[props.size()]),
				methods.toArray(new CIMMethod<?>[methods.size()]), mAssociation, mKeyed);
	}

	public CIMQualifier<?>[] getQualifiers()
	{
		return mQualifiers.clone();
	}
}
