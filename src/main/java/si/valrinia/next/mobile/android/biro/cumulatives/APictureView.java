/*
 * Fetches one stored picture or PDF by record number through DllMiscApi and displays it in an
 * ImageView. onCreate first makes sure both external storage permissions are held, asking for
 * write and then read in turn. Only after that does it call start. start fetches and deserializes
 * the record on a worker thread, then posts either the display or an error toast to the UI thread.
 */
package si.valrinia.next.mobile.android.biro.cumulatives;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.biro.valrinia.business.register_post.PermissionUtils;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.pdf.PdfUtils;

public class APictureView extends AppCompatActivity {

    static final String TAG = "APictureView_K";
    public static final String EXTRA_RECNO = "APICTUREVIEWEXTRARECONO";
    /**
     * These flags are read as ints, where 1 means true. EXTRA_ISTMP defaults to 0 (false) and
     * EXTRA_USE_DEFAULT_USER_COMPANY_YEAR defaults to 1 (true); a missing EXTRA_RECNO gives 0.
     */
    public static final String EXTRA_ISTMP = "APICTUREVIEWISTMP";
    public static final String EXTRA_USE_DEFAULT_USER_COMPANY_YEAR = "APICTUREVIEWEXTRAUSEFAULUESNAROU";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apicture_view);

        // If either permission is missing, the write request is made first, even when only read is
        // missing. onRequestPermissionsResult then continues the chain.
        if(!hasWriteExternalStoragePermission() || !hasReadExternalStoragePermission()){
            PermissionUtils.requestPermission(this, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        } else {
            start();
        }


    }

    private void start(){
        final ImageView imageView = findViewById(R.id.imgview_cumulativepicture);
        final int recNo = getIntent().getIntExtra(EXTRA_RECNO, 0);
        final int isTmp = getIntent().getIntExtra(EXTRA_ISTMP, 0);
        final int useDefaultCompanyYear = getIntent().getIntExtra(EXTRA_USE_DEFAULT_USER_COMPANY_YEAR, 1);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The server call and deserialization both run on this worker thread. Any
                    // Throwable from them reaches the catch below, which reports on the UI thread.
                    final SlikaRecord record = GSerialization.deserialize(SlikaRecord.class, DllMiscApi.getSlika(recNo, isTmp == 1, useDefaultCompanyYear == 1));
                    Log.d(TAG, "Successful");

                    APictureView.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A status other than "OK" shows a toast, and nothing is decoded or
                            // displayed.
                            if(!record.status.equals("OK")){
                                Toast.makeText(APictureView.this, "Problem", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // content is the base64 text of the file bytes for both images and
                            // PDFs.
                            byte[] data = Base64.decode(record.content, Base64.DEFAULT);

                            // Any filetype other than exactly "pdf" goes to BitmapFactory. If it
                            // cannot decode the bytes, it returns null and the view shows nothing.
                            if(!record.filetype.equals("pdf")){
                                // create stream from data
                                InputStream inputStream = new ByteArrayInputStream(data);

                                imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                            } else {
                                PdfUtils pdfUtils = new PdfUtils(APictureView.this);
                                Bitmap pdfBitmap = pdfUtils.renderPdf(data);
                                if(pdfBitmap != null){
                                    imageView.setImageBitmap(pdfBitmap);
                                }
                            }


                        }
                    });
                } catch (final Throwable ex){
                    APictureView.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, Log.getStackTraceString(ex));
                            Log.e(TAG, String.valueOf(ex.getMessage()));
                            Toast.makeText(APictureView.this, "Server error cannot show picture", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        t.start();



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: granting write (code 1) triggers the read request (code 2), and granting read
        // then calls start. If either request is denied, the chain stops and start never runs.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(APictureView.this, APictureView.REQUEST_READ_EXTERNAL_STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE, true);
        }

        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE_PERMISSION && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            start();
        }
    }


    static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 2;
    private boolean hasWriteExternalStoragePermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasReadExternalStoragePermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Target type for GSerialization.deserialize. start uses status to decide whether anything is
     * shown, content as the base64 bytes, and filetype to choose between image and PDF rendering.
     */
    private class SlikaRecord {
        public String content;
        public String status;
        public String filetype;
    }
}
