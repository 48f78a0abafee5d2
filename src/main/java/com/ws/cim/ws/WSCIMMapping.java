package com.ws.cim.ws;

import com.ws.cim.CIMMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * Implementation that produces XML Schemas and WSDLs.
 */
public class WSCIMMapping implements CIMMapping
{
	// properties for WSDL files
	protected static final String TARGET_NAMESPACE = "targetNamespace";
	protected static final String THIS_WSDL = "thisWSDL";

	// formats
	private static final String FORMAT_WSDL = "WSDL";
	private static final String FORMAT_XSD = "XSD";
	
	// variables
	private String mFormat;
	/**
	 * Set by initialize. Calling close before initialize passes null to the File constructor,
	 * which throws NullPointerException.
	 */
	private String mOutdir;
	/**
	 * The same Properties object is handed to every XSD or WSDL mapping built here.
	 */
	private Properties mProps;


	/* (non-Javadoc)
	 * @see com.ws.cim.CIMMapping#close()
	 */
	@Override
	public void close() 
	{
		// collect all files in the output directory except the wsdl and xsd files
		List<File> files = this.getFileListing(new File(this.mOutdir));

		// mark each file for deletion on exit
		for (File fName : files) 
			fName.deleteOnExit();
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
		if (WSCIMMapping.TARGET_NAMESPACE.equals(cpName))
			return "Set the targetNamespace in the WSDL file.";
		else if ("gb".equals(cpName))
			return "This option will generate the wsdl:bindings and wsdl:service sections";
		else if ("q".equals(cpName))
			return "This option will supress all output (not including exceptions)";
		else if ("iq".equalsIgnoreCase(cpName))
			return "If this option is set the qualifiers will be included and an anotated XSD will be produced.";
		else if ("*".equalsIgnoreCase(cpName))
			return "This option is used to specify the XSD Namespace for extension schema, for example EX=http://schemas.vendor.example/";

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
		// is it WSDL or XSD
		if (WSCIMMapping.FORMAT_WSDL.equalsIgnoreCase(format))
			return new String[] {"*","gb","q",WSCIMMapping.TARGET_NAMESPACE};
		else if (WSCIMMapping.FORMAT_XSD.equalsIgnoreCase(format))
			return new String[] {"*","iq","q"};

		// we don't know what it is then
		return null;
	}

	/**
	 * Produces a flat, sorted list of all files below the directory,
	 * excluding XSD and WSDL files.
	 */
	private List<File> getFileListing(File aStartingDir)
	{
		List<File> result = new ArrayList<File>();

		// The start directory must exist and be listable. Otherwise listFiles returns null and
		// asList then throws NullPointerException.
		File[] filesAndDirs = aStartingDir.listFiles();
		List<File> filesDirs = Arrays.asList(filesAndDirs);
		// Directories are descended into but never added, so close never marks a folder. The
		// suffix test is case sensitive, so a file named "a.XSD" stays in the list.
		for (File file : filesDirs) 
		{
			// is it a directory
			if (file.isDirectory()) 
			{
				// do it recursively
				List<File> deeperList = getFileListing(file);
				result.addAll(deeperList);
			}
			else 
			{
				// keep everything except the XSD and WSDL files
				if (!file.getName().endsWith(".xsd") && !file.getName().endsWith(".wsdl"))
					result.add(file);
			}
		}

		// sort the list
		Collections.sort(result);
		// Each level sorts its own list, including entries already sorted below. File ordering
		// compares path names, so the order follows the platform's case rules.
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ws.cim.CIMMapping#initialize(java.lang.String)
	 */
	@Override
	public void initialize(String outdir) 
	{
		// set up the properties
		mOutdir = outdir;
		// Replaces any earlier properties, so setProperty must come after initialize. mFormat is
		// kept from before.
		mProps = new Properties();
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
			// Each mapping does its work in its constructor and is not kept. The class is passed
			// unfiltered. With no format set, nothing is produced.
			try
			{
				// which format are we producing?
				if (WSCIMMapping.FORMAT_XSD.equals(mFormat))
					new WSCIMXSDMapping(element, mOutdir, mProps);
				else if (WSCIMMapping.FORMAT_WSDL.equals(mFormat))
					new WSCIMWSDLMapping(element, mOutdir, mProps);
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
		if (format.equalsIgnoreCase(WSCIMMapping.FORMAT_WSDL))
			mFormat = WSCIMMapping.FORMAT_WSDL;
		else if (format.equalsIgnoreCase(WSCIMMapping.FORMAT_XSD))
			mFormat = WSCIMMapping.FORMAT_XSD;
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
