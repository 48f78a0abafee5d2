package com.ws.cim.mof.compiler;

import com.ws.cim.CIMMapping;
import com.ws.utilities.wbem.ValueHelper;

import java.io.File;
import java.io.IOException;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;
import javax.wbem.WBEMException;
import javax.wbem.client.WBEMClient;

/**
 * Keeps what the MOF parser reads in a repository client and hands each finished element to a
 * mapping in declaration order: qualifier types and classes (as the repository gives them back,
 * with their inherited members) through produceMappedElement, instances through
 * produceMappedInstance.
 */
public class MOFCompiler implements MOFParserHandler
{
	private static final String DEFAULT_NAMESPACE = "root/cimv2";

	private final WBEMClient mClient;
	private final CIMMapping mMapping;
	private final ClassCache mClassCache;
	private final QualifierTypeCache mQualifierTypeCache;
	private String mNamespace = null;
	private CIMClass mInstanceClass;

	public MOFCompiler(WBEMClient pClient, CIMMapping pMapping)
	{
		mClient = pClient;
		mMapping = pMapping;
		mClassCache = new ClassCache(pClient);
		mQualifierTypeCache = new QualifierTypeCache(pClient);
	}

	/**
	 * Compiles one MOF file and the files it includes.
	 */
	public void compile(File pFile) throws IOException, WBEMException
	{
		new MOFParser(pFile, this).parse();
	}

	public boolean processPragma(CIMMutablePragma pragma) throws WBEMException
	{
		if (!"namespace".equalsIgnoreCase(pragma.getName()))
			return false;
		mNamespace = pragma.getValue();
		return true;
	}

	public void processQualifierType(CIMMutableQualifierType qualType) throws WBEMException
	{
		CIMQualifierType<?> qt = qualType.getCIMQualifierType();
		// Created in the repository first. If that throws, the type is neither cached nor mapped.
		mClient.createQualifierType(qt);
		// The cache answers getQualifierTypeDataType for qualifier lists read later.
		mQualifierTypeCache.putType(qt);
		produce(qt);
	}

	public void processClass(CIMMutableClass ccClass) throws WBEMException
	{
		CIMClass cc = ccClass.getCIMClass();
		mClient.createClass(cc);
		// The class is read back from the repository instead of mapping cc, so the mapping gets
		// what the repository adds, such as inherited members.
		produce(mClient.getClass(cc.getObjectPath(), false, true));
	}

	public void processInstance(CIMMutableInstance ccInst) throws WBEMException
	{
		// Must be set before the property loop, which reads mInstanceClass for each property.
		mInstanceClass = mClassCache.get(new CIMObjectPath(ccInst.getClassName(), getNamespace(null)));
		// The properties get the class's types and keys before the instance is built from them.
		for (CIMMutableProperty p : ccInst.getProperties())
			fixInstanceProperty(getNamespace(null), p);
		CIMInstance ci = ccInst.getCIMInstance();
		mClient.createInstance(ci);
		try
		{
			mMapping.produceMappedInstance(ci);
		}
		catch (Exception e)
		{
			throw mappingFailed(e);
		}
	}

	/**
	 * The declared type of a qualifier; an undeclared qualifier is CIM_ERR_NOT_FOUND.
	 */
	public CIMDataType getQualifierTypeDataType(String qtName) throws WBEMException
	{
		CIMQualifierType<?> qt;
		// A failed lookup and an absent type are both reported as CIM_ERR_NOT_FOUND. The lookup's
		// own exception is not kept.
		try
		{
			qt = mQualifierTypeCache.get(new CIMObjectPath(qtName, getNamespace(null)));
		}
		catch (WBEMException e)
		{
			qt = null;
		}
		if (qt == null)
			throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, "qualifier " + qtName + " is not declared");
		return qt.getDataType();
	}

	/**
	 * Gives a property of the instance being kept (see processInstance) the type and key of the
	 * class's property, its value converted to that type.
	 */
	public void fixInstanceProperty(String namespace, CIMMutableProperty instProp) throws WBEMException
	{
		// Needs mInstanceClass as processInstance sets it. A property the class lacks is
		// CIM_ERR_NO_SUCH_PROPERTY.
		CIMClassProperty<?> cp = mInstanceClass.getProperty(instProp.getName());
		if (cp == null)
			throw new WBEMException(WBEMException.CIM_ERR_NO_SUCH_PROPERTY,
					"class " + mInstanceClass.getName() + " has no property " + instProp.getName());
		CIMDataType type = cp.getDataType();
		instProp.setType(type);
		instProp.setKey(cp.isKey());
		Object v = instProp.getValue();
		if (v instanceof CIMMutableValue)
		{
			CIMMutableValue value = (CIMMutableValue) v;
			// A single value given for an array property becomes a one-element array, so "x = 5;"
			// for a uint8[] becomes {5}. A "{...}" value is already an array and is left alone.
			if (type.isArray())
				instProp.setValue(new CIMMutableValue[] { value });
			else
				value.setValue(ValueHelper.convert(type.getType(), value.getValue()));
		}
	}

	public String getNamespace(String pDefaultNamespace)
	{
		if (mNamespace != null)
			return mNamespace;
		return pDefaultNamespace == null ? DEFAULT_NAMESPACE : pDefaultNamespace;
	}

	private void produce(CIMElement pElement) throws WBEMException
	{
		try
		{
			mMapping.produceMappedElement(pElement);
		}
		catch (Exception e)
		{
			throw mappingFailed(e);
		}
	}

	private static WBEMException mappingFailed(Exception e)
	{
		// Wraps any failure as CIM_ERR_FAILED and keeps it as the cause. A null message falls back
		// to toString, so the text is never empty.
		return new WBEMException(WBEMException.CIM_ERR_FAILED, e.getMessage() == null ? e.toString() : e.getMessage(), null, e);
	}
}
