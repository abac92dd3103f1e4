/*
 * Returns the installed package's version name, read through AppConfig.getVersionName for the
 * application instance.
 */
package app.base.common.tools;

import com.melnelin.qcf.mjhz.application.App;

import app.util.AppConfig;

public class AppVersion {
    public static String get() {
        return AppConfig.getVersionName(App.getInstance());
    }
}
