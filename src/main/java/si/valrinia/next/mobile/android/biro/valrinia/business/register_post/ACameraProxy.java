/*
 * Activity that sets no layout and takes one photo for its caller. It secures the camera and
 * storage permissions and creates a temporary JPEG in the app's external pictures directory. A
 * camera app then writes into that file through a FileProvider URI. On success the activity
 * finishes with RESULT_OK and the file path under AKnjigaPoste.EXTRA_PICTURE, and a cancel
 * finishes with RESULT_CANCELED. The path lives in currentPhotoPath, which is set when the file is
 * made and saved in the instance state.
 */
package si.valrinia.next.mobile.android.biro.valrinia.business.register_post;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ACameraProxy extends AppCompatActivity {
    /**
     * Absolute path of the file the camera writes to, set by createImageFile and restored in
     * onCreate after the system recreates the activity.
     */
    String currentPhotoPath;
    /**
     * Request code 1 is matched in onActivityResult, and codes 2 and 3 are matched in
     * onRequestPermissionsResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_IMAGE_PERMISSION = 2;
    static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 3;
    static String pictureImagePath = "";
    static final String TAG = "ACameraProxy_K";
    static final String STATE_PHOTO_PATH = "ACAMERAPROXYSTATEPHOTOPATH";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Camera and storage permissions must both be held before launching. Otherwise camera
        // permission is asked first, and storage is asked from onRequestPermissionsResult. A proxy
        // that the system recreates keeps the path of the photo being taken and waits for the
        // result.
        if(savedInstanceState != null)
            currentPhotoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        else if(hasCameraPermission() && hasExternalStoragePermission())
            dispatchTakePictureIntent();
        else
            PermissionUtils.requestPermission(this, REQUEST_IMAGE_PERMISSION,
                    Manifest.permission.CAMERA, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path would be lost if the system destroyed the proxy while the camera app was in
        // front, and the OK result would then carry no path.
        outState.putString(STATE_PHOTO_PATH, currentPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any request finishes the proxy, and the next check needs RESULT_OK, so it
        // cannot also run.
        if (resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The intent only carries the path back to the caller through setResult, and
            // AKnjigaPoste treats an EXTRA_PICTURE extra as a camera photo.
            Intent intent = new Intent(this, AKnjigaPoste.class);
            intent.putExtra(AKnjigaPoste.EXTRA_PICTURE, currentPhotoPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile
        // adds random digits and the .jpg suffix, so two photos in the same second still get
        // different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Recorded before the camera starts, because onActivityResult reports this path and not
        // anything from the camera's result intent.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.d(TAG, "Problem pri kreiranju imidza");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared by the app, and the content URI
                // lets the camera app write into the file.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "si.valrinia.next.mobile.flavorMain.provider",
                        photoFile);
                // With EXTRA_OUTPUT the camera saves the full image into photoFile.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once camera access is granted, storage is checked next and requested only if it is
        // missing. A denial of either permission launches nothing.
        if (requestCode == REQUEST_IMAGE_PERMISSION) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                    Manifest.permission.CAMERA))
                if ( hasExternalStoragePermission() ) {
                    dispatchTakePictureIntent();
                } else {
                    PermissionUtils.requestPermission(this, REQUEST_EXTERNAL_STORAGE_PERMISSION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                }
        }

        if( requestCode == REQUEST_EXTERNAL_STORAGE_PERMISSION ){
            if(PermissionUtils.isPermissionGranted(permissions, grantResults,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                dispatchTakePictureIntent();
        }
    }

    private boolean hasCameraPermission(){
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean hasExternalStoragePermission(){
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
