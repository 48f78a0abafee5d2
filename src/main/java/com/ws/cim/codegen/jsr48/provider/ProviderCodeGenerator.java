package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.cim.CIMClass;

/**
 * 
 * This class is used to generate the providers.
 * 
 */
public class ProviderCodeGenerator extends BaseProviderGenerator {

	/**
	 * Used to set the location for where the implementation classes are written
	 * to
	 */
	public static final String IMPLEMENTATION_DIR_NAME = "implementation";

	// Basic templates
	private static final String ABSTRACT_IMPL_TEMPLATE = "AbstractImplTemplate.txt";

	private static final String ABSTRACT_PROVIDER_TEMPLATE = "AbstractProviderTemplate.txt";

	private static final String ASSOC_PROVIDER_TEMPLATE = "AssocProviderTemplate.txt";

	private static final String ASSOC_PROVIDER_TEMPLATE_WITH_METHOD =
		"AssocProviderTemplateWithMethod.txt";

	private static final String PROVIDER_TEMPLATE = "ProviderTemplate.txt";

	private static final String PROVIDER_TEMPLATE_WITH_METHOD = "ProviderTemplateWithMethod.txt";

	private static final String ASSOC_IMPL_TEMPLATE = "AssocImplTemplate.txt";

	private static final String ASSOC_IMPL_TEMPLATE_WITH_METHOD = "AssocImplTemplateWithMethod.txt";

	private static final String IMPL_TEMPLATE = "ImplTemplate.txt";

	private static final String IMPL_TEMPLATE_WITH_METHOD = "ImplTemplateWithMethod.txt";

	// store the template content
	private static Map<String, String> templateMap = new HashMap<>(20);

	/**
	 * These directories are set by each instance from its own output root.
	 */
	private String mAbstractDir = null;

	private String mAbstractImplDir = null;

	private String mGeneratedProviderDir = null;

	private String mProvidersDir = null;

	private String mProviderTemplateDir;

	private String mProviderImplTemplateDir;

	public static String getAbstractImplDirName(String outputDirectory) {
		StringBuilder ret = getBasePart(outputDirectory);
		ret.append("abstractImpl");

		return ret.toString();
	}

	public static String getDataDirName(String outputDirectory) {
		StringBuilder ret = getBasePart(outputDirectory);
		ret.append("data");

		return ret.toString();
	}

	public static String getImplementationDirName(String outputDirectory) {
		StringBuilder ret = getBasePart(outputDirectory);
		ret.append(IMPLEMENTATION_DIR_NAME);

		return ret.toString();
	}

	public static String getProviderDirName(String outputDirectory) {
		StringBuilder ret = getBasePart(outputDirectory);
		ret.append("providers");

		return ret.toString();
	}

	public static String getSchemaDirName(String outputDirectory) {
		StringBuilder ret = getBasePart(outputDirectory);
		ret.append("schema");
		return ret.toString();
	}

	/**
	 * prepare the folder and create templates
	 * 
	 * @param pClass
	 *            the CIMClass to generate the provider for.
	 * @param pDirPath
	 *            the root output directory.
	 * @param pCustomPropMap
	 *            the user customized properties.
	 * @param pSelectedSchema
	 *            the schemas to generate providers for.
	 * @param pSelectedClasses
	 *            the classes to generate providers for.
	 * @throws Exception
	 *             on internal error.
	 */
	public ProviderCodeGenerator(CIMClass pClass, String pDirPath,
		HashMap<String, String> pCustomPropMap, ArrayList<String> pSelectedSchema,
		ArrayList<String> pSelectedClasses)
		throws Exception {
		// The base class sets mOutdir and the filters before the directory names are derived from
		// it.
		super(pClass, pDirPath, pCustomPropMap, pSelectedSchema, pSelectedClasses);

		// all the base directories are the same, just generate them once.
		if (null == mAbstractDir) {
			// mOutdir + "data"
			mAbstractDir = getDataDirName(mOutdir);
		}

		if (null == mAbstractImplDir) {
			// mOutdir + abstractImpl.
			mAbstractImplDir = getAbstractImplDirName(mOutdir);
		}

		if (null == mGeneratedProviderDir) {
			// mOutdir + "providers"
			mGeneratedProviderDir = getProviderDirName(mOutdir);
		}

		if (null == mProvidersDir) {
			// mOutdir + "implementation"
			mProvidersDir = getImplementationDirName(mOutdir);
		}

		if (null == mProviderTemplateDir) {
			// templates
			mProviderTemplateDir = "com/ws/cim/codegen/jsr48/templates/providers";
		}

		if (null == mProviderImplTemplateDir) {
			mProviderImplTemplateDir = "com/ws/cim/codegen/jsr48/templates/providers/impl";
		}
	}

	/**
	 * Called by whatever instantiate the class to perform the work of
	 * generating the code.
	 * 
	 * @throws Exception
	 *             on internal error.
	 */
	public void generateCode() throws Exception {

		// By default, if no schema or class filter is specified, we
		// assume that we need to generate all providers
		boolean hasSchemaOrClassFilter = false;
		String className = mCIMClass.getName();

		String schemaName = CodeGeneratorUtils.getSchemaName(className);

		// Schema and class filters are matched against upper-cased names, so the selection lists
		// must hold upper-case entries.
		if ((null != mSelectedSchema) && (!mSelectedSchema.isEmpty())) {
			hasSchemaOrClassFilter = true;
			if (mSelectedSchema.contains(schemaName.toUpperCase())) {
				generateProvider();
			}
		}

		if ((null != mSelectedClasses) && (!mSelectedClasses.isEmpty())) {
			hasSchemaOrClassFilter = true;
			// A class matching both the schema and the class filter is generated twice; the second
			// pass rewrites the overwritable files.
			if (mSelectedClasses.contains(className.toUpperCase())) {
				generateProvider();
			}
		}

		// With no filter at all, every class gets a provider.
		if (!hasSchemaOrClassFilter) {
			generateProvider();
		}
	}

	private void generateProvider() throws Exception {
		String strProviderTemplate;
		String strProviderImplTemplate;
		String className = mCIMClass.getName();

		// Association classes and classes with methods each get their own provider and
		// implementation templates, giving four combinations.
		int methodCount = mCIMClass.getMethodCount();

		// Determine which template file to use:
		if (mCIMClass.isAssociation()) {
			if (methodCount > 0) {
				strProviderTemplate = ASSOC_PROVIDER_TEMPLATE_WITH_METHOD;
				strProviderImplTemplate = ASSOC_IMPL_TEMPLATE_WITH_METHOD;
			} else {
				strProviderTemplate = ASSOC_PROVIDER_TEMPLATE;
				strProviderImplTemplate = ASSOC_IMPL_TEMPLATE;
			}
		} else {
			if (methodCount > 0) {
				strProviderTemplate = PROVIDER_TEMPLATE_WITH_METHOD;
				strProviderImplTemplate = IMPL_TEMPLATE_WITH_METHOD;
			} else {
				strProviderTemplate = PROVIDER_TEMPLATE;
				strProviderImplTemplate = IMPL_TEMPLATE;
			}
		}

		// process abstract provider template, class_Data
		// load the template first
		String abstractProviderTemplate = templateMap.get(ABSTRACT_PROVIDER_TEMPLATE);

		if (null == abstractProviderTemplate) {
			abstractProviderTemplate = getTemplate(mProviderTemplateDir, ABSTRACT_PROVIDER_TEMPLATE);
			templateMap.put(ABSTRACT_PROVIDER_TEMPLATE, abstractProviderTemplate);
		}

		String abstractProvider = readReplaceContent(abstractProviderTemplate, className);

		// process generated provider template, class_Provider
		// load the template first
		String providerTemplate = templateMap.get(strProviderTemplate);

		if (null == providerTemplate) {
			providerTemplate = getTemplate(mProviderTemplateDir, strProviderTemplate);
			templateMap.put(strProviderTemplate, providerTemplate);
		}

		// set the user customized properties
		String generatedProvider = readReplaceContent(providerTemplate, className);

		// process impl provider template, class_Impl
		String providerImplTemplate = templateMap.get(strProviderImplTemplate);

		if (null == providerImplTemplate) {
			providerImplTemplate = getTemplate(mProviderImplTemplateDir, strProviderImplTemplate);
			templateMap.put(strProviderImplTemplate, providerImplTemplate);
		}

		String providersImpl = readReplaceContent(providerImplTemplate, className);

		// process abstractimpl, class_Abstractimpl
		String abstractProviderImplTemplate = templateMap.get(ABSTRACT_IMPL_TEMPLATE);

		if (null == abstractProviderImplTemplate) {
			abstractProviderImplTemplate = getTemplate(mProviderImplTemplateDir,
				ABSTRACT_IMPL_TEMPLATE);
			templateMap.put(ABSTRACT_IMPL_TEMPLATE, abstractProviderImplTemplate);
		}

		String abstractProviderImpl = readReplaceContent(abstractProviderImplTemplate, className);

		// Any template that could not be filled stops generation before a single file is written
		// for this class.
		if ((null == abstractProvider) || (null == generatedProvider) ||
			(null == providersImpl) || (null == abstractProviderImpl)) {
			String msg = String.format("Missing the following template(s) %s %s %s %s",
				((null == abstractProvider) ? ABSTRACT_PROVIDER_TEMPLATE : ""),
				((null == generatedProvider) ? strProviderTemplate : ""),
				((null == providersImpl) ? strProviderImplTemplate : ""),
				((null == abstractProviderImpl) ? ABSTRACT_IMPL_TEMPLATE : ""));
			throw new Exception(msg);
		}

		// The Data, Provider and AbstractImpl files are always overwritten; the Impl file is not,
		// so hand edits to it survive regeneration.
		writeFile(mAbstractDir, className + "Data", abstractProvider, true);
		writeFile(mGeneratedProviderDir, className + "Provider", generatedProvider, true);
		writeFile(mAbstractImplDir, className + "AbstractImpl", abstractProviderImpl, true);
		writeFile(mProvidersDir, className + "Impl", providersImpl, false);
	}

}
