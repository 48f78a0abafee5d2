/*
 * Drives Morph with the Java mapping in client format and checks the generated sources. Each CIM
 * class gets a class, an interface and a constants file, alongside a shared CIMBase pair. Setters
 * must carry the right CIM type constants, and JCompiler must build the output against
 * target/classes. It also checks that the package and company properties are required, with errors
 * tagged by MOF file and line. Finally it loads one generated class through a URLClassLoader and
 * calls it against a MOFCompilerCIMClient repository, expecting the server's WBEMException IDs to
 * reach the caller.
 */
package com.ws.cim.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.cim.mof.compiler.MOFCompilerCIMClient;
import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.wbem.WBEMException;
import javax.wbem.client.WBEMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaClientTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void clientSourcesForEveryClassWithTheirTypes() throws Exception
	{
		File o = tmp.newFolder("Client");
		// The -P arguments set generator properties; the package name decides the src/com/acme/cim
		// folder the checks below look in.
		Morph.run("-m", "Java", "-f", "client", "-Ppackage=com.acme.cim", "-Pcompany=Acme", "-o", o.getPath(), "examples/acme.mof");
		File pkg = new File(o, "src/com/acme/cim");
		for (String c : new String[] { "ACME_Device", "ACME_Rack", "ACME_DeviceInRack", "ACME_DeviceAlert", "ACME_ManagedElement" })
		{
			// Classes and interfaces go in an acme subpackage, while constants go under
			// schema/acme.
			assertTrue(c, new File(pkg, "acme/" + c + ".java").isFile());
			assertTrue(c, new File(pkg, "acme/" + c + "Interface.java").isFile());
			assertTrue(c, new File(pkg, "schema/acme/" + c + "Constants.java").isFile());
		}
		assertTrue(new File(pkg, "CIMBase.java").isFile());
		assertTrue(new File(pkg, "CIMBaseInterface.java").isFile());
		String device = Morph.read(new File(pkg, "acme"), "ACME_Device.java");
		// The expected type constants follow the MOF declarations: State as uint16, Flags as a
		// uint8 array, Grade as char16.
		assertTrue(device.contains("setPropertyValue(CPN_STATE, CIMDataType.UINT16_T, pState);"));
		assertTrue(device.contains("setPropertyValue(CPN_FLAGS, CIMDataType.UINT8_ARRAY_T, pFlags);"));
		assertTrue(device.contains("setPropertyValue(CPN_GRADE, CIMDataType.CHAR16_T, pGrade);"));
		assertTrue(device.contains("public CIMDateTime getInstalled()"));
		// Method names become constants whose value is the MOF method name, e.g. CMN_RESTART holds
		// "Restart".
		assertTrue(Morph.read(new File(pkg, "schema/acme"), "ACME_DeviceConstants.java").contains("CMN_RESTART = \"Restart\""));
		// target/classes supplies the runtime types the generated code refers to, so compile()
		// returning true shows the sources are complete.
		assertTrue(new JCompiler(new String[] { "-classpath", "target/classes", "-sourcepath", o + "/src", "-d", o + "/classes" }).compile());
	}

	@Test
	public void packageAndCompanyAreRequired() throws Exception
	{
		// Each pair holds the one property given and the start of the message expected because the
		// other one is missing.
		for (String[] args : new String[][] { { "-Pcompany=Acme", "The package name is required" },
				{ "-Ppackage=a.b", "The company name is required" } })
		{
			try
			{
				Morph.run("-m", "Java", "-f", "client", args[0], "-o", tmp.getRoot().getPath(), "examples/acme.mof");
				fail();
			}
			catch (Exception e)
			{
				assertTrue(e.getMessage(), e.getMessage().startsWith("examples/acme.mof:11: " + args[1]));
			}
		}
	}

	@Test
	public void clientUpdatesItsInstanceAndPassesOnTheServersErrors() throws Exception
	{
		File o = tmp.newFolder("Client");
		// Morph.mof is given the output folder and the MOF text, and its path is the input; the
		// class mixes a key, a plain string, datetime and char16 arrays, and a method.
		Morph.run("-m", "Java", "-f", "client", "-Ppackage=com.t", "-Pcompany=T", "-o", o.getPath(), Morph.mof(o,
				"class ACME_T {\n [Key] string Id;\n string Name;\n datetime Stamps[];\n char16 Marks[];\n uint32 Ping();\n};\n").getPath());
		assertTrue(new JCompiler(new String[] { "-classpath", "target/classes", "-sourcepath", o + "/src", "-d", o + "/classes" }).compile());
		// The wrapped instance carries the key Id and Name, so the getter checked below starts
		// from "Ada".
		CIMInstance inst = new CIMInstance(new CIMObjectPath("root/cimv2:ACME_T.Id=\"1\""), new CIMProperty<?>[] {
				new CIMProperty<String>("Id", CIMDataType.STRING_T, "1", true), new CIMProperty<String>("Name", CIMDataType.STRING_T, "Ada") });
		// With the test's loader as parent, the generated class resolves WBEMClient and
		// CIMInstance to the same classes the test passes to getConstructor.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { new File(o, "classes").toURI().toURL() }, getClass().getClassLoader()))
		{
			Class<?> c = loader.loadClass("com.t.acme.ACME_T");
			Object t = c.getConstructor(WBEMClient.class, CIMInstance.class).newInstance(new MOFCompilerCIMClient(null, o.getPath()), inst);
			// the repository answers modifyInstance and invokeMethod with CIM_ERR_NOT_SUPPORTED
			assertEquals(WBEMException.CIM_ERR_NOT_SUPPORTED, failure(t, c.getMethod("update", String.class, Object.class), "Name", "Bo"));
			// The getter returns the new value even though the server refused the update.
			assertEquals("Bo", c.getMethod("getName").invoke(t));
			assertEquals(WBEMException.CIM_ERR_NOT_SUPPORTED, failure(t, c.getMethod("ping")));
			try
			{
				// The setter must throw IllegalArgumentException for this argument; reflection
				// wraps it in InvocationTargetException.
				c.getMethod("setName", String.class).invoke(t, new String(""));
				fail();
			}
			catch (InvocationTargetException e)
			{
				assertTrue(e.getCause() instanceof IllegalArgumentException);
			}
		}
	}

	/**
	 * Invokes m reflectively and returns the ID of the WBEMException it throws. A normal return
	 * fails the test, and return 0 is never reached because fail() throws.
	 */
	private static int failure(Object target, Method m, Object... args) throws Exception
	{
		try
		{
			m.invoke(target, args);
			fail();
			return 0;
		}
		catch (InvocationTargetException e)
		{
			// A cause of any other type makes the cast throw ClassCastException, failing the test.
			return ((WBEMException) e.getCause()).getID();
		}
	}
}
