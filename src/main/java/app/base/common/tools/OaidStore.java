/*
 * Saves and reads string values by key through SpUtils, passing the caller's default along to the
 * read so an empty result never needs a separate check here.
 */
package app.base.common.tools;

import app.util.SpUtils;

public class OaidStore {
    public static void put(String key, String value) {
        SpUtils.setString(key, value);
    }

    public static String get(String key, String defaultValue) {
        return SpUtils.getString2(key, defaultValue);
    }
}
