/*
 * Tests the code list screens end to end against the ErpStub server. A search form opens a paged
 * data list, a row is picked, records are added, changed and deleted through the insert and update
 * forms, and failures reported by the server appear as toasts. The private helpers chain together:
 * start or partners builds the search, show presses Prikazi and waits for the list, and loaded
 * waits until the header row view differs from the one seen before. keys and row then read the
 * rows by their first cell.
 */
package si.valrinia.next.mobile.android.dynamic.codelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import erpstub.ErpStub;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.dynamic.FormScreensTestSupport;
import si.valrinia.next.mobile.android.dynamic.views.CodeListButton;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllTableCell;
import si.valrinia.next.mobile.common.misc.structs.DllTableRowRenderer;
import si.valrinia.next.mobile.common.misc.structs.DllView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CodeListTest extends FormScreensTestSupport {

    @Test
    public void sifrantLeafOpensAListThatFiltersPagesAndReturnsThePickedRow() {
        // The cast holds because this menu path ends at a leaf whose screen is the search form.
        AGenericCyphrantSearch search = (AGenericCyphrantSearch) openFromMenu("Šifranti", "Partnerji");

        CodeListDataDynamic data = show(search);
        // The asserts show pages of five rows: the first page holds keys 1 to 5, and Naslednji
        // shows the remaining 6 and 7.
        assertEquals("[1, 2, 3, 4, 5]", keys(data).toString());
        load(data, "Naslednji");
        assertEquals("[6, 7]", keys(data).toString());
        load(data, "Prejšnji");
        assertEquals("[1, 2, 3, 4, 5]", keys(data).toString());

        // A filter typed into Naziv followed by a new Prikazi opens a fresh list, and only key 1
        // matches it.
        type(search, "Naziv", "d.o");
        data = show(search);
        assertEquals("[1]", keys(data).toString());
        // After Zapri the result still carries row 1, so the header click after the row click must
        // leave that pick in place.
        row(data, "1").performClick();
        header(data).performClick();
        press(data, "Zapri");
        // The list's result intent is handed to the search by hand; the search then finishes and
        // passes sifra and item on in its own result.
        shadowOf(search).receiveResult(data.getIntent(), Activity.RESULT_OK, shadowOf(data).getResultIntent());
        assertTrue(search.isFinishing());
        assertEquals("1", shadowOf(search).getResultIntent().getStringExtra("sifra"));
        assertEquals("Agrokombinat d.o.o.", shadowOf(search).getResultIntent().getStringExtra("item"));
    }

    @Test
    public void dataWithoutBackgroundOrAlignmentIsShownPlain() {
        // A bare Activity serves as the cell's context, so no login or server is needed here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DllTableCell cell = new DllTableCell(activity, new Gson().fromJson(
                "{\"value\":\"1\",\"type\":\"Normal\",\"foregroundColor\":\"#000000\"}", DllData.Row.Column.class));
        // The cell goes through selection and back; a column with no background colour must end
        // with no background at all.
        cell.changeSelected(true);
        cell.changeSelected(false);
        assertNull(cell.getBackground());

        // A view whose JSON has no alignment falls back to view-start alignment.
        assertEquals(View.TEXT_ALIGNMENT_VIEW_START, new Gson().fromJson("{\"code\":\"Naziv\"}", DllView.class).getTextAlignment());
    }

    @Test
    public void insertedRecordIsShownWhenTheListReloads() {
        // No partner has key 8 yet, so the filtered list starts empty.
        CodeListDataDynamic data = partners("8");
        assertEquals("[]", keys(data).toString());

        press(data, "Dodaj");
        // form waits for the insert screen to build its fields before anything is typed.
        CodeListInsertDynamic insert = form(next(data, CodeListInsertDynamic.class));
        type(insert, "Sifra", "8");
        type(insert, "Naziv", "Hiša daril");
        // Posta 6000 is what makes the fourth cell of the new row read Koper.
        type(insert, "Posta", "6000");
        press(insert, "OK");
        // The insert screen finishes only after the server accepts the record.
        waitUntilFinishing(insert);

        // The list reloads only when it receives the closed form's result, and reload delivers
        // that result by hand.
        reload(data, insert);
        assertEquals("[8]", keys(data).toString());
        assertEquals("Hiša daril", cells(row(data, "8")).get(1));
        assertEquals("Koper", cells(row(data, "8")).get(3));
    }

    @Test
    public void updatedRecordIsShownWhenTheListReloads() {
        CodeListDataDynamic data = partners("3");
        // Popravi needs a selected row; the update form then opens filled with that row's values.
        row(data, "3").performClick();
        press(data, "Popravi");
        CodeListUpdateDynamic update = form(next(data, CodeListUpdateDynamic.class));
        assertEquals("Cvetličarna Mak", field(update, "Naziv").getValue());

        type(update, "Naziv", "Cvetličarna Vrtnica");
        press(update, "OK");
        waitUntilFinishing(update);

        reload(data, update);
        assertEquals("Cvetličarna Vrtnica", cells(row(data, "3")).get(1));
    }

    @Test
    public void deletedRecordIsGoneAfterTheConfirmation() {
        CodeListDataDynamic data = partners("7");
        row(data, "7").performClick();
        press(data, "Brisi");
        // The header is captured before confirming, so that loaded can tell the reloaded page from
        // the old one.
        View before = header(data);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded(data, before);
        assertEquals("[]", keys(data).toString());
    }

    @Test
    public void fieldEventRenewsTheFormAndLupaTakesThePickedPartner() {
        loginAsAna();
        // Starting with only a functionality name opens the insert form for that description
        // without going through the list.
        CodeListInsertDynamic insert = form(start(CodeListInsertDynamic.class, "PartnerOpis"));
        ((View) field(insert, "Posta")).requestFocus();
        type(insert, "Posta", "3000");
        ((View) field(insert, "Naziv")).requestFocus();
        waitFor(() -> field(insert, "Kraj").getValue().equals("Celje"));

        CodeListInsertDynamic article = form(start(CodeListInsertDynamic.class, "ArtikelOpis"));
        ((View) find(article.guiWindow, v -> v instanceof CodeListButton)).performClick();
        Intent partners = shadowOf(article).getNextStartedActivity();
        assertEquals("PartnerOpis", partners.getStringExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME));
        // The returned sifra and item fill SifraPartnerja and NazivPartnerja.
        shadowOf(article).receiveResult(partners, Activity.RESULT_OK, new Intent().putExtra("sifra", "3").putExtra("item", "Cvetličarna Mak"));
        waitFor(() -> field(article, "NazivPartnerja").getValue().equals("Cvetličarna Mak"));
        assertEquals("3", field(article, "SifraPartnerja").getValue());
    }

    @Test
    public void duplicateKeyKeepsTheInsertFormOpenWithTheServersReason() {
        loginAsAna();
        // Key 2 already exists, so the server refuses this insert.
        CodeListInsertDynamic insert = form(start(CodeListInsertDynamic.class, "PartnerOpis"));
        type(insert, "Sifra", "2");
        press(insert, "OK");
        // Only the progress is waited on, because the form must stay open rather than finish.
        waitFor(() -> insert.PROGRESS == null);
        assertFalse(insert.isFinishing());
        assertEquals("Napaka: Šifra 2 že obstaja", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAndDeleteWithoutAChosenRowAskForOne() {
        // An empty key filter shows every partner, and no row is selected.
        CodeListDataDynamic data = partners("");
        press(data, "Popravi");
        press(data, "Brisi");
        // Neither button starts a form or opens a confirmation dialog; the only visible result is
        // the toast.
        assertNull(shadowOf(data).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Prosimo izberite zapis", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formsThatFailToLoadShowTheServersReason() {
        Activity navigation = loginAsAna();
        // The stock codelist handler is kept so that the replacement can pass every other request
        // on to it.
        final ErpStub.Endpoint codelist = stub.endpoint("codelist");
        // Only request bodies containing "Parameters" or "Data" get status 500 with the reason
        // text; all other requests reach the stock handler unchanged.
        stub.register("codelist", (session, path, query, body) -> body.contains("\"Parameters\"") || body.contains("\"Data\"")
                ? ErpStub.Answer.error(500, "Baza ni dosegljiva") : codelist.handle(session, path, query, body));
        String[] none = {};
        // Each of the four screens makes a request that fails, and each must clear its progress
        // and show the reason.
        showsTheReason(start(AGenericCyphrantSearch.class, CCyphrantSearchIntentBuilder.partners(navigation)));
        showsTheReason(start(CodeListDataDynamic.class, new Intent().putExtra(CodeListDataDynamic.EXTRA_GUI_CODES, none)
                .putExtra(CodeListDataDynamic.EXTRA_GUI_TYPES, none).putExtra(CodeListDataDynamic.EXTRA_GUI_VALUES, none)));
        showsTheReason(start(CodeListInsertDynamic.class, "PartnerOpis"));
        showsTheReason(start(CodeListUpdateDynamic.class, new Intent().putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", "PartnerOpis")
                .putExtra(CodeListUpdateDynamic.EXTRA_SIFRA, "3")));
    }

    private static void showsTheReason(ABase screen) {
        // The toasts are reset after each screen, so the next check waits for that screen's own
        // toast instead of passing on the last one.
        waitFor(() -> screen.PROGRESS == null && "Baza ni dosegljiva".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void aGroupNameThatComesBackShowsTheFieldsOfBoth() {
        Activity navigation = loginAsAna();
        final ErpStub.Endpoint codelist = stub.endpoint("codelist");
        // The answer is rewritten so that the first parameter group is copied, the copy's first
        // view is renamed Opomba, and the copy, holding only that view, is appended. Groups [G]
        // become [G, G'], where G' holds only Opomba.
        stub.register("codelist", (session, path, query, body) -> {
            ErpStub.Answer answer = codelist.handle(session, path, query, body);
            JsonObject form = ErpStub.GSON.fromJson(answer.body, JsonObject.class);
            // deepCopy keeps the rename from touching the original group, which must still show
            // Sifra.
            JsonObject again = form.getAsJsonArray("parameters").get(0).getAsJsonObject().deepCopy();
            JsonObject view = again.getAsJsonArray("views").get(0).getAsJsonObject();
            view.addProperty("code", "Opomba");
            // The copy's view list is replaced by a new array that holds only the renamed view.
            again.add("views", new JsonArray());
            again.getAsJsonArray("views").add(view);
            form.getAsJsonArray("parameters").add(again);
            return ErpStub.Answer.ok(form);
        });
        // The search form must show fields from both groups.
        AGenericCyphrantSearch search = form(start(AGenericCyphrantSearch.class, CCyphrantSearchIntentBuilder.partners(navigation)));
        assertNotNull(field(search, "Sifra"));
        assertNotNull(field(search, "Opomba"));
    }

    /** Logs in and shows the partners whose key contains the given text. */
    private CodeListDataDynamic partners(String key) {
        Activity navigation = loginAsAna();
        // The partner search is started directly from its intent builder, skipping the menu.
        AGenericCyphrantSearch search = start(AGenericCyphrantSearch.class, CCyphrantSearchIntentBuilder.partners(navigation));
        type(search, "Sifra", key);
        return show(search);
    }

    private static <T extends Activity> T start(Class<T> type, String functionalityName) {
        return start(type, new Intent().putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityName));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private CodeListDataDynamic show(AGenericCyphrantSearch search) {
        form(search);
        press(search, "Prikazi");
        // A null previous header means any header counts, so the first page is accepted.
        return loaded(next(search, CodeListDataDynamic.class), null);
    }

    /** Waits until the data screen shows a page other than the one it showed before. */
    private static CodeListDataDynamic loaded(final CodeListDataDynamic data, final View before) {
        // The wait ends only when the header found is a different object from before, which is
        // true once the page has been rebuilt.
        waitFor(() -> data.PROGRESS == null && header(data) != null && header(data) != before);
        return data;
    }

    private static View header(Activity data) {
        return find(data.getWindow().getDecorView(), v -> v instanceof DllTableRowRenderer);
    }

    private static void reload(CodeListDataDynamic data, Activity closed) {
        View before = header(data);
        // The list reloads even on a cancelled result that carries no data, as the asserts after
        // reload require.
        shadowOf(data).receiveResult(closed.getIntent(), Activity.RESULT_CANCELED, null);
        loaded(data, before);
    }

    private static void waitUntilFinishing(final Activity activity) {
        waitFor(activity::isFinishing);
    }

    /** Presses a button of the data screen and waits for the page it loads. */
    private static void load(CodeListDataDynamic data, String code) {
        View before = header(data);
        press(data, code);
        loaded(data, before);
    }

    /** The keys (first cells) of the data rows shown, without the header. */
    private static List<String> keys(Activity data) {
        List<String> keys = new ArrayList<>();
        // Every DllTableRowRenderer counts, the header included, and the first cell of each is
        // taken as its key.
        for (View row : all(data.getWindow().getDecorView(), v -> v instanceof DllTableRowRenderer)) {
            keys.add(cells(row).get(0));
        }
        // The first renderer found is the header, so index 0 is dropped; a table holding only its
        // header gives [].
        keys.remove(0);
        return keys;
    }

    private static View row(Activity data, String key) {
        // The match is on the first cell, so a row is picked by its key.
        return find(data.getWindow().getDecorView(), v -> v instanceof DllTableRowRenderer && cells(v).get(0).equals(key));
    }
}
