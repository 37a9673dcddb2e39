/*
 * Builds an UpdateTask on creation, gives it this screen as its context, and starts it with the
 * full address of the latest APK. The APK path is chosen by the build flavor and then passed
 * through GUpdateConstants.address.
 */
package si.valrinia.next.mobile.android.security.version_update;

import android.os.Bundle;

import si.valrinia.next.mobile.BuildConfig;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.common.misc.GGlobals;

/**
 * Downloads the latest APK of this build's flavor and hands it to the installer (UpdateTask), which
 * shows the progress here.
 */
public class AppUpdaterActivity extends ABase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpdateTask updateTask = new UpdateTask();
        updateTask.setContext(this);
        // The context is set before execute, so the task already has its screen when it starts.
        updateTask.execute(GUpdateConstants.address(getLatestApkAddress()));
    }

    private String getLatestApkAddress() {
        // Only the main and ID-scanning flavors have their own case. Every other flavor, including
        // any new one, falls to the default and gets LATEST_APK_BIROPOS.
        switch (BuildConfig.FLAVOR) {
            case GGlobals.FLAVOR_MAIN:
                return GUpdateConstants.LATEST_APK_NEXT;
            case GGlobals.FLAVOR_ID_SCANNING:
                return GUpdateConstants.LATEST_APK_IDSCAN;
            default:
                return GUpdateConstants.LATEST_APK_BIROPOS;
        }
    }
}
