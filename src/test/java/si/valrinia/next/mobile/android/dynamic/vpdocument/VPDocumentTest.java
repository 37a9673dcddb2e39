/*
 * Tests the VP document screen and its line list against the stub server. Documents are stepped
 * through, added, changed, found by number, deleted and shown as a picture; lines are added,
 * changed and deleted from the list. Every action answers asynchronously and clears PROGRESS when
 * done, so the helpers wait on the Stevilka field, the progress or the row count rather than on
 * time.
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cumulatives.APictureView;
import si.valrinia.next.mobile.android.dynamic.FormScreensTestSupport;
import si.valrinia.next.mobile.common.misc.structs.DllTableRowRenderer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VPDocumentTest extends FormScreensTestSupport {

    @Test
    public void documentIsAddedChangedFoundSteppedThroughDeletedAndPrinted() {
        // invoices opens the Račun leaf under Dokumenti and waits for its form.
        AVPDocument document = invoices();
        assertEquals("1", value(document, "Stevilka"));
        // Naslednji and Prejšnji step between documents 1 and 2 and wait until each number shows.
        act(document, "Naslednji", "2");
        act(document, "Prejšnji", "1");

        type(document, "SifraPartnerja", "5");
        type(document, "Opomba", "Nov");
        // Dodaj gives the new document number 4; after it is deleted the form falls back to 3.
        act(document, "Dodaj", "4");
        // The partner name is filled in from key 5 when the document is added.
        assertEquals("Elektro servis Novak", value(document, "NazivPartnerja"));
        type(document, "Opomba", "Spremenjen");
        press(document, "Popravi");
        // Popravi keeps the same number, so only the progress is waited for.
        waitFor(() -> document.PROGRESS == null);
        // Searching 2 and then 4 reloads document 4, so the Opomba shown afterwards proves the
        // change was saved rather than merely left in the field.
        search(document, "2");
        search(document, "4");
        assertEquals("Spremenjen", value(document, "Opomba"));

        press(document, "Briši");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> value(document, "Stevilka").equals("3"));
        // Searching for the deleted number keeps document 3 on screen and shows the message.
        search(document, "4");
        assertEquals("3", value(document, "Stevilka"));
        assertEquals("Dokument 4 ne obstaja", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted first, so Slika opens the picture screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        press(document, "Slika");
        APictureView picture = next(document, APictureView.class);
        // The picture screen is started with EXTRA_ISTMP set to 1, and its image view must end up
        // with a drawable.
        assertEquals(1, picture.getIntent().getIntExtra(APictureView.EXTRA_ISTMP, 0));
        ImageView image = picture.findViewById(R.id.imgview_cumulativepicture);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void linesAreAddedChangedAndDeleted() {
        AVPDocument document = invoices();
        press(document, "Specifikacija");
        // The document starts with two lines, and column 1 holds their article codes.
        AVPDocumentSeznam lines = loaded(next(document, AVPDocumentSeznam.class), 2);
        assertEquals("[100, 103]", column(lines, 1).toString());

        press(lines, "Dodaj");
        AVPDocumentSeznamDodaj add = form(next(lines, AVPDocumentSeznamDodaj.class));
        // Kolicina accepts decimal numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, ((EditText) field(add, "Kolicina")).getInputType());
        type(add, "SifraArtikla", "105");
        type(add, "Kolicina", "3");
        press(add, "OK");
        // back delivers the form's result by hand, and the list then reloads to three rows.
        loaded(back(lines, add), 3);
        assertEquals("[100, 103, 105]", column(lines, 1).toString());
        // Column 5 of the added line reads 36.00 for a quantity of 3.
        assertEquals("36.00", column(lines, 5).get(2));

        row(lines, "1").performClick();
        press(lines, "Popravi");
        AVPDocumentSeznamUpdate update = form(next(lines, AVPDocumentSeznamUpdate.class));
        assertEquals("100", value(update, "SifraArtikla"));
        type(update, "Kolicina", "25");
        press(update, "OK");
        loaded(back(lines, update), 3);
        // Column 3 holds the quantity, shown with two decimals.
        assertEquals("25.00", column(lines, 3).get(0));

        row(lines, "2").performClick();
        press(lines, "Briši");
        loaded(lines, 2);
        assertEquals("[100, 105]", column(lines, 1).toString());
        // After the delete no row is selected, so a second Briši only shows a toast and the rows
        // stay as they were.
        press(lines, "Briši");
        waitFor(() -> "Ni izbrane postavke".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[100, 105]", column(lines, 1).toString());
    }

    private AVPDocument invoices() {
        return form((AVPDocument) openFromMenu("Dokumenti", "Račun"));
    }

    private static String value(si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality screen, String code) {
        return field(screen, code).getValue();
    }

    /** Presses the toolbar button and waits for the form to show the document with that number. */
    private static void act(AVPDocument document, String button, String number) {
        press(document, button);
        // The number alone could match before the action ends, so the progress must also be
        // cleared.
        waitFor(() -> value(document, "Stevilka").equals(number) && document.PROGRESS == null);
    }

    /** Quick search: Išči, the number, Done; waits until the answer is shown. */
    private static void search(AVPDocument document, String number) {
        press(document, "Išči");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first EditText in the dialog takes the number.
        EditText input = (EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        input.setText(number);
        // The search is submitted through the keyboard's Done action, not through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> document.PROGRESS == null);
    }

    private static Activity back(AVPDocumentSeznam lines, Activity form) {
        waitFor(form::isFinishing);
        // The list learns that the form closed only through this result, which is delivered by
        // hand.
        shadowOf(lines).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        return lines;
    }

    private static AVPDocumentSeznam loaded(Activity lines, int rows) {
        // Rows are counted in column 0 with the header left out, so the count is the number of
        // data lines.
        waitFor(() -> ((AVPDocumentSeznam) lines).PROGRESS == null && column(lines, 0).size() == rows);
        return (AVPDocumentSeznam) lines;
    }

    private static List<String> column(Activity lines, int column) {
        List<String> cells = new ArrayList<>();
        for (View row : all(lines.getWindow().getDecorView(), v -> v instanceof DllTableRowRenderer)) {
            cells.add(cells(row).get(column));
        }
        // The guard lets loaded poll before any row is drawn: a table with no rows gives an empty
        // list.
        if (!cells.isEmpty()) {
            cells.remove(0);
        }
        return cells;
    }

    private static View row(Activity lines, String number) {
        return find(lines.getWindow().getDecorView(), v -> v instanceof DllTableRowRenderer && cells(v).get(0).equals(number));
    }
}
