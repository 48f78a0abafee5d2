/*
 * Writes a C header for one CIM class: the class description as a comment, an include guard,
 * platform export and LONGLONG macros, string-constant #defines for the class, its properties,
 * methods and method parameters, a struct that mirrors the properties, and CMPI provider factory
 * prototypes. generateCode writes the class comment directly, then appends every other section
 * into one StringBuffer by calling the private helpers in order, and writes that buffer at the
 * end. The helpers share only the CIMClass and NEWLINE fields, and each comment block is wrapped
 * at 78 columns through JavaCodeWriterConstants.getLineIterator.
 */
package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

public class CHeaderCodeGenerator
{
  private static final String   DESCRIPTION = "Description";
  /**
   * Platform line separator placed between generated lines; the comment texts handed to
   * getLineIterator use literal "\n" instead.
   */
  private final String          NEWLINE     = System.getProperty("line.separator");
  private final CIMClass        mClass;
  private final String          mOutdir;

  public CHeaderCodeGenerator(CIMClass pClass, String pOutdir)
  {
    mOutdir = pOutdir;
    mClass = pClass;
  }

  public void generateCode() throws Exception
  {
    File dir = new File(mOutdir);
    // mkdir creates only the last path level, so if a parent directory is missing it returns false
    // and the method throws IllegalArgumentException.
    if ((dir.exists() && dir.isDirectory()) || dir.mkdir())
    {
      String fileName = mOutdir + File.separator + mClass.getName() + ".h";

      File cFile = new File(fileName);
      // An existing header is replaced; the FileWriter below also opens with append set to false,
      // so no old content survives.
      if (cFile.exists())
      {
        cFile.delete();
      }

      BufferedWriter out = new BufferedWriter(new FileWriter(fileName, false));

      StringBuffer strBuffer = new StringBuffer();

      // Without a Description qualifier a single space is wrapped instead of the description text.
      String classComment = mClass.hasQualifier(DESCRIPTION) ? mClass.getQualifier(DESCRIPTION).getValue().toString() : " ";
      Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(classComment, 78, 0, true);
      while (commentIterator.hasNext())
      {
        out.write(commentIterator.next());
      }
      out.newLine();

      String className = mClass.getName();

      // Include guard built from the upper-cased class name, e.g. class "CIM_Foo" gives
      // "_CIM_FOO_H_".
      strBuffer.append("#ifndef _" + className.toUpperCase() + "_H_" + NEWLINE);
      strBuffer.append("#define _" + className.toUpperCase() + "_H_" + NEWLINE + NEWLINE);
      // The header declares CMPI types and size_t members, so it includes what defines them.
      strBuffer.append("#include <stddef.h>" + NEWLINE + "#include <cmpidt.h>" + NEWLINE + NEWLINE);
      // The export macro is defined here, before addProviderPrototypes emits the prototypes that
      // use it.
      addExportSymbol(strBuffer);

      // Opens the extern "C" block for C++ compilers; the matching END_EXTERN_C block near the end
      // closes it and undefines both helper macros.
      strBuffer.append("#ifdef __cplusplus" + NEWLINE);
      strBuffer.append("#define EXTERN_C extern \"C\" {" + NEWLINE);
      strBuffer.append("EXTERN_C" + NEWLINE);
      strBuffer.append("#endif" + NEWLINE + NEWLINE);

      strBuffer.append("#define CCN_" + className.toUpperCase() + " \"" + className + "\"");
      strBuffer.append(NEWLINE);

      addProperties(strBuffer);
      addMethods(strBuffer);

      strBuffer.append("/* Structure which represents an instance of " + className + " */");
      strBuffer.append(NEWLINE);
      strBuffer.append("typedef struct {" + NEWLINE);
      // Each property becomes a struct member named "m" plus the property name, with its C type
      // looked up in CDATATYPE by the CIM type code. An array property "Ids" gives a pointer
      // member "mIds" plus a "size_t mNumberOfIds" element count.
      for (CIMClassProperty<?> cp : mClass.getProperties())
      {
        CIMDataType cdt = cp.getDataType();
        String dt = CodeGeneratorConstants.CDATATYPE[cdt.getType()];
        strBuffer.append("\t" + dt + (cdt.isArray() ? "*" : "") + " m" + cp.getName() + ";" + NEWLINE);
        if (cdt.isArray())
        {
          strBuffer.append("\tsize_t mNumberOf" + cp.getName() + ";" + NEWLINE);
        }

      }
      strBuffer.append("}" + className + ";" + NEWLINE);
      strBuffer.append(NEWLINE);
      addProviderPrototypes(strBuffer);

      strBuffer.append("#ifdef __cplusplus" + NEWLINE);
      strBuffer.append("#define END_EXTERN_C }" + NEWLINE);
      strBuffer.append("END_EXTERN_C" + NEWLINE);
      strBuffer.append("#undef EXTERN_C" + NEWLINE);
      strBuffer.append("#undef END_EXTERN_C" + NEWLINE);

      strBuffer.append("#endif" + NEWLINE);
      strBuffer.append(NEWLINE);
      strBuffer.append("#endif /* _" + className + "_ */");
      out.write(strBuffer.toString());
      out.newLine();
      out.close();
    }
    else {
      throw new IllegalArgumentException("could not create directory: " + mOutdir);
    }

  }

  /**
   * Instance and Indication factory prototypes are always emitted. Association is emitted only for
   * association classes, and Method only when the class has methods.
   */
  private void addProviderPrototypes(StringBuffer pStr)
  {
    String[] providerArr = { "Instance", "Indication", "Association", "Method" };
    // Drops the first four characters, e.g. "CIM_Foo" becomes "FOO". A name shorter than four
    // characters throws StringIndexOutOfBoundsException.
    String strClassName = mClass.getName().substring(4).toUpperCase();
    String strMacro = "CMPI_" + strClassName + "_EXPORT " + "CMPI";
    String startText = "*" + mClass.getName() + "_Create_";
    String midText = "MI(CMPIBroker *pBrk, ";
    String endText = "\tCMPIContext *pCtx, CMPIStatus *pStatus);";

    // For "CIM_Foo" and index 0, the output is "CMPI_FOO_EXPORT CMPIInstanceMI", then
    // "\t*CIM_Foo_Create_InstanceMI(CMPIBroker *pBrk, " wrapped by controlLine, then
    // "\tCMPIContext *pCtx, CMPIStatus *pStatus);" and a blank line.
    for (int index = 0; index < providerArr.length; index++)
    {
      if (index == 2 && mClass.isAssociation())
      {
        pStr.append(strMacro + providerArr[index] + "MI" + NEWLINE);
        pStr.append("\t" + controlLine(startText + providerArr[index] + midText));
        pStr.append(endText);
        pStr.append(NEWLINE);
        pStr.append(NEWLINE);
      }
      else if (index == 3 && mClass.getMethodCount() > 0)
      {
        pStr.append(strMacro + providerArr[index] + "MI" + NEWLINE);
        pStr.append("\t" + controlLine(startText + providerArr[index] + midText));
        pStr.append(endText);
        pStr.append(NEWLINE);
        pStr.append(NEWLINE);
      }
      else if (index < 2)
      {
        pStr.append(strMacro + providerArr[index] + "MI" + NEWLINE);
        pStr.append("\t" + controlLine(startText + providerArr[index] + midText));
        pStr.append(endText);
        pStr.append(NEWLINE);
        pStr.append(NEWLINE);
      }
    }
  }

  /**
   * Wraps a prototype fragment at 78 columns with no indentation and joins the iterator's pieces
   * into one string.
   */
  private String controlLine(String pStr)
  {
    int maxLen = 78;
    int nTab = 0;
    StringBuffer strRet = new StringBuffer();
    Iterator<String> methodIterator = JavaCodeWriterConstants.getLineIterator(pStr, maxLen, nTab, false);
    while (methodIterator.hasNext())
    {
      strRet.append(methodIterator.next());
    }
    return strRet.toString();
  }

  /**
   * Uses the same four-character-stripped name as addProviderPrototypes, so both produce the same
   * CMPI_<NAME>_EXPORT macro. On MSVC the macro is __declspec(dllexport) and strcasecmp maps to
   * _stricmp; elsewhere the macro is empty.
   */
  private void addExportSymbol(StringBuffer pStr)
  {
    pStr.append("#ifdef CMPI_PLATFORM_WIN32_IX86_MSVC" + NEWLINE);
    String strClassName = mClass.getName().substring(4).toUpperCase();
    pStr.append("#define CMPI_" + strClassName + "_EXPORT __declspec(dllexport)" + NEWLINE);
    // The LONGLONG and ULONGLONG typedefs are emitted in both platform branches, but only when a
    // datetime property exists.
    if (hasDateTimeType())
    {
      pStr.append("	typedef __int64 LONGLONG;" + NEWLINE);
      pStr.append("	typedef unsigned __int64 ULONGLONG;" + NEWLINE);
    }
    pStr.append("	/* map strcasecmp to _stricmp on Windows */" + NEWLINE);
    pStr.append("	#ifndef strcasecmp" + NEWLINE);
    pStr.append("		#define strcasecmp _stricmp" + NEWLINE);
    pStr.append("	#endif /* strcasecmp */" + NEWLINE);
    pStr.append("#else" + NEWLINE);
    pStr.append("#define CMPI_" + strClassName + "_EXPORT" + NEWLINE);
    if (hasDateTimeType())
    {
      pStr.append("typedef long long LONGLONG;" + NEWLINE);
      pStr.append("typedef unsigned long long ULONGLONG;" + NEWLINE);
    }
    pStr.append("#endif /* CMPI_PLATFORM_WIN32_IX86_MSVC */" + NEWLINE + NEWLINE);
  }

  /**
   * For each property, writes a wrapped comment of the form "Name <CMPITYPE> <default>", a blank
   * line and the Description text, then a "#define CPN_NAME \"Name\"" constant.
   */
  private void addProperties(StringBuffer pStr)
  {
    if (mClass.getProperties() != null)
    {
      for (CIMClassProperty<?> cp : mClass.getProperties())
      {
        String propQualifier = cp.hasQualifier(DESCRIPTION) ? cp.getQualifier(DESCRIPTION).getValue().toString() : "";
        String propValue = getValue(cp);
        StringBuilder propComment = new StringBuilder();
        propComment.append(cp.getName());
        propComment.append(" ");
        propComment.append(CodeGeneratorConstants.CMPITYPE[cp.getDataType().getType()] + " " + propValue);

        // The space before the blank line is added only when there is a default value to separate
        // from it.
        if (propValue.equals(""))
        {
          propComment.append("\n\n");
        }
        else {
          propComment.append(" \n\n");
        }
        propComment.append(propQualifier);

        Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(propComment.toString(), 78, 0, true);
        while (commentIterator.hasNext())
        {
          pStr.append(commentIterator.next());
        }
        pStr.append("#define CPN_" + cp.getName().toUpperCase() + " \"" + cp.getName() + "\"" + NEWLINE);
      }
    }

  }

  /**
   * Formats the property's default value. An array {1,2,3} becomes "{1, 2, 3}", a reference or
   * embedded class gives its referenced class name, and any other value uses toString. A null
   * value gives "".
   */
  private String getValue(CIMClassProperty<?> cp)
  {
    StringBuffer strRet = new StringBuffer();
    try
    {
      if (cp.getValue() != null)
      {
        if (cp.getDataType().isArray())
        {
          Object[] strArr = (Object[]) cp.getValue();
          strRet.append("{");
          for (int index = 0; index < strArr.length; index++)
          {
            strRet.append(strArr[index]);
            if (index < strArr.length - 1)
            {
              strRet.append(", ");
            }
          }
          strRet.append("}");
        }
        else if (cp.getDataType().getType() == CIMDataType.REFERENCE || cp.getDataType().getType() == CIMDataType.CLASS)
        {
          strRet.append(cp.getDataType().getRefClassName());
        }
        else {
          strRet.append(cp.getValue().toString());
        }
      }
    }
    catch (RuntimeException e)
    {
      // A runtime failure while formatting is printed and not rethrown, so the caller receives
      // whatever was appended before it, possibly "".
      e.printStackTrace();
    }
    return strRet.toString();
  }

  /**
   * Emits a comment and a CMN_ define for each method. The parameter defines are collected
   * separately in strArguments and appended only after all method defines, so they appear grouped
   * at the end.
   */
  @SuppressWarnings("unchecked")
  private void addMethods(StringBuffer pStr)
  {
    if (mClass.getMethodCount() > 0)
    {
      StringBuilder strArguments = new StringBuilder();
      // One list is reused across methods, which is why it is cleared after each method's
      // parameters are rendered.
      ArrayList<CIMParameter<?>> methodParam = new ArrayList<CIMParameter<?>>();
      for (CIMMethod<?> cm : mClass.getMethods())
      {
        for (CIMParameter<?> mparam : cm.getParameters())
        {
          methodParam.add(mparam);
        }

        addParameters(methodParam, strArguments, cm.getName());
        methodParam.clear();

        String methodQualifier = cm.hasQualifier(DESCRIPTION) ? cm.getQualifierValue(DESCRIPTION).toString() : "";
        // Comment text is the return CMPI type and the method name with "()", a blank line, then
        // the Description.
        String methodComment = CodeGeneratorConstants.CMPITYPE[cm.getDataType().getType()] + " " + cm.getName() + "() \n\n" + methodQualifier;
        Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(methodComment, 78, 0, true);
        while (commentIterator.hasNext())
        {
          pStr.append(commentIterator.next());
        }
        pStr.append("#define CMN_" + cm.getName().toUpperCase() + " \"" + cm.getName() + "\"" + NEWLINE);
      }
      pStr.append(strArguments.toString());
    }
  }

  /**
   * Each parameter gets a wrapped comment with its name, CMPI type and Description, then a define
   * such as CAN_START_FORCE "Force" for parameter "Force" of method "Start".
   */
  private void addParameters(ArrayList<CIMParameter<?>> pMethodParam, StringBuilder pStr, String pMethodName)
  {
    for (CIMParameter<?> cParam : pMethodParam)
    {
      String paramQualifier = cParam.hasQualifier(DESCRIPTION) ? cParam.getQualifierValue(DESCRIPTION).toString() : "";
      String paramComment = cParam.getName() + " " + CodeGeneratorConstants.CMPITYPE[cParam.getDataType().getType()] + " \n\n" + paramQualifier;
      Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(paramComment, 78, 0, true);
      while (commentIterator.hasNext())
      {
        pStr.append(commentIterator.next());
      }
      pStr.append("#define CAN_" + pMethodName.toUpperCase() + "_" + cParam.getName().toUpperCase() + " \""
          + cParam.getName() + "\"" + NEWLINE);
    }
  }

  /**
   * Matches on the data type's string form "datetime" and stops at the first datetime property
   * found.
   */
  private boolean hasDateTimeType()
  {
    boolean oRet = false;
    CIMClassProperty<?>[] properties = mClass.getProperties();
    for (CIMClassProperty<?> property : properties)
    {
      String dataType = property.getDataType().toString();
      if (dataType.equals("datetime"))
      {
        oRet = true;
        break;
      }
    }

    return oRet;
  }
}
