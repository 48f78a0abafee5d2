/*
 * Generates Java source from CIM classes and then packages it. initialize loads the message
 * properties, creates the property map and resolves the output directory, so it must run before
 * every other call. setFormat and setProperty then choose client or provider output and fill the
 * property map. produceMappedElement writes constants plus client or provider code for each
 * CIMClass under the package's directory. close post-processes: it optionally builds a jar, and
 * for providers it compiles, jars and deletes the generated trees, then removes temp files.
 */
package com.ws.cim.codegen;

import com.ws.cim.CIMMappingBase;
import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;
import com.ws.cim.codegen.jsr48.client.ClientCodeGenerator;
import com.ws.cim.codegen.jsr48.constants.ConstantsCodeGenerator;
import com.ws.cim.codegen.jsr48.provider.BaseProviderGenerator;
import com.ws.cim.codegen.jsr48.provider.ProviderCodeGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * A mapping that generates Java client or provider code for CIM classes.
 */
public class JavaMapping extends CIMMappingBase
{
    /**
     * The format values; callers are matched case-insensitively, but mFormat only ever stores one
     * of these exact constants.
     */
    private static final String FORMAT_CLIENT = "client";
    private static final String FORMAT_PROVIDER = "provider";
    /**
     * Property keys returned by getCustomPropertyNames and looked up in mCustomPropMap.
     */
    private static final String COMPANY = "company";
    private static final String JAR_NAME = "jar";
    private static final String TEMPLATES = "templates";
    private static final String SCHEMA = "schema";
    private static final String CLASS = "class";
    private static final String PACKAGE = "package";
    private static final String COPYWRITE = "copywrite";
	/**
	 * Set to client in initialize and changed only by setFormat.
	 */
	private String mFormat;
	/**
	 * Resolved in initialize: null, empty or "." become the working directory.
	 */
	private String mOutdir;

	// Used to check optional parameters for code generation
	private HashMap<String, String> mCustomPropMap;

	/**
	 * Set false in initialize and passed to removeTempFiles in close.
	 */
	private boolean mQuiet;

	/**
	 * Message texts keyed by name; null until initialize runs, so every lookup before then throws
	 * NullPointerException.
	 */
	private Properties mProperties = null;

	/**
	 * Adds the package to the path provided in dirPath
	 * @param packageName
	 * @param dirPath
	 * @throws NullPointerException
	 */
	private void addPackage2Path(String packageName , StringBuilder dirPath)
			throws NullPointerException
	{
		if(null == packageName || null == dirPath) {
			throw new NullPointerException("Parameters can not be null");
		}

		// split takes a regex, so the dot is escaped; "a.b.c" gives three segments.
		String[] packageArray = packageName.split("\\.");
		if(null != packageArray) {
			// A separator is added only if missing, so a builder ending in one gets no doubled
			// separator; an empty builder would throw StringIndexOutOfBoundsException here.
			if(File.separatorChar
					!= dirPath.charAt(dirPath.length() - 1))
			{
				dirPath.append(File.separatorChar);
			}
			// Each segment is followed by a separator, so "/out/src" with "a.b" becomes
			// "/out/src/a/b/" and the result always ends in a separator.
			for(String segment : packageArray) {
				dirPath.append(segment).append(File.separator);
			}
		}

	}

	@Override
	public void close() throws Exception
	{
		// Note that we always clean up these files if they are left around
		// postprocess
		String[] remove =
		{"Version_Number", "store", "Logfile.", "Snapshot."};

		// Same key as JAR_NAME; when it is absent no jar is built by makeJarFile.
		String jar = mCustomPropMap.get("jar");

		if (null != jar)
		{
			makeJarFile(mOutdir, jar);
		}

		// The compile, jar and delete steps run only for provider output; client output is left as
		// source.
		if (mFormat.equalsIgnoreCase(FORMAT_PROVIDER))
		{
			String srcDir = mOutdir + File.separatorChar + "src";
			String binDir = mOutdir + File.separatorChar + "bin";
			// Sources must be compiled into bin before the class jar below reads it.
			compileGeneratedSources(srcDir, binDir);
			String libDir = mOutdir + File.separator + "lib";
			File lib = new File(libDir);
			// mkdir can fail silently, so the next check tests the directory again rather than
			// trusting this step.
			if (!lib.exists()) {
				lib.mkdir();
			}
			if (lib.exists() && lib.isDirectory()) {
				System.out.println(mProperties.getProperty("CREATING_JARS"));
				String jarFile = libDir + File.separator + ProviderCodeGenerator.getGeneratedJarFileName();
				// Collects files matching the .class pattern from bin into the jar named by
				// ProviderCodeGenerator.
				CreateJar cj = new CreateJar(jarFile, binDir, "\\.class", null);
				cj.jarFiles();
				// The source jar name replaces ".jar" with "Src.jar", so "x.jar" becomes
				// "xSrc.jar"; replaceAll changes every match.
				cj = new CreateJar(jarFile.replaceAll("\\.jar", "Src.jar"), srcDir, "\\.java", null);
				cj.jarFiles();
				// Delete the compiled classes
				System.out.println(mProperties.getProperty("REMOVING_GENERATED_FILES"));
				// bin is removed only after both jars are written, since the class jar is built
				// from it.
				deleteDirectoryAndFiles(binDir);
				
				// Delete all the directories and files under these directories
				StringBuilder tDir = new StringBuilder(srcDir);
				// Rebuilds the package directory under src; throws NullPointerException if the
				// package property was never set.
				addPackage2Path(mCustomPropMap.get(PACKAGE), tDir);
				String pkgDir = tDir.toString();
				// These generated subtrees are deleted after their files have been archived into
				// the source jar.
				deleteDirectoryAndFiles(ProviderCodeGenerator.getAbstractImplDirName(pkgDir));
				deleteDirectoryAndFiles(ProviderCodeGenerator.getDataDirName(pkgDir));
				deleteDirectoryAndFiles(ProviderCodeGenerator.getProviderDirName(pkgDir));
				deleteDirectoryAndFiles(ProviderCodeGenerator.getSchemaDirName(pkgDir));
				deleteDirectoryAndFiles(ProviderCodeGenerator.getCommonDirName(pkgDir));
			} else {
				System.err.println("could not generate jar file because a required directory is missing: " + libDir);
			}

		}


		// Runs for both formats and after the jar steps, so temp files are removed last.
		removeTempFiles(mQuiet, mOutdir, remove);
	}
	
	
	/**
	 * Class path is one jar in the working directory plus three in ../lib beside it, joined with
	 * the platform path separator.
	 */
	private void compileGeneratedSources(final String srcDir, final String binDir) {
		String sdkDir = System.getProperty("user.dir");
		StringBuilder classPath = new StringBuilder(sdkDir);
		
		classPath.append(File.separatorChar).append("jserver.jar");
		classPath.append(File.pathSeparatorChar);
		classPath.append(sdkDir).append(File.separatorChar).append("..");
		classPath.append(File.separatorChar).append("lib");
		classPath.append(File.separatorChar).append("jwbemserver.jar");
		
		classPath.append(File.pathSeparatorChar);
		classPath.append(sdkDir).append(File.separatorChar).append("..");
		classPath.append(File.separatorChar).append("lib");
		classPath.append(File.separatorChar).append("wbem.jar");
		
		classPath.append(File.pathSeparatorChar);
		classPath.append(sdkDir).append(File.separatorChar).append("..");
		classPath.append(File.separatorChar).append("lib");
		classPath.append(File.separatorChar).append("ws_lib.jar");
		
		List<String> cmdLine = new ArrayList<String>();
		cmdLine.add("-classpath");
		cmdLine.add(classPath.toString());
		
		cmdLine.add("-sourcepath");
		cmdLine.add(srcDir);

		cmdLine.add("-d");
		cmdLine.add(binDir);
		
		// A compile IOException is printed and swallowed, so close goes on to jar whatever bin
		// holds.
		JCompiler jc = new JCompiler(cmdLine.toArray(new String[cmdLine.size()]), "implementation");
		try {
			jc.compile();
		} catch (IOException e) {
			System.err.println("Unable to compile generated sources!");
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Deletes a tree bottom-up: files are deleted as visited and each directory after its
	 * contents, so it is empty when deleted. A missing path makes the walk throw, which is caught
	 * and printed.
	 */
	private void deleteDirectoryAndFiles(String dir2Delete)
	{
		Path  directory  = Paths.get(dir2Delete);
		  try {
			Files.walkFileTree(directory, new SimpleFileVisitor<Path>() {
			       @Override
			       public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
			               throws IOException {
			           Files.delete(file);
			           return FileVisitResult.CONTINUE;
			       }

			       @Override
			       public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
			           Files.delete(dir);
			           return FileVisitResult.CONTINUE;
			       }
			   });
		} 
		catch (IOException e) {
			System.err.println("Unable to delete directory " +
							dir2Delete);
			e.printStackTrace();
		}
		 
	}

	@Override
	public String getCustomPropertyDescription(String cpName)
	{
		// Returns null for names absent from the loaded properties.
		return mProperties.getProperty(cpName);
	}

	@Override
	public String[] getCustomPropertyNames(String format)
	{
		// Client and provider names differ only in TEMPLATES, which only provider output takes;
		// any other format yields null.
		if (FORMAT_CLIENT.equalsIgnoreCase(format))
		{
			return new String[]
			{CLASS, // Array of Strings
					COMPANY, // String
					JAR_NAME, // String
					"q", // Boolean
					SCHEMA, // Array of Strings
					PACKAGE, // String
					COPYWRITE };
		}
		if (FORMAT_PROVIDER.equalsIgnoreCase(format))
		{
			return new String[]
			{CLASS, // Array of Strings
					COMPANY, // String
					JAR_NAME, // String
					"q", // Boolean
					SCHEMA, // Array of Strings
					TEMPLATES, // Strings
					PACKAGE, // String
					COPYWRITE
			};
		}
		return null;
	}

	@Override
	public void initialize(String outdir) throws Exception
	{
		mProperties = new Properties();
		// The resource is resolved relative to this class's package; if it is absent the stream is
		// null and load throws.
		mProperties.load(getClass().getResourceAsStream("JavaMapping.properties"));

		mQuiet = false;
		mFormat = FORMAT_CLIENT;
		if (null == outdir || outdir.length() == 0 || outdir.equals(".")) {
			mOutdir = System.getProperty("user.dir");
		} else {
			mOutdir = outdir;
		}
		// A fresh map, so properties set before a later initialize are discarded.
		mCustomPropMap = new HashMap<String, String>();
	}

	/**
	 * Runs each step as a child process in pOutDir and waits for it: make bin, list sources into
	 * sourceList.txt, compile, delete classes matching Example, then jar bin. Exceptions are
	 * printed, not rethrown.
	 */
	private void makeJarFile(String pOutDir, String pJarName)
	{
    	File dir = new File (pOutDir);
    	try
    	{
    		Runtime runtime = Runtime.getRuntime();
    		//Create bin directory to place classes in
    		String mkdir[] = new String[] {"cmd", "/c mkdir bin"};
    		Process binDirProcess = runtime.exec (mkdir, null, dir);
    		binDirProcess.waitFor ();
    		//Command to create list of all source files
    		String sourceFiles[] = new String[] {"cmd", "/c for /f \"tokens=*\" %I in (\"*.java\") do dir /s/b > sourceList.txt %~spI*.java"};
    		Process makeSourceList = runtime.exec (sourceFiles, null, dir);
    		makeSourceList.waitFor ();

    		System.out.println ("Compiling Generated Java Files...");
    		//Command to compile all generated files
    		String compileJava [] = new String [] {"javac", "-J-mx512m", "-d", "./bin", "@sourceList.txt"};
    		// With envp given, the child gets only this variable, so javac sees just this class
    		// path.
    		String envp[] = new String[] {"CLASSPATH=.;c:\\progra~1\\ws\\lib\\wbem.jar;c:\\progra~1\\ws\\lib\\wbem_cimxml.jar;c:\\progra~1\\ws\\lib\\wbem_wsman.jar;c:\\progra~1\\ws\\lib\\ws_lib.jar"};
    		Process compile = runtime.exec (compileJava, envp, dir);
    		// Both of javac's pipes are read, so a full buffer never stops it.
    		Thread compileOut = new Thread(() -> {
    			try { compile.getInputStream().transferTo(System.out); } catch (java.io.IOException e) { e.printStackTrace(); }
    		});
    		compileOut.start();
    		// The calling thread drains stderr while compileOut drains stdout before waiting for
    		// exit.
    		compile.getErrorStream().transferTo(System.err);
    		compile.waitFor ();
    		//Delete all generated example class files
    		String delExamples[] = new String[] {"cmd", "/c del /s *Example*.class"};
    		Process deleteExamples = runtime.exec (delExamples, null, dir);
    		deleteExamples.waitFor ();
    		System.out.println ("Generating Jar File...");
    		//Command to make jar file from class files
    		String makeJar[] = new String[] { "jar", "cf", pJarName, "*"};
    		// The jar command runs inside bin, so archive entries are relative to bin.
    		dir = new File (pOutDir + "\\bin");
    		Process createJar = runtime.exec (makeJar, null, dir);
    		createJar.waitFor ();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}

	@Override
	public void produceMappedElement(CIMElement element) throws Exception
	{
		// Elements that are not CIMClass are ignored.
		if (element instanceof CIMClass)
		{
			String companyName = mCustomPropMap.get(COMPANY);
			String packageName = mCustomPropMap.get(PACKAGE);
			// Package and company are checked before any file is written; a missing or empty value
			// throws with a message from mProperties.
			if(null == packageName || packageName.equals("")) {
				throw new Exception(mProperties.getProperty("ERROR_PACKAGE_NAME_REQUIRED"));
			} 
			
			if(null == companyName || companyName.equals("")) {
				throw new Exception(mProperties.getProperty("ERROR_COMPANY_NAME_REQUIRED"));
			}
			// The separator appended here means addPackage2Path adds no second one.
			StringBuilder dirPath = new StringBuilder(BaseProviderGenerator.getCommonSRCName(mOutdir));
			dirPath.append(File.separator);
			addPackage2Path(packageName, dirPath);
			// Array of Strings
			ArrayList<String> selectedSchema = CodeGeneratorUtils.parseSelectedItems(mCustomPropMap.get(SCHEMA), ":");
			// Array of Strings
			ArrayList<String> selectedClasses = CodeGeneratorUtils.parseSelectedItems(mCustomPropMap.get(CLASS), ":");
			// Constants are always generated first; constants and client code get the package name
			// lowercased.
			ConstantsCodeGenerator constants = new ConstantsCodeGenerator((CIMClass)element, dirPath.toString(), companyName, null, packageName.toLowerCase());
			constants.generateCode();
			if (mFormat.equalsIgnoreCase(FORMAT_CLIENT))
			{
				ClientCodeGenerator client = new ClientCodeGenerator((CIMClass)element, dirPath.toString(), packageName.toLowerCase());
				client.generateCode();
			}
			else if (mFormat.equalsIgnoreCase(FORMAT_PROVIDER))
			{
				// The provider generator gets the whole property map, with the selected schema and
				// class lists, rather than just the lowercased name.
				ProviderCodeGenerator provider = new ProviderCodeGenerator((CIMClass)element, dirPath.toString(), mCustomPropMap, selectedSchema, selectedClasses);
				provider.generateCode();
			}
		}
	}

	@Override
	public void produceMappedInstance(CIMInstance instance) throws Exception
	{
		// nothing to do here
	}

	@Override
	public void setFormat(String format)
	{
		// A null format throws NullPointerException; an unknown one throws
		// IllegalArgumentException with a message from mProperties.
		if (format.equalsIgnoreCase(FORMAT_CLIENT))
		{
			mFormat = FORMAT_CLIENT;
		}
		else if (format.equalsIgnoreCase(FORMAT_PROVIDER))
		{
			mFormat = FORMAT_PROVIDER;
		}
		else
		{
			throw new IllegalArgumentException(mProperties.getProperty("ERROR_INVALID_FORMAT"));
		}
	}

	@Override
	public void setProperty(String name, String value)
	{
		// Any name is accepted, and a repeated name keeps the last value.
		mCustomPropMap.put(name, value);
	}
}
