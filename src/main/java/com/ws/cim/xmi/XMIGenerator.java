package com.ws.cim.xmi;

import com.ws.cim.xmi.metaclass.AssociationClassMetaClass;
import com.ws.cim.xmi.metaclass.ClassMetaClass;
import com.ws.cim.xmi.metaclass.XMIModel;
import com.ws.cim.xmi.metaclass.XMIPackage;
import com.ws.utilities.Resources;

import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * This class generates an XMI file from CIMClass instances, and maintains a list of all models generated from a given
 * mofmorph instance.
 */
public class XMIGenerator {
    // Constants
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    private static final String ASSOCIATION_QUALIFIER = "Association";

    // Member Variables
    private Resources mResourceHandle;
    private String mOutdir;
    private ArrayList<String> mXMIData;
    private final String mFileName = "all_classes.xmi";
    private ArrayList<XMIModel> mXMIModelList;
    private String UMLPACKAGEPATH = "UmlPackagePath";
    private String V_UMLPACKAGEPATH = "CIM::Default";
    
    /**
     * Creates a generator writing to the given output directory.
     */
    public XMIGenerator(String pOutdir) {
        super();
        mOutdir = pOutdir;
        mResourceHandle = new Resources(BUNDLE);
        mXMIData = new ArrayList<String>();
        mXMIModelList = new ArrayList<XMIModel>();

        // These three fragments are kept in order: header, open tag, close tag. writeXMIFile
        // inserts the model body at index 2, between the open and close tags.
        mXMIData.add(mResourceHandle.loadString("XML_HEADER"));
        mXMIData.add(mResourceHandle.loadString("XMI_OPEN_TAG"));
        mXMIData.add(mResourceHandle.loadString("XMI_CLOSE_TAG"));
    }

    /**
     * This method will add the specified pClass to the XMI model given by its UML package path.
     * 
     * @param pClass
     *            the class to add
     */
    public void generateXMI(CIMClass pClass) {
        try {
    		// The qualifier value is cast to String; a class without the qualifier falls back to
    		// "CIM::Default".
    		String packagePath = (String) pClass.getQualifierValue(UMLPACKAGEPATH);
    		if(packagePath == null) {
    			packagePath = V_UMLPACKAGEPATH;
    		}
            generateXMIModel(pClass, getPackageInfo(packagePath));
        } catch (Exception e) {
            throw e;
        }
    }
    
    private ArrayList<String> getPackageInfo(String pPackagePath) {
    	ArrayList<String> packageInfo = new ArrayList<String>();
    	if(null!=pPackagePath) {
    		// "A::B::C" gives [A, B, C]. The first segment names the model, and the remaining
    		// segments form nested packages.
    		for(String p : pPackagePath.split("::")) {
    			packageInfo.add(p);
    		}
    	}
    	return packageInfo;
    }
    
    private void generateXMIModel(CIMClass pClass, ArrayList<String> pPackageInfo) {
    	XMIModel model = null;
    	// Model names are matched case-insensitively, so the first spelling seen is kept.
    	String modelName = pPackageInfo.get(0);
    	// A path of the model name alone puts the class in its Default package, as "CIM::Default".
    	if(pPackageInfo.size() == 1) {
    		pPackageInfo.add("Default");
    	}
    	if(!isModelExist(modelName)) {
    		mXMIModelList.add(new XMIModel(modelName));
    	}
    	model = retrieveModel(modelName);
    	if(null != model) {
    		int startIndex = 1;
    		// Index 1 skips the model name.
    		generateXMIPackage(model, null, pClass, pPackageInfo, startIndex);
    	}
    }   
        
    /**
     * Walks the path recursively, reusing an existing package at each level and creating only the
     * missing ones. The class is added to the last package in the path.
     */
    private void generateXMIPackage(XMIModel pModel, XMIPackage pPackage, CIMClass pClass, ArrayList<String> pPackageInfo, int pStartIndex) {
    	String packageName = pPackageInfo.get(pStartIndex++);
    	XMIPackage subPackage = new XMIPackage(packageName);
    	
    	if(null == pPackage) {
    		if(!pModel.isPackageExist(packageName)) {
    			pModel.addPackage(subPackage);
    		}
    		else {
    			subPackage = pModel.getPackage(packageName);
    		}
    	}
    	else {
    		
    		if(!pPackage.isSubPackageExist(packageName)) {
    			pPackage.addSubPackage(subPackage);
    		}
    		else {
    			subPackage = pPackage.getPackage(packageName);
    		}
    		
    	}
    	
    	if(pStartIndex < pPackageInfo.size()) {
    		generateXMIPackage(pModel, subPackage, pClass, pPackageInfo, pStartIndex);
    	}
    	else {
    		ClassMetaClass classInfo = generateClassInfo(pClass);
    		subPackage.addClass(classInfo);
    	}
    	
    }
    
    private boolean isModelExist(String pName) {
    	
        for(XMIModel m : mXMIModelList) {
        	if(m.getName().equalsIgnoreCase(pName)) {
        		return true;
        	}
        }
        return false;
    }
    
    /**
     * This method will generate the XMI class which contains the XMI class information for the specified pClass.
     * 
     * @param pClass
     *            the class to describe
     */
    private ClassMetaClass generateClassInfo(CIMClass pClass) {
        ClassMetaClass classMetaClass;
        // Classes carrying the Association qualifier are described as association classes.
        if (!pClass.hasQualifier(ASSOCIATION_QUALIFIER)) {
            classMetaClass = new ClassMetaClass(pClass);
        } else {
            classMetaClass = new AssociationClassMetaClass(pClass);
        }
        return classMetaClass;
    }
    
    /**
     * This should be called only once: each call inserts another model body at index 2 of the
     * fragment list.
     */
    public void writeXMIFile() throws Exception {
    	
        StringBuilder strBuild = new StringBuilder();
        
        for (XMIModel m : mXMIModelList) {
        	strBuild.append(m.toString());
        }
       
        mXMIData.add(2, strBuild.toString());
        
        final XMICodeWriter xmiWriter = new XMICodeWriter(mOutdir);
        
        StringBuilder xmiDataStr = new StringBuilder();
        for (String data : mXMIData) {
            xmiDataStr.append(data);
        }
        
        xmiWriter.write(mFileName, xmiDataStr.toString());
    }
    
    private XMIModel retrieveModel(String pModelName) {
    	for(XMIModel m : mXMIModelList) {
    		if(m.getName().equalsIgnoreCase(pModelName)) {
    			return m;
    		}
    	}
    	return null;
    }

}
