/*
 * Exercises the cash register side of AOrderTab against the ErpStub server: discounts on order
 * rows, making an invoice through the payment form, the logout form's X and Z reports, reprints,
 * payment changes and storno, and the advanced settings that change how the tab behaves. Tests
 * build a table with tableWith and find buttons by their label. They wait for a screen's PROGRESS
 * to become null before reading what it shows. Several tests replace a stub endpoint with a lambda
 * that fails one kind of request and hands every other request to the original endpoint, which was
 * kept. Order rows are compared as "name|amount|price|discount|total|comment" strings.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import erpstub.ErpStub;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.caching.COrderTabCache;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GQuickArticleSifra;
import si.valrinia.next.mobile.common.storage.CCache;
import si.valrinia.next.mobile.android.biro.cumulatives.AGenericCummulative;
import si.valrinia.next.mobile.android.biro.pos.AAdvancedSettings;
import si.valrinia.next.mobile.android.biro.pos.ADiscountsForm;
import si.valrinia.next.mobile.android.biro.pos.ADocumentRenderer;
import si.valrinia.next.mobile.android.biro.pos.ALogoutForm;
import si.valrinia.next.mobile.android.biro.pos.AModifyPaymentForm;
import si.valrinia.next.mobile.android.biro.pos.APaymentForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cash register's jobs: discounts, the invoice, and the logout form's reports and documents.
 */
public class CashRegisterTest extends OrderTabTestSupport {

    @Test
    public void discountOnTheSelectedRowLowersItsTotal() {
        // Each order row string holds name, amount, price, discount, total and comment, separated
        // by "|".
        AOrderTab tab = tableWith("Kava espresso", "Čaj s citrono");
        row(tab, "Kava espresso").performClick();
        click(tab, "POPUST");
        ADiscountsForm form = next(tab, ADiscountsForm.class);
        // A null PROGRESS means the form has finished loading its discount types, so the spinner
        // can be used.
        waitFor(() -> form.PROGRESS == null);
        choose(form, R.id.pos_discount_form_discount_types, "Akcija 10 %");
        form.findViewById(R.id.OrdersTab_DiscountForm_Selected).performClick();
        // Hands the form's result back to the tab, which applies the discount.
        returnResult(tab, form);
        // 1,20 less 10 % gives 1,08. The total row then sums 1,08 and 1,50 to 2,58.
        waitFor(() -> orders(tab).contains("Kava espresso|1|1,20|10%|1,08|"));
        assertEquals("Čaj s citrono|1|1,50||1,50|", orders(tab).get(1));
        assertEquals("Skupaj||||2,58|", orders(tab).get(2));
    }

    @Test
    public void discountTypeWithQuotesInItsNameIsOfferedAndGiven() {
        AOrderTab tab = tableWith("Kava espresso");
        // The Java literal becomes the JSON text Akcija \"jesen\" 10 %, which parses to the label
        // Akcija "jesen" 10 % with real quotes.
        discountTypes("[{\"id\":\"A10\",\"label\":\"Akcija \\\"jesen\\\" 10 %\"}]");
        row(tab, "Kava espresso").performClick();
        click(tab, "POPUST");
        ADiscountsForm form = next(tab, ADiscountsForm.class);
        // Waiting for a count of exactly 1 makes sure the spinner shows the single cached type
        // before it is chosen.
        waitFor(() -> ((Spinner) form.findViewById(R.id.pos_discount_form_discount_types)).getCount() == 1 && form.PROGRESS == null);
        choose(form, R.id.pos_discount_form_discount_types, "Akcija \"jesen\" 10 %");
        form.findViewById(R.id.OrdersTab_DiscountForm_Selected).performClick();
        returnResult(tab, form);
        waitFor(() -> orders(tab).contains("Kava espresso|1|1,20|10%|1,08|"));
    }

    @Test
    public void discountFormWithNoTypesClosesWhenNoValueIsTyped() {
        AOrderTab tab = tableWith("Kava espresso");
        // With an empty list of types, the form shows the field for a discount value.
        discountTypes("[]");
        click(tab, "POPUST");
        ADiscountsForm form = next(tab, ADiscountsForm.class);
        waitFor(() -> form.findViewById(R.id.pos_discount_form_layout_discount_value).getVisibility() == View.VISIBLE && form.PROGRESS == null);
        form.findViewById(R.id.OrdersTab_DiscountForm_All).performClick();
        // No waitFor is used, so the form must be finishing as soon as the click returns, with the
        // value left empty.
        assertTrue(form.isFinishing());
    }

    @Test
    public void invoiceIsMadeWithThePaymentFormAndShown() {
        AOrderTab tab = tableWith("Kava espresso", "Mineralna voda");
        ADocumentRenderer document = invoice(tab, "Plačilna kartica");
        String text = text(document, R.id.tvDocument);
        assertTrue(text, text.contains("RAČUN št. 1") && text.contains("SKUPAJ: 2,30 EUR") && text.contains("Plačilo: Plačilna kartica"));
        // Once the invoice is made, the table has no order rows left.
        assertEquals("[]", orders(tab).toString());
    }

    @Test
    public void logoutFormMakesItsReportsAndActsOnTheLastDocument() {
        AOrderTab tab = tableWith("Kava espresso");
        invoice(tab, "Gotovina");
        ALogoutForm logout = logoutForm(tab);

        // Report order matters here. X before Z counts 1 document. Z then starts a new count, so
        // the following X counts 0. "ZObracun od včeraj" still counts the 1.
        assertTrue(report(logout, "XObračun"), report(logout, "XObračun").contains("Število dokumentov: 1"));
        assertTrue(report(logout, "ZObračun").contains("Z OBRAČUN št. 1"));
        assertTrue(report(logout, "XObračun").contains("Število dokumentov: 0"));
        press(logout, "Ponovi ZObracun");
        // The reprint of a Z report asks for its number in a dialog, and entering 1 shows Z report
        // 1 again.
        enter(ShadowDialog.getLatestDialog(), "1");
        assertTrue(shown(logout).contains("Z OBRAČUN št. 1\nGostilna Pri Lipi d.o.o."));
        assertTrue(report(logout, "ZObracun od včeraj").contains("Število dokumentov: 1"));

        press(logout, "Pregled dokumentov");
        // "Pregled dokumentov" starts the cumulative screen with PrometPartnerjev as its
        // functionality name.
        assertEquals("PrometPartnerjev", shadowOf(logout).getNextStartedActivity().getStringExtra(AGenericCummulative.EXTRA_FUNCTIONALITY_NAME));

        // A reprint of document 1 is marked KOPIJA.
        assertTrue(document(logout, "Ponovno tiskaj", "1").contains("RAČUN št. 1\nKOPIJA"));
        // "Spremeni obstoječ dokument" opens no document view. It finishes the logout form, and
        // the form's result loads the invoiced row back onto the tab with selectedTableIndex "-1".
        document(logout, "Spremeni obstoječ dokument", "1");
        waitFor(logout::isFinishing);
        returnResult(tab, logout);
        waitFor(() -> orders(tab).contains("Kava espresso|1|1,20||1,20|") && tab.PROGRESS == null);
        assertEquals("-1", AOrderTab.selectedTableIndex);

        // The previous logout form has finished, so a new one is opened. Cancelling document 1
        // issues a storno with number 2.
        assertTrue(document(logoutForm(tab), "Storniraj", "1").contains("STORNO RAČUN št. 2"));
    }

    @Test
    public void paymentOfADocumentIsChangedFromTheLogoutForm() {
        AOrderTab tab = tableWith("Kava espresso");
        invoice(tab, "Gotovina");
        ALogoutForm logout = logoutForm(tab);
        AModifyPaymentForm form = modifyPaymentForm(logout);
        // The total matches the 1,20 invoice, and the method that was used is preselected.
        assertEquals("1,20", text(form, R.id.pos_payment_form_total));
        assertEquals("Gotovina", ((Spinner) form.findViewById(R.id.pos_payment_form_payment_methods)).getSelectedItem());

        form.findViewById(R.id.pos_payment_form_name_tax_number).performClick();
        // The tax number button starts a partner search, and the test answers it with partner code
        // 3.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("sifra", "3"));
        choose(form, R.id.pos_payment_form_payment_methods, "Nakazilo na TRR");
        form.findViewById(R.id.OrdersTab_PaymentForm_Confirm).performClick();
        waitFor(form::isFinishing);

        // The reprint must show the buyer and payment method that were changed.
        String copy = document(logout, "Ponovno tiskaj", "1");
        assertTrue(copy, copy.contains("Kupec: Cvetličarna Mak") && copy.contains("Plačilo: Nakazilo na TRR"));
    }

    @Test
    public void failedPaymentChangeIsShownAndTheFormStays() {
        AOrderTab tab = tableWith("Kava espresso");
        invoice(tab, "Gotovina");
        AModifyPaymentForm form = modifyPaymentForm(logoutForm(tab));
        ErpStub.Endpoint pos = stub.endpoint("POS");
        // Only requests whose body names ZamenjavaPlacila fail with a 500. All other POS calls go
        // through.
        stub.register("POS", (session, path, query, body) -> body.contains("ZamenjavaPlacila")
                ? ErpStub.Answer.error(500, "Plačila ni mogoče spremeniti") : pos.handle(session, path, query, body));

        form.findViewById(R.id.OrdersTab_PaymentForm_Confirm).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Plačila ni mogoče spremeniti"));
        // On failure the form stays open with its progress closed, so the change can be tried
        // again.
        assertTrue(!form.isFinishing() && form.PROGRESS == null);
    }

    @Test
    public void stornoWithRemotePrintingCancelsTheDocument() {
        AOrderTab tab = tableWith("Kava espresso");
        invoice(tab, "Gotovina");
        // The print location is set to REMOTE before the logout form opens, so document(...)
        // returns null here.
        new CCache("").storeString("RACUN_PRINT_LOCATION", "REMOTE");
        ALogoutForm logout = logoutForm(tab);
        document(logout, "Storniraj", "1");
        waitFor(() -> logout.PROGRESS == null);
        // The X report now counts 2 documents, the invoice and its storno.
        assertTrue(report(logout, "XObračun").contains("Število dokumentov: 2"));
    }

    @Test
    public void logoutFormClosesItsProgressAndShowsTheErrorWhenTheServiceIsGone() {
        AOrderTab tab = tableWith("Kava espresso");
        invoice(tab, "Gotovina");
        ALogoutForm logout = logoutForm(tab);
        press(logout, "Spremeni obstoječ dokument");
        waitFor(() -> logout.PROGRESS == null);
        // The number dialog is taken before the stub stops, so that only the request sent after
        // the number is entered fails.
        Dialog number = ShadowDialog.getLatestDialog();
        stub.stop();
        enter(number, "1");
        failed(logout);
        for (String button : new String[]{"XObračun", "ZObračun", "ZObracun od včeraj", "Ponovno tiskaj"}) {
            // Each button must also close its progress and show the server error. failed dismisses
            // the dialog, so the next check cannot pass on the old one.
            press(logout, button);
            failed(logout);
        }
    }

    @Test
    public void advancedSettingsChangeWhatTheOrderTabDoes() {
        AOrderTab tab = tableWith("Kava espresso");
        AAdvancedSettings settings = drawer(tab, R.id.nav_advanced_settings, AAdvancedSettings.class);
        // Choosing ODDALJENO and DA inside each switch selects remote printing and the market
        // mode.
        press(settings.findViewById(R.id.switchButton_RacunPrintLocation), "ODDALJENO");
        press(settings.findViewById(R.id.switchButton_TrznicaMode), "DA");
        settings.findViewById(R.id.btn_HitriArtikel).performClick();
        Intent articles = shadowOf(settings).getNextStartedActivity();
        // Sets article 103 as the quick article.
        shadowOf(settings).receiveResult(articles, Activity.RESULT_OK, new Intent().putExtra("sifra", "103"));
        // Leaving the settings starts a new AOrderTab, which is read with next below.
        settings.onBackPressed();

        AOrderTab market = next(settings, AOrderTab.class);
        waitFor(() -> market.tablesGuiBuilt && market.PROGRESS == null && AOrderTab.tableOrders.isAttachedToWindow());
        // In market mode the tab opens on page 3 and offers no button to rename a table.
        assertEquals(3, AOrderTab.mainViewPager.getCurrentItem());
        assertTrue(find(AOrderTab.mainViewPager, withText("NASTAVI IME MIZE")) == null);
        click(market, "HITRI ARTIKEL");
        // HITRI ARTIKEL adds the quick article 103, one unit at 1,80.
        waitFor(() -> orders(market).contains("Jabolka|1|1,80||1,80|") && market.PROGRESS == null);

        click(market, "NAREDI RAČUN");
        APaymentForm form = next(market, APaymentForm.class);
        waitFor(() -> form.findViewById(R.id.OrdersTab_PaymentForm).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.OrdersTab_PaymentForm_Confirm).performClick();
        returnResult(market, form);
        waitFor(() -> orders(market).isEmpty() && market.PROGRESS == null);
        // After the payment the order is empty and no further screen has been started.
        assertTrue(shadowOf(market).getNextStartedActivity() == null);
    }

    @Test
    public void quickArticleStaysWhenItsSearchIsLeftWithBack() {
        AAdvancedSettings settings = drawer(openOrderTab(), R.id.nav_advanced_settings, AAdvancedSettings.class);
        settings.findViewById(R.id.btn_HitriArtikel).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("sifra", "103"));
        settings.findViewById(R.id.btn_HitriArtikel).performClick();
        // A cancelled search returns no data, and the quick article chosen earlier must stay 103.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("103", GQuickArticleSifra.Get());
    }

    // ---- helpers

    /** The discount types the order tab's cache holds, as the pair list's JSON array. */
    static void discountTypes(String pairs) {
        // The array is wrapped in an object under "pairList" so that it parses as
        // DllPOSPairListResponse. It is stored in the cache for AOrderTab.ordertabType.
        new COrderTabCache(AOrderTab.ordertabType).setDiscounts(ErpStub.GSON.fromJson("{\"pairList\":" + pairs + "}", DllPOSPairListResponse.class));
    }

    static void press(View view, String label) {
        View button = find(view, withText(label));
        // Names the missing label in the failure instead of failing with a null click.
        assertTrue("no " + label, button != null);
        button.performClick();
    }

    /** Presses a report's button and returns the text of the document view that opens. */
    static String report(ALogoutForm logout, String button) {
        press(logout, button);
        return shown(logout);
    }

    /** Presses a document action, gives the document's number and returns what opens, if anything. */
    static String document(ALogoutForm logout, String button, String number) {
        press(logout, button);
        // Waits for the number dialog to state that the last document is 1, so callers need
        // document 1 to be the last one issued.
        waitFor(() -> logout.PROGRESS == null && ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Številka zadnjega dokumenta: 1"));
        enter(ShadowDialog.getLatestDialog(), number);
        // The whole || expression is the ternary's condition. Either a Spremeni action or a REMOTE
        // print location returns null without reading a document view.
        return button.startsWith("Spremeni") || new CCache("").loadString("RACUN_PRINT_LOCATION", "LOCAL").equals("REMOTE") ? null : shown(logout);
    }

    /** Waits until the form's progress closes and the server error shows; closes it. */
    static void failed(ALogoutForm logout) {
        // The message is read through getString so that it matches the app's own server_error
        // text.
        waitFor(() -> logout.PROGRESS == null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(logout.getString(R.string.server_error)));
        ShadowDialog.getLatestDialog().dismiss();
    }

    static String shown(ALogoutForm logout) {
        // Reads the ADocumentRenderer that the last action started.
        ADocumentRenderer document = next(logout, ADocumentRenderer.class);
        return text(document, R.id.tvDocument);
    }

    static void press(Activity activity, String label) {
        press(activity.getWindow().getDecorView(), label);
    }

    /** Opens the payment change of document 1 from the logout form and waits for its form. */
    static AModifyPaymentForm modifyPaymentForm(ALogoutForm logout) {
        press(logout, "Zamenjava plačila");
        waitFor(() -> logout.PROGRESS == null);
        // Always enters document number 1.
        enter(ShadowDialog.getLatestDialog(), "1");
        AModifyPaymentForm form = next(logout, AModifyPaymentForm.class);
        waitFor(() -> form.findViewById(R.id.OrdersTab_PaymentForm).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Opens the logout form by going back from the order tab. */
    ALogoutForm logoutForm(AOrderTab tab) {
        // Pressing back on the order tab opens the logout form.
        tab.onBackPressed();
        return next(tab, ALogoutForm.class);
    }
}
