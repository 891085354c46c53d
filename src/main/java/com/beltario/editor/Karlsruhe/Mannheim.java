package com.beltario.editor.Karlsruhe;

/**
 * One of the publisher's apps, a row of AppMaster.
 */
public class Mannheim {
    public String PackageName;
    public String AppName;
    public String FullScreenPath;
}
