package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ADiscountsForm;
import si.valrinia.next.mobile.android.biro.pos.ADocumentRenderer;
import si.valrinia.next.mobile.android.biro.pos.ALogoutForm;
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
        AOrderTab tab = tableWith("Kava espresso", "Čaj s citrono");
        row(tab, "Kava espresso").performClick();
        click(tab, "POPUST");
        ADiscountsForm form = next(tab, ADiscountsForm.class);
        waitFor(() -> form.PROGRESS == null);
        choose(form, R.id.pos_discount_form_discount_types, "Akcija 10 %");
        form.findViewById(R.id.OrdersTab_DiscountForm_Selected).performClick();
        returnResult(tab, form);
        waitFor(() -> orders(tab).contains("Kava espresso|1|1,20|10%|1,08|"));
        assertEquals("Čaj s citrono|1|1,50||1,50|", orders(tab).get(1));
        assertEquals("Skupaj||||2,58|", orders(tab).get(2));
    }

    @Test
    public void invoiceIsMadeWithThePaymentFormAndShown() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AOrderTab tab = tableWith("Kava espresso", "Mineralna voda");
        ADocumentRenderer document = invoice(tab, "Plačilna kartica");
        String text = ((TextView) document.findViewById(R.id.tvDocument)).getText().toString();
        assertTrue(text, text.contains("RAČUN št. 1") && text.contains("SKUPAJ: 2,30 EUR") && text.contains("Plačilo: Plačilna kartica"));
        assertEquals("[]", orders(tab).toString());
    }

    // ---- helpers

    /** Pays the table's order with the method named and returns the document view that opens. */
    ADocumentRenderer invoice(AOrderTab tab, String method) {
        click(tab, "NAREDI RAČUN");
        APaymentForm form = next(tab, APaymentForm.class);
        waitFor(() -> form.findViewById(R.id.OrdersTab_PaymentForm).getVisibility() == View.VISIBLE);
        choose(form, R.id.pos_payment_form_payment_methods, method);
        form.findViewById(R.id.OrdersTab_PaymentForm_Confirm).performClick();
        returnResult(tab, form);
        ADocumentRenderer document = next(tab, ADocumentRenderer.class);
        waitFor(() -> tab.PROGRESS == null && orders(tab).isEmpty());
        return document;
    }

    /** Opens the logout form by going back from the order tab. */
    ALogoutForm logoutForm(AOrderTab tab) {
        tab.onBackPressed();
        return next(tab, ALogoutForm.class);
    }

    static void choose(Activity form, int spinner, String label) {
        Spinner view = form.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).toString().equals(label)) {
                view.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Hands the finished form's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity form) {
        assertTrue(form.isFinishing());
        shadowOf(caller).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }
}
