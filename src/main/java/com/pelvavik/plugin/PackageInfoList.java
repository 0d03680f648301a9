/*
 * Parses a JSON array of objects, each with an integer "i" and a string "pn", into a list of
 * PackageEntry.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageInfoList {

    public List<PackageEntry> items;

    public static class PackageEntry {

        public int index;

        public String packageName;

        public PackageEntry(int index, String packageName) {
            this.index = index;
            this.packageName = packageName;
        }

    }

    /**
     * Entries with a negative index or an empty name are skipped, and items stays null when none
     * remain. Any exception, such as bad JSON or a missing key in one element, makes the whole
     * call return null. For example, [{"i":0,"pn":"a.b"},{"i":-1,"pn":"c"}] yields one entry.
     */
    public static PackageInfoList fromJson(String text) {
        try {
            final JSONArray ja = new JSONArray(text);
            final PackageInfoList list = new PackageInfoList();
            if (ja.length() > 0) {
                List<PackageEntry> entries = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo != null) {
                        final int index = jo.getInt("i");
                        final String packageName = jo.getString("pn");
                        if (index >= 0 && !TextUtils.isEmpty(packageName)) {
                            entries.add(new PackageEntry(index, packageName));
                        }
                    }
                }
                if (!entries.isEmpty()) {
                    list.items = entries;
                }
            }
            return list;
        } catch (Exception ignored) {
        }
        return null;
    }

}
