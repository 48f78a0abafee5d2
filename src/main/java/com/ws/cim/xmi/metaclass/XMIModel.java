/*
 * Top of the generated model: holds an ordered list of packages and renders them in insertion
 * order inside the UML_PACKAGE template, along with the model name. Package lookup and the
 * existence check compare names ignoring case, while addPackage appends without checking, so
 * callers avoid duplicates by testing isPackageExist first.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;
import java.util.ArrayList;

public class XMIModel
{
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    private final String mName;
    private final ArrayList<XMIPackage> mXMIPackageList;
    private final Resources mResourceHandle;

    public XMIModel(String pName)
    {
        mName = pName;
        mResourceHandle = new Resources(BUNDLE);

        mXMIPackageList = new ArrayList<XMIPackage>();
    }

    public String getName()
    {
        return mName;
    }

    /**
     * Returns the live list, so changes made by the caller alter what toString renders.
     */
    public ArrayList<XMIPackage> getPackages()
    {
        return mXMIPackageList;
    }

    /**
     * Returns the first package whose name matches ignoring case, or null when none does.
     */
    public XMIPackage getPackage(String pName)
    {
    	XMIPackage pkg = null;
        for(XMIPackage p : mXMIPackageList)
        {
            if(p.getName().equalsIgnoreCase(pName))
            {
                pkg = p;
                break;
            }
        }
        
        return pkg;
    }

    public void addPackage(XMIPackage pPackage)
    {
        mXMIPackageList.add(pPackage);
    }

    public boolean isPackageExist(String pPackageName)
    {
        for(XMIPackage p : mXMIPackageList)
        {
            if(p.getName().equalsIgnoreCase(pPackageName))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        return MessageFormat.format(mResourceHandle.loadString("UML_PACKAGE"), 
            mName,
            getPackagesStr());
    }

    private String getPackagesStr()
    {
        StringBuilder strPackages = new StringBuilder();

        for(XMIPackage p : mXMIPackageList)
        {
            // Each top-level package is rendered starting on a new line indented by two tabs.
            strPackages.append(p.toString("\n\t\t"));
        }

        return strPackages.toString();
    }
}
