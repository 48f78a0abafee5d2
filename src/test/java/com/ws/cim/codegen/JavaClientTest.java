package com.ws.cim.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;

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
		Morph.run("-m", "Java", "-f", "client", "-Ppackage=com.acme.cim", "-Pcompany=Acme", "-o", o.getPath(), "examples/acme.mof");
		File pkg = new File(o, "src/com/acme/cim");
		for (String c : new String[] { "ACME_Device", "ACME_Rack", "ACME_DeviceInRack", "ACME_DeviceAlert", "ACME_ManagedElement" })
		{
			assertTrue(c, new File(pkg, "acme/" + c + ".java").isFile());
			assertTrue(c, new File(pkg, "acme/" + c + "Interface.java").isFile());
			assertTrue(c, new File(pkg, "schema/acme/" + c + "Constants.java").isFile());
		}
		assertTrue(new File(pkg, "CIMBase.java").isFile());
		assertTrue(new File(pkg, "CIMBaseInterface.java").isFile());
		String device = Morph.read(new File(pkg, "acme"), "ACME_Device.java");
		assertTrue(device.contains("setPropertyValue(CPN_STATE, CIMDataType.UINT16_T, pState);"));
		assertTrue(device.contains("setPropertyValue(CPN_FLAGS, CIMDataType.UINT8_ARRAY_T, pFlags);"));
		assertTrue(device.contains("setPropertyValue(CPN_GRADE, CIMDataType.CHAR16_T, pGrade);"));
		assertTrue(device.contains("public CIMDateTime getInstalled()"));
		assertTrue(Morph.read(new File(pkg, "schema/acme"), "ACME_DeviceConstants.java").contains("CMN_RESTART = \"Restart\""));
		assertTrue(new JCompiler(new String[] { "-classpath", "target/classes", "-sourcepath", o + "/src", "-d", o + "/classes" }).compile());
	}

	@Test
	public void packageAndCompanyAreRequired() throws Exception
	{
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
}
