/*
 * Holds shared string keys used for JSON fields and request parameters across the plugin. Most
 * values are produced by StringDecryptor.decrypt, while the KEY_ constants at the end are plain
 * literals. The fields are set in source order when the interface is initialized. keyC and keyB0
 * are filled by static helpers that call decrypt twice and keep only the second result.
 */
package com.pelvavik.plugin;

public interface ConfigKeys {

    /**
     * Each decrypt call runs once, when the interface is initialized; later reads return the
     * stored String.
     */
    String keyA = StringDecryptor.decrypt("");
    String keyB = StringDecryptor.decrypt("");
    String keyC = loadKeyC();

    // 先解密一次，再返回第二次解密的结果
    static String loadKeyC() {
        // Runs during field initialization, before keyD and the later fields are set.
        StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

    String keyD = StringDecryptor.decrypt("");
    String keyE = StringDecryptor.decrypt("");
    String keyF = StringDecryptor.decrypt("");
    String keyG = StringDecryptor.decrypt("");
    String keyH = StringDecryptor.decrypt("");
    /**
     * Used as the slot-type field name when AdCacheManager stores a config, and as the type
     * parameter name in AdRequestHelper.loadAd.
     */
    String keyI = StringDecryptor.decrypt("");
    String keyJ = StringDecryptor.decrypt("");
    String keyK = StringDecryptor.decrypt("");
    String keyL = StringDecryptor.decrypt("");
    String keyM = StringDecryptor.decrypt("");
    String keyN = StringDecryptor.decrypt("");
    String keyO = StringDecryptor.decrypt("");
    String keyP = StringDecryptor.decrypt("");
    String keyQ = StringDecryptor.decrypt("");
    String keyR = StringDecryptor.decrypt("");
    String keyS = StringDecryptor.decrypt("");
    String keyT = StringDecryptor.decrypt("");
    String keyU = StringDecryptor.decrypt("");
    String keyV = StringDecryptor.decrypt("");
    String keyW = StringDecryptor.decrypt("");
    String keyX = StringDecryptor.decrypt("");
    String keyY = StringDecryptor.decrypt("");
    String keyZ = StringDecryptor.decrypt("");

    /**
     * The upper-case series is built the same way; keyUpperB, keyUpperQ and keyUpperT are read by
     * AdRequestHelper and AdCacheManager.
     */
    String keyUpperA = StringDecryptor.decrypt("");
    String keyUpperB = StringDecryptor.decrypt("");
    String keyUpperC = StringDecryptor.decrypt("");
    String keyUpperD = StringDecryptor.decrypt("");
    String keyUpperE = StringDecryptor.decrypt("");
    String keyUpperF = StringDecryptor.decrypt("");
    String keyUpperG = StringDecryptor.decrypt("");
    String keyUpperH = StringDecryptor.decrypt("");
    String keyUpperI = StringDecryptor.decrypt("");
    String keyUpperJ = StringDecryptor.decrypt("");
    String keyUpperK = StringDecryptor.decrypt("");
    String keyUpperL = StringDecryptor.decrypt("");
    String keyUpperM = StringDecryptor.decrypt("");
    String keyUpperN = StringDecryptor.decrypt("");
    String keyUpperO = StringDecryptor.decrypt("");
    String keyUpperP = StringDecryptor.decrypt("");
    String keyUpperQ = StringDecryptor.decrypt("");
    String keyUpperR = StringDecryptor.decrypt("");
    String keyUpperS = StringDecryptor.decrypt("");
    String keyUpperT = StringDecryptor.decrypt("");
    String keyUpperU = StringDecryptor.decrypt("");
    String keyUpperV = StringDecryptor.decrypt("");
    String keyUpperW = StringDecryptor.decrypt("");
    String keyUpperX = StringDecryptor.decrypt("");
    String keyUpperY = StringDecryptor.decrypt("");
    String keyUpperZ = StringDecryptor.decrypt("");

    /**
     * Suffix-0 series; keyF0 to keyI0 name the stored open and start times that SdkGlobals.init
     * reads and writes.
     */
    String keyA0 = StringDecryptor.decrypt("");
    String keyB0 = loadKeyB0();

    // 先解密一次，再返回第二次解密的结果
    static String loadKeyB0() {
        StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

    String keyC0 = StringDecryptor.decrypt("");
    String keyD0 = StringDecryptor.decrypt("");
    String keyE0 = StringDecryptor.decrypt("");
    String keyF0 = StringDecryptor.decrypt("");
    String keyG0 = StringDecryptor.decrypt("");
    String keyH0 = StringDecryptor.decrypt("");
    String keyI0 = StringDecryptor.decrypt("");
    String keyJ0 = StringDecryptor.decrypt("");
    String keyK0 = StringDecryptor.decrypt("");
    String keyL0 = StringDecryptor.decrypt("");
    String keyM0 = StringDecryptor.decrypt("");
    String keyN0 = StringDecryptor.decrypt("");

    /**
     * Constant expressions: reading one of them does not initialize the interface, so the decrypt
     * calls above run only when a non-constant field is read.
     */
    String KEY_ENABLED = "enabled";
    String KEY_REPORT_ENABLED = "reportEnabled";
    String KEY_CACHE_TIME = "cacheTime";
    String KEY_CACHE_EXPIRE_HOURS = "cacheExpireHours";
    String KEY_LAST_UPDATE_TIME = "lastUpdateTime";
    String KEY_EVENTS = "events";
    String KEY_EVENT_NAME = "name";
    String KEY_EVENT_TYPE = "type";
    String KEY_EVENT_EXTRA = "extra";
    String KEY_RULES = "rules";
    String KEY_FLUSH = "flush";
}
