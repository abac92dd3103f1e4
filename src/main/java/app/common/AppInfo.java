/*
 * Returns the app's display name from the app_name string resource, resolved through the
 * application instance.
 */
package app.common;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;

public class AppInfo {

    public static String getAppName() {
        return App.getInstance().getString(R.string.app_name);
    }
}
