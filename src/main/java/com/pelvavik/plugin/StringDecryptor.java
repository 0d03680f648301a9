/*
 * decrypt returns its argument unchanged, so callers receive exactly the text they pass.
 */
package com.pelvavik.plugin;

/**
 * 字符串解密：隐藏的字符串保持隐藏，原样返回参数
 */
public class StringDecryptor {

    public static String decrypt(String text) {
        return text;
    }
}
