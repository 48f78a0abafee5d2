/*
 * Converts CIM v2 classes into CIM v3 classes, structures and enumerations and writes each result
 * as its own MOF file, then writes an include file that lists them all. mapIt reads option flags
 * and hands classes to convertClass, which sends Indication classes to
 * convertIndicationToStructure and every other class to the v3 CIMClass constructor. Qualifiers,
 * properties, methods, parameters and data types each pass through a matching convert method.
 * Every generated enumeration is added to one list per class, and every written file is added to
 * mIncludeList. close must come after the last mapIt so that cim_schema.mof includes every file
 * written before it.
 */
package com.ws.cim.v3;

import com.ws.cim3.utilities.CIMUtilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.cim3.CIMClassProperty;
import javax.cim3.CIMDataType;
import javax.cim3.CIMEnumeration;
import javax.cim3.CIMEnumerationEntry;
import javax.cim3.CIMMethod;
import javax.cim3.CIMObjectPath;
import javax.cim3.CIMParameter;
import javax.cim3.CIMProperty;
import javax.cim3.CIMQualifier;
import javax.cim3.CIMStructure;

/**
 * This is a class that converts CIM v2.x objects to CIM v3.x object and writes
 * the CIM v3.x MOF file.
 * 
 */
public class V3MOFMapping {
    /**
     * Name the UMLPackagePath qualifier gets after convertQualifiers renames it; writeFile reads
     * it back under this name to choose a subdirectory.
     */
    final private static String PACKAGE_PATH = "PackagePath";
    final private static String INSTANCE_ID = "InstanceID";
    final private static String VALUES = "Values";
    final private static String VALUE_MAP = "ValueMap";
    final private static String INDICATION = "Indication";
    final private static String COMPOSITION = "Composition";
    final private static String Q_OCTET_STRING = "OctetString";
    final private static String Q_REFERENCE = "reference";
    final private static String Q_EMBEDDED_INSTANCE = "EmbeddedInstance";
    /**
     * Set by the "v" option; when not null it becomes the value of every Version qualifier, and
     * when null Version qualifiers are copied unchanged.
     */
    private String mVersion = null;
    /**
     * Cleared by the "d" option; while true, deprecated classes, properties and methods are
     * skipped.
     */
    private boolean mIsRemoveDeprecated = true;
    /**
     * Set by the "p" option; when true, writeFile puts each file in a subdirectory taken from its
     * PackagePath qualifier.
     */
    private boolean mIsPutInDirs = false;
    private final String mOutdir;
    /**
     * Schema prefixes from the "f" option; classes whose prefix is in this list are skipped, and
     * null means nothing is skipped.
     */
    private List<String> mFilteredSchemaList;
    /**
     * Relative paths of every file writeFile writes, in write order, which close turns into
     * include lines.
     */
    private final ArrayList<String> mIncludeList;

    /**
     * The include list starts with Qualifiers.mof, so that file is always included first and
     * before any converted class.
     */
    public V3MOFMapping(String outDir) {
        this.mOutdir = outDir;
        this.mFilteredSchemaList = null;
        this.mIncludeList = new ArrayList<String>();
        mIncludeList.add("Qualifiers.mof");
    }

    /**
     * Must be called once after every element has been mapped, because it writes the include list
     * gathered so far and later writes are not listed.
     */
    public void close() {
        writeIncludeFile(mIncludeList);
    }

    /**
     * Options are read again on every call, but each flag is only ever set and never reset here,
     * so an option seen once stays in force for later elements. Any failure during conversion or
     * writing is printed and not rethrown, so one bad class does not stop the caller. Elements
     * that are not v2 CIMClass objects are ignored.
     */
    public void mapIt(CIMElement element, Properties props) throws Exception {
        try {
            if (props.containsKey("d")) {
                mIsRemoveDeprecated = false;
            }
            if (props.containsKey("p")) {
                mIsPutInDirs = true;
            }
            // The filter is split on commas with any surrounding whitespace removed, so "CIM, PRS"
            // gives the list ["CIM", "PRS"].
            if (props.containsKey("f")) {
                String filter = props.getProperty("f", null);
                if (null != filter) {
                    mFilteredSchemaList = Arrays.asList(filter.split("\\s*,\\s*"));
                }
            }
            // A "v" key whose value is missing leaves mVersion null, so Version qualifiers are
            // then kept as they are.
            if (props.containsKey("v")) {
                mVersion = props.getProperty("v", null);
            }

            if (element instanceof CIMClass) {
                convertClass((CIMClass) element);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the output form: Indication classes become structures, associations become v3
     * classes with the association flag true, and any other class becomes a v3 class with that
     * flag false. Deprecation is tested before the schema filter, so a class that is both prints
     * only the deprecated message.
     */
    private void convertClass(CIMClass clazz) throws IOException {
        // The schema is the text before the first underscore, so "CIM_ComputerSystem" gives "CIM".
        String schemaName = clazz.getName().substring(0, clazz.getName().indexOf("_"));

        if ((mIsRemoveDeprecated) && (clazz.hasQualifier("Deprecated"))) {
            System.out.println("\tSkipping Deprecated class " + clazz.getName());
        } else if ((null != mFilteredSchemaList) && (mFilteredSchemaList.contains(schemaName))) {
            System.out.println("\tSkipping Filtered class " + clazz.getName());
        } else {
            // Filled while properties and methods are converted; it must be passed to both before
            // enums.toArray is evaluated, which the constructor argument order ensures, so the
            // class carries all its enumerations. The class's own qualifiers use "self" as the OCL
            // element name.
            ArrayList<CIMEnumeration<?>> enums = new ArrayList<CIMEnumeration<?>>();
            // Check to see if we need to make a structure
            if (clazz.hasQualifierValue(INDICATION, true)) {
                // Convert class into CIMStructure since v3 does not have a concept of 'Indications'
                CIMStructure cs = convertIndicationToStructure(clazz);
                // Write to file
                writeFile(cs);
            } else if (clazz.isAssociation()) {
                // Convert class to v3 CIMClass object
                javax.cim3.CIMClass newClass = new javax.cim3.CIMClass(
                convertObjectPath(clazz.getObjectPath()),
                clazz.getSuperClassName(),
                convertQualifiers(clazz.getQualifiers(), "self", false, clazz.hasQualifier(COMPOSITION), false),
                convertProperties(clazz.getProperties(), enums),
                convertMethods(clazz.getMethods(), enums),
                null,
                enums.toArray(new CIMEnumeration[enums.size()]),
                true,
                true);

                // Write MOF to File
                writeFile(newClass);
            } else {
                // Convert class to v3 CIMClass object
                javax.cim3.CIMClass newClass = new javax.cim3.CIMClass(
                convertObjectPath(clazz.getObjectPath()),
                clazz.getSuperClassName(),
                convertQualifiers(clazz.getQualifiers(), "self", false, clazz.hasQualifier(COMPOSITION), false),
                convertProperties(clazz.getProperties(), enums),
                convertMethods(clazz.getMethods(), enums),
                null,
                enums.toArray(new CIMEnumeration[enums.size()]),
                false,
                true);

                // Write MOF to File
                writeFile(newClass);
            }
        }
    }

    void writeIncludeFile(ArrayList<String> list) {
        try {
            // Create file 
            BufferedWriter writer = new BufferedWriter(new FileWriter(mOutdir + File.separator + "cim_schema.mof"));
            // Entries are written in list order, so Qualifiers.mof comes first and the class files
            // follow in the order they were written.
            for (String l : list) {
                writer.write("#pragma include(\"" + l + "\")\n");
            }
            writer.flush();
            writer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // A write failure here ends the whole process with status -1 instead of returning to
            // the caller.
            System.exit(-1);
        }
    }

    /**
     * Write the file
     * @param element
     * @throws IOException
     */
    void writeFile(javax.cim3.CIMElement element) throws IOException {
        // The file is named after the element, so two elements with the same name in the same
        // directory overwrite each other.
        try {
            String fileName = element.getName() + ".mof";
            String outDir = mOutdir;
            String pathDir = "";
            // Only v3 classes and structures can supply a PackagePath; any other element goes in
            // the output directory itself.
            if (mIsPutInDirs) {
                String packagePath = null;
                if (element instanceof javax.cim3.CIMClass) {
                    packagePath = (String) ((javax.cim3.CIMClass) element).getQualifierValue(V3MOFMapping.PACKAGE_PATH);
                } else if (element instanceof CIMStructure) {
                    packagePath = (String) ((CIMStructure) element).getQualifierValue(V3MOFMapping.PACKAGE_PATH);
                }
                if (null != packagePath) {
                    // The directory is the second segment of the path: "CIM::Core::Device" gives
                    // start 3, subString "Core::Device", stop 4 and pathDir "Core"; "CIM::Core"
                    // gives "Core".
                    int start = packagePath.indexOf("::");
                    if (-1 != start) {
                        String subString = packagePath.substring(start + 2);
                        int stop = subString.indexOf("::");
                        if (-1 != stop) {
                            pathDir = subString.substring(0, stop);
                        } else {
                            pathDir = subString;
                        }
                    }
                    // A PackagePath without "::" leaves pathDir empty, so it becomes just the
                    // separator.
                    pathDir += File.separator;
                }
            }
            // The path is built from mOutdir and pathDir so the include entry and the written file
            // use the same relative name.
            String outName = mOutdir + File.separator + pathDir + fileName;
            // The include entry is the path relative to the output directory, for example
            // "Core/CIM_Device.mof" on a system with "/" as separator.
            mIncludeList.add(pathDir + fileName);

            // Make the dir
            new File(outDir + File.separator + pathDir).mkdirs();

            // Create file 
            BufferedWriter writer = new BufferedWriter(new FileWriter(outName));
            writer.write(element.toString());
            writer.flush();
            writer.close();

        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Convert Array of v2 Qualifiers to v3 qualifiers
     * @param qualifiers
     * @return converted qualifiers
     */
    CIMQualifier<?>[] convertQualifiers(javax.cim.CIMQualifier<?>[] qualifiers, String elementName, boolean isProp, boolean isComposite, boolean isKey) {
        // These v2 qualifiers are dropped; names are matched against the lowercase form of each
        // qualifier name, so every entry here is lowercase. ValueMap and Values are dropped
        // because their content moves into a generated enumeration.
        String[] removeList = {"association", "indication", "aggregation", "alias", "composition", "nullvalue", "propagated", "schema", "translatable",
            "syntax", "syntaxtype", "triggertype", "unknownvalues", "unsupportedvalues", "weak", "exception", "structure", "embeddedinstance",
            Q_REFERENCE, "valuemap", "values"};
        List rList = Arrays.asList(removeList);
        // Qualifiers listed here are folded into one OCL string array instead of being copied.
        String[] oclList = {"classconstraint", "methodconstraint", "propertyconstraint", "maxlen", "maxvalue", "minlen", "minvalue"};
        List oList = Arrays.asList(oclList);

        // Units are only turned into PUnit once the whole array is seen, because an existing PUnit
        // anywhere in it, before or after Units, suppresses the translated one.
        boolean hasUnits = false;
        CIMQualifier unitsQualifier = null;
        boolean hasPUnit = false;

        ArrayList<String> oclValueList = new ArrayList<String>();
        ArrayList<CIMQualifier<?>> l = new ArrayList<CIMQualifier<?>>();
        for (javax.cim.CIMQualifier<?> q : qualifiers) {
            // Qualifiers without a name are skipped entirely.
            if (null != q.getName()) {
                String lcName = q.getName().toLowerCase();
                // See if we have PUnit
                if ("punit".equalsIgnoreCase(q.getName())) {
                    // PUnit itself is not in the remove list, so it is also copied through the
                    // final else branch.
                    hasPUnit = true;
                }
                // Remove unwanted
                if (!rList.contains(lcName)) {
                    // Override is always written as a boolean true, whatever the v2 value was.
                    if (lcName.equalsIgnoreCase("Override")) {
                        // The 3.x api says this is a boolean?!
                        l.add(new CIMQualifier(q.getName(), CIMDataType.BOOLEAN_T, true));
                    } else if (lcName.equalsIgnoreCase("Aggregate")) {
                        // The v2 Aggregate qualifier becomes AggregationKind, typed by code 18
                        // with CIM_AggregationKindEnum, with "Composition" when the caller found a
                        // Composition qualifier and "Shared" otherwise.
                        l.add(new CIMQualifier(
                                "AggregationKind",
                                new CIMDataType(18, "CIM_AggregationKindEnum", false),
                                (isComposite == true) ? "Composition" : "Shared"));
                    } else if (oList.contains(lcName)) {
                        // v2 OCL qualifiers are contained in the real OCL qualifier
                        if (lcName.equalsIgnoreCase("MaxValue")) {
                            // Bounds become OCL text on the element name: MaxValue 100 on property
                            // "Size" gives "Size <= 100", and MinLen 1 gives "Size.size >= 1".
                            oclValueList.add(elementName + " <= " + q.getValue().toString());
                        } else if (lcName.equalsIgnoreCase("MinValue")) {
                            oclValueList.add(elementName + " >= " + q.getValue().toString());
                        } else if (lcName.equalsIgnoreCase("MaxLen")) {
                            oclValueList.add(elementName + ".size <= " + q.getValue().toString());
                        } else if (lcName.equalsIgnoreCase("MinLen")) {
                            oclValueList.add(elementName + ".size >= " + q.getValue().toString());
                        } else {
                            // The constraint qualifiers already hold OCL text as a string array,
                            // so each string is appended as given.
                            String[] value = (String[]) q.getValue();
                            for (String s : value) {
                                oclValueList.add(s);
                            }
                        }
                    } else if ("umlpackagepath".equalsIgnoreCase(lcName)) {
                        // See if this is UMLPackagePath
                        l.add(new CIMQualifier(
                                V3MOFMapping.PACKAGE_PATH,
                                convertDataType(q.getDataType(), q.getValue(), false),
                                q.getValue()));
                    } else if (lcName.equalsIgnoreCase("static")) {
                        // Static is only kept for non-properties
                        if (!isProp) {
                            // Static is dropped for properties and kept for classes, methods and
                            // parameters.
                            l.add(new CIMQualifier(
                                    q.getName(),
                                    convertDataType(q.getDataType(), q.getValue(), false),
                                    q.getValue()));
                        }
                    } else if ("version".equalsIgnoreCase(lcName) && null != mVersion) {
                        // When mVersion is null this branch is not taken and Version falls to the
                        // final else branch, so it is copied unchanged.
                        l.add(new CIMQualifier(
                                q.getName(),
                                convertDataType(q.getDataType(), mVersion, false),
                                mVersion));
                    } else if ("units".equalsIgnoreCase(lcName)) {
                        // The Units qualifier is never copied; it is replaced by a PUnit qualifier
                        // added after the loop.
                        hasUnits = true;
                        // Set up the PUnit qualifier as this is a 2.x qualifier that needs translation
                        Hashtable<String, String> t = new Hashtable<String, String>();
                        // Maps v2 Units text to PUnit expressions; lookup is exact and case
                        // sensitive, so "MilliSeconds" becomes "second * 10^-3" while an unlisted
                        // spelling is not matched.
                        t.put("Amps", "ampere");
                        t.put("Amp", "ampere");
                        t.put("Amps at 120 Volts", "ampere / 120 * volt");
                        t.put("Bits", "bit");
                        t.put("Bits per Second", "bit / second");
                        t.put("Bytes", "byte");
                        t.put("Bytes per Second", "byte / second");
                        t.put("BTU per Hour", "BTU / hour");
                        t.put("Days", "Day");
                        t.put("Feet", "foot");
                        t.put("GigaBits", "gigabit");
                        t.put("Hertz", "hertz");
                        t.put("Hours", "hour");
                        t.put("Hundredths of a Second", "second * 10^-2");
                        t.put("Hundredths of Seconds", " second * 10^-2");
                        t.put("Hundredths of Second", " second * 10^-2");
                        t.put("Hundredths of Percent", " percent * 10^-2");
                        t.put("Inches", "inch");
                        t.put("KiloBytes", "1024 * byte");
                        t.put("KiloBits Per Second", "bit * 10^3 / second");
                        t.put("KiloBits per Second", "bit * 10^3 / second");
                        t.put("KiloBytes per Second", " byte * 1024 / second");
                        t.put("MegaHertz", "hertz * 10^6");
                        t.put("MegaBytes", "byte * 10^6");
                        t.put("MicroSeconds", "second * 10^-6");
                        t.put("MilliSeconds", "second * 10^-3");
                        t.put("MilliVolts", "volt * 10^-3");
                        t.put("MilliWatts", "watt * 10^-3");
                        t.put("MilliWattHours", "watt * 10^-3 / hour");
                        t.put("Minutes", "minute");
                        t.put("NanoSeconds", "nanosecond");
                        t.put("Percent", "Percent");
                        t.put("Percentage", "Percent");
                        t.put("Pounds", "pound");
                        t.put("Seconds", "second");
                        t.put("seconds", "second");
                        t.put("Tenths of Decibels", "decibel * 10^-1");
                        t.put("Tenths of Seconds", "second * 10^-1");
                        t.put("Thousandths", "10^-3");
                        t.put("250 nanoseconds", "250 * nanosecond");

                        // The Units value is cast to String, so a non-string Units value throws a
                        // ClassCastException.
                        String unitsValue = (String) q.getValue();
                        if (t.containsKey(unitsValue)) {
                            unitsValue = t.get(unitsValue);
                        } else {
                            // An unknown unit is kept word for word as the PUnit value, so the
                            // output still has a PUnit.
                            System.out.println("\tWARNING: Do not know how to change units value: " + unitsValue + "\n\tLeaving value as original in new PUnit qualifier value");
                        }

                        unitsQualifier = new CIMQualifier("PUnit", CIMDataType.STRING_T, unitsValue);
                    } // else need to check for the Key qualifier
                    else if ("key".equalsIgnoreCase(lcName)) {
                        // Key is kept only when the caller says the element is a key;
                        // convertProperties passes true only for InstanceID, and every other
                        // caller passes false, so Key is dropped everywhere else.
                        if (isKey) {
                            l.add(new CIMQualifier(
                                    q.getName(),
                                    convertDataType(q.getDataType(), q.getValue(), false),
                                    q.getValue()));
                        }
                    } else {
                        // Translate all other qualifiers over as they are
                        l.add(new CIMQualifier(
                                q.getName(),
                                convertDataType(q.getDataType(), q.getValue(), false),
                                q.getValue()));
                    }
                }
            }
        }
        // All collected bounds and constraints go into a single OCL qualifier, which is added only
        // when at least one was found.
        if (!oclValueList.isEmpty()) {
            // Add collected OCL list
            l.add(new CIMQualifier("OCL", CIMDataType.STRING_ARRAY_T, oclValueList.toArray(new String[oclValueList.size()])));
        }
        // Add PUnit qualifier if we need to
        if ((!hasPUnit) && (hasUnits)) {
            // Added after every other qualifier, so PUnit comes last in the returned array.
            l.add(unitsQualifier);
        }

        return l.toArray(new CIMQualifier[l.size()]);
    }

    /**
     * Convert Array of v2 CIMProperties to v3 properties
     * @param props 
     * @return converted properties
     */
    CIMProperty<?>[] convertProperties(javax.cim.CIMProperty<?>[] props) {
        // Used for object path keys: each property keeps its name, value and v2 key flag, and only
        // the data type is converted.
        ArrayList<CIMProperty<?>> l = new ArrayList<CIMProperty<?>>();
        for (javax.cim.CIMProperty<?> p : props) {
            l.add(new CIMProperty(
                    p.getName(),
                    convertDataType(p.getDataType(), p.getValue(), false),
                    p.getValue(),
                    p.isKey()));
        }
        return l.toArray(new CIMProperty[l.size()]);
    }

    /**
     * Convert Array of v2 CIMClassProperties to v3 class properties
     * @param props
     * @return converted properties
     */
    CIMClassProperty<?>[] convertProperties(javax.cim.CIMClassProperty<?>[] props, ArrayList<CIMEnumeration<?>> enums) {
        // Qualifiers are converted before the enumeration is built, because createEnumeration
        // reads the Description from the converted array.
        ArrayList<CIMClassProperty<?>> l = new ArrayList<CIMClassProperty<?>>();
        for (javax.cim.CIMClassProperty<?> p : props) {
            // A skipped deprecated property is left out of both the property array and the
            // enumeration list.
            if ((mIsRemoveDeprecated) && (p.hasQualifier("Deprecated"))) {
                System.out.println("\tSkipping Deprecated property " + p.getName());
            } else {
                Object value = p.getValue();
                // The property's default value is passed so object and class types can take their
                // class name from it.
                CIMDataType dt = convertDataType(p.getDataType(), value, false);
                // Check for embed instance
                if (p.hasQualifier(Q_EMBEDDED_INSTANCE)) {
                    // The type adjustments run in order and each replaces the previous one, so
                    // with both EmbeddedInstance and OctetString the property ends up octetstring.
                    dt = new CIMDataType(
                            15,
                            (String) p.getQualifierValue(Q_EMBEDDED_INSTANCE),
                            dt.isArray());
                }

                // Check for Reference
                if (p.hasQualifier(Q_REFERENCE)) {
                    // Both branches build a reference type to the class named by the Reference
                    // qualifier value, keeping whether the property was an array.
                    if (dt.isArray()) {
                        dt = new CIMDataType(
                                14,
                                (String) p.getQualifierValue(Q_REFERENCE),
                                true);
                    } else {
                        dt = new CIMDataType(
                                14,
                                (String) p.getQualifierValue(Q_REFERENCE),
                                false);
                    }
                }

                // Check for OctetString
                if (p.hasQualifier(Q_OCTET_STRING)) {
                    // OctetString keeps only the array form of the current type and uses the fixed
                    // octetstring types.
                    if (dt.isArray()) {
                        dt = CIMDataType.OCTETSTRING_ARRAY_T;
                    } else {
                        dt = CIMDataType.OCTETSTRING_T;
                    }
                }

                // Only a property named InstanceID, in any case, is marked as key, whatever the v2
                // property's own key flag says.
                boolean isKey = p.getName().equalsIgnoreCase(INSTANCE_ID);

                // The property name is the element name used in OCL text from MaxValue and similar
                // qualifiers.
                CIMQualifier<?>[] qualifiers = convertQualifiers(p.getQualifiers(), p.getName(), true, false, isKey);

                if (p.hasQualifier(VALUE_MAP) || p.hasQualifier(VALUES)) {
                    // The enumeration is named from the property name; parameter enumerations
                    // carry their method's name as well.
                    String classname = p.getName() + "Enum";
                    // Builds the enumeration from the v2 data type, not from dt, because
                    // createEnumeration needs the integer or string type of the ValueMap entries.
                    // A property named "Status" gives "StatusEnum".
                    CIMEnumeration enumeration = createEnumeration(
                            classname,
                            p.getDataType(),
                            (String[]) p.getQualifierValue(VALUES),
                            (String[]) p.getQualifierValue(VALUE_MAP),
                            qualifiers);

                    if (null != enumeration) {
                        enums.add(enumeration);

                        // Check datatype 
                        dt = new CIMDataType(
                                18,
                                classname,
                                dt.isArray());

                        // Change value to enum string
                        if (null != value) {
                            // A default value is replaced by the name of its matching entry, found
                            // with getEntryName, so the MOF shows the name and not the number.
                            value = enumeration.getEntryName(value);
                        }
                    }
                }

                // The propagated flag is copied from v2 unchanged.
                l.add(new CIMClassProperty(
                        p.getName(),
                        dt,
                        value,
                        qualifiers,
                        isKey,
                        p.isPropagated()));
            }
        }
        return l.toArray(new CIMClassProperty[l.size()]);
    }

    /**
     * Convert Array of v2 CIMMethods to v3 methods
     * @param methods
     * @return converted methods
     */
    CIMMethod<?>[] convertMethods(javax.cim.CIMMethod<?>[] methods, ArrayList<CIMEnumeration<?>> enums) {
        // Method enumerations and those of their parameters go into the same list as the property
        // enumerations, so the class holds all of them.
        ArrayList<CIMMethod<?>> l = new ArrayList<CIMMethod<?>>();
        for (javax.cim.CIMMethod<?> m : methods) {
            if ((mIsRemoveDeprecated) && (m.hasQualifier("Deprecated"))) {
                System.out.println("\tSkipping Deprecated method " + m.getName());
            } else {
                // The return type is converted without a value, so embedded types take their class
                // name only from the qualifiers below.
                CIMDataType dt = convertDataType(m.getDataType(), null, false);

                // Check for embed instance
                if (m.hasQualifier(Q_EMBEDDED_INSTANCE)) {
                    // Same override order as for properties: EmbeddedInstance, then Reference,
                    // then OctetString, each replacing the last.
                    if (dt.isArray()) {
                        dt = new CIMDataType(
                                15,
                                (String) m.getQualifierValue(Q_EMBEDDED_INSTANCE),
                                true);
                    } else {
                        dt = new CIMDataType(
                                15,
                                (String) m.getQualifierValue(Q_EMBEDDED_INSTANCE),
                                false);
                    }
                }

                //Check for Reference
                if (m.hasQualifier(Q_REFERENCE)) {
                    if (dt.isArray()) {
                        dt = new CIMDataType(
                                14,
                                (String) m.getQualifierValue(Q_REFERENCE),
                                true);
                    } else {
                        dt = new CIMDataType(
                                14,
                                (String) m.getQualifierValue(Q_REFERENCE),
                                false);
                    }
                }

                // Check for OctetString
                if (m.hasQualifier(Q_OCTET_STRING)) {
                    if (dt.isArray()) {
                        dt = CIMDataType.OCTETSTRING_ARRAY_T;
                    } else {
                        dt = CIMDataType.OCTETSTRING_T;
                    }
                }

                // Method qualifiers are converted with Key and Static treated as for a
                // non-property element, so Static stays and Key is dropped.
                CIMQualifier<?>[] qualifiers = convertQualifiers(m.getQualifiers(), m.getName(), false, false, false);

                if (m.hasQualifier(VALUE_MAP) || m.hasQualifier(VALUES)) {
                    // Create the enumeration. Exclude qualifiers not related to the enum
                    String classname = m.getName() + "Enum";
                    // A method "RequestStateChange" with a ValueMap gives an enumeration named
                    // "RequestStateChangeEnum" for its return value.
                    CIMEnumeration enumeration = createEnumeration(
                            classname,
                            m.getDataType(),
                            (String[]) m.getQualifierValue(VALUES),
                            (String[]) m.getQualifierValue(VALUE_MAP),
                            qualifiers);

                    if (null != enumeration) {
                        enums.add(enumeration);

                        // Check datatype
                        dt = new CIMDataType(
                                18,
                                classname,
                                dt.isArray());
                    }
                }

                // Parameters are converted after the method's own enumeration, so it precedes them
                // in the list.
                CIMParameter<?>[] param = convertParameters(m.getName(), m.getParameters(), enums);

                l.add(new CIMMethod(
                        m.getName(),
                        dt,
                        qualifiers,
                        param,
                        m.isPropagated()));
            }
        }
        return l.toArray(new CIMMethod[l.size()]);
    }

    /**
     * Convert Array of v2 CIMParameter to v3 parameters
     * @param methodName the method, which names the parameters' enumerations
     * @param params
     * @return converted parameters
     */
    CIMParameter<?>[] convertParameters(String methodName, javax.cim.CIMParameter<?>[] params, ArrayList<CIMEnumeration<?>> enums) {
        ArrayList<CIMParameter<?>> l = new ArrayList<CIMParameter<?>>();
        for (javax.cim.CIMParameter<?> p : params) {
            // Parameter types are converted without a value, so embedded types depend on the
            // qualifier values below.
            CIMDataType dt = convertDataType(p.getDataType(), null, false);

            // Check for embed instance
            if (p.hasQualifier(Q_EMBEDDED_INSTANCE)) {
                if (dt.isArray()) {
                    // Parameters use type code 20 for embedded instances, where properties and
                    // methods use 15, and keep whether the type was an array.
                    dt = new CIMDataType(
                            20,
                            (String) p.getQualifierValue(Q_EMBEDDED_INSTANCE),
                            true);
                } else {
                    dt = new CIMDataType(
                            20,
                            (String) p.getQualifierValue(Q_EMBEDDED_INSTANCE),
                            false);
                }
            }

            // Check for Reference
            if (p.hasQualifier(Q_REFERENCE)) {
                if (dt.isArray()) {
                    // A reference parameter points at the class named by its Reference qualifier
                    // value.
                    dt = new CIMDataType(
                            14,
                            (String) p.getQualifierValue(Q_REFERENCE),
                            true);
                } else {
                    dt = new CIMDataType(
                            14,
                            (String) p.getQualifierValue(Q_REFERENCE),
                            false);
                }
            }

            // Check for OctetString
            if (p.hasQualifier(Q_OCTET_STRING)) {
                if (dt.isArray()) {
                    dt = CIMDataType.OCTETSTRING_ARRAY_T;
                } else {
                    dt = CIMDataType.OCTETSTRING_T;
                }
            }

            // The parameter name is the element name in any OCL text built from its bound
            // qualifiers.
            CIMQualifier<?>[] qualifiers = convertQualifiers(p.getQualifiers(), p.getName(), false, false, false);

            if (p.hasQualifier(VALUE_MAP) || p.hasQualifier(VALUES)) {
                // Named after its method too, so it clashes with no property's enumeration.
                String classname = methodName + "_" + p.getName() + "Enum";
                // Parameter "RequestedState" of method "RequestStateChange" gives
                // "RequestStateChange_RequestedStateEnum".
                CIMEnumeration enumeration = createEnumeration(
                        classname,
                        p.getDataType(),
                        (String[]) p.getQualifierValue(VALUES),
                        (String[]) p.getQualifierValue(VALUE_MAP),
                        qualifiers);

                if (null != enumeration) {
                    enums.add(enumeration);

                    // Check datatype
                    dt = new CIMDataType(
                            18,
                            classname,
                            dt.isArray());
                }
            }

            // Parameters carry only name, type and qualifiers; no default value is passed.
            l.add(new CIMParameter(
                    p.getName(),
                    dt,
                    qualifiers));
        }
        return l.toArray(new CIMParameter[l.size()]);
    }

    /**
     * Convert v2 ObjectPath to v3 objectPath
     * @param path
     * @return converted path
     */
    CIMObjectPath convertObjectPath(javax.cim.CIMObjectPath path) {
        // Scheme, host, port, namespace and object name are copied; only the key properties are
        // converted, through the single-argument convertProperties.
        return new CIMObjectPath(
                path.getScheme(),
                path.getHost(),
                path.getPort(),
                path.getNamespace(),
                path.getObjectName(),
                convertProperties(path.getKeys()));
    }

    /**
     * Convert dataType to new datatype
     * @param dataType
     * @param value the embedded instance or class for embedded types, used to get the class name
     * @param forceScalar if true, always return the scalar type
     * @return converted datatype
     */
    CIMDataType convertDataType(javax.cim.CIMDataType dataType, Object value, boolean forceScalar) {
        // Each v2 type code maps to the v3 constant of the same kind, with forceScalar choosing
        // the scalar form even for arrays, so uint16[] with forceScalar true gives UINT16_T.
        CIMDataType newType = null;
        // Type codes not handled here, including NULL, leave the result null.
        switch (dataType.getType()) {
            case javax.cim.CIMDataType.UINT8:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.UINT8_T;
                } else {
                    newType = CIMDataType.UINT8_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.SINT8:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.SINT8_T;
                } else {
                    newType = CIMDataType.SINT8_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.UINT16:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.UINT16_T;
                } else {
                    newType = CIMDataType.UINT16_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.SINT16:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.SINT16_T;
                } else {
                    newType = CIMDataType.SINT16_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.UINT32:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.UINT32_T;
                } else {
                    newType = CIMDataType.UINT32_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.SINT32:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.SINT32_T;
                } else {
                    newType = CIMDataType.SINT32_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.UINT64:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.UINT64_T;
                } else {
                    newType = CIMDataType.UINT64_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.SINT64:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.SINT64_T;
                } else {
                    newType = CIMDataType.SINT64_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.STRING:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.STRING_T;
                } else {
                    newType = CIMDataType.STRING_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.BOOLEAN:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.BOOLEAN_T;
                } else {
                    newType = CIMDataType.BOOLEAN_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.REAL32:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.REAL32_T;
                } else {
                    newType = CIMDataType.REAL32_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.REAL64:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.REAL64_T;
                } else {
                    newType = CIMDataType.REAL64_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.DATETIME:
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.DATETIME_T;
                } else {
                    newType = CIMDataType.DATETIME_ARRAY_T;
                }
                break;

            case javax.cim.CIMDataType.CHAR16:
                // char16 becomes string
                if (!dataType.isArray() || forceScalar) {
                    newType = CIMDataType.STRING_T;
                } else {
                    newType = CIMDataType.STRING_ARRAY_T;
                }
                break;

            // The v2 reference type code and class name are passed straight into the v3
            // constructor, keeping the array flag.
            case javax.cim.CIMDataType.REFERENCE:
                newType = new CIMDataType(
                        dataType.getType(),
                        dataType.getRefClassName(),
                        dataType.isArray());
                break;

            case javax.cim.CIMDataType.OBJECT:
                // The class name for an object type comes from the value, which must then be a v2
                // CIMInstance; a null value makes getClassName throw.
                CIMInstance instance = (CIMInstance) value;
                if (!dataType.isArray() || forceScalar) {
                    newType = new CIMDataType(
                            CIMDataType.OBJECT,
                            instance.getClassName(),
                            false);
                } else {
                    newType = new CIMDataType(
                            CIMDataType.OBJECT,
                            instance.getClassName(),
                            true);
                }
                break;

            case javax.cim.CIMDataType.CLASS:
                // A class value is mapped to the v3 object type named after that class, so the
                // value must be a v2 CIMClass.
                CIMClass clazz = (CIMClass) value;
                if (!dataType.isArray() || forceScalar) {

                    newType = new CIMDataType(
                            CIMDataType.OBJECT, clazz.getName(),
                            false);
                } else {
                    newType = new CIMDataType(
                            CIMDataType.OBJECT,
                            clazz.getName(),
                            true);
                }
                break;
        }
        return newType;
    }

    /**
     * This method will convert a CIMClass with the 'Indication' Qualifier into
     * a CIMStructure object
     * 
     * @param clazz
     * @return CIMStructure
     */
    private CIMStructure convertIndicationToStructure(CIMClass clazz) {
        // Always empty, so the structure has no nested structures.
        ArrayList<CIMStructure> structs = new ArrayList<CIMStructure>();
        ArrayList<CIMEnumeration<?>> enums = new ArrayList<CIMEnumeration<?>>();
        // Indications keep only qualifiers and properties; methods are not converted.
        CIMQualifier<?>[] quals = convertQualifiers(clazz.getQualifiers(), "self", false, clazz.hasQualifier(COMPOSITION), false);
        CIMClassProperty<?>[] props = convertProperties(clazz.getProperties(), enums);

        // Enumerations made from the properties are placed inside the structure.
        return new CIMStructure(
                convertObjectPath(clazz.getObjectPath()),
                clazz.getSuperClassName(),
                quals,
                props,
                structs.toArray(new CIMStructure[structs.size()]),
                enums.toArray(new CIMEnumeration[enums.size()]));
    }

    /**
     * Builds one enumeration whose entries come from ValueMap and whose names come from Values, or
     * from ValueMap when Values is null. Returns null when the two lengths differ.
     */
    CIMEnumeration<?> createEnumeration(String name, javax.cim.CIMDataType type, String[] values, String[] valueMap, CIMQualifier<?>[] qualifiers) {
        // Without a ValueMap, as CIM has it, the Values are those of their positions 0, 1, 2...
        if ((null != values) && (null == valueMap)) {
            // Values ["Unknown", "OK"] without a ValueMap give ValueMap ["0", "1"].
            valueMap = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                valueMap[i] = String.valueOf(i);
            }
        }
        // Only a length mismatch is rejected; the callers then keep the element's own type.
        if ((null != values) && (values.length != valueMap.length)) {
            // A null return makes the caller keep the element's original type and value and add
            // nothing to the enumeration list.
            System.out.println("ERROR: Not createing Enumeration due to value/valueMap length not matching");
            return null;
        }

        ArrayList<CIMEnumerationEntry<?>> entries = new ArrayList<CIMEnumerationEntry<?>>();
        // Entries are built only from ValueMap; Values, when present, must line up index for index
        // with ValueMap, which the length check above enforces.
        for (int i = 0; i < valueMap.length; i++) {
            // An entry containing "..", such as "32768..", is left out, and so is its Values name.
            if (!valueMap[i].contains("..")) { // always skip ranges!
                // forceScalar is true because each entry holds one value even when the property is
                // an array.
                CIMDataType dt = convertDataType(type, valueMap[i], true);
                // The ValueMap text and the scalar entry type are passed to
                // CIMUtilities.convertStringToProperType to get the entry's value.
                Object value = CIMUtilities.convertStringToProperType(dt, valueMap[i]);

                // if we have values then we are creating a property enum, else its a data type
                if (null != values) {
                    // With Values, the entry is named from Values and holds the parsed ValueMap
                    // value; a null name skips that position.
                    if (null != values[i]) {
                        entries.add(new CIMEnumerationEntry(createIdentifier(values[i]), dt, value, null));
                    }
                } else {
                    // Without Values, the ValueMap text itself becomes the entry name and the
                    // entry has no value.
                    if (null != valueMap[i]) {
                        entries.add(new CIMEnumerationEntry(createIdentifier(valueMap[i]), dt, null, null));
                    }
                }
            }
        }

        // Keep only the Description qualifier for the enumeration
        CIMQualifier[] newQuals = new CIMQualifier[1];
        // If several Description qualifiers exist, the last one wins; any other qualifier is not
        // carried over.
        for (CIMQualifier q : qualifiers) {
            if ("description".equalsIgnoreCase(q.getName())) {
                newQuals[0] = q;
            }
        }

        // The enumeration's own type is always scalar, so array properties still get a scalar
        // enumeration.
        return new CIMEnumeration(
                new CIMObjectPath(name),
                convertDataType(type, null, true),
                null,
                entries.toArray(new CIMEnumerationEntry[entries.size()]),
                newQuals);
    }

    /**
     * Every character in the set space, slash, brackets, colon, semicolon, equals and the listed
     * symbols becomes an underscore, so "Reset (Hard)" becomes "Reset__Hard_"; hyphens and dots
     * are kept.
     */
    String createIdentifier(String name) {
        return name.replaceAll("[ \\/():;=~`!@#$%^&*]", "_");
    }
}
