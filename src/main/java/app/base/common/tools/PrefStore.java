/*
 * One shared instance that reads and writes string preferences through SpUtils;
 * AppConfig.isAgreementShown reads its "app_version" key through it.
 */
package app.base.common.tools;

import app.util.SpUtils;

public class PrefStore {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PrefStore instance = new PrefStore();

    public static PrefStore getInstance() {
        return instance;
    }

    public String read(String key, String defaultValue) {
        return SpUtils.getString2(key, defaultValue);
    }

    public void write(String key, String value) {
        SpUtils.setString(key, value);
    }
}
