package si.valrinia.next.mobile.android.biro.valrinia.business.register_post;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

import erpstub.ErpStub;
import erpstub.RegisterPostArea;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.dynamic.FormScreensTestSupport;
import si.valrinia.next.mobile.android.dynamic.views.CodeListButton;
import si.valrinia.next.mobile.android.security.AAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterPostTest extends FormScreensTestSupport {

    @Test
    public void entryWithTwoPicturesIsSentWithTheFormsValues() throws Exception {
        AKnjigaPoste post = form((AKnjigaPoste) openFromMenu("Knjiga pošte"));
        ((View) find(post.guiWindow, v -> v instanceof CodeListButton)).performClick();
        Intent search = shadowOf(post).getNextStartedActivity();
        assertEquals(AGenericCyphrantSearch.class.getName(), search.getComponent().getClassName());
        assertEquals("PartnerOpis", search.getStringExtra("AGenericCyphrantEXTRA_DLLMETHODNAME"));
        shadowOf(post).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("sifra", "3").putExtra("item", "Cvetličarna Mak"));
        form(post);
        assertEquals("3", field(post, "PartnerOpis").getValue());

        ((Spinner) field(post, "TipPoste")).setSelection(1);
        type(post, "Zadeva", "Pogodba");
        AGallerySelect gallery = select(post);
        gallery.findViewById(R.id.gallery_select_gallery).performClick();
        Intent documents = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());
        Uri first = picture("content://media/1", 40, 30);
        Uri second = picture("content://media/2", 30, 40);
        ClipData picked = ClipData.newRawUri("", first);
        picked.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(gallery).receiveResult(documents, Activity.RESULT_OK, result);
        returned(post, gallery);

        List<JsonObject> scans = RegisterPostArea.scans(stub);
        waitFor(() -> scans.size() == 2);
        for (JsonObject scan : scans) {
            assertEquals("Poslana pošta", scan.get("VrstaPoste").getAsString());
            assertEquals("3", scan.get("PartnerOpis").getAsString());
            assertEquals("Pogodba", scan.get("Zadeva").getAsString());
            assertTrue(scan.get("IMAGE").getAsString().length() > 0);
        }
    }

    @Test
    public void photoTakenThroughTheCameraIsSent() throws Exception {
        AKnjigaPoste post = form((AKnjigaPoste) openFromMenu("Knjiga pošte"));
        photo(post, jpeg(60, 40), false);

        waitFor(() -> RegisterPostArea.scans(stub).size() == 1);
        assertEquals("Prejeta pošta", RegisterPostArea.scans(stub).get(0).get("VrstaPoste").getAsString());
    }

    @Test
    public void cameraProxyRecreatedWhileTheCameraIsInFrontReturnsThePhoto() throws Exception {
        AKnjigaPoste post = form((AKnjigaPoste) openFromMenu("Knjiga pošte"));
        photo(post, jpeg(40, 60), true);

        waitFor(() -> RegisterPostArea.scans(stub).size() == 1);
    }

    @Test
    public void photoThatCannotBeReadOrSentIsReported() throws Exception {
        AKnjigaPoste post = form((AKnjigaPoste) openFromMenu("Knjiga pošte"));
        photo(post, new byte[0], false);
        waitFor(() -> "Slike ni mogoče prebrati".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RegisterPostArea.scans(stub).isEmpty());

        stub.register("registerpost", (session, path, query, body) -> ErpStub.Answer.error(500, "Shramba ni na voljo"));
        photo(post, jpeg(60, 40), false);
        AAuthentication login = next(post, AAuthentication.class);
        assertEquals("Valrinia has stopped working. Please relogin.", login.getIntent().getStringExtra("AAUTHENTICATION_EXTRA_ON_ERROR"));
    }

    /**
     * Takes a photo through the camera app, which writes the content given, and hands it back to
     * the register-post screen; the system may recreate the proxy while the camera app is in front.
     */
    private static void photo(AKnjigaPoste post, byte[] content, boolean proxyRecreated) throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        AGallerySelect gallery = select(post);
        gallery.findViewById(R.id.gallery_select_camera).performClick();
        Intent started = started(gallery);
        ActivityController<ACameraProxy> proxy = Robolectric.buildActivity(ACameraProxy.class, started).setup();
        Intent capture = shadowOf(proxy.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream out = proxy.get().getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(content);
        }
        if (proxyRecreated) {
            proxy.recreate();
        }
        proxy.get().onActivityResult(ACameraProxy.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        shadowOf(gallery).receiveResult(started, Activity.RESULT_OK, shadowOf(proxy.get()).getResultIntent());
        returned(post, gallery);
    }

    /** Presses the toolbar button, which starts the picture selection. */
    private static AGallerySelect select(AKnjigaPoste post) {
        press(post, "Skeniraj");
        return (AGallerySelect) next(post);
    }

    /** Hands the selection's result back to the register-post screen, as the device does. */
    private static void returned(AKnjigaPoste post, AGallerySelect gallery) {
        assertTrue(gallery.isFinishing());
        shadowOf(post).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /** A picture the device's documents provider serves under the URI. */
    private static Uri picture(String uri, int width, int height) {
        Uri picture = Uri.parse(uri);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg(width, height)));
        return picture;
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
