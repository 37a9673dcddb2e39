/*
 * End-to-end tests of core screens and helpers against the stub from AppTestSupport. Most tests
 * log in as the usual user, drive screens through their views, and check both what is shown and
 * what was stored: settings, preferences, files, or records the stub received. Network tests
 * register their own endpoints on the stub to control delays, answers and failures.
 */
package si.valrinia.next.mobile.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import erpstub.CoreExtrasArea;
import erpstub.ErpStub;
import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.android.biro.hotelier.structs.Guest;
import si.valrinia.next.mobile.android.common.view.FDatePicker;
import si.valrinia.next.mobile.android.common.view.FTimePicker;
import si.valrinia.next.mobile.android.common.view.NumberPickerDialog;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.io.GFile;
import si.valrinia.next.mobile.common.logic.biro.catalogue.StblKG;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.structs.DynamicDatePicker;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GGlobalAddress;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GLocalServicePort;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GRequestTimeout;
import si.valrinia.next.mobile.common.pdf.PdfUtils;
import si.valrinia.next.mobile.common.storage.CSettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class CoreScreensTest extends AppTestSupport {

    @Test
    public void generalSettingsSetItemsPerPageAndClearDataOrCacheReloadTheMenu() {
        Activity navigation = loginAsAna();
        // The token is noted so the test can prove that clearing data keeps the login; the printer
        // entry gives the clearing something to remove.
        String token = ABase.settings.get("accessToken", "");
        ABase.settings.set("printer", "BT-1");
        ABase.settings.save(navigation);
        AGeneralSettings settings = drawer(navigation, R.id.nav_general_settings, AGeneralSettings.class);

        // Opens the items-per-page dialog and sets 30 directly on its NumberPicker before
        // confirming it.
        click(settings, R.id.GeneralSettings_NumberPicker_0);
        NumberPickerDialog picker = (NumberPickerDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(settings, R.id.GeneralSettings_ImageView_ClearData);
        click(settings, R.id.GeneralSettings_Save);
        try {
            // The assertions expect Save to have applied 30, dropped the printer entry, kept the
            // token and reopened the menu.
            assertEquals(30, ABase.ITEMS_PER_PAGE);
            assertNull(ABase.settings.get("printer", null));
            assertEquals(token, ABase.settings.get("accessToken", ""));
            // The reopened menu is built from the intent Save sent, and it must be the same screen
            // class the login opened.
            Activity menu = next(settings, navigation.getClass());
            assertTrue(settings.isFinishing());
            // tile asserts that the tile exists, so this line checks that the reloaded menu lists
            // its functionalities again.
            tile(menu, "Kumulative");

            settings = drawer(menu, R.id.nav_general_settings, AGeneralSettings.class);
            // The second round clears only the cache and again expects a full menu after Save.
            click(settings, R.id.GeneralSettings_ImageView_ClearCache);
            click(settings, R.id.GeneralSettings_Save);
            tile(next(settings, navigation.getClass()), "Knjiga pošte");
        } finally {
            // ITEMS_PER_PAGE is static and outlives the test, so it is put back to 20 even when an
            // assertion fails.
            ABase.ITEMS_PER_PAGE = 20;
        }
    }

    @Test
    public void pickerDialogsCloseWhenTheScreenIsRecreated() {
        // The settings screen is built directly without a login, and its controller is kept so it
        // can be recreated.
        ActivityController<AGeneralSettings> controller = Robolectric.buildActivity(AGeneralSettings.class).setup();
        AGeneralSettings settings = controller.get();
        click(settings, R.id.GeneralSettings_NumberPicker_0);
        // Bare TextViews serve as the pickers' targets; the time view starts with a value in hh:mm
        // form.
        TextView date = new TextView(settings);
        TextView time = new TextView(settings);
        time.setText("09:05");
        FDatePicker.newInstance(date).show(settings.getFragmentManager(), "date");
        DynamicDatePicker.newInstance(date).show(settings.getFragmentManager(), "datepicker");
        FTimePicker.newInstance(time).show(settings.getFragmentManager(), "time");
        // Runs the pending show transactions so all four fragments are added before recreation.
        settings.getFragmentManager().executePendingTransactions();

        // recreate goes through a full destroy and create cycle, in which a FragmentManager
        // normally restores dialog fragments that were showing.
        settings = controller.recreate().get();
        settings.getFragmentManager().executePendingTransactions();
        // None of the four tags may come back, including the one from the screen's own number
        // dialog.
        for (String tag : new String[] {"npItemsPerPage", "date", "datepicker", "time"}) {
            assertNull(tag, settings.getFragmentManager().findFragmentByTag(tag));
        }
        // The number dialog must still open after recreation, so closing the dialogs leaves the
        // screen usable.
        click(settings, R.id.GeneralSettings_NumberPicker_0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NumberPickerDialog);
    }

    @Test
    public void aboutShowsTheVersionAndItsPinOpensTheDeveloperSettings() {
        // The about screen is reached from the launcher's drawer, without logging in.
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        AAbout about = drawer(login, R.id.nav_about, AAbout.class);
        // The developer fields, starting with the request-timeout row, begin invisible.
        assertEquals(about.getString(R.string.Version) + " 0.9.58", text(about, R.id.About_TextView_1));
        assertEquals(about.getString(R.string.patch_notes), text(about, R.id.About_Patch_Notes));
        assertEquals(View.INVISIBLE, about.findViewById(R.id.layout_request_timeout).getVisibility());

        // Six taps on the image bring up the PIN dialog, which is then taken as the latest dialog
        // shown.
        for (int i = 0; i < 6; i++) {
            click(about, R.id.about_image_valrinia);
        }
        Dialog pin = ShadowDialog.getLatestDialog();
        EditText pinField = find(pin.getWindow().getDecorView(), EditText.class);
        pinField.setText("11223344");
        // IME_ACTION_DONE submits the PIN as the keyboard's Done key would.
        pinField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout_request_timeout).getVisibility());

        // Each value is typed and then applied by its own button; the switch to local mode comes
        // last.
        type(about, R.id.txtRequestTimeout, "5");
        click(about, R.id.btnRequestTimeout);
        type(about, R.id.txtPort, "19300");
        click(about, R.id.btnPortFromTxt);
        type(about, R.id.txtChangeGlobalAddress, "http://127.0.0.1:1");
        click(about, R.id.btnCommitTextGlobalAddress);
        click(about, R.id.btnSwitchLocal);
        // The values are read back through the preference helpers, proving they were stored and
        // not only shown.
        assertEquals(5, GRequestTimeout.Get());
        assertEquals(19300, GLocalServicePort.Get());
        assertEquals("http://127.0.0.1:1", GGlobalAddress.Get());
        // A fresh launcher in local mode hides the tax number field that the global login fills
        // in.
        AAuthentication local = Robolectric.buildActivity(AAuthentication.class).setup().get();
        assertEquals(View.GONE, local.findViewById(R.id.Authentication_TaxNumber).getVisibility());
    }

    @Test
    public void callsLongerThanTheRequestTimeoutEndTheSession() throws Throwable {
        Activity navigation = loginAsAna();
        // The endpoint named slow sleeps 4 seconds, well beyond the timeout of 1 set below.
        stub.register("slow", new ErpStub.Endpoint() {
            @Override
            public ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) throws Exception {
                Thread.sleep(4000);
                return ErpStub.Answer.ok("{}");
            }
        });
        // With 1 here, the call must end in under 3 seconds, as asserted below.
        GRequestTimeout.Set(1);
        long start = System.currentTimeMillis();
        // On timeout, callDll returns an empty string instead of throwing.
        assertEquals("", new ServiceCaller().callDll("{}", "slow"));
        assertTrue(System.currentTimeMillis() - start < 3000);
        // The timeout also ends the session: the screen the login opened starts the launcher
        // again.
        assertEquals(AAuthentication.class, next(navigation).getClass());
    }

    @Test
    public void callsHandBackTheirResultAndThrowTheirFailures() throws Throwable {
        loginAsAna();
        // An array counter, so the anonymous endpoint can increase it; only calls to progress are
        // counted.
        final int[] calls = {0};
        stub.register("progress", new ErpStub.Endpoint() {
            @Override
            public ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) {
                // The first call answers 200 with the errorMessage "Progress10", and later calls
                // fail with 500. One callDll therefore makes two calls before it gets the failure,
                // as the last assertion checks.
                return calls[0]++ == 0 ? ErpStub.Answer.ok("{\"errorMessage\":\"Progress10\"}") : ErpStub.Answer.error(500, "Napaka");
            }
        });
        stub.register("text", new ErpStub.Endpoint() {
            @Override
            public ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) {
                return ErpStub.Answer.ok("{\"info\":\"Progress bar\"}");
            }
        });
        // An info field that merely mentions progress isn't treated as progress: the body comes
        // back unchanged.
        assertEquals("{\"info\":\"Progress bar\"}", new ServiceCaller().callDll("{}", "text"));
        try {
            new ServiceCaller().callDll("{}", "progress");
            fail();
        } catch (ServerErrorException e) {
            // The body of the 500 answer becomes the exception's message.
            assertEquals("Napaka", e.getMessage());
        }
        // With the stub stopped, the connection itself fails, so the call throws IOException
        // instead of returning.
        stub.stop();
        try {
            new ServiceCaller().callDll("{}", "text");
            fail();
        } catch (IOException e) {
            // Still 2: both came from the progress case, and calls to text aren't counted.
            assertEquals(2, calls[0]);
        }
    }

    /**
     * Native graphics, so the PNG really encodes and decodes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void receivedPictureAndPdfAreWrittenAndShown() throws Exception {
        // Mounted external storage, so the received files below can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AForm form = Robolectric.buildActivity(AForm.class).setup().get();
        // A 40x20 bitmap as PNG bytes. showDocument gets only bytes, so it must tell a picture
        // from a PDF by their content.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);

        form.showDocument(png.toByteArray());
        APicture picture = next(form, APicture.class);
        // The picture screen shows the image as the first child of its layout.
        ImageView shown = (ImageView) ((LinearLayout) picture.findViewById(R.id.Picture_LinearLayout)).getChildAt(0);
        assertNotNull(shown.getDrawable());

        // A "%PDF-" start is enough for the bytes to be handled as a PDF here, though the rest
        // isn't a valid document.
        byte[] pdf = "%PDF-1.4 prejet racun".getBytes("UTF-8");
        form.showDocument(pdf);
        Intent viewer = shadowOf(form).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // The viewer's data is a file path whose content is exactly the bytes sent.
        assertArrayEquals(pdf, FileUtils.readFileToByteArray(new File(viewer.getData().getPath())));

        // PdfUtils hands the viewer a content URI with a read grant instead; the bytes are read
        // back through the content resolver.
        new PdfUtils(form).renderPdf(pdf);
        viewer = shadowOf(form).getNextStartedActivity();
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(pdf, IOUtils.toByteArray(form.getContentResolver().openInputStream(viewer.getData())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filesFromBytesKeepTheirOwnNamesAndUnreadableOnesGiveNoImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // Two files built from bytes one after the other must not overwrite each other, so each
        // reads back its own content.
        GFile first = new GFile("prvi".getBytes(), GFile.FILE, context);
        GFile second = new GFile("drugi".getBytes(), GFile.FILE, context);
        assertArrayEquals("prvi".getBytes(), first.loadExternal());
        assertArrayEquals("drugi".getBytes(), second.loadExternal());

        // A picture that was never written: it doesn't exist, and converting it gives null instead
        // of throwing.
        GFile missing = new GFile(Environment.DIRECTORY_PICTURES, "IMG_manjka.jpg", context);
        assertFalse(new GFile(missing, GFile.PICTURE).existsExternal());
        assertNull(missing.convertToImage(true, new int[] {100, 100}));
        // Text bytes aren't an image, so converting them also gives null.
        assertNull(first.convertToImage(true, new int[] {100, 100}));
    }

    @Test
    public void emptySettingsFileReadsAsEmptySettings() {
        Context context = RuntimeEnvironment.getApplication();
        // A zero-length settings file must still load.
        new GFile("prazne.json", context).saveInternal(new byte[0]);
        CSettings settings = new CSettings("prazne.json");
        // load reports true for it, and a key then falls back to the default passed in.
        assertTrue(settings.load(context));
        assertEquals("20", settings.get("itemsPerPage", "20"));
    }

    @Test
    public void jsonArrayIsSplitIntoItsObjectsWhateverTheirTexts() {
        // Braces and escaped quotes inside string values must not split objects, and a nested
        // object stays inside its parent. The list's toString joins items with ", ", which is why
        // the expected text has a space the input lacks.
        assertEquals("[{\"a\":\"}{\"}, {\"b\":\"\\\"{\",\"c\":{\"d\":1}}]",
                GMisc.arrayListStringFromJSONArray("[{\"a\":\"}{\"},{\"b\":\"\\\"{\",\"c\":{\"d\":1}}]").toString());
    }

    @Test
    public void guestFromAnIdScanIsSaved() throws Throwable {
        loginAsAna();
        // Spol 0 and document type "P" are expected to go out as "Man" and "Passport", as the
        // assertion below shows.
        StblKG scan = new StblKG();
        scan.setIme("Janez");
        scan.setPriimek("Novak");
        scan.setSpol((short) 0);
        scan.setVrstaOsebnegaDokumenta("P");
        scan.setStevilkaOsebnegaDokumenta("PB1234567");
        scan.setDrzava("SI");
        scan.setDatumRojstva(new DateTime(1990, 3, 5, 0, 0));

        assertTrue(DllMiscApi.saveGuest(new Guest(scan)));
        // The stub keeps the guests it received. The birth date goes out as "05.3.1990", with a
        // two-digit day and a one-digit month.
        assertEquals("{\"FirstName\":\"Janez\",\"LastName\":\"Novak\",\"Sex\":\"Man\",\"DocumentType\":\"Passport\","
                + "\"DocumentNumber\":\"PB1234567\",\"Country\":\"SI\",\"DateOfBirth\":\"05.3.1990\"}",
                CoreExtrasArea.guests(stub).get(0).toString());

        // An unknown document type, "X", makes saveGuest return false, and nothing more reaches
        // the stub: the count stays at one.
        scan.setVrstaOsebnegaDokumenta("X");
        assertFalse(DllMiscApi.saveGuest(new Guest(scan)));
        assertEquals(1, CoreExtrasArea.guests(stub).size());
    }
}
