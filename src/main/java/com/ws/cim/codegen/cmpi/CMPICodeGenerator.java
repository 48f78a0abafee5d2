/*
 * Generates both C files for one CIM class. generateCode first writes the header through
 * CHeaderCodeGenerator, then copies each data member and function from C_SourceFileGenerator into
 * the CCodeWriter and writes "<ClassName>.c".
 */
package com.ws.cim.codegen.cmpi;

import javax.cim.CIMClass;

public class CMPICodeGenerator
{

  private static final String DEPRECATED  = "Deprecated";

  private static final String DESCRIPTION = "Description";

  private CIMClass            mCIMClass;

  private String              mOutdir;

  private CCodeWriter         cw;

  /**
   * The public constructor chains here, so the CCodeWriter exists before the CIM class is set.
   */
  @SuppressWarnings("unused")
  private CMPICodeGenerator(String pOutdir)
  {
    mOutdir = pOutdir;
    cw = new CCodeWriter(mOutdir);
  }

  public CMPICodeGenerator(CIMClass pClass, String pOutputdir) throws Exception
  {
    this(pOutputdir);
    mCIMClass = pClass;
  }

  /**
   * Returns "" without a Description. Deprecated values are appended only alongside a Description,
   * e.g. values A and B give " \n \n@deprecated\tA,B".
   */
  public String getClassDescription()
  {
    StringBuffer description = new StringBuffer();
    if (mCIMClass.hasQualifier(DESCRIPTION))
    {
      description.append(mCIMClass.getQualifierValue(DESCRIPTION));
      if (mCIMClass.hasQualifier(DEPRECATED))
      {
        description.append(" \n \n@deprecated\t");
        @SuppressWarnings("unchecked")
        String[] deprecatedValues = (String[]) mCIMClass.getQualifier(DEPRECATED).getValue();
        for (int i = 0; i < deprecatedValues.length; i++)
        {
          description.append(deprecatedValues[i]);
          if (i < deprecatedValues.length - 1)
          {
            description.append(",");
          }
        }
      }
    }
    return description.toString();
  }

  public void generateCode() throws Exception
  {
    try
    {
      CHeaderCodeGenerator chcg = new CHeaderCodeGenerator(mCIMClass, mOutdir);
      chcg.generateCode();

      C_SourceFileGenerator c_sourceFile = new C_SourceFileGenerator(mCIMClass);
      // The class name is set on the writer before any members or functions are added.
      cw.setClassName(mCIMClass.getName());
      for (CDataMember dataMember : c_sourceFile.getDataMembers())
      {
        cw.addDataMember(dataMember);
      }
      for (CFunction func : c_sourceFile.getFunctions())
      {
        cw.addMethod(func);
      }
      cw.write(mCIMClass.getName() + ".c");
    }
    catch (RuntimeException e)
    {
      throw e;
    }
  }

}
