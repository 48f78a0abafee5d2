package com.ws.cim.codegen.jsr48;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.cim.CIMDataType;

public class ImportManager {
    /**
     * A set, so duplicates vanish and the insertion order is lost; toString sorts.
     */
    private final Set<String> mImportList = new HashSet<>(50);

    /**
     * Adds the import needed for a CIM data type.
     * 
     * @param pDataType
     */
    public void addImport(int pDataType) {
        final StringBuilder b = new StringBuilder();

        // Unlike AbstractCodeGenerator, OBJECT maps to CIMInstance and CLASS to CIMClass. Other codes add
        // "", which both toString methods skip.
        switch (pDataType) {
        case CIMDataType.UINT8:
            b.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT8);
            break;

        case CIMDataType.UINT16:
            b.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT16);
            break;

        case CIMDataType.UINT32:
            b.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT32);
            break;

        case CIMDataType.UINT64:
            b.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT64);
            break;

        case CIMDataType.DATETIME:
            b.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_CIMDATETIME);
            break;

        case CIMDataType.REFERENCE:
            b.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_CIMOBJECTPATH);
            break;

        case CIMDataType.OBJECT:
            b.append(CodeGeneratorConstants.IMPORT_JAVAXCIMINSTANCE);
            break;

        case CIMDataType.CLASS:
            b.append(CodeGeneratorConstants.IMPORT_JAVAXCIMCLASS);
            break;

        default:
            break;
        }

        mImportList.add(b.toString());
    }

    /**
     * Adds the import.
     * 
     * @param pImport
     *            the import
     */
    public void addImport(String pImport) {
        if (pImport != null) {
            if (!mImportList.contains(pImport)) {
                mImportList.add(pImport);
            }
        }
    }

    /**
     * Returns a copy, so changes to the list do not affect this manager.
     */
    public ArrayList<String> getImportList() {
        return new ArrayList<>(mImportList);
    }

    /**
     * Sorts and returns all the imports added to this ImportManager.
     * 
     * @return sorted String containing all the imports for this
     *         ImportManager.
     */
    @Override
    public String toString() {
        final StringBuilder importStr = new StringBuilder();

        if (null != mImportList) {
            final ArrayList<String> tList = new ArrayList<>(mImportList);

            Collections.sort(tList);
            for (final String mprt : tList) {
                if (!mprt.equals("")) {
                    importStr.append("import ");
                    importStr.append(mprt);
                    importStr.append(";");
                    importStr.append(System.lineSeparator());
                }
            }
        }

        if (importStr.length() > 0) {
            return importStr.toString();
        } else {
            return "";
        }
    }

    /**
     * This function generates all the imports for this ImportManager object.
     * The required imports are checked against the template to avoid incorrect
     * imports.
     * 
     * @param pTemplate
     * @return String containing the sorted imports.
     */
    public String toString(String pTemplate) {
        final StringBuilder importStr = new StringBuilder();

        if (null != mImportList) {
            final ArrayList<String> importList = new ArrayList<>(mImportList);

            Collections.sort(importList);
            for (final String mprt : importList) {
                if (!mprt.isEmpty()) {
                    // An import is only emitted if its simple class name appears anywhere in the
                    // template text. Matching is by substring, so a longer name that contains it
                    // also matches.
                    if (pTemplate.contains(mprt.substring(mprt.lastIndexOf('.') + 1))) {
                        final StringBuilder tImportStr = new StringBuilder("import ");
                        tImportStr.append(mprt);
                        tImportStr.append(";");

                        // Skipped when the template already holds the exact import statement, so
                        // no import is written twice.
                        if (!pTemplate.contains(tImportStr)) { // Don't add
                                                               // imports
                            // that already
                            // exist,
                            // makes code
                            // look cleaner.
                            tImportStr.append(System.lineSeparator());
                            importStr.append(tImportStr.toString());
                        }
                    }
                }
            }
        }

        return importStr.toString();
    }
}
