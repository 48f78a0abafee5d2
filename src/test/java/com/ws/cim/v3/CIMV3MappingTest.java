/*
 * Runs the mofmorph command line with the CIMV3 mapping and MOF format, either on
 * examples/acme.mof or on a small MOF written by Morph.mof, and writes into a fresh temporary
 * folder for each test. Each run goes through Morph.run, which builds a new MOFCompilerCIMClient
 * over a new ProviderClient before calling MOFMorph.run. The tests read the output back with
 * Morph.read and look for exact substrings, so the tabs, newlines and qualifier order in the
 * expected text all matter. The last test also calls CIMUtilities.convertStringToProperType
 * directly.
 */
package com.ws.cim.v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ws.cim3.utilities.CIMUtilities;
import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;
import java.util.Arrays;

import javax.cim.UnsignedInteger16;
import javax.cim3.CIMDataType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CIMV3MappingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aMofPerClassIncludedBySchema() throws Exception
	{
		// Each newFolder call gives a distinct empty directory, so the listing below sees only
		// what this run wrote.
		File o = tmp.newFolder();
		Morph.run("-m", "CIMV3", "-f", "MOF", "-o", o.getPath(), "examples/acme.mof");
		String[] files = o.list();
		// File.list gives no guaranteed order, so the names are sorted before the array
		// comparison.
		Arrays.sort(files);
		// One .mof per class of the example, plus cim_schema.mof, and no other file.
		assertArrayEquals(new String[] { "ACME_Device.mof", "ACME_DeviceAlert.mof", "ACME_DeviceInRack.mof",
				"ACME_ManagedElement.mof", "ACME_Rack.mof", "cim_schema.mof" }, files);
		String schema = Morph.read(o, "cim_schema.mof");
		// Only the prefix is checked: the qualifier include comes first, then
		// ACME_ManagedElement.mof ahead of the other class includes.
		assertTrue(schema.startsWith("#pragma include(\"Qualifiers.mof\")\n#pragma include(\"ACME_ManagedElement.mof\")\n"));
		String device = Morph.read(o, "ACME_Device.mof");
		assertTrue(device.startsWith("[Version(\"1.0.0\"), PackagePath(\"ACME::Devices\"), Description(\"A device the shop sells.\")]\n"
				+ "class ACME_Device : ACME_ManagedElement\n{\n"));
		// The names pair with the ValueMap numbers rather than positions, which is why there is a
		// gap: Unknown is 0, Enabled is 2 and Disabled is 3.
		assertTrue(device.contains("\tenumeration StateEnum : uint16\n\t{\n\t\tUnknown = 0,\n\t\tEnabled = 2,\n\t\tDisabled = 3\n\t};"));
		// The default value is written as the enumeration name that its number maps to.
		assertTrue(device.contains("\tStateEnum State = Enabled;"));
		assertTrue(device.contains("\tRestartEnum Restart([In, Description(\"Seconds to wait.\")] uint32 Delay,"));
		assertTrue(device.contains("[Out] ACME_Device REF Replacement);"));
		// Caption must not appear anywhere in ACME_Device.mof, although MOFMorphTest finds it in
		// the WSCIM schema of ACME_Rack.
		assertFalse(device.contains("Caption"));
		assertTrue(Morph.read(o, "ACME_DeviceAlert.mof").contains("structure ACME_DeviceAlert\n{"));
		assertTrue(Morph.read(o, "ACME_DeviceInRack.mof").contains("association ACME_DeviceInRack\n{"));
		// Without -Pd, Units is left out of ACME_Rack.mof. The next test shows that Units carries
		// Deprecated.
		assertFalse(Morph.read(o, "ACME_Rack.mof").contains("Units"));
	}

	@Test
	public void deprecatedKeptPlacedByPackagePathVersionSet() throws Exception
	{
		File o = tmp.newFolder();
		// With -Pp, ACME_Device, whose PackagePath is ACME::Devices, is written under Devices/.
		// The include in cim_schema.mof then uses that relative path.
		Morph.run("-m", "CIMV3", "-f", "MOF", "-Pd", "-Pp", "-Pv=2.0.0", "-o", o.getPath(), "examples/acme.mof");
		assertTrue(new File(o, "Devices/ACME_Device.mof").isFile());
		assertTrue(Morph.read(o, "cim_schema.mof").contains("#pragma include(\"Devices/ACME_Device.mof\")"));
		String rack = Morph.read(o, "ACME_Rack.mof");
		// With -Pd the deprecated property is kept, and its Deprecated qualifier names
		// ACME_Rack.Slots.
		assertTrue(rack.contains("[Deprecated{\"ACME_Rack.Slots\"}, Description(\"Height in rack units.\")]\n\tuint16 Units;"));
		// The -Pv value replaces the Version that the class gets without it, which is 1.0.0 in the
		// first test.
		assertTrue(rack.startsWith("[Version(\"2.0.0\")"));
	}

	@Test
	public void valuesWithoutValueMapNumberTheirPositions() throws Exception
	{
		File o = tmp.newFolder();
		Morph.run("-m", "CIMV3", "-f", "MOF", "-o", o.getPath(), "examples/acme.mof");
		String rack = Morph.read(o, "ACME_Rack.mof");
		// Values with no ValueMap are numbered by position: Open is 0, Closed is 1 and Locked is
		// 2. The base type here is uint8.
		assertTrue(rack.contains("\tenumeration DoorEnum : uint8\n\t{\n\t\tOpen = 0,\n\t\tClosed = 1,\n\t\tLocked = 2\n\t};"));
		assertTrue(rack.contains("\tDoorEnum Door = Locked;"));
	}

	@Test
	public void mismatchedValuesKeepTheTypeAndParameterEnumerationsAreNamedApart() throws Exception
	{
		File o = tmp.newFolder();
		// Bad has three ValueMap entries but only two Values, so it gets no enumeration. The Power
		// property and Go's Power parameter both have value maps, which would give two
		// enumerations of the same name.
		Morph.run("-m", "CIMV3", "-f", "MOF", "-o", o.getPath(), Morph.mof(o, "class X_A {\n"
				+ " [ValueMap {\"0\", \"1\", \"2\"}, Values {\"A\", \"B\"}] uint16 Bad = 1;\n"
				+ " [ValueMap {\"0\", \"1\"}, Values {\"Off\", \"On\"}] uint16 Power;\n"
				+ " uint32 Go([In, ValueMap {\"0\", \"1\"}, Values {\"Slow\", \"Fast\"}] uint16 Power);\n};\n").getPath());
		String a = Morph.read(o, "X_A.mof");
		assertTrue(a.contains("\tuint16 Bad = 1;"));
		assertTrue(a.contains("\tenumeration PowerEnum : uint16\n\t{\n\t\tOff = 0,"));
		assertTrue(a.contains("\tenumeration Go_PowerEnum : uint16\n\t{\n\t\tSlow = 0,"));
		// The parameter keeps only In: its ValueMap and Values are folded into Go_PowerEnum, and
		// the method name as prefix keeps it apart from PowerEnum.
		assertTrue(a.contains("uint32 Go([In] Go_PowerEnum Power);"));
	}

	@Test
	public void qualifiersAndTypesConvert() throws Exception
	{
		File o = tmp.newFolder();
		Morph.run("-m", "CIMV3", "-f", "MOF", "-o", o.getPath(), "examples/acme.mof");
		String device = Morph.read(o, "ACME_Device.mof");
		// MaxLen becomes OCL, Units becomes PUnit, char16 becomes string, Key stays only on InstanceID
		assertTrue(device.contains("[Description(\"Unique id of the device.\"), OCL{\"DeviceID.size <= 64\"}]\n\tstring DeviceID;"));
		// Write is kept alongside the unit, and the real32 default is printed with a decimal
		// point.
		assertTrue(device.contains("[Write, PUnit(\"Watts\")]\n\treal32 Power = 15.0;"));
		assertTrue(device.contains("\tstring Grade = \"A\";"));
		// The array default keeps its element order.
		assertTrue(device.contains("\tuint8 Flags[] = {1, 8, 3, 0};"));
		// No Association qualifier is left, since the class is already written with the
		// association keyword.
		assertFalse(Morph.read(o, "ACME_DeviceInRack.mof").contains("Association"));
		// A hex string is parsed: "0x8000" gives 32768 as an UnsignedInteger16.
		assertEquals(new UnsignedInteger16(32768), CIMUtilities.convertStringToProperType(CIMDataType.UINT16_T, "0x8000"));
		// sint8 converts to a Java Byte, so "-3" gives a byte of -3.
		assertEquals(Byte.valueOf((byte) -3), CIMUtilities.convertStringToProperType(CIMDataType.SINT8_T, "-3"));
		assertEquals("a", CIMUtilities.convertStringToProperType(CIMDataType.STRING_T, "a"));
	}
}
