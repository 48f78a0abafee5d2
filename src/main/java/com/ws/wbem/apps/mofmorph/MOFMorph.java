/*
 * Parses the command line into a mapping id, format, output directory, named properties and MOF
 * files, then either prints help or runs the compilation. With no mapping, format or files it
 * lists the supported mappings. With a mapping and format but no files it lists the format's
 * custom properties. Otherwise it initialises the mapping, applies the properties, checks that
 * every file exists, compiles the files in order and closes the mapping. main turns any exception
 * into a one-line message and exit status 1.
 */
package com.ws.wbem.apps.mofmorph;

import com.ws.cim.CIMMapping;
import com.ws.cim.CIMMappingFactory;
import com.ws.cim.mof.compiler.MOFCompiler;
import com.ws.cim.mof.compiler.MOFCompilerCIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: compiles MOF files into a repository kept in the output directory and hands what they
 * declare to the chosen mapping.
 *
 * <pre>
 * mofmorph -m &lt;mapping&gt; -f &lt;format&gt; [-o &lt;outdir&gt;] [-P&lt;name&gt;[=&lt;value&gt;]]... &lt;file.mof&gt;...
 * </pre>
 */
public class MOFMorph
{
	private static final String USAGE = "usage: mofmorph -m <mapping> -f <format> [-o <outdir>] "
			+ "[-P<name>[=<value>]]... <file.mof>...";

	public static void main(String[] args)
	{
		try
		{
			run(args);
		}
		catch (Exception e)
		{
			System.err.println("mofmorph: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
			System.exit(1);
		}
	}

	/**
	 * Does what main does; a failure is thrown with the message to print.
	 */
	public static void run(String[] args) throws Exception
	{
		String mappingId = null;
		String format = null;
		String outdir = ".";
		Map<String, String> props = new LinkedHashMap<String, String>();
		ArrayList<File> files = new ArrayList<File>();
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i];
			// An option that takes a value must not be the last argument; otherwise args[++i]
			// would read past the end of the array.
			if ((arg.equals("-m") || arg.equals("-f") || arg.equals("-o")) && i + 1 == args.length)
				throw new IllegalArgumentException(arg + " needs a value\n" + USAGE);
			if (arg.equals("-m"))
				mappingId = args[++i];
			else if (arg.equals("-f"))
				format = args[++i];
			else if (arg.equals("-o"))
				outdir = args[++i];
			else if (arg.startsWith("-P") && arg.length() > 2)
			{
				// Example: -Pdebug stores debug=true and -Pname=x stores name=x, and a repeated
				// name keeps its last value; a bare -P is too short and is refused below as an
				// unknown option.
				int eq = arg.indexOf('=');
				props.put(arg.substring(2, eq < 0 ? arg.length() : eq), eq < 0 ? "true" : arg.substring(eq + 1));
			}
			else if (arg.startsWith("-"))
				throw new IllegalArgumentException("unknown option " + arg + "\n" + USAGE);
			else
				files.add(new File(arg));
		}
		if (mappingId == null && format == null && files.isEmpty())
		{
			System.out.println(USAGE);
			System.out.println("mappings (id - formats):");
			for (String m : CIMMappingFactory.getSupportedMappings())
				System.out.println("  " + m);
			return;
		}
		if (mappingId == null || format == null)
			throw new IllegalArgumentException("-m and -f are required\n" + USAGE);

		CIMMapping mapping = CIMMappingFactory.getMapping(mappingId);
		new File(outdir).mkdirs();
		// The mapping gets its directory and format before either the property listing or
		// setProperty uses it.
		mapping.initialize(outdir);
		mapping.setFormat(format);
		if (files.isEmpty())
		{
			System.out.println("properties of " + mappingId + " " + format + ":");
			String[] names = mapping.getCustomPropertyNames(format);
			for (String name : names == null ? new String[0] : names)
				System.out.println("  -P" + name + "  " + mapping.getCustomPropertyDescription(name));
			return;
		}
		for (Map.Entry<String, String> p : props.entrySet())
			mapping.setProperty(p.getKey(), p.getValue());
		// All files are checked before the compiler is built, so a missing file stops the run
		// before anything is compiled.
		for (File f : files)
			if (!f.isFile())
				throw new IllegalArgumentException("no such file: " + f);
		MOFCompiler compiler = new MOFCompiler(new MOFCompilerCIMClient(null, outdir), mapping);
		for (File f : files)
			compiler.compile(f);
		mapping.close();
	}
}
