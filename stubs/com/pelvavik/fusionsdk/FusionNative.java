package com.pelvavik.fusionsdk;

/**
 * Stand-in for the host SDK's entry class: the temporary app and user ids that the host sets.
 */
public class FusionNative {

    public static String sTempAppId;

    public static String sTempUserId;

}
