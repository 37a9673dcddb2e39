/*
 * A small chooser screen that returns the outcome of one picking action and then closes. The
 * gallery button opens a multi-select document picker. onActivityResult turns its one or many
 * results into a list of URI strings. The camera button's result is passed through unchanged. Any
 * cancel, or missing data, returns RESULT_CANCELED.
 */
package si.valrinia.next.mobile.android.biro.valrinia.business.register_post;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;

/**
 * Gets the pictures of a register-post entry: several from the device's documents, with
 * persistable read and write grants, returned as URI strings under RESULT_PICTURE_URI_ARRAY; or one
 * photo through ACameraProxy, whose result (the file under AKnjigaPoste.EXTRA_PICTURE) is passed on
 * as it is.
 */
public class AGallerySelect extends AppCompatActivity {
    /**
     * Result key holding an ArrayList of URI strings.
     */
    public static final String RESULT_PICTURE_URI_ARRAY = "RESULTPICTUREURIARRAY";
    /**
     * These request codes let onActivityResult tell the gallery result from the camera result.
     */
    static final int REQUEST_GALLERY = 1;
    static final int REQUEST_CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agallery_select);
        findViewById(R.id.gallery_select_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // With several pictures picked, they arrive as ClipData rather than through
                // getData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Asks for read, write and persistable grants on the returned documents.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        findViewById(R.id.gallery_select_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AGallerySelect.this, ACameraProxy.class), REQUEST_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or an OK with no intent, ends as RESULT_CANCELED for either button.
        if (resultCode != Activity.RESULT_OK || data == null) {
            setResult(Activity.RESULT_CANCELED);
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera result is forwarded as the same Intent object.
            setResult(Activity.RESULT_OK, data);
        } else {
            ArrayList<String> uris = new ArrayList<>();
            // ClipData is checked first because a multi-select result uses it. A single pick comes
            // through getData. If neither is present, the list stays empty but the result is still
            // RESULT_OK.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData().toString());
            }
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PICTURE_URI_ARRAY, uris));
        }
        // The screen always closes after one result, whatever the outcome.
        finish();
    }
}
