package si.valrinia.next.mobile.android.biro.pos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Full-screen camera scanner. On a scan it returns RESULT_OK with the decoded text under
 * RESULT_BARCODE and the format name under RESULT_BARCODE_TYPE. Back returns RESULT_CANCELED.
 */
public class ABarcodeScanner extends Activity implements ZXingScannerView.ResultHandler {

    static final String TAG = "ABarcodeScanner_K";
    private ZXingScannerView mScannerView;
    /**
     * mScannerView exists only once this is true, so every camera call is guarded by it.
     */
    boolean has_permission = false;
    public static final String RESULT_BARCODE = "ABARCODESCANNERRESULTBARCODE";
    public static final String RESULT_BARCODE_TYPE = "ABARCODESCANNERRESULTBARCODETYPE";
    public static final int RESULT_CODE = 12839;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Log.d(TAG, "ONCREATE");
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Asked again after a denial too; the scanner view is set once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_RESULT_CODE);
        } else {
            has_permission = true;
            mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
            setContentView(mScannerView);                // Set the scanner view as the content view
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "ONRESUME");
        // onResume also runs right after onCreate, so on the normal path the camera starts here.
        if (has_permission) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera on resume
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (has_permission) {
            mScannerView.stopCamera();           // Stop camera on pause
        }
    }

    @Override
    public void handleResult(final Result rawResult) {
        Log.v(TAG, rawResult.getText()); // Prints scan results
        Log.v(TAG, rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf417 etc.)

        final Intent output = new Intent();

        output.putExtra(RESULT_BARCODE, rawResult.getText());
        output.putExtra(RESULT_BARCODE_TYPE, rawResult.getBarcodeFormat().toString());


        setResult(Activity.RESULT_OK, output);

        finish();

        mScannerView.resumeCameraPreview(this);


    }

    static final int PERMISSION_CAMERA_RESULT_CODE = 23815;
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA_RESULT_CODE: {
                // An empty grantResults means the request was interrupted. has_permission then
                // stays false and no camera calls are made.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // has_permission is set last, so the view already exists before any later
                    // onResume or onPause uses it.
                    mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
                    setContentView(mScannerView);                // Set the scanner view as the content view
                    mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
                    mScannerView.startCamera();
                    has_permission = true;

                }
                return;
            }
        }
    }
}
