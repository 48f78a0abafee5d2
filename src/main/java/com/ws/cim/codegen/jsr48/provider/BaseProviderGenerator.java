package com.ws.cim.codegen.jsr48.provider;

import static com.ws.cim.codegen.jsr48.CodeGeneratorUtils.loadString;

import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;
import com.ws.cim.codegen.jsr48.ImportManager;
import com.ws.wbem.apps.common.WSProductInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;

/**
 * This class is used by the provider generation code to generate the base files that
 * are added to the common directory when creating the provider src. This generator is
 * invoked for the first class being processed and ignored on subsequent calls.
 */
public class BaseProviderGenerator
{
  // ********************************************************************************
  // Constants
  // ********************************************************************************
  /**
   * The name of the bin directory off the outdir, or for sdk operations
   */
  public static final String BIN_DIR_NAME = "bin";
  public static final String SRC_DIR_NAME = "src";
  private static final String COMMON_DIR_NAME = "common";

  protected static final String DEFAULT_TEMPLATES_DIR = "com/ws/cim/codegen/jsr48/templates";

  private static final String BUILD_XML_TEMPLATE = "buildxml.txt";

  private static final String ASSOC_PROV_IMPL_IF = "AssocProvImplIF.txt";
  private static final String BASE_ASSOCIATOR_IMPL = "BaseAssociatorImpl.txt";
  private static final String BASE_ASSOCIATOR_PROVIDER = "BaseAssociatorProvider.txt";
  private static final String BASE_CLASS_DATA = "BaseClassData.txt";
  private static final String BASE_PROVIDER = "BaseProvider.txt";
  private static final String BASE_PROVIDER_IMPL = "BaseProviderImpl.txt";
  private static final String IMPLEMENTATION_REGISTRY = "ImplementationRegistry.txt";
  private static final String PROVIDER_IMPL_IF = "ProviderImplIF.txt";

  private static final String UNIX_FILE_SEP = "/";

  private static final String UTILITY_TITLE = "MOFMORPH";

  // **************************************************************************
  // Elements in the properties file read
  // **************************************************************************
  private static final String COMPANY = "company";
  private static final String TEMPLATES = "templates";
  private static final String PACKAGE = "package";
  private static final String COPYWRITE = "copywrite";

  // ********************************************************************************
  // Class Variables
  // ********************************************************************************
  private static boolean hasBuildFile = false;
  private static boolean mBaseClassesCreated = false;
  private static String mBaseClassesOutdir = null;

  public static final String LIB_DIR_STRING = "lib";

  // ********************************************************************************
  // Instance Variables
  // ********************************************************************************
  protected CIMClass mCIMClass = null;
  protected String mOutdir;
  protected String mCopywrite;
  protected String mCompanyName;
  protected String mPackageName;
  protected ImportManager mImports;
  protected boolean hasUserDefinedTemplate;
  protected ArrayList<String> mSelectedSchema;
  protected ArrayList<String> mSelectedClasses;

  // What directory the templates are located in:
  // - The path to the "default templates" if a user-defined template dir is NOT specified
  // - The path to the "user-defined templates" if the "templates" listing is in the properties
  private String mTemplatesDir;

  // ********************************************************************************
  // Static methods
  // ********************************************************************************

  /**
   * Returns a base directory with a conditional slash on the end.
   *
   * @param directory The name of the desired directory
   *
   * @return The name of the desired directory with a slash on end
   */
  protected static StringBuilder getBasePart(String directory)
  {
    // A null directory gives an empty prefix, so the derived names become relative, e.g. "common".
    StringBuilder ret;
    if (null != directory)
    {
      ret = new StringBuilder(directory);
      // Add a separator unless one is there
      if (directory.endsWith(UNIX_FILE_SEP) == false)
      {
        ret.append(UNIX_FILE_SEP);
      }
    }
    else
    {
      ret = new StringBuilder();
    }
    return ret;
  }

  /**
   * Get the path to the common-pkg directory for the generated provider
   *
   * @param directory Path to the top-level "outdir" dir for generated provider
   *
   * @return The path to the common-pkg dir
   */
  public static String getCommonDirName(String directory)
  {
    StringBuilder ret = getBasePart(directory);
    ret.append(COMMON_DIR_NAME);
    return ret.toString();
  }

  /**
   * Get the path to the src dir for the generated provider
   *
   * @param directory Path to the top-level "outdir" dir for generated provider
   *
   * @return The path to the src dir
   */
  public static String getCommonSRCName(String directory)
  {
    StringBuilder ret = getBasePart(directory);
    ret.append(SRC_DIR_NAME);
    return ret.toString();
  }

  /**
   * Returns the generated jar file resulting from the generation of a provider.
   *
   * @return The name of the jar file as a string
   */
  public static String getGeneratedJarFileName()
  {
    return "WSCodeGen.jar";
  }
  // ********************************************************************************
  // Public methods - Constructors
  // ********************************************************************************
  /**
   * This constructor initializes the generator for the provider class being processed.
   * The common (sdk) directory is initialized as well as the provider class that is
   * being processed.
   *
   * @param pClass   The provider class whose info is being processed
   * @param pDirPath The dir where all the files will be placed
   * @param pCustomPropMap The custom properties (company, package, templates, copywrite)
   *
   * @throws Exception - general exception
   */
  public BaseProviderGenerator(CIMClass pClass, String pDirPath,
      HashMap<String, String> pCustomPropMap,
      ArrayList<String> pSelectedSchema, ArrayList<String> pSelectedClasses)
        throws Exception
  {
    mCIMClass = pClass;
    mOutdir = pDirPath;
    mCompanyName = pCustomPropMap.get(COMPANY);
    // The package entry must be present, otherwise toLowerCase throws; company is read the same
    // way and must be non-null by the time templates are filled.
    mPackageName = pCustomPropMap.get(PACKAGE).toLowerCase();
    mTemplatesDir = pCustomPropMap.get(TEMPLATES);
    // Without a templates entry the bundled classpath templates are used and no file lookup is
    // attempted.
    if (null == mTemplatesDir)
    {
      mTemplatesDir = DEFAULT_TEMPLATES_DIR;
      hasUserDefinedTemplate = false;
    }
    else
    {
      hasUserDefinedTemplate = true;
    }
    mCopywrite = pCustomPropMap.get(COPYWRITE);
    mImports = new ImportManager();

    mSelectedSchema = pSelectedSchema;
    mSelectedClasses = pSelectedClasses;

    // The flags are static, so the common files and build.xml are written only by the first
    // generator constructed in this JVM for an output dir, using its package and company.
    if (mBaseClassesCreated == false || !mOutdir.equals(mBaseClassesOutdir))
    {
      hasBuildFile = false;
      generateBaseClasses();
      mBaseClassesCreated = true;
      mBaseClassesOutdir = mOutdir;
    }
  }

  // ********************************************************************************
  // Private methods
  // ********************************************************************************
  /**
   * Create the build.xml file next to the src directory
   */
  private void createBuildFile()
  {
    // Assumes the output path contains "src"; build.xml goes into the directory just above it,
    // e.g. "/work/proj/src" gives "/work/proj". If "src" is absent the index is -2 and substring
    // throws, which the Throwable catch below reports.
    try
    {
      String buildxmlDir = mOutdir.substring(0, mOutdir.indexOf(SRC_DIR_NAME) - 1);
      String buildTemplate = getTemplate(DEFAULT_TEMPLATES_DIR, BUILD_XML_TEMPLATE);
      buildTemplate = replaceCompanyTag(buildTemplate);
      String sdkLocation = System.getProperty("user.dir");
      // Backslashes are turned into forward slashes so the path is usable in build.xml and does
      // not act as an escape in the replaceAll replacement text.
      sdkLocation = sdkLocation.replaceAll("\\\\", UNIX_FILE_SEP);
      try
      {
        // The SDK location is taken from the part of the working directory before "bin"; when
        // "bin" is absent substring throws and the whole working directory is used instead.
        String libDir = sdkLocation.substring(0, sdkLocation.indexOf(BIN_DIR_NAME) - 1);
        buildTemplate = buildTemplate.replaceAll("\\{sdk_location\\}", libDir);
      }
      catch (Exception e)
      {
        buildTemplate = buildTemplate.replaceAll("\\{sdk_location\\}", sdkLocation);
      }
      String jarFile = (buildxmlDir + File.separatorChar +
          LIB_DIR_STRING + File.separatorChar +
          getGeneratedJarFileName()).replaceAll("\\\\", UNIX_FILE_SEP);
      buildTemplate = buildTemplate.replaceAll("\\{generated_jar_file\\}", jarFile);

      if (null != buildTemplate)
      {
        writeFile(buildxmlDir, "build", buildTemplate, ".xml", true);
      }
    }
    catch (IOException e)
    {
      System.err.println("Failed to create build.xml!");
      e.printStackTrace();
    }
    catch (Throwable t)
    {
      System.err.println("Failed get build.xml template!");
      t.printStackTrace();
    }
  }

  /**
   * Generate the various files that are in the "common" directory. These files contain
   * supporting code as well as an abstract provider interface class.
   *
   * @throws Exception -
   */
  private void generateBaseClasses() throws Exception
  {
    // Every common file is written with overwrite set, so edits to them in the output dir are
    // replaced on each run that generates them.
    String baseDir = getCommonDirName(mOutdir);
    String assocProvImplIF = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", ASSOC_PROV_IMPL_IF);
    assocProvImplIF = readReplaceContent(assocProvImplIF, "AssocProvImplIF");
    if (null != assocProvImplIF)
    {
      writeFile(baseDir, "AssocProvImplIF", assocProvImplIF, true);
    }

    String baseAssocImpl = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", BASE_ASSOCIATOR_IMPL);
    baseAssocImpl = readReplaceContent(baseAssocImpl, "BaseAssociatorImpl");
    if (null != baseAssocImpl)
    {
      writeFile(baseDir, "BaseAssociatorImpl", baseAssocImpl, true);
    }

    String baseAssocProvider = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", BASE_ASSOCIATOR_PROVIDER);
    baseAssocProvider = readReplaceContent(baseAssocProvider, "BaseAssociatorProvider");
    if (null != baseAssocProvider)
    {
      writeFile(baseDir, "BaseAssociatorProvider", baseAssocProvider, true);
    }

    String baseClassDataTemplate = null;
    baseClassDataTemplate = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", BASE_CLASS_DATA);
    String baseClassData = readReplaceContent(baseClassDataTemplate, "BaseClassData");
    if (null != baseClassData)
    {
      writeFile(baseDir, "BaseClassData", baseClassData, true);
    }

    String baseProviderTemplate = null;
    baseProviderTemplate = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", BASE_PROVIDER);
    String baseProvider = readReplaceContent(baseProviderTemplate, "BaseProvider");
    if (null != baseProvider)
    {
      writeFile(baseDir, "BaseProvider", baseProvider, true);
    }

    String baseProviderImpl = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", BASE_PROVIDER_IMPL);
    baseProviderImpl = readReplaceContent(baseProviderImpl, "BaseProviderImpl");
    if (null != baseProviderImpl)
    {
      writeFile(baseDir, "BaseProviderImpl", baseProviderImpl, true);
    }

    String implementationRegistry = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", IMPLEMENTATION_REGISTRY);
    implementationRegistry = readReplaceContent(implementationRegistry, "ImplementationRegistry");
    if (null != implementationRegistry)
    {
      writeFile(baseDir, "ImplementationRegistry", implementationRegistry, true);
    }

    String providerImplIF = getTemplate(DEFAULT_TEMPLATES_DIR + "/common", PROVIDER_IMPL_IF);
    providerImplIF = readReplaceContent(providerImplIF, "ProviderImplIF");
    if (null != providerImplIF)
    {
      writeFile(baseDir, "ProviderImplIF", providerImplIF, true);
    }

    // Also static, so build.xml is created once for each output dir.
    if (hasBuildFile == false)
    {
      createBuildFile();
      hasBuildFile = true;
    }
  }

  /**
   * Generate the switch processing for the Methods of the provider.
   *
   * @return Switch statement for the methods of the provider
   * @throws Exception
   */
  private String generateMethodSwitch() throws Exception
  {
    StringBuilder invokeMethodSwitch = new StringBuilder();
    if (mCIMClass != null)
    {
      CIMMethod<?>[] methodArray = mCIMClass.getMethods();
      if (null != methodArray && methodArray.length > 0)
      {
        for (CIMMethod<?> method : methodArray)
        {
          String methodName = method.getName();
          String caseStatement = MessageFormat.format(loadString("INVOKE_METHOD_SWITCH_STATEMENT"), methodName.toUpperCase(), methodName);
          invokeMethodSwitch.append(caseStatement);
        }
      }
    }
    // The argument and integer imports are added only when at least one method produced a case.
    if (invokeMethodSwitch.length() > 0)
    {
      mImports.addImport("javax.cim.CIMArgument");
      mImports.addImport("javax.cim.UnsignedInteger32");
      return invokeMethodSwitch.toString();
    }
    return "";
  }

  /**
   * Format the value of an array into a string.
   *
   * @param dt      Data type of the properties being processed
   * @param value   Values of the specified array
   *
   * @return The array as a formatted string
   */
  private String getArrayString(String dt, Object[] value)
  {
    StringBuilder b = new StringBuilder("new ");
    b.append(dt);
    b.append("[] { ");
    boolean first = true;
    for (Object v : value)
    {
      if (!first)
      {
        b.append(", ");
      }
      b.append("new ");
      b.append(dt);
      b.append("(\"");
      // Null or empty elements produce an empty string literal, except for String arrays which get
      // a placeholder text; e.g. String with {"a", null} gives new String[] { new String("a"), new
      // String("Generated Value") }.
      if (null != v && !v.equals(""))
      {
        b.append(v);
      }
      else
      {
        if ("String".equals(dt))
        {
          b.append("Generated Value");
        }
      }
      b.append("\")");
      first = false;
    }
    b.append(" }");
    return b.toString();
  }

  /**
   * Read the copywrite text from the file named in the custom properties.
   *
   * @return The copywrite defined for the provider
   */
  private String getCopywrite()
  {
    try
    {
      if (mCopywrite == null || mCopywrite.isEmpty())
      {
        return "";
      }
      StringBuilder copywrite = new StringBuilder();
      try (FileReader fr = new FileReader(mCopywrite))
      {
        try (BufferedReader br = new BufferedReader(fr))
        {
          String textLine;
          while ((textLine = br.readLine()) != null)
          {
            copywrite.append(textLine).append("\n * ");
          }
        }
      }
      return copywrite.toString();
    }
    catch (Exception e)
    {
      System.err.println("Unable to get copywrite");
      e.printStackTrace();
    }

    return "";
  }

  /**
   * This method is used to get the data from the template classes.
   *
   * @param pTemplateDir    -
   * @param pTemplateName  -
   *
   * @return String - The template file contents to use for generating a provider file
   * @throws Exception - general exception
   */
  protected String getTemplate(String pTemplateDir, String pTemplateName)
      throws Exception
  {
    String template = null;
    InputStream templateFile = null;
    if (hasUserDefinedTemplate == true)
    {
      try
      {
        // A user template directory overrides single files only; a file missing there falls back
        // to the bundled resource of the same name.
        templateFile = new FileInputStream(new File(mTemplatesDir + "/" + pTemplateName));
      }
      catch (FileNotFoundException e)
      {
        templateFile = getClass().getClassLoader().getResourceAsStream(pTemplateDir + "/" + pTemplateName);
      }
    }
    else
    {
      templateFile = getClass().getClassLoader().getResourceAsStream(pTemplateDir + "/" + pTemplateName);
    }

    // Lines are rejoined with the platform line separator, so generated files use the local line
    // endings; a template not found anywhere yields null.
    if (null != templateFile)
    {
      BufferedReader input = null;
      InputStreamReader templateStream = new InputStreamReader(templateFile);
      StringBuilder contents = new StringBuilder();
      input = new BufferedReader(templateStream);
      String newLine = System.getProperty("line.separator");
      String line = null;
      while ((line = input.readLine()) != null)
      {
        contents.append(line);
        contents.append(newLine);
      }
      template = contents.toString();
      templateStream.close();
      input.close();
    }
    if (null != templateFile)
    {
      templateFile.close();
    }

    return template;
  }

  private String hashsetToString(HashSet<String> pHashsetStr)
  {
    Iterator<String> iter = pHashsetStr.iterator();
    StringBuilder strBuilder = new StringBuilder();
    while (iter.hasNext())
    {
      strBuilder.append(iter.next());
    }
    return strBuilder.toString();
  }

  /**
   * Read the file (get file contents and replace things accordingly)
   *
   * @param pTemplate    -
   * @param pClassName  -
   *
   * @return String - the modified file contents for the template
   * @throws Exception - general exception
   */
  protected String readReplaceContent(String pTemplate, String pClassName)
      throws Exception
  {
    // A null template here means getTemplate found neither a user file nor a bundled resource.
    if (null == pTemplate)
    {
      throw new Exception("Error: Could not read the Template. Please verify location and filename");
    }
    String modifiedContent = null;
    String className = CodeGeneratorUtils.stripSchemaName(pClassName);
    String schemaName = CodeGeneratorUtils.getSchemaName(pClassName);
    String copywrite = getCopywrite();

    String tempStr = pTemplate;

    WSProductInfo sdkProduct = new WSProductInfo("com.ws.wbem.apps.mofmorph");
    tempStr = tempStr.replaceAll("\\{productTitle\\}", sdkProduct.getProductName() == null ? "" : sdkProduct.getProductName());
    tempStr = tempStr.replaceAll("\\{versionName\\}", sdkProduct.getVersion() == null ? "" : sdkProduct.getVersion());
    tempStr = tempStr.replaceAll("\\{copywrite\\}", Matcher.quoteReplacement(copywrite));
    tempStr = tempStr.replaceAll("\\{utilityTitle\\}", UTILITY_TITLE);
    tempStr = tempStr.replaceAll("\\{packageName\\}", Matcher.quoteReplacement(mPackageName.toLowerCase()));
    tempStr = tempStr.replaceAll("\\{company\\}", Matcher.quoteReplacement(mCompanyName.toLowerCase()));
    tempStr = replaceCompanyTag(tempStr);
    Calendar calendar = Calendar.getInstance();
    // The year is the current one at generation time.
    tempStr = tempStr.replaceAll("\\{YEAR\\}", Integer.toString(calendar.get(Calendar.YEAR)));
    tempStr = tempStr.replaceAll("\\{ClassName\\}", className);
    tempStr = tempStr.replaceAll("\\{schemaName\\}", schemaName.toLowerCase());
    tempStr = tempStr.replaceAll("\\{SchemaName\\}", schemaName);

    if (mCIMClass.isAssociation())
    {
      // Only the first two reference properties are used
      CIMClassProperty<?>[] propArray = mCIMClass.getProperties();
      if (null != propArray)
      {
        ArrayList<CIMClassProperty<?>> refProps = new ArrayList<>();
        for (CIMClassProperty<?> prop : propArray)
        {
          // Reference properties are gathered in declaration order, and only the first two of
          // them feed the Ref1 and Ref2 tags.
          if (prop.getDataType().getType() == CIMDataType.REFERENCE)
          {
            refProps.add(prop);
          }
        }
        if (null != refProps && refProps.size() >= 2)
        {
          String refClassName1 = CodeGeneratorUtils.stripSchemaName(refProps.get(0).getDataType().getRefClassName());
          // The CCN_ prefixed form must be replaced before the bare {Ref1ClassName} tag, otherwise
          // the bare replacement would consume the tag and the upper-cased constant name would
          // never be produced.
          tempStr = tempStr.replaceAll("CCN_\\{Ref1ClassName\\}", "CCN_" + refClassName1.toUpperCase());
          tempStr = tempStr.replaceAll("\\{Ref1ClassName\\}", refClassName1);

          String refClassName2 = CodeGeneratorUtils.stripSchemaName(refProps.get(1).getDataType().getRefClassName());
          tempStr = tempStr.replaceAll("CCN_\\{Ref2ClassName\\}", "CCN_" + refClassName2.toUpperCase());
          // When both ends of the association name the same class, the inst and op variable names
          // get a trailing 2 so the generated code does not declare the same name twice; this has
          // to run before the bare {Ref2ClassName} replacement on the next step.
          if (refClassName1.equals(refClassName2))
          {
            tempStr = tempStr.replaceAll("inst\\{Ref2ClassName\\}", "inst" + refClassName2 + "2");
            tempStr = tempStr.replaceAll("op\\{Ref2ClassName\\}", "op" + refClassName2 + "2");
          }

          tempStr = tempStr.replaceAll("\\{Ref2ClassName\\}", refClassName2);

          tempStr = tempStr.replaceAll("\\{REF1\\}", refProps.get(0).getName().toUpperCase());
          tempStr = tempStr.replaceAll("\\{ref1\\}", refProps.get(0).getName());
          tempStr = tempStr.replaceAll("\\{REF2\\}", refProps.get(1).getName().toUpperCase());
          tempStr = tempStr.replaceAll("\\{ref2\\}", refProps.get(1).getName());
        }
      }
    }
    // Handle key property processing if there are any
    else
    {
      String keyPropString = "";
      String PropString = "";
      StringBuilder keyPropList = new StringBuilder();
      CIMClassProperty<?>[] props = mCIMClass.getProperties();
      // Do not generate the property section if there is only one or less properties
      if (null != props && props.length > 1)
      {
        StringBuilder keyProps = new StringBuilder();
        StringBuilder nonKeyProps = new StringBuilder();
        // Sort out the key and non-key props here
        int keyCount = 0; // Used to count the number of key properties
        for (CIMClassProperty<?> prop : props)
        {
          String dataType = loadString(prop.getDataType().toString());
          mImports.addImport(prop.getDataType().getType());
          if (prop.getDataType().isArray())
          {
            dataType = dataType + "[]";
          }
          if (prop.isKey())
          {
            String propName = "CPN_" + prop.getName().toUpperCase();
            keyProps.append(MessageFormat.format(loadString("NEW_PROPERTY"), dataType, propName, loadString(dataType), "true"));
            keyPropList.append(propName).append(",");
            keyCount++;
          }
          else
          {
            nonKeyProps.append(MessageFormat.format(loadString("NEW_PROPERTY"),
                dataType, "CPN_" + prop.getName().toUpperCase(), loadString(dataType), "false"));
          }
        }
        // A length above 1 means at least one key entry was appended; the last character of the
        // formatted text is dropped before it goes into KEY_PROPERTIES, assuming each NEW_PROPERTY
        // entry ends in a separator.
        if (keyProps.length() > 1)
        {
          keyPropString = MessageFormat.format(loadString("KEY_PROPERTIES"),
              keyProps.substring(0, keyProps.length() - 1));
        }
        else
        {
          keyPropString = loadString("NO_KEY_PROPERTIES");
        }

        StringBuilder keyCountStr = new StringBuilder();
        for (int count = 0; count < keyCount; count++)
        {
          keyCountStr.append("keys[" + count + "], ");
          // A line break is inserted after index 4, 8, 12 and so on (count 0 is excluded by count
          // > 1), so with 6 keys the output is "keys[0], ... keys[4], " then a break, then
          // "keys[5], ".
          if ((count % 4) == 0 && count > 1)
          {
            keyCountStr.append("\n\t\t\t\t\t");
          }
        }
        // Checks against 1 rather than 0 in the same way as the key section above, so the last
        // character can be dropped.
        if (nonKeyProps.length() > 1)
        {
          if (keyCount != 0)
          {
            PropString = MessageFormat.format(loadString("PROPERTIES_WITH_KEYS"),
                keyCountStr.toString(), nonKeyProps.substring(0, nonKeyProps.length() - 1));
          }
          else // No Keys Property
          {
            PropString = MessageFormat.format(loadString("PROPERTIES_WITHOUT_KEYS"),
                nonKeyProps.substring(0, nonKeyProps.length() - 1));
          }
        }
      }
      tempStr = tempStr.replaceAll("\\{KeyProperties\\}", keyPropString);
      tempStr = tempStr.replaceAll("\\{Properties\\}", PropString);
      String keyPropListStr = "";
      // Drops the trailing comma, so keys Name and Id give "CPN_NAME,CPN_ID".
      if (keyPropList.length() > 1)
      {
        String str = keyPropList.toString();
        keyPropListStr = str.substring(0, str.length() - 1);
      }
      tempStr = tempStr.replaceAll("\\{KeyPropertyList\\}", keyPropListStr);
    }

    // Start property processing
    HashSet<String> propSetters = new HashSet<>();
    StringBuilder propWithValues = new StringBuilder();
    StringBuilder propKeyWithValues = new StringBuilder();
    StringBuilder keyList = new StringBuilder();

    CIMClassProperty<?>[] props = mCIMClass.getProperties();
    // Do not generate the property section if there is only one or less properties
    if (null == props || props.length <= 1)
    {
      tempStr = tempStr.replaceAll("\\{propertySetters\\}", " ");
      tempStr = tempStr.replaceAll("\\{prop_key_value_setters\\}", " ");
      tempStr = tempStr.replaceAll("\\{prop_value_setters\\}", " ");
      tempStr = tempStr.replaceAll("\\{catch_WBEMException\\}", " ");
    }
    else
    {
      for (CIMClassProperty<?> prop : props)
      {
        boolean isRefProp = false;
        Object propValue = prop.getValue();
        String dType = prop.getDataType().toString();

        // datetime becomes datetime_interval so that loadString picks the interval resource, which
        // is why CIMDateTimeInterval is imported here.
        if (dType.equals("datetime"))
        {
          dType = dType + "_interval";
          mImports.addImport("javax.cim.CIMDateTimeInterval");
        }
        else
        {
          // Any type name containing REF is treated as a reference and uses the
          // PROPERTY_REF_SETTERS template, which needs WBEMException.
          if ((null != dType) && (dType.contains("REF")))
          {
            dType = "ref";
            isRefProp = true;
          }
        }
        // This section is used for key processing
        if (prop.isKey())
        {
          String propName = (prop.getName());
          keyList.append("CPN_" + propName.toUpperCase() + ", ");
          String value = "null";
          // Naming keys get the class name and SystemName gets the host from the object path;
          // InstanceID gets a fixed literal such as "CIM_Foo:0001", and any other key is set to
          // the text null.
          if (propName.equals("Name") || propName.equals("CreationClassName") ||
              propName.equals("SystemCreationClassName"))
          {
            value = "getClassName()";
          }
          else
          {
            if (propName.equals("SystemName"))
            {
              value = "op.getHost()";
            }
            else if (propName.equals("InstanceID"))
            {
              // Generate a value as much as possible
              value = '"' + mCIMClass.getName() + ":" + "0001" + '"';
            }
          }

          propKeyWithValues.append(MessageFormat.format(loadString("PROPERTY_KEY_VALUE_SETTERS"), propName, value));
        }
        else
        {
          // Non-key props are added to the representation
          String dataType = loadString(dType);
          // Non-key properties without a value, or whose value prints as an empty string, produce
          // no value setter; setters below are still generated for them.
          if (null != propValue && !propValue.toString().isEmpty()) // Only add properties that have values set
          {
            if (propValue instanceof Object[])
            {
              propWithValues.append(MessageFormat.format(loadString("PROPERTY_VALUE_SETTERS_ARRAY"), prop.getName(),
                  getArrayString(dataType, (Object[]) propValue)));
            }
            else
            {
              propWithValues.append(MessageFormat.format(loadString("PROPERTY_VALUE_SETTERS"), prop.getName(),
                  dataType, propValue.toString(), mPackageName.toLowerCase()));
            }
          }
        }

        // We generate setters for all properties (both key props and non-key props);
        // reference properties get their own setter template
        // This may not look right when you view the format of the file, but you'll see that
        // the formatting comes right when it is generated
        // Put all the setters into a hashset
        String dataType = loadString(dType);
        mImports.addImport(prop.getDataType().getType());
        if (prop.getDataType().isArray())
        {
          dataType = dataType + "[]";
        }
        if (isRefProp)
        {
          mImports.addImport("javax.wbem.WBEMException");
          String propSetterStr = MessageFormat.format(loadString("PROPERTY_REF_SETTERS"), prop.getName(), prop.getName().toUpperCase());
          // Setters go into a HashSet, so identical setter text is emitted once and the order in
          // the output follows hash iteration, not property order.
          propSetters.add(propSetterStr);
        }
        else
        {
          String propSetterStr = MessageFormat.format(loadString("PROPERTY_SETTERS"), prop.getName(),
              dataType, prop.getName().toUpperCase(), loadString(dataType));
          propSetters.add(propSetterStr);
        }
      }

      if (!propSetters.isEmpty())
      {
        tempStr = tempStr.replaceAll("\\{propertySetters\\}", hashsetToString(propSetters));
      }
      else
      {
        tempStr = tempStr.replaceAll("\\{propertySetters\\}", " ");
      }

      if (!propKeyWithValues.toString().isEmpty())
      {
        tempStr = tempStr.replaceAll("\\{prop_key_value_setters\\}", propKeyWithValues.toString());
      }
      else
      {
        tempStr = tempStr.replaceAll("\\{prop_key_value_setters\\}", " ");
      }

      if (!propWithValues.toString().isEmpty())
      {
        tempStr = tempStr.replaceAll("\\{prop_value_setters\\}", propWithValues.toString());
        tempStr = tempStr.replaceAll("\\{catch_WBEMException\\}", loadString("CATCH_WBEMEXCEPTION"));
      }
      else
      {
        tempStr = tempStr.replaceAll("\\{prop_value_setters\\}", " ");
        tempStr = tempStr.replaceAll("\\{catch_WBEMException\\}", " ");
      }
      // Every doubled quote in the filled template collapses to a single quote; this runs only
      // when the class has more than one property, so templates rendered for smaller classes keep
      // any doubled quotes.
      tempStr = tempStr.replaceAll("\"\"", "\"");
    }

    //---------------------------------------------------------------------------------------------------------
    // Extrinsic Methods
    //---------------------------------------------------------------------------------------------------------
    CIMMethod<?>[] methods = mCIMClass.getMethods();
    if (null != methods && methods.length > 0)
    {
      mImports.addImport("javax.cim.CIMArgument");
      mImports.addImport("javax.cim.CIMObjectPath");
      mImports.addImport("javax.cim.UnsignedInteger32");
      mImports.addImport("javax.wbem.WBEMException");

      // There can be multiple methods
      String methodName = methods[0].getName();
      StringBuilder exMethod1 = new StringBuilder(MessageFormat.format(loadString("EXTRINSIC_METHOD1"),
          methodName.toUpperCase(), methodName));
      String extrisicMethod_2Str = loadString("EXTRINSIC_METHOD2");
      String abstractMethodStr = loadString("ABSTRACT_EXTRINSIC_METHOD");
      StringBuilder exMethod2 = new StringBuilder(MessageFormat.format(extrisicMethod_2Str,
          methodName, methodName.toUpperCase()));
      String extrisicMethod_1Str = loadString("EXTRINSIC_METHOD1_1");
      StringBuilder abstractExMethod = new StringBuilder(MessageFormat.format(abstractMethodStr,
          methodName, methodName.toUpperCase()));

      // Handle multiple methods in the class - if there are any
      for (int ndx = 1; ndx < mCIMClass.getMethodCount(); ndx++)
      {
        methodName = methods[ndx].getName();
        exMethod1.append(MessageFormat.format(extrisicMethod_1Str, methodName.toUpperCase(), methodName));
        exMethod2.append(MessageFormat.format(extrisicMethod_2Str, methodName, methodName.toUpperCase()));
        abstractExMethod.append(MessageFormat.format(abstractMethodStr, methodName, methodName.toUpperCase()));
      }
      tempStr = tempStr.replaceAll("\\{extrinsicMethod1\\}", exMethod1.toString());
      tempStr = tempStr.replaceAll("\\{extrinsicMethod2\\}", exMethod2.toString());
      // The tag is matched together with its leading // so that the placeholder can sit in the
      // template as a comment; when the class has no methods the commented tag is left as it is.
      tempStr = tempStr.replaceAll("//\\{AbstractMethods\\}", abstractExMethod.toString());
    }
    String invokeMethodSwitch = generateMethodSwitch();
    tempStr = tempStr.replaceAll("\\{invokeMethodName_switch\\}", invokeMethodSwitch);

    String keyListStr = keyList.toString().trim();
    if (null != keyListStr && keyListStr.length() > 0)
    {
      // The list was built as "CPN_A, CPN_B, " and trimmed, so removing one character strips only
      // the final comma.
      keyListStr = keyListStr.substring(0, keyListStr.length() - 1); // get rid of the ","
    }
    tempStr = tempStr.replaceAll("\\{key_props_list\\}", keyListStr);

    // Imports are resolved against the fully substituted text, so every addImport call that
    // matters must happen before this line.
    String additionalImports = mImports.toString(tempStr);
    if (null != additionalImports && !additionalImports.isEmpty())
    {
      // The last character of the import text is dropped before substitution; when ImportManager
      // yields nothing, a single space keeps the tag from surviving into the output.
      tempStr = tempStr.replaceAll("\\{Imports\\}", additionalImports.substring(0, additionalImports.length() - 1));
    }
    else
    {
      tempStr = tempStr.replaceAll("\\{Imports\\}", " ");
    }

    if (null != tempStr)
    {
      modifiedContent = tempStr;
    }
    return modifiedContent;
  }

  private String replaceCompanyTag(String pText)
  {
    return pText.replaceAll("\\{Company\\}", Matcher.quoteReplacement(mCompanyName));
  }

  protected void writeFile(String pOutDir, String pClassName, String pModifiedContent, boolean pOverwrite)
    throws IOException
  {
    writeFile(pOutDir, pClassName, pModifiedContent, ".java", pOverwrite);
  }

  private void writeFile(String pOutDir, String pClassName, String pModifiedContent, String pFileExtension, boolean pOverwrite)
      throws IOException
  {
    if (null != pModifiedContent)
    {
      File dir = new File(pOutDir);
      String className = CodeGeneratorUtils.stripSchemaName(pClassName);
      // A path that exists but is a plain file also leads to mkdirs, which then fails and throws.
      if (!dir.exists() || !dir.isDirectory())
      {
        if (!dir.mkdirs())
        {
          throw new IllegalArgumentException("could not create directory: " + mOutdir);
        }
      }
      String fileName = pOutDir + File.separator + className + pFileExtension;

      File cFile = new File(fileName);
      // Existing files are kept when overwrite is false; otherwise they are deleted and written
      // again from scratch.
      if (cFile.exists())
      {
        if (!pOverwrite)
        {
          return;
        }
        cFile.delete();
      }
      try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName, false)))
      {
        out.write(pModifiedContent);
      }
    }
  }
}
