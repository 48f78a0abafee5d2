/*
 * Immutable pair of a name and a data string; toString returns an empty string, so the content is
 * reachable only through getData.
 */
package com.ws.cim.xmi.metaclass;

public class XMIClass
{
    private final String mName;
    private final String mData;

    public XMIClass(String pName, String pData)
    {
        mName = pName;
        mData = pData;
    }

    public String getName()
    {
        return mName;
    }

    public String getData()
    {
        return mData;
    }

    @Override
    public String toString()
    {
        return "";
    }
}
