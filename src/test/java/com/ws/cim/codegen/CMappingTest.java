/*
 * Runs the C mapping with format CMPI once over examples/acme.mof into a temporary folder that
 * most tests share, then checks the generated headers and sources as text. The tests assert the
 * exact set of files, and balanced braces and parentheses once comments and string literals are
 * blanked. They also check the includes, that each MI factory declared in a header is defined in
 * the source, the MI kinds for each class and the C field types. One test compiles its own small
 * MOF into a separate folder, and one checks that setFormat refuses a lowercase format.
 */
package com.ws.cim.codegen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CMappingTest
{
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by generate before any test runs; the first test asserts its exact file list, so no
	 * other test may write into it.
	 */
	private static File out;

	@BeforeClass
	public static void generate() throws Exception
	{
		out = tmp.newFolder();
		Morph.run("-m", "C", "-f", "CMPI", "-o", out.getPath(), "examples/acme.mof");
	}

	private static String code(String text)
	{
		// The first regex removes block comments across lines, non-greedily so that two comments
		// do not swallow the code between them. The second turns each string literal, escapes
		// included, into "", so braces or parentheses inside strings are not counted. Example:
		// printf("(%d") becomes printf("").
		return text.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\"(\\\\.|[^\"\\\\])*\"", "\"\"");
	}

	@Test
	public void headerAndSourceForEachConcreteClass() throws Exception
	{
		String[] files = out.list();
		Arrays.sort(files);
		// ACME_ManagedElement is Abstract and ACME_DeviceAlert an Indication: no code for them.
		assertArrayEquals(new String[] { "ACME_Device.c", "ACME_Device.h", "ACME_DeviceInRack.c", "ACME_DeviceInRack.h",
				"ACME_Rack.c", "ACME_Rack.h" }, files);
		// Matches header declarations such as *ACME_Rack_Create_InstanceMI( and captures the
		// function name.
		Pattern declared = Pattern.compile("\\*(\\w+_Create_\\w+MI)\\(");
		for (String c : new String[] { "ACME_Device", "ACME_DeviceInRack", "ACME_Rack" })
		{
			String h = code(Morph.read(out, c + ".h"));
			String src = code(Morph.read(out, c + ".c"));
			for (String text : new String[] { h, src })
			{
				assertEquals(c, text.chars().filter(ch -> ch == '{').count(), text.chars().filter(ch -> ch == '}').count());
				assertEquals(c, text.chars().filter(ch -> ch == '(').count(), text.chars().filter(ch -> ch == ')').count());
			}
			assertTrue(h.contains("#include <cmpidt.h>"));
			assertTrue(src.contains("#include <cmpift.h>") && src.contains("#include <stdlib.h>") && src.contains("#include <string.h>"));
			// Read raw here, because code() would blank the quoted header name.
			assertTrue(Morph.read(out, c + ".c").contains("#include \"" + c + ".h\""));
			Matcher m = declared.matcher(h);
			while (m.find())
				assertTrue(m.group(1), src.contains(" " + m.group(1) + "(CMPIBroker *pBrk, CMPIContext *pCtx, CMPIStatus *pStatus)\n{"));
		}
	}

	@Test
	public void eachClassGetsItsMIs() throws Exception
	{
		String assoc = Morph.read(out, "ACME_DeviceInRack.c");
		assertTrue(assoc.contains("static CMPIAssociationMIFT associationMIFT = {"));
		assertTrue(assoc.contains("static CMPIStatus references(CMPIAssociationMI *pMI, const CMPIContext *pCtx, const CMPIResult *pRslt,"
				+ " const CMPIObjectPath *pPath, const char *pResultClass, const char *pRole, const char **pPropList)\n{"));
		assertTrue(Morph.read(out, "ACME_DeviceInRack.h").contains("*ACME_DeviceInRack_Create_AssociationMI("));
		String device = Morph.read(out, "ACME_Device.c");
		assertTrue(device.contains("CMPIMethodMI * ACME_Device_Create_MethodMI("));
		assertFalse(device.contains("AssociationMI"));
		String rack = Morph.read(out, "ACME_Rack.c") + Morph.read(out, "ACME_Rack.h");
		assertFalse(rack.contains("MethodMI") || rack.contains("AssociationMI"));
		assertTrue(rack.contains("ACME_Rack_Create_InstanceMI") && rack.contains("ACME_Rack_Create_IndicationMI"));
		// static functions are declared before any of them is defined
		assertTrue(device.indexOf("static CMPIStatus invokeMethod(") < device.indexOf("static ACME_Device * createACME_Device(CMPIStatus * pStatus)\n{"));
		assertTrue(device.contains("static const CMPIBroker *gBroker = NULL;"));
	}

	@Test
	public void cTypesFollowTheCIMTypes() throws Exception
	{
		String h = Morph.read(out, "ACME_Device.h");
		assertTrue(h.contains("\tunsigned short mState;"));
		assertTrue(h.contains("\tfloat mPower;"));
		assertTrue(h.contains("\tlong mOffset;"));
		assertTrue(h.contains("\tchar** mNotes;\n\tsize_t mNumberOfNotes;"));
		assertTrue(Morph.read(out, "ACME_DeviceInRack.h").contains("\tCMPIObjectPath* mRack;"));
	}

	@Test
	public void arraysAndParameterlessMethodsInTheSource() throws Exception
	{
		// A separate folder keeps this output out of the shared folder whose exact file list the
		// first test asserts.
		File o = tmp.newFolder();
		Morph.run("-m", "C", "-f", "CMPI", "-o", o.getPath(), Morph.mof(o, "class ACME_C {\n [Key] string Id;\n datetime Times[];\n"
				+ " uint32 Ping();\n uint32 Put([In] uint8 A[], [In] uint8 B[], [Out] uint16 C[]);\n};\n").getPath());
		String c = Morph.read(o, "ACME_C.c");
		// Splitting gives one piece more than there are matches, so this asserts exactly two
		// occurrences.
		assertEquals(2, c.split("CMPIUint8\\* getCMPIArrayAsCMPIUint8Array\\(").length - 1);
		assertTrue(c.contains("val.array = getDATETIMEArrayAsCMPIArray(poMA->mTimes, poMA->mNumberOfTimes, pStatus);"));
		assertTrue(c.contains("val.dateTime= CMNewDateTimeFromBinary(gBroker, pArray[index], 0, pStatus);"));
		assertTrue(c.contains("CMN_PING) == 0){\n\t\tret.rc = CMPI_RC_OK;\n\t\tdata = ping();"));
		assertTrue(c.contains("CMPICount NumberOfc = 0;"));
		assertTrue(c.contains("getUINT16ArrayAsCMPIArray(c, NumberOfc, &ret);"));
	}

	@Test
	public void formatIsCaseSensitive()
	{
		try
		{
			// generate used CMPI; the same word in lowercase must be refused.
			new CMapping().setFormat("cmpi");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals(CMapping.ERROR_INVALID_FORMAT, e.getMessage());
		}
	}
}
