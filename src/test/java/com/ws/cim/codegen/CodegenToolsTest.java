/*
 * Exercises the build helpers end to end. JCompiler compiles a two-class source tree, and
 * GetFilesInDirectory with a FileFinder lists the class files it produced. CreateJar then packs
 * those class files into a jar, and the test checks the jar's entries. A second case checks that
 * compile() reports a type error by returning false.
 */
package com.ws.cim.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodegenToolsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compilesListsAndJarsASourceTree() throws Exception
	{
		// the tree lies in a folder named bin, which the exclusions skip only below the root
		File src = tmp.newFolder("bin", "src", "com", "acme");
		Files.writeString(new File(src, "Hello.java").toPath(),
				"package com.acme; public class Hello { int x() { return Util.y(); } }");
		Files.writeString(new File(src, "Util.java").toPath(), "package com.acme; class Util { static int y() { return 1; } }");
		// The tree root is built by plain string concatenation with "/", so every later path
		// argument is relative to the bin folder.
		String root = tmp.getRoot().getPath() + "/bin";

		// Hello calls Util.y(), so -sourcepath must let the compiler find Util for Hello to
		// compile.
		JCompiler.main(new String[] { "-sourcepath", root + "/src", "-d", root + "/classes" });
		List<String> classes = GetFilesInDirectory.getFileNames(root + "/classes", new FileFinder(".class", null));
		// One class file per source file is expected, so exactly two names come back for the
		// ".class" suffix.
		assertEquals(2, classes.size());

		// Entries are named from paths under -src, so the package folders become the jar entry
		// paths checked below.
		CreateJar.main(new String[] { "-jar", root + "/a.jar", "-src", root + "/classes", "-files", ".class" });
		try (JarFile jar = new JarFile(root + "/a.jar"))
		{
			assertTrue(jar.getEntry("com/acme/Hello.class") != null);
			assertTrue(jar.getEntry("com/acme/Util.class") != null);
		}
	}

	@Test
	public void compileFailureIsReported() throws Exception
	{
		File src = tmp.newFolder("bad");
		Files.writeString(new File(src, "Bad.java").toPath(), "class Bad { int x() { return \"\"; } }");
		// -source 8 adds a warning that no source file carries
		JCompiler c = new JCompiler(new String[] { "-source", "8", "-sourcepath", src.getPath(), "-d", tmp.getRoot() + "/out" });
		// Calling compile() on an instance gives the boolean outcome; returning a String from an
		// int method must make it false.
		assertEquals(false, c.compile());
	}
}
