package com.beltario.editor.Karlsruhe;

/**
 * One of the publisher's apps, a row of AppMaster.
 */
public class AppDataBean {
    public String PackageName;
    public String AppName;
    public String FullScreenPath;
}
