/*
 * Shows an update dialog fed by a JSON changelog. A changelog URL is chosen for a fixed build
 * flavor and passed through GUpdateConstants.address. AppUpdater then reads the result as its JSON
 * update source. The dialog cannot be cancelled, and its dismiss button hands control back to the
 * caller's callback.
 */
package si.valrinia.next.mobile.android.security;

import android.app.Activity;
import android.content.DialogInterface;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.util.concurrent.Callable;

import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.security.version_update.GUpdateConstants;

public class CVersionUpdater extends ABase {
    Activity activity;

    final static String TAG = "KURACKURAC";

    public CVersionUpdater(Activity activity) {
        this.activity = activity;
    }


    public void attemptVersionUpdateNew(final Callable<Integer> onDismiss) {
        // The flavor is fixed here, so the switch below always resolves to the order-tab changelog
        // URL.
        String currentBuildFlavor = "flavorOrderTab";
        String json = GUpdateConstants.address(getChangeLogAddress(currentBuildFlavor));

        AppUpdater appUpdater = new AppUpdater(activity)
                .setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON(json)
                .setButtonDismissClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any exception thrown by the callback is caught and discarded, so the
                            // click handler always returns normally.
                            onDismiss.call();
                        } catch (Exception e) {

                        }
                    }
                })
                .setCancelable(false);
        appUpdater.start();

    }

    /**
     * Maps a flavor name to its changelog URL. For an unmatched flavor, result stays empty and the
     * method returns null.
     */
    private String getChangeLogAddress(String currentBuildFlavor) {
        String result = "";
        switch (currentBuildFlavor) {
            case "flavorIdScanning":
                result = "https://updates.example/bironextChangelogs/master/android-idscanning-update-changelog.json";
                break;
            case "flavorMain":
                result = "https://updates.example/bironextChangelogs/master/android-bironext-update-changelog.json";
                break;
            case "flavorOrderTab":
                result = "https://updates.example/bironextChangelogs/master/android-ordertab-update-changelog.json";
                break;
        }
        if(!result.equals(""))
            return result;
        return null;
    }

    /**
     * Returns true whenever the package manager records any installer package for this app,
     * whichever installer that is.
     */
    private boolean appInstalledFromGooglePlay() {
        String installer = getPackageManager().getInstallerPackageName(activity.getPackageName());
        return installer != null;
    }
}
