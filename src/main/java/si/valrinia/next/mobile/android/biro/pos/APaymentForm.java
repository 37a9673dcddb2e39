/*
 * Collects the payment method and, when no buyer is known yet, the buyer's tax number, and returns
 * them to the caller. onCreate first fetches the bill total on a background thread. The success
 * handler for the total shows it and only then starts loading the payment methods, and the form is
 * set visible at the end of that second load. A session restart during either load retries it on
 * the UI thread, using one shared counter that resets after each success. Confirm returns the
 * selected method id, plus the typed tax number when no buyer came in, with RESULT_OK.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import si.valrinia.next.mobile.android.api.communication.Responses.DllBaseResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInfoResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.caching.COrderTabCache;
import si.valrinia.next.mobile.common.errorhandling.ResponseIsNullError;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;

public class APaymentForm extends AForm {

    /**
     * Result extra with the typed tax number, set only when no buyer came in with SELECTED_BUYER.
     */
    public static final String SELECTED_TAX_NUMBER_CODE = "POSPAYMENTFORMSELECTEDTAXNUMBER";
    public static final String SELECTED_PAYMENT_METHOD_CODE = "POSSELECTEDPAYMENTMETHOD";
    /**
     * Incoming extra with a previously chosen buyer; null, NOT SET and not set all count as no
     * buyer.
     */
    public static final String SELECTED_BUYER = "POSPAYMENTFORMSELECTEDBUYER";

    public static final int RESULT_CODE = 5004;

    private LinearLayout paymentForm;
    private Button paymentFormConfirm;
    private Button paymentFormCancel;
    /**
     * True when a buyer came in on creation; confirm then leaves the tax number out of the result.
     */
    boolean buyerAlreadySetOnCreate = false;

    private ArrayList<DllPOSPairListResponse.DllPair> dllPairs;

    /**
     * Shared by getTotal and getPaymentMethods; each session restart raises it and each successful
     * call sets it back to zero.
     */
    int numberOfSessionRestartsOnSameMethod = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pos_payment_form);

        setReferences();
        setOnClickListeners();

        // Returns at once; the worker it starts later triggers getPaymentMethods.
        getTotal();

        Intent intent=getIntent();

        String buyerPrevious=intent.getStringExtra(SELECTED_BUYER);
        EditText nameTaxNumberField = findViewById(R.id.pos_payment_form_name_tax_number);
        // With no buyer the field accepts digits only, for a tax number; otherwise it shows the
        // buyer and is made unfocusable so it cannot be edited.
        if (buyerPrevious==null || buyerPrevious.equals("NOT SET") || buyerPrevious.equals("not set")) {
            nameTaxNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            buyerAlreadySetOnCreate=true;
            nameTaxNumberField.clearFocus();
            nameTaxNumberField.setText(buyerPrevious);
            nameTaxNumberField.setFocusable(false);
        }
    }

    /**
     * Finishes with RESULT_CANCELED and an empty intent, which the cancel button also uses.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void setReferences() {
        paymentForm = findViewById(R.id.OrdersTab_PaymentForm);
        paymentFormConfirm = findViewById(R.id.OrdersTab_PaymentForm_Confirm);
        paymentFormCancel = findViewById(R.id.OrdersTab_PaymentForm_Cancel);
    }

    private void setOnClickListeners() {
        paymentFormCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        paymentFormConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The "result" extra is always OK here; cancelling goes through onBackPressed
                // instead.
                intent.putExtra("result", "OK");
                intent.putExtra(SELECTED_PAYMENT_METHOD_CODE, getSelectedPaymentMethodId());
                if(!buyerAlreadySetOnCreate) {
                    intent.putExtra(SELECTED_TAX_NUMBER_CODE, getEditTextText(R.id.pos_payment_form_name_tax_number));
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getTotal() {
        progressSetMessageOpen(R.string.please_wait, R.string.getting_total_sum);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                DllPOSInfoResponse infoResponse = null;
                try {
                    DllPOSApi dllPOSApi = new DllPOSApi(null);
                    infoResponse = dllPOSApi.getTotal(null);
                    // Throws ResponseIsNullError for a null response, which the handler below
                    // turns into a logout.
                    checkResponseForFailure(infoResponse);
                    final String total = infoResponse.getInfo();
                    numberOfSessionRestartsOnSameMethod = 0;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView totalView = findViewById(R.id.pos_payment_form_total);
                            if (totalView != null) {
                                // The decimal point becomes a comma and a euro sign is appended,
                                // so 12.50 is shown as 12,50 €.
                                totalView.setText(
                                        String.format("%s \u20ac", total.replace('.',',')));
                            }
                            // Chained here so the payment methods load starts only after the total
                            // is shown.
                            getPaymentMethods();
                        }
                    });
                } catch (ServerErrorException| IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError| UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Post-increment compares before adding: counts 0, 1 and 2 retry, so
                            // the call is repeated at most three times before the error is shown.
                            if(numberOfSessionRestartsOnSameMethod++ < 3) {
                                getTotal();
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });

                }
        }
        });
        t.start();
    }

    private void getPaymentMethods() {
        progressSetMessageOpen(R.string.please_wait, R.string.getting_payment_methods);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                DllPOSApi dllPOSApi = null;
                // Starts as an empty response so the null check below passes when the methods come
                // from the cache; it can fail only when the server call returned null.
                DllPOSPairListResponse pairListResponse = new DllPOSPairListResponse();
                try {
                    COrderTabCache ordertabCache = new COrderTabCache(AOrderTab.ordertabType);
                    dllPairs = ordertabCache.getPaymentTypes();
                    if (dllPairs == null) {
                        dllPOSApi = new DllPOSApi(null);
                        pairListResponse = dllPOSApi.getPaymentMethods();
                        // Stored in the cache and read back, so dllPairs has the same form on both
                        // paths.
                        ordertabCache.setPaymentTypes(pairListResponse);
                        dllPairs = ordertabCache.getPaymentTypes();
                    }
                    checkResponseForFailure(pairListResponse);
                    numberOfSessionRestartsOnSameMethod = 0;


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Labels are added in pair order, so spinner rows follow the order of
                            // dllPairs.
                            populateSpinner(findViewById(R.id.pos_payment_form_payment_methods), getPaymentMethodLabels(dllPairs));
                            paymentForm.setVisibility(View.VISIBLE);
                            progressClose();
                        }
                    });
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The total's success reset the counter before this load began, so the
                            // methods load gets its own three retries.
                            if(numberOfSessionRestartsOnSameMethod++ < 3) {
                                getPaymentMethods();
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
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
     * Only a null response counts as a failure here; the exception carries the logged-out message
     * that safelyLogOutWithErrorMessage shows.
     */
    private void checkResponseForFailure(DllBaseResponse response) throws ResponseIsNullError {
        if(response == null) {
            throw new ResponseIsNullError(getResources().getString(R.string.you_were_logged_out_because_server_requests_kept_failing));
        }
    }

    /**
     * Turns the selected label back into an id by scanning all pairs; the last pair with a
     * matching label wins, and "-1" is returned when none matches.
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
