package com.ws.wbem.apps.mofmorph;

import com.ws.cim.mof.compiler.MOFCompilerCIMClient;
import com.ws.wbem.jserver.ProviderClient;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Test helper: runs mofmorph on a fresh repository, so one JVM can run it more than once.
 */
public class Morph
{
	public static void run(String... args) throws Exception
	{
		// Per the class note, this gives the run a fresh repository; the repository refuses a
		// class or qualifier that exists already, so a reused one would fail a second run.
		new MOFCompilerCIMClient(new ProviderClient("."), ".");
		MOFMorph.run(args);
	}

	/** Writes t.mof, the given declarations after an include of the example's qualifiers.mof. */
	public static File mof(File dir, String text) throws Exception
	{
		// t.mof includes qualifiers.mof by a relative name, so a copy must sit beside it;
		// Files.copy refuses an existing target, so one folder takes only one call.
		Files.copy(new File("examples/qualifiers.mof").toPath(), new File(dir, "qualifiers.mof").toPath());
		File mof = new File(dir, "t.mof");
		Files.writeString(mof.toPath(), "#pragma include(\"qualifiers.mof\")\n" + text);
		return mof;
	}

	public static String read(File dir, String name) throws Exception
	{
		return Files.readString(new File(dir, name).toPath());
	}

	/** Parses the file, which fails unless it is well-formed XML. */
	public static Document xml(File dir, String name) throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new File(dir, name));
	}
}
