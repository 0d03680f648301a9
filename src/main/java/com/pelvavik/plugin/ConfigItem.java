/*
 * Holds one named value with an id and a group type, and turns a JSON array of such entries into a
 * SparseArray keyed by id.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置项
 */
public class ConfigItem {
    public String name;
    public String value;
    public int id;
    public int type;

    public static SparseArray<ConfigItem> parseItems(JSONArray items, int type) {
        try {
            SparseArray<ConfigItem> list = new SparseArray<>();
            if (items != null && items.length() > 0) {
                // An element that is not a JSON object throws outside the inner try, so the whole
                // parse returns null instead of a partial list.
                for (int i = 0; i < items.length(); i++) {
                    // 直接取JsonObject
                    final JSONObject itemJson = items.getJSONObject(i);
                    try {
                        // 从Json中取
                        final int itemId = itemJson.getInt(ItemKeys.keyId);
                        final String itemName = itemJson.getString(ItemKeys.keyName);
                        final String itemValue = itemJson.getString(ItemKeys.keyValue);
                        // 创建配置项
                        final ConfigItem entry = new ConfigItem();
                        entry.name = itemName;
                        entry.value = itemValue;
                        entry.id = itemId;
                        entry.type = type;
                        list.put(entry.id, entry);
                    } catch (Exception ignored) {
                    }
                }
            }
            return list;
        } catch (Exception ignored) {
        }
        return null;
    }
}
