/*
 * Checks the Java mapping's provider format. Generated classes must end up compiled in
 * lib/WSCodeGen.jar and as sources in lib/WSCodeGenSrc.jar: providers, data classes, abstract
 * implementations, common classes and schema constants. Implementation stubs stay as sources, and
 * no bin or providers source folder is left behind. The provider helper runs MOFMorph in a
 * separate JVM whose working folder holds a jserver.jar built from target/classes; the first two
 * tests call it. The third test drives ProviderCodeGenerator twice in one JVM with different
 * output folders and checks that each gets its own common classes.
 */
package com.ws.cim.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ws.cim.codegen.jsr48.provider.BaseProviderGenerator;
import com.ws.cim.codegen.jsr48.provider.ProviderCodeGenerator;
import com.ws.cim.mof.compiler.MOFCompiler;
import com.ws.cim.mof.compiler.MOFCompilerCIMClient;
import com.ws.cim.mof.compiler.RecordingMapping;
import com.ws.wbem.apps.mofmorph.MOFMorph;
import com.ws.wbem.apps.mofmorph.Morph;
import com.ws.wbem.jserver.ProviderClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import javax.cim.CIMClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaProviderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void providerIsCompiledAndJarredAndTheImplKept() throws Exception
	{
		// The file's text is handed over through -Pcopywrite and must appear as the header of
		// generated sources.
		File copywrite = tmp.newFile("copywrite.txt");
		java.nio.file.Files.writeString(copywrite.toPath(), "Copyright Acme Example Ltd.");
		File o = provider(new File("examples/acme.mof"), "-Pcopywrite=" + copywrite);
		try (JarFile jar = new JarFile(new File(o, "lib/WSCodeGen.jar")))
		{
			for (String c : new String[] { "providers/DeviceProvider", "providers/DeviceInRackProvider", "data/DeviceData",
					"abstractImpl/DeviceAbstractImpl", "common/BaseProvider", "common/ImplementationRegistry",
					"schema/acme/ACME_DeviceConstants" })
				assertNotNull(c, jar.getEntry("com/acme/cim/" + c + ".class"));
		}
		// Matches any {Name} template tag left unfilled in a generated source.
		Pattern placeholder = Pattern.compile("\\{[A-Za-z_0-9]+\\}");
		try (JarFile src = new JarFile(new File(o, "lib/WSCodeGenSrc.jar")))
		{
			for (java.util.jar.JarEntry e : Collections.list(src.entries()))
				if (e.getName().endsWith(".java"))
				{
					// a class without methods keeps the commented tag, as the generator says
					String text = new String(src.getInputStream(e).readAllBytes()).replace("//{AbstractMethods}", "");
					assertFalse(e.getName(), placeholder.matcher(text).find());
					assertTrue(e.getName(), e.getName().contains("/schema/") || text.contains("Copyright Acme Example Ltd."));
				}
			String assoc = new String(src.getInputStream(src.getEntry("com/acme/cim/providers/DeviceInRackProvider.java")).readAllBytes());
			// The association provider lists its reference property constants and class name
			// constants in the same Rack, Device order.
			assertTrue(assoc.contains("new String[] { CPN_RACK, CPN_DEVICE }"));
			assertTrue(assoc.contains("new String[] { CCN_RACK, CCN_DEVICE }"));
			String data = new String(src.getInputStream(src.getEntry("com/acme/cim/data/DeviceData.java")).readAllBytes());
			assertTrue(data.contains("setValue(CPN_FLAGS, CIMDataType.UINT8_ARRAY_T, pValue);"));
			// DeviceID is the only key of the device data class.
			assertTrue(data.contains("KEY_NAMES = { CPN_DEVICEID }"));
		}
		String impl = Morph.read(o, "src/com/acme/cim/implementation/DeviceImpl.java");
		// The implementation stub gets one protected method per MOF method, named as in the MOF.
		assertTrue(impl.contains("protected Object Restart(CIMObjectPath pOp"));
		assertTrue(impl.contains("Copyright Acme Example Ltd."));
		// Intermediate class and provider source folders must not remain in the output folder;
		// providers live only in the jars.
		assertFalse(new File(o, "bin").exists());
		assertFalse(new File(o, "src/com/acme/cim/providers").exists());
	}

	@Test
	public void referencesNamedApartSingleKeyAndBaseNameCompile() throws Exception
	{
		File mof = tmp.newFile("shapes.mof");
		// The X_ prefix is dropped from generated names, so X_Base yields providers/BaseProvider
		// and X_BaseClass yields data/BaseClassData, beside common classes of the same name.
		java.nio.file.Files.writeString(mof.toPath(), "Qualifier Key : boolean = false, Scope(property, reference);\n"
				+ "Qualifier Association : boolean = false, Scope(association);\n"
				+ "class X_Tag { [Key] string Label; };\n"
				+ "class X_Base { [Key] string Id; string Note = \"n\"; };\n"
				+ "class X_BaseClass { [Key] string Id; string Note = \"n\"; };\n"
				+ "[Association] class X_Link { [Key] X_Tag REF Owner; [Key] X_Base REF Holder; };\n");
		File o = provider(mof);
		try (JarFile jar = new JarFile(new File(o, "lib/WSCodeGen.jar")))
		{
			for (String c : new String[] { "providers/LinkProvider", "abstractImpl/TagAbstractImpl", "providers/BaseProvider",
					"data/BaseClassData", "common/BaseClassData" })
				assertNotNull(c, jar.getEntry("com/acme/cim/" + c + ".class"));
		}
	}

	@Test
	public void eachGeneratorWritesUnderItsOwnOutputDir() throws Exception
	{
		RecordingMapping m = new RecordingMapping();
		// The compile's elements are collected in m.elements in declaration order; only ACME_Rack
		// is picked out.
		new MOFCompiler(new MOFCompilerCIMClient(new ProviderClient("."), "."), m).compile(new File("examples/acme.mof"));
		CIMClass rack = null;
		for (Object e : m.elements)
			if (e instanceof CIMClass && ((CIMClass) e).getName().equals("ACME_Rack"))
				rack = (CIMClass) e;
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("package", "com.acme.cim");
		props.put("company", "Acme");
		// Two fresh folders in the same JVM show that the second run writes its common classes
		// too, not just the first.
		for (File o : new File[] { tmp.newFolder(), tmp.newFolder() })
		{
			// getCommonSRCName turns the output folder, with a trailing separator, into its source
			// root; the package path is appended to it.
			String dir = BaseProviderGenerator.getCommonSRCName(o.getPath() + File.separator) + "/com/acme/cim";
			new ProviderCodeGenerator(rack, dir, props, new ArrayList<String>(), new ArrayList<String>()).generateCode();
			assertTrue(o.getPath(), new File(dir, "providers/RackProvider.java").isFile());
			assertTrue(o.getPath(), new File(dir, "common/BaseProvider.java").isFile());
		}
	}

	/**
	 * Runs mofmorph's provider format on the MOF in a JVM of its own, from a folder holding
	 * jserver.jar, as the README starts it: the generator writes its common classes once a JVM.
	 */
	private File provider(File pMof, String... pProperties) throws Exception
	{
		File sdk = tmp.newFolder();
		// The child JVM runs in sdk, so jserver.jar sits in its working folder.
		CreateJar.main(new String[] { "-jar", sdk + "/jserver.jar", "-src", "target/classes", "-files", ".class" });
		File o = tmp.newFolder();
		// The child uses the same java binary and classpath as the test JVM.
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), MOFMorph.class.getName(), "-m", "Java", "-f", "provider",
				"-Ppackage=com.acme.cim", "-Pcompany=Acme", "-o", o.getPath(), pMof.getAbsolutePath()));
		// Index 10 is just after -Pcompany=Acme (java, -cp, path, class, -m, Java, -f, provider,
		// -Ppackage, -Pcompany), so extra properties come before -o.
		cmd.addAll(10, java.util.Arrays.asList(pProperties));
		// inheritIO shows the child's output in the test log; any exit code but 0 fails the test.
		assertEquals(0, new ProcessBuilder(cmd).directory(sdk).inheritIO().start().waitFor());
		return o;
	}
}
