/*
 * Node of a package tree: each package holds its classes and sub-packages and renders them
 * recursively into the PACKAGE template. toString passes pTabs to its own template and one extra
 * tab to each child, so every level of depth adds one tab; e.g. a package rendered with two tabs
 * renders its sub-packages and classes with three. Sub-package lookup and the existence check
 * ignore case, and addSubPackage and addClass append without checking for duplicates.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;
import java.util.ArrayList;

public class XMIPackage
{
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    private String mName;
    private ArrayList<ClassMetaClass> mXMIClassInfo;
    private ArrayList<XMIPackage> mXMISubPackageList;

    private Resources mResourceHandle;

    public XMIPackage(String pName)
    {
        mName = pName;

        mResourceHandle = new Resources(BUNDLE);

        mXMIClassInfo = new ArrayList<ClassMetaClass>();
        mXMISubPackageList = new ArrayList<XMIPackage>();
    }

    public String getName()
    {
        return mName;
    }

    /**
     * Returns the live sub-package list, so changes made by the caller alter what toString
     * renders.
     */
    public ArrayList<XMIPackage> getPackages()
    {
        return mXMISubPackageList;
    }

    /**
     * Returns the first direct sub-package whose name matches ignoring case, or null; deeper
     * levels are not searched.
     */
    public XMIPackage getPackage(String pName)
    {
    	XMIPackage pkg = null;
    	
        for(XMIPackage p : mXMISubPackageList)
        {
        	if(p.getName().equalsIgnoreCase(pName))
        	{
        		pkg = p;
        		break;
        	}
        }
        
        return pkg;
    }

    public void addClass(ClassMetaClass pClassInfo)
    {
        mXMIClassInfo.add(pClassInfo);
    }

    public void addSubPackage(XMIPackage pPackage)
    {
        mXMISubPackageList.add(pPackage);
    }

    public boolean isSubPackageExist(String pPackageName)
    {
        for(XMIPackage p : mXMISubPackageList)
        {
            if(p.getName().equalsIgnoreCase(pPackageName))
            {
                return true;
            }
        }
        return false;
    }

    public String toString(String pTabs)
    {
        // Arguments are positional: indentation, name, rendered sub-packages, then rendered
        // classes, matching placeholders {0} to {3} of the PACKAGE template.
        return MessageFormat.format(mResourceHandle.loadString("PACKAGE"), 
            pTabs,
            mName,
            getSubPackagesStr(pTabs),
            getClassInfo(pTabs));
    }

    private String getSubPackagesStr(String pTabs)
    {
        StringBuilder strPackages = new StringBuilder();

        for(XMIPackage p : mXMISubPackageList)
        {
            strPackages.append(p.toString(pTabs + "\t"));
        }

        return strPackages.toString();
    }

    private String getClassInfo(String pTabs)
    {
        StringBuilder strClassInfo = new StringBuilder();

        for(ClassMetaClass classInfo : mXMIClassInfo)
        {
            strClassInfo.append(classInfo.toString(pTabs + "\t"));
        }

        return strClassInfo.toString();
    }
}
