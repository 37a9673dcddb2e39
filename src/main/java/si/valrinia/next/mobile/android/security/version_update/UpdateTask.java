/*
 * Downloads an APK from the first URL argument to "update.apk" in the app's external Download
 * directory, then starts the system installer on it. setContext must be called before execute,
 * because every step uses the ABase for files, progress UI and starting the installer. A progress
 * dialog opens before the download, is redrawn during it, and closes after it. Any exception is
 * logged and shown as a toast after the dialog is closed.
 */
package si.valrinia.next.mobile.android.security.version_update;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import si.valrinia.next.mobile.android.ABase;

public class UpdateTask extends AsyncTask<String, Void, Void> {

    private ABase context;

    public void setContext(ABase context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... urls) {
        try {

            // Only urls[0] is used. Calling execute with no argument throws here and goes to the
            // catch block.
            URL url = new URL(urls[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            File extStorageDir = context.getExternalFilesDir("Download");

            File apkFile = new File(extStorageDir, "update.apk");
            apkFile.setReadable(true, false);

            // doInBackground runs off the main thread, so every dialog change is posted with
            // runOnUiThread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.progressOpen("Nalaga se nova verzija...", "0");
                }
            });

            writeFromNetworkToFile(connection, apkFile.getAbsolutePath());

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.progressClose();
                }
            });


            Uri path = Uri.fromFile(apkFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getPackageName() + ".provider";
                path = FileProvider.getUriForFile(context, authority, apkFile);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, path);
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.setDataAndType(path, "application/vnd.android.package-archive");
            // setFlags overwrites any earlier flags, so the read grant is added afterwards with
            // addFlags to keep both.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

        } catch (final Exception e) {
            Log.e("UpdateAPP", "Update error! " + e.getMessage());
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.progressClose();
                    context.showToast("Update error! " + e.getMessage());
                }
            });
        }
        return null;
    }

    /**
     * Copies the response body to dest in chunks of up to 1024 bytes and counts each read.
     */
    private void writeFromNetworkToFile(HttpURLConnection connection, String dest) throws IOException {
        FileOutputStream fos = new FileOutputStream(dest);

        InputStream is = connection.getInputStream();

        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        int counter = 0;
        while ((bytesRead = is.read(buffer)) != -1) {
            fos.write(buffer, 0, bytesRead);
            counter++;
            Log.d("some_k", counter + "");
            // refresh the progress indicator every 10000 chunks
            if (counter % 10000 == 0) {
                final int filled = counter / 10000;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String formattingIndicator = "";
                        for (int i = 0; i < filled; ++i) {
                            formattingIndicator += "O";
                        }
                        for (int i = 0; i < 10 - filled; ++i) {
                            formattingIndicator += "_";
                        }
                        // The dialog is closed and reopened with the new text, which is how its
                        // message gets updated.
                        context.progressClose();
                        context.progressOpen("Nalaga se nova verzija...", formattingIndicator);
                    }
                });
            }
        }

        fos.close();
        is.close();
    }
}
