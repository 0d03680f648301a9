/*
 * Parsed remote app configuration: an enabled flag, app, event and rule lists, confirm channels
 * and flush settings. AppItem.parse also records whether each listed package is installed.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 远程应用配置
 */
public class AppConfig {
    public boolean enabled;
    public List<AppItem> appItems;
    public List<EventItem> eventItems;
    public List<RuleItem> rules;
    public List<Integer> confirmChannels;
    public FlushConfig flushConfig;

    public static class AppItem {
        public String packageName;
        public boolean installed;

        /**
         * @return 应用项，无包名时为空
         */
        public static AppItem parse(Context context, JSONObject json) {
            final String packageName = json.optString("pn");
            // Entries with a missing or empty pn key are skipped by returning null.
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            final AppItem item = new AppItem();
            item.packageName = packageName;
            try {
                // getPackageInfo throws when the package manager does not know the package,
                // leaving installed false; any other failure does the same.
                context.getPackageManager().getPackageInfo(packageName, 0);
                item.installed = true;
            } catch (Exception ignored) {
            }
            return item;
        }
    }

    public static class EventItem {
        public String name;
        public String extra;
        public int type;
    }

    public static class FlushConfig {
        public int bulkSize;
        public int interval;
        public int forceGzip;
        public long maxCacheSize;
    }
}
