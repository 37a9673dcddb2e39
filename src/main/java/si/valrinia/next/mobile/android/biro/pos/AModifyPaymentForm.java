/*
 * Lets the user change the buyer and the payment method of an invoice that already exists. The
 * launching screen passes the buyer, total, current payment method label and invoice number in one
 * extra. The form shows them, loads the payment methods on a background thread and preselects the
 * current one. Tapping the buyer field opens a partner search, and the code the user picks comes
 * back through onActivityResult. Confirm sends the invoice number, buyer code and method id to the
 * server off the UI thread, then leaves the screen once that call returns without error.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.AForm;
import si.valrinia.next.mobile.android.api.DllPOSApi;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.caching.COrderTabCache;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;

public class AModifyPaymentForm extends AForm {

    public static final int RESULT_CODE = 28381;

    /**
     * Extra key for the details string read in onCreate; it must hold at least five '|'-separated
     * fields in the order buyer, name or tax number, total, payment method label, invoice number.
     */
    public static final String EXTRA_PAYMENT_DETAILS = "AMODIFYPAYMENTFORMEXTRAPAYMENTDETAILS";

    private LinearLayout paymentForm;
    private Button paymentFormConfirm;
    private Button paymentFormCancel;

    TextView totalView;
    EditText cypherPartner;
    Spinner paymentMethods;
    /**
     * Current payment method label from the details; getPaymentMethods compares it with each pair
     * label to pick the spinner row to preselect.
     */
    String nacinPlacila;
    /**
     * Invoice number from the details, sent unchanged with the modify call on confirm.
     */
    String invoiceNumber;

    /**
     * Payment method pairs, set on the loading thread and later read on the UI thread to turn the
     * selected label back into an id.
     */
    private ArrayList<DllPOSPairListResponse.DllPair> dllPairs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_amodify_payment_form);

        setReferences();


        Intent intent=getIntent();

        // Details are passed as a single '|'-separated string
        String extra = intent.getStringExtra(EXTRA_PAYMENT_DETAILS);
        // The pattern is a character class because split takes a regex and a bare | would match
        // the empty string; "P1|X|10,00|Cash|77" gives buyer P1, total 10,00, method Cash and
        // invoice 77, and since split drops trailing empty fields, an empty invoice number leaves
        // fewer than five entries.
        String[] details = extra.split("[|]");

        String buyerPrevious = details[0];
        String nameTaxNumberPrevious = details[1];
        String totalBill = details[2];
        nacinPlacila = details[3];
        invoiceNumber = details[4];

        totalView.setText(totalBill);
        cypherPartner.setText(buyerPrevious);

        // Loads on its own thread; the form is set visible only after the spinner has been filled.
        getPaymentMethods();

        cypherPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent partnerSearch = CCyphrantSearchIntentBuilder.partners(AModifyPaymentForm.this);
                // REORDER_TO_FRONT brings an existing instance of the search activity forward
                // instead of stacking a new one.
                partnerSearch.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // Must match the case in onActivityResult.
                startActivityForResult(partnerSearch, CCyphrantSearchIntentBuilder.PARTNERS_RESULT_CODE);
            }
        });

        paymentFormConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read here on the UI thread before the worker starts, so the
                // background thread never touches the views.
                final String sifraPartnerja = cypherPartner.getText().toString();
                final String sifraNacinaPlacila = getSelectedPaymentMethodId();

                progressOpen("Prosimo po\u010dakajte...", "Spreminjam pla\u010dilo");

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DllPOSApi ordersApi = new DllPOSApi(null);
                            ordersApi.modifyPaymentDetails(invoiceNumber, sifraPartnerja, sifraNacinaPlacila);
                        } catch (Throwable throwable) {
                            // the form stays open under the error, so the change can be tried again
                            informUserOfError(throwable.getMessage());
                            return;
                        }

                        // The progress dialog is closed and the screen left on the UI thread,
                        // after the call has returned.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressClose();
                                onBackPressed();
                            }
                        });
                    }
                });
                t.start();
            }
        });
        paymentFormCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the partner search result is handled; the picked partner code arrives in the sifra
        // extra and replaces the buyer field text.
        switch (requestCode) {
            case CCyphrantSearchIntentBuilder.PARTNERS_RESULT_CODE:

                // Without result data the buyer field keeps its current text.
                if (data == null) {
                    return;
                }
                String sifra = data.getStringExtra("sifra");
                cypherPartner.setText(sifra);
                break;
        }
    }

    private void setReferences() {
        paymentForm = findViewById(R.id.OrdersTab_PaymentForm);
        paymentFormConfirm = findViewById(R.id.OrdersTab_PaymentForm_Confirm);
        paymentFormCancel = findViewById(R.id.OrdersTab_PaymentForm_Cancel);

        totalView = findViewById(R.id.pos_payment_form_total);
        cypherPartner = findViewById(R.id.pos_payment_form_name_tax_number);
        paymentMethods = findViewById(R.id.pos_payment_form_payment_methods);
    }

    private void getPaymentMethods() {
        progressSetMessageOpen(R.string.please_wait, R.string.getting_payment_methods);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    COrderTabCache ordertabCache = new COrderTabCache(AOrderTab.ordertabType);
                    dllPairs = ordertabCache.getPaymentTypes();
                    // A null from the cache means nothing is stored yet, so the methods are
                    // fetched from the server, stored, and read back through the cache, giving
                    // dllPairs the same form on both paths.
                    if (dllPairs == null) {
                        DllPOSPairListResponse pairListResponse = new DllPOSApi(null).getPaymentMethods();
                        ordertabCache.setPaymentTypes(pairListResponse);
                        dllPairs = ordertabCache.getPaymentTypes();
                    }

                    // preselect the payment method that was passed in
                    int selected = -1;
                    // The first label equal to the passed method wins: with labels [Cash, Card]
                    // and Card passed in, selected becomes 1; with no match it stays -1.
                    for (int i = 0; i < dllPairs.size(); i++) {
                        if (dllPairs.get(i).getLabel().equals(nacinPlacila)) {
                            selected = i;
                            break;
                        }
                    }

                    final int finalSelected = selected;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Labels are added in pair order, so spinner row i matches dllPairs
                            // index i, which is what makes finalSelected point at the right row.
                            populateSpinner(findViewById(R.id.pos_payment_form_payment_methods), getPaymentMethodLabels(dllPairs));
                            paymentMethods.setSelection(finalSelected);
                            paymentForm.setVisibility(View.VISIBLE);
                            progressClose();
                        }
                    });

                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                }
            }

            private ArrayList<String> getPaymentMethodLabels(ArrayList<DllPOSPairListResponse.DllPair> dllPairs) {
                ArrayList<String> methods = new ArrayList<>();
                for (DllPOSPairListResponse.DllPair pair : dllPairs) {
                    methods.add(pair.getLabel());
                }
                return methods;
            }
        });
        t.start();
    }

    /**
     * Maps the selected spinner label back to its pair id by scanning all pairs; a later pair with
     * the same label overrides an earlier one, and "-1" is returned when no label matches.
     */
    private String getSelectedPaymentMethodId() {
        Spinner spinner = findViewById(R.id.pos_payment_form_payment_methods);
        String key = spinner.getSelectedItem().toString();
        String value = "-1";
        for (DllPOSPairListResponse.DllPair pair : dllPairs) {
            if (pair.getLabel().equals(key)) {
                value = pair.getId();
            }
        }
        return value;
    }


}
