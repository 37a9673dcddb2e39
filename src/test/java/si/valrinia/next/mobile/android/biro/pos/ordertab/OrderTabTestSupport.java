package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import erpstub.PosArea;
import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ADocumentRenderer;
import si.valrinia.next.mobile.android.biro.pos.APaymentForm;
import si.valrinia.next.mobile.common.misc.structs.DllTableCell;
import si.valrinia.next.mobile.common.misc.structs.DllTableRowRenderer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the order tab as its user does: opened from the Orderman leaf of the navigation, against
 * the stand-in.
 */
public abstract class OrderTabTestSupport extends AppTestSupport {

    @Before
    public void forgetEarlierOrderTabs() {
        AOrderTab.selectedTableIndex = null;
        AOrderTab.ordersForSelectedTable = null;
        AOrderTab.loop_guard = true;
    }

    // ---- the order tab as its user drives it

    AOrderTab openOrderTab() {
        return openOrderTab("Blagajna");
    }

    /** Opens the order tab from the menu's leaf that the tiles lead to. */
    AOrderTab openOrderTab(String... tiles) {
        Activity navigation = loginAsAna();
        for (String tile : tiles) {
            tile(navigation, tile).performClick();
        }
        AOrderTab tab = next(navigation, AOrderTab.class);
        waitFor(() -> tab.tablesGuiBuilt && tab.PROGRESS == null);
        return tab;
    }

    /** Opens the order tab, chooses Miza 1 and adds the drinks named; ends on the orders page. */
    AOrderTab tableWith(String... drinks) {
        AOrderTab tab = openOrderTab();
        chooseTable(tab, "Miza 1");
        click(tab, "Pijače");
        for (String drink : drinks) {
            add(tab, drink);
        }
        ordersPage(tab);
        waitFor(() -> orders(tab).size() == drinks.length + 1);
        return tab;
    }

    static void chooseTable(AOrderTab tab, String name) {
        click(tab, name);
        waitFor(() -> AOrderTab.ordersForSelectedTable != null && tab.PROGRESS == null);
    }

    /** Swipes to the orders page, which loads the table's orders. */
    static void ordersPage(AOrderTab tab) {
        AOrderTab.mainViewPager.setCurrentItem(3);
        waitFor(() -> tab.PROGRESS == null && AOrderTab.tableOrders != null && AOrderTab.tableOrders.isAttachedToWindow());
    }

    /** Pays the table's order with the method named and returns the document view that opens. */
    ADocumentRenderer invoice(AOrderTab tab, String method) {
        click(tab, "NAREDI RAČUN");
        APaymentForm form = next(tab, APaymentForm.class);
        waitFor(() -> form.findViewById(R.id.OrdersTab_PaymentForm).getVisibility() == View.VISIBLE);
        choose(form, R.id.pos_payment_form_payment_methods, method);
        form.findViewById(R.id.OrdersTab_PaymentForm_Confirm).performClick();
        returnResult(tab, form);
        waitFor(() -> AOrderTab.currentResponse != null);
        ADocumentRenderer document = next(tab, ADocumentRenderer.class);
        waitFor(() -> tab.PROGRESS == null && orders(tab).isEmpty());
        return document;
    }

    static void choose(Activity form, int spinner, String label) {
        android.widget.Spinner view = form.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).toString().equals(label)) {
                view.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity form) {
        assertTrue(form.isFinishing());
        shadowOf(caller).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Taps the button of the order tab's pages that shows the text. */
    static void click(AOrderTab tab, String text) {
        View view = find(AOrderTab.mainViewPager, button(text));
        assertTrue("no " + text + " in " + texts(AOrderTab.mainViewPager), view != null);
        view.performClick();
        waitFor(() -> tab.PROGRESS == null);
    }

    /**
     * Taps the item and waits until the stand-in holds its row, as a user sees one tap done before
     * the next: each tap calls the service on its own thread.
     */
    void add(AOrderTab tab, String item) {
        String type = tab.getIntent().getStringExtra(OrdertabIntentFactory.EXTRA_ORDERTAB_TYPE);
        int held = PosArea.tableItems(stub, type, AOrderTab.selectedTableIndex).size();
        click(tab, item);
        waitFor(() -> PosArea.tableItems(stub, type, AOrderTab.selectedTableIndex).lastIndexOf(item) >= held);
    }

    /** Types the text into the dialog's field and confirms it with the keyboard's Done. */
    static void enter(Dialog dialog, String text) {
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The rows of the orders page, each as its cells joined by "|". */
    static List<String> orders(AOrderTab tab) {
        List<String> rows = new ArrayList<>();
        if (AOrderTab.tableOrders == null) {
            return rows;
        }
        for (View row : all(AOrderTab.tableOrders, ofType(DllTableRowRenderer.class))) {
            rows.add(String.join("|", cells(row)));
        }
        rows.remove(0);
        return rows;
    }

    static View row(AOrderTab tab, String article) {
        for (View row : all(AOrderTab.tableOrders, ofType(DllTableRowRenderer.class))) {
            if (cell(row).getText().equals(article)) {
                return row;
            }
        }
        throw new AssertionError("no row " + article);
    }

    static DllTableCell cell(View row) {
        return (DllTableCell) ((ViewGroup) row).getChildAt(0);
    }
}
