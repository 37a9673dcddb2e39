/*
 * Drives the "Promet partnerjev" query screen against the ErpStub server from start to finish.
 * Each test opens the query form from the menu and presses Prikazi through run to reach the
 * AExcelView result. It then reads the table rows of the sheet that is shown. The helpers run,
 * sheet, firstCells and row all read the TabHost's current view, so they only see the sheet that
 * is selected when they are called. The tests cover narrowing the result by a partner chosen
 * through the code list search, opening a row's picture or picture list, the toast shown when a
 * picture is missing, and adding and updating records through the code list forms.
 */
package si.valrinia.next.mobile.android.biro.cumulatives;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableRow;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import erpstub.ErpStub;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cumulatives.picturelistview.PictureListActivity;
import si.valrinia.next.mobile.android.dynamic.FormScreensTestSupport;
import si.valrinia.next.mobile.android.dynamic.codelist.CodeListInsertDynamic;
import si.valrinia.next.mobile.android.dynamic.codelist.CodeListUpdateDynamic;
import si.valrinia.next.mobile.android.dynamic.views.CodeListButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CumulativeTest extends FormScreensTestSupport {

    @Test
    public void twoParameterSetsShowTwoResultsAsSheets() {
        // The same form is kept for both runs, so the date and partner typed later narrow only the
        // second run.
        AGenericCummulative query = query();
        AExcelView all = run(query);
        assertNotNull(shadowOf((TabHost) all.findViewById(R.id.sheets)).getSpecByTag("Partnerji"));
        // firstCells drops the header row, so the list holds only the data rows' first cells, with
        // the total row last.
        assertEquals("[1, 2, 3, 4, 5, 6, Skupaj]", firstCells(all).toString());
        assertEquals("809.55", cells(row(all, "Skupaj")).get(4));

        type(query, "DatumOd", "1. 2. 2024");
        ((View) find(query.guiWindow, v -> v instanceof CodeListButton)).performClick();
        Intent partners = shadowOf(query).getNextStartedActivity();
        shadowOf(query).receiveResult(partners, Activity.RESULT_OK, new Intent().putExtra("sifra", "2").putExtra("item", "Bistra voda d.d."));
        // The name field is filled after the result arrives, so waiting for it keeps run from
        // starting the query before the partner is set.
        waitFor(() -> field(query, "NazivPartnerja").getValue().equals("Bistra voda d.d."));
        AExcelView partner = run(query);
        // With the partner set, only rows 2 and 5 remain, and column 4 of the total row drops from
        // 809.55 to that partner's 103.75.
        assertEquals("[2, 5, Skupaj]", firstCells(partner).toString());
        assertEquals("103.75", cells(row(partner, "Skupaj")).get(4));
    }

    @Test
    public void rowPictureOpensAndARowWithSeveralOpensTheList() throws Exception {
        // Storage permissions are granted before any picture screen is opened below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AExcelView excel = run(query());
        // Clicking a row selects it, and "Slika" then acts on the selected row. Row 1 opens a
        // single picture view, while row 2 opens a list of pictures.
        row(excel, "1").performClick();
        press(excel, "Slika");
        picture(next(excel, APictureView.class));

        row(excel, "2").performClick();
        press(excel, "Slika");
        PictureListActivity list = next(excel, PictureListActivity.class);
        ListView pictures = list.findViewById(R.id.listview_pictures);
        // The list adapter holds record numbers as strings. Clicking the second item must pass
        // 1003 on as the int extra EXTRA_RECNO.
        assertEquals("1002", pictures.getAdapter().getItem(0));
        assertEquals("1003", pictures.getAdapter().getItem(1));
        pictures.getAdapter().getView(1, null, pictures).performClick();
        APictureView pdf = next(list, APictureView.class);
        assertEquals(1003, pdf.getIntent().getIntExtra(APictureView.EXTRA_RECNO, 0));
        Intent viewer = started(pdf);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // ISO-8859-1 maps every byte to one char, so the binary parts of the PDF cannot break the
        // "%PDF" prefix check.
        String content = IOUtils.toString(pdf.getContentResolver().openInputStream(viewer.getData()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF") && content.contains("Dobavnica k racunu 2"));
    }

    @Test
    public void pictureTheServerHasNotShowsAProblem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AExcelView excel = run(query());
        // The original picture endpoint is kept so that list requests still reach it. Every other
        // picture request gets a NotFound status, which must show as the "Problem" toast.
        ErpStub.Endpoint pictures = stub.endpoint("picture");
        stub.register("picture", (session, path, query, body) -> path.startsWith("picture/list") ? pictures.handle(session, path, query, body) : ErpStub.Answer.ok("{\"status\":\"NotFound\"}"));
        row(excel, "1").performClick();
        press(excel, "Slika");
        next(excel, APictureView.class);
        waitFor(() -> "Problem".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchOnAFieldWithoutASearchScreenOpensNothing() {
        AGenericCummulative query = query();
        // SifraSkladisca has no search screen, so the call must start no activity at all.
        query.onLupaClicked("SifraSkladisca", "", "", "");
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void addAndUpdateThroughTheCodeListFormsChangeTheResult() {
        AGenericCummulative query = query();
        AExcelView excel = run(query);
        // With no row selected, Popravi only shows a toast and opens no form.
        press(excel, "Popravi");
        assertEquals("Prosimo izberite zapis", ShadowToast.getTextOfLatestToast());
        press(excel, "Dodaj");
        CodeListInsertDynamic insert = form(next(excel, CodeListInsertDynamic.class));
        type(insert, "Datum", "2. 10. 2024");
        type(insert, "SifraPartnerja", "7");
        type(insert, "Znesek", "12.5");
        press(insert, "OK");
        // Waiting for the insert form to finish makes sure the new record is stored before the
        // update and the rerun.
        waitFor(insert::isFinishing);

        row(excel, "3").performClick();
        press(excel, "Popravi");
        CodeListUpdateDynamic update = form(next(excel, CodeListUpdateDynamic.class));
        // The update form is filled from the selected row 3 and shows its amount with two
        // decimals.
        assertEquals("45.10", field(update, "Znesek").getValue());
        type(update, "Znesek", "50");
        press(update, "OK");
        waitFor(update::isFinishing);

        // Rerunning the same query shows both changes: row 7 is new, and row 3's amount of 50 is
        // shown as 50.00.
        AExcelView again = run(query);
        assertEquals("[1, 2, 3, 4, 5, 6, 7, Skupaj]", firstCells(again).toString());
        assertEquals("50.00", cells(row(again, "3")).get(4));
        assertEquals("Gostilna Pri mostu", cells(row(again, "7")).get(3));
    }

    private AGenericCummulative query() {
        return form((AGenericCummulative) openFromMenu("Kumulative", "Promet partnerjev"));
    }

    /** Runs the query and waits for the Excel view to show its first sheet. */
    private static AExcelView run(AGenericCummulative query) {
        press(query, "Prikazi");
        AExcelView excel = next(query, AExcelView.class);
        // Waiting on the type of the current tab view, not on a fixed delay, lets callers read
        // rows as soon as the sheet is shown.
        waitFor(() -> sheet(excel) instanceof XlsSheetView);
        return excel;
    }

    /** The view of the sheet shown (the host keeps tab contents out of the window). */
    private static View sheet(Activity excel) {
        return ((TabHost) excel.findViewById(R.id.sheets)).getCurrentView();
    }

    /**
     * Waits until the image view has a drawable, meaning the picture has been set. It returns the
     * same view so the call can wrap next(...).
     */
    private static APictureView picture(APictureView view) {
        ImageView image = view.findViewById(R.id.imgview_cumulativepicture);
        waitFor(() -> image.getDrawable() != null);
        return view;
    }

    private static List<String> firstCells(Activity excel) {
        List<String> first = new ArrayList<>();
        // First cells are collected in row order, and the header row is included here.
        for (View row : all(sheet(excel), v -> v instanceof TableRow)) {
            first.add(cells(row).get(0));
        }
        // Removes the header cell. A sheet with no TableRow at all would make this call throw.
        first.remove(0);
        return first;
    }

    /**
     * Returns the first TableRow whose first cell equals the text. The assert gives a clear
     * failure in place of a null click.
     */
    private static View row(Activity excel, String first) {
        View row = find(sheet(excel), v -> v instanceof TableRow && cells(v).get(0).equals(first));
        assertNotNull(row);
        return row;
    }
}
