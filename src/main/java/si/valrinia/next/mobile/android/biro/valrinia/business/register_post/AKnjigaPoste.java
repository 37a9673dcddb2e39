/*
 * Post-register screen built on the dynamic form of RegPostInsertWindowDynamic that uploads images
 * returned by other activities. Gallery results come as a list of URI strings, and camera results
 * come as a file path, as ACameraProxy returns. Both paths rotate landscape images to portrait,
 * compress them to JPEG at quality 100, Base64-encode them and pass the text to setBase64Slika.
 * They then collect the form values and send them with DllRegisterPostApi.scan on a worker thread
 * while progressOpen's indicator is shown. Before sending, the TipPoste value is replaced by the
 * integer that tipiPoste maps it to.
 */
package si.valrinia.next.mobile.android.biro.valrinia.business.register_post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllRegisterPostApi;
import si.valrinia.next.mobile.android.dynamic.DynamicGuiManager;
import si.valrinia.next.mobile.android.dynamic.register_post.RegPostInsertWindowDynamic;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class AKnjigaPoste extends RegPostInsertWindowDynamic {


    static final String TAG = "AKnjigaPoste_K";
    /**
     * Static, so it is shared by all instances and holds only the most recently encoded image,
     * overwritten for each image.
     */
    static String base64Image;
    public static final String EXTRA_PICTURE = "AKNJIGAPOSTEEXTRAPICTURE";
    public static final int RESULT_CODE = 9394;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The worker threads below use activity to run progressClose on the UI thread.
        activity = this;
        this.buttonLabels = "Prikaži";
        this.mainWindowId = R.id.OpenTables_MainWindow;
        this.functionalityName = "RegisterPost";
        initializeCummulative();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the screen. Otherwise a "RESULTPICTUREURIARRAY" extra marks
        // gallery picks, and an EXTRA_PICTURE extra a camera photo.
        if (resultCode == Activity.RESULT_CANCELED) {
            onBackPressed();
        } else if (data.hasExtra("RESULTPICTUREURIARRAY")) {
            handleGallerySelectCase(requestCode, resultCode, data);
        } else if (data.hasExtra(EXTRA_PICTURE)) {
            handleCameraCase(requestCode, resultCode, data);
        }
    }

    private void handleGallerySelectCase(final int requestCode, final int resultCode, final Intent data) {
        // The loop and all uploads run off the UI thread, and each URI gets its own scan call with
        // freshly collected form values, so three picks give three uploads.
        final ArrayList<String> uriStrings = data.getStringArrayListExtra("RESULTPICTUREURIARRAY");
        progressOpen("Prosimo počakajte", "Bironext izvaja dolgotrajno operacijo. Prosimo za vaše potrpljenje...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String uriString : uriStrings) {
                    try {
                        Uri uri = Uri.parse(uriString);
                        // Takes persistable read and write access, so the URI stays usable beyond
                        // this single result.
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        InputStream imageStream = getContentResolver().openInputStream(uri);
                        // The 90-degree turn is applied only to landscape bitmaps: 4000x3000
                        // becomes 3000x4000, while 3000x4000 stays as it is.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        if (bitmap.getWidth() > bitmap.getHeight())
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 100 keeps the most detail at the largest size, and recycle must
                        // come after compress because it frees the pixels.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        bitmap.recycle();
                        // Base64.DEFAULT wraps the output with line breaks, and the encoded text
                        // goes to setBase64Slika.
                        base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        setBase64Slika(base64Image);
                        ArrayList<ValueType> parameters = DynamicGuiManager.collect(guiWindow);
                        for (int i = 0; i < parameters.size(); i++) {
                            // A TipPoste value that tipiPoste maps to 3 is sent as "3".
                            if (parameters.get(i).getCode().equals("TipPoste")) {
                                Integer intvalue = tipiPoste.get(parameters.get(i).getValue());
                                parameters.get(i).setValue(intvalue.toString());
                            }
                        }
                        try {
                            String response = new DllRegisterPostApi().scan(parameters, base64Slika);
                            Log.d(TAG, response);
                            Log.d(TAG, "" + base64Slika.length());
                        } catch (Throwable throwable) {
                            goToLoginScreenCleanly("Valrinia has stopped working. Please relogin.");
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "ToolbarViewCreator");
                    }
                }

                // The progress indicator is closed on the UI thread once every URI has been tried.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressClose();
                    }
                });
            }
        }).start();
    }

    private void handleCameraCase(int requestCode, int resultCode, final Intent data) {
        // Decoding, encoding and form collection run on the UI thread here, and only the upload
        // moves to a worker thread.
        String currentPhotoPath = data.getStringExtra(EXTRA_PICTURE);
        Bitmap bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        // A missing or unreadable photo is reported and nothing is sent.
        if (bitmap == null) {
            showToast("Slike ni mogoče prebrati");
            return;
        }
        // Same landscape-to-portrait turn as for gallery images.
        if (bitmap.getWidth() > bitmap.getHeight())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        bitmap.recycle();
        base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);
        setBase64Slika(base64Image);

        // Collected before the thread starts and captured as final by the worker.
        final ArrayList<ValueType> parameters = DynamicGuiManager.collect(guiWindow);
        for (int i = 0; i < parameters.size(); i++ ) {
            if( parameters.get(i).getCode().equals("TipPoste") ){
                Integer intvalue = tipiPoste.get(parameters.get(i).getValue());
                parameters.get(i).setValue(intvalue.toString());
            }
        }
        progressOpen("Prosimo počakajte", "Shranjujem...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = new DllRegisterPostApi().scan(parameters, base64Slika);

                    Log.d(TAG, response);
                    Log.d(TAG, "" + base64Slika.length());
                } catch (Throwable ex) {
                    // A failed upload sends the user back to the login screen, as for gallery picks.
                    Log.d(TAG, ex.getMessage() + Log.getStackTraceString(ex));
                    safelyLogOutWithErrorMessage("Valrinia has stopped working. Please relogin.");
                }

                // Runs after the upload whether it succeeded or failed, so the progress indicator
                // always closes.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressClose();
                    }
                });
            }
        }).start();
    }

}
