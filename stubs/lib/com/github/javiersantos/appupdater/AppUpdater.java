package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * Stand-in for the AppUpdater library (com.github.javiersantos:AppUpdater, which isn't served), with
 * the members the app calls. start() reads the JSON changelog {"latestVersion", "latestVersionCode",
 * "releaseNotes"} on a worker thread; when its version code is above the installed one, a dialog
 * shows the new version and its notes, and its dismiss button runs the listener given.
 */
public class AppUpdater {
    private final Context context;
    private UpdateFrom updateFrom;
    private String updateJson;
    private DialogInterface.OnClickListener dismissListener;
    private boolean cancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setUpdateJSON(String json) {
        this.updateJson = json;
        return this;
    }

    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AppUpdater setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void start() {
        if (updateFrom != UpdateFrom.JSON || updateJson == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject latest = new JSONObject(read(updateJson));
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (latest.getInt("latestVersionCode") > installed && context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                show(latest);
                            }
                        });
                    }
                } catch (Exception e) {
                    // no changelog to be had: nothing to tell
                }
            }
        }).start();
    }

    private void show(JSONObject latest) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The library's dialog also offers an update button that opens the new version's download.
        // This stub shows only the dismiss button.
        new AlertDialog.Builder(context)
                .setTitle("New version " + latest.optString("latestVersion"))
                .setMessage(latest.optString("releaseNotes"))
                .setNegativeButton("Dismiss", dismissListener)
                .setCancelable(cancelable)
                .show();
    }

    private static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
