/*
 * Holds text keys, each computed once by StringDecryptor.decrypt when the interface is first
 * initialized, so later reads return the stored result without calling decrypt again. The
 * lowercase-letter series runs from A to Z with 26 constants, and the uppercase series from A to W
 * with 23.
 */
package com.pelvavik.plugin;

public interface ConfigKeyConstants {

    /**
     * Interface fields are implicitly public static final, so these calls run during class
     * initialization. An exception thrown by decrypt here would fail that initialization and every
     * later use of the interface.
     */
    String textKeyA = StringDecryptor.decrypt("");
    String textKeyB = StringDecryptor.decrypt("");
    String textKeyC = StringDecryptor.decrypt("");
    String textKeyD = StringDecryptor.decrypt("");
    String textKeyE = StringDecryptor.decrypt("");
    String textKeyF = StringDecryptor.decrypt("");
    String textKeyG = StringDecryptor.decrypt("");
    String textKeyH = StringDecryptor.decrypt("");
    String textKeyI = StringDecryptor.decrypt("");
    String textKeyJ = StringDecryptor.decrypt("");
    String textKeyK = StringDecryptor.decrypt("");
    String textKeyL = StringDecryptor.decrypt("");
    String textKeyM = StringDecryptor.decrypt("");
    String textKeyN = StringDecryptor.decrypt("");
    String textKeyO = StringDecryptor.decrypt("");
    String textKeyP = StringDecryptor.decrypt("");
    String textKeyQ = StringDecryptor.decrypt("");
    String textKeyR = StringDecryptor.decrypt("");
    String textKeyS = StringDecryptor.decrypt("");
    String textKeyT = StringDecryptor.decrypt("");
    String textKeyU = StringDecryptor.decrypt("");
    String textKeyV = StringDecryptor.decrypt("");
    String textKeyW = StringDecryptor.decrypt("");
    String textKeyX = StringDecryptor.decrypt("");
    String textKeyY = StringDecryptor.decrypt("");
    String textKeyZ = StringDecryptor.decrypt("");

    /**
     * The uppercase series ends at UpperW, so it holds 23 names against the 26 above.
     */
    String textKeyUpperA = StringDecryptor.decrypt("");
    String textKeyUpperB = StringDecryptor.decrypt("");
    String textKeyUpperC = StringDecryptor.decrypt("");
    String textKeyUpperD = StringDecryptor.decrypt("");
    String textKeyUpperE = StringDecryptor.decrypt("");
    String textKeyUpperF = StringDecryptor.decrypt("");
    String textKeyUpperG = StringDecryptor.decrypt("");
    String textKeyUpperH = StringDecryptor.decrypt("");
    String textKeyUpperI = StringDecryptor.decrypt("");
    String textKeyUpperJ = StringDecryptor.decrypt("");
    String textKeyUpperK = StringDecryptor.decrypt("");
    String textKeyUpperL = StringDecryptor.decrypt("");
    String textKeyUpperM = StringDecryptor.decrypt("");
    String textKeyUpperN = StringDecryptor.decrypt("");
    String textKeyUpperO = StringDecryptor.decrypt("");
    String textKeyUpperP = StringDecryptor.decrypt("");
    String textKeyUpperQ = StringDecryptor.decrypt("");
    String textKeyUpperR = StringDecryptor.decrypt("");
    String textKeyUpperS = StringDecryptor.decrypt("");
    String textKeyUpperT = StringDecryptor.decrypt("");
    String textKeyUpperU = StringDecryptor.decrypt("");
    String textKeyUpperV = StringDecryptor.decrypt("");
    String textKeyUpperW = StringDecryptor.decrypt("");

}
