package com.ws.cim.v3;

import com.ws.cim.CIMMapping;

import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * Implementation for MOF conversion.
 */
public class CIMV3Mapping implements CIMMapping 
{
	// formats
	private static final String FORMAT_MOF = "MOF";

	// variables
	private V3MOFMapping mV3;
	/**
	 * Stays null until setFormat accepts "MOF". While it is null, produceMappedElement writes
	 * nothing.
	 */
	private String mFormat;
	/**
	 * Created in initialize, so setProperty before initialize throws NullPointerException. A
	 * second initialize discards any earlier properties.
	 */
	private Properties mProps;


	/* (non-Javadoc)
	 * @see com.ws.cim.CIMMapping#close()
	 */
	@Override
	public void close() 
	{
		// defer to the MOF mapping
		mV3.close();
	}

	/**
	 * This has not been implemented for this conversion
	 * @throws UnsupportedOperationException
	 */
	@SuppressWarnings ( "unused" )
	public CIMElement getCIMElement(Object mapping)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Retrieve the description.
	 * @param cpName the name of the property
	 * @return the description
	 */
	@SuppressWarnings ( "unused" )
	@Override
	public String getCustomPropertyDescription(String cpName) 
	{
		// do we implement this at all?
		if ("q".equals(cpName))
			return "This option will supress all output (not including errors)";
		else if ("v".equals(cpName))
			return "This option will set the version number (e.g. 1.0.0)";
		else if ("d".equals(cpName))
			return "This option will turn off the removal of deprecated classes, properties and methods.";
		else if ("p".equals(cpName))
			return "This option will put the files into directories based on the PackaPath qualifier value";
		else if ("f".equals(cpName))
			return "This option will only convert elements with the schema names (case sensitive) provided";

		// unknown property
		return null;
	}

	/**
	 * Return the list of properties that this format can handle.
	 * @param format the format to be converted to
	 * @return the list of property names
	 */
	@Override
	public String[] getCustomPropertyNames(String format) 
	{
		// is it MOF
		if (CIMV3Mapping.FORMAT_MOF.equalsIgnoreCase(format))
			return new String[] {"d","p","q","v"};

		// we don't know what it is then
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ws.cim.CIMMapping#initialize(java.lang.String)
	 */
	@Override
	public void initialize(String outdir) 
	{
		// set up the properties
		mProps = new Properties();

		// set up the mapping
		mV3 = new V3MOFMapping(outdir);
	}

	/* (non-Javadoc)
	 * @see com.ws.cim.CIMMapping#produceMappedElement(javax.cim.CIMElement)
	 */
	@SuppressWarnings ( "unused" )
	@Override
	public void produceMappedElement(CIMElement element) throws Exception
	{
		// handle the elements
		if (element instanceof CIMClass)
		{
			// Only classes are mapped and other element kinds are ignored. The MOF mapping
			// receives the result of filterProperties(true, true) rather than the class itself,
			// together with every property set so far. Any exception reaches the caller unchanged.
			try
			{
				// are we MOF?
				if (CIMV3Mapping.FORMAT_MOF.equals(mFormat))
					mV3.mapIt(((CIMClass)element).filterProperties(true, true), mProps);
			}
			catch (Exception e)
			{
				// just rethrow it
				throw e;
			}
		}
	}

	/**
	 * This is not implemented for this conversion; it does nothing.
	 */
	@SuppressWarnings ( "unused" )
	@Override
	public void produceMappedInstance(CIMInstance instance) throws Exception
	{
		// this is not implemented
	}

	/* (non-Javadoc)
	 * @see com.ws.cim.CIMMapping#setFormat(java.lang.String)
	 */
	@Override
	public void setFormat(String format) 
	{
		// validate the format
		if (format.equalsIgnoreCase(CIMV3Mapping.FORMAT_MOF))
			mFormat = CIMV3Mapping.FORMAT_MOF;
		else
			throw new IllegalArgumentException("The format \"" + format + "\" is not valid.");		
	}

	/**
	 * Set a property.
	 * @param name the name of the property
	 * @param value the value of the property
	 */
	@SuppressWarnings ( "unused" )
	@Override
	public void setProperty(String name, String value) 
	{
		// add the property
		mProps.put(name, value);
	}
}
