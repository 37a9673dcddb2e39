/*
 * Form for choosing a discount that returns its choice to the caller in the result intent. On open
 * it loads the discount types, taking them from COrderTabCache or, if nothing is cached, from
 * DllPOSApi, on a background thread. It then shows them in a spinner or, when there are none,
 * shows a free value field. Both the "all" and "selected" buttons put a "result" extra and a
 * SELECTED_DISCOUNT_TYPE_CODE extra in the result. That extra holds either the typed value or the
 * picked type's id, and "selected" also sends back the item set it received.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.AForm;
import si.valrinia.next.mobile.android.api.DllPOSApi;
import si.valrinia.next.mobile.android.api.communication.Responses.DllBaseResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse.DllPair;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.caching.COrderTabCache;
import si.valrinia.next.mobile.common.errorhandling.ResponseIsNullError;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;

public class ADiscountsForm extends AForm {

    private LinearLayout discountsForm;
    private Button all;
    private Button selected;
    private Button cancel;
    private EditText discountValue;

    public static final int RESULT_CODE = 5003;

    static final String TAG = "ADiscountsForm_K";

    public static final String SELECTED_ITEMS_CODE = "POSORDERTABSELECTEDORDERS";
    public static final String SELECTED_DISCOUNT_TYPE_CODE = "POSSELECTEDDISCOUNTTYPE";

    /**
     * Item set received under SELECTED_ITEMS_CODE and returned unchanged by the "selected" button.
     */
    private HashSet<Integer> selectedItems;

    private ArrayList<DllPair> discountTypes;

    /**
     * Counts session restarts while loading types, so retries stop after three. It is reset to
     * zero once a load gets past its checks.
     */
    int numberOfSessionRestartsOnSameMethod = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_discount_form);

        setReferences();
        setOnClickListeners();

        // Cast to a raw HashSet, so the element type is not checked here.
        selectedItems = ((HashSet)getIntent().getExtras().get(SELECTED_ITEMS_CODE));

        getDiscountTypes();

    }

    public void onBackPressed() {
        Intent output = new Intent();

        setResult(RESULT_CANCELED, output);

        finish();
    }

    private void setReferences() {
        discountsForm = findViewById(R.id.OrdersTab_DiscountForm);
        all = findViewById(R.id. OrdersTab_DiscountForm_All);
        selected = findViewById(R.id.OrdersTab_DiscountForm_Selected);
        cancel = findViewById(R.id.OrdersTab_DiscountForm_Cancel);

        discountValue = findViewById(R.id.pos_discount_form_discount_value);
    }

    private void setOnClickListeners() {
        all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent output = new Intent();

                output.putExtra("result", "ALL");

                // A typed value takes precedence over the spinner. The spinner id is used only
                // when the field is empty.
                if(discountValue.getText().toString().length()>0){
                    try{
                        // A non-number throws NumberFormatException and lands in the same catch as
                        // the range check. For example, "150" or "abc" shows the toast and keeps
                        // the form open, while "12.5" passes and is sent as the text typed.
                        if(Double.parseDouble(discountValue.getText().toString())>100||
                                Double.parseDouble(discountValue.getText().toString())<0)
                            throw new Exception("some");
                    }catch (Exception exp){
                        Toast.makeText(ADiscountsForm.this, "Količina popusta mora biti številka med 0 in 100", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The typed text is returned as a string, not as a parsed number.
                    output.putExtra(SELECTED_DISCOUNT_TYPE_CODE,discountValue.getText().toString());

                }else{
                    // With an empty field this is the id of the type chosen in the spinner, or
                    // "-1".
                    output.putExtra(SELECTED_DISCOUNT_TYPE_CODE, getSelectedDiscountsMethodId());
                    Log.d(TAG, "DISCOUNT TYPE SELECTED = " + getSelectedDiscountsMethodId());
                }

                setResult(RESULT_OK, output);

                finish();
            }
        });

        selected.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent output = new Intent();

                // Uses the same key as SELECTED_ITEMS_CODE, so the caller reads back the set it
                // sent.
                output.putExtra("POSORDERTABSELECTEDORDERS", selectedItems);

                if(discountValue.getText().toString().length()>0){
                    try{
                        if(Double.parseDouble(discountValue.getText().toString())>100||
                                Double.parseDouble(discountValue.getText().toString())<0)
                            throw new Exception("some");
                    }catch (Exception exp){
                        Toast.makeText(ADiscountsForm.this, "Količina popusta mora biti številka med 0 in 100", Toast.LENGTH_LONG).show();
                        return;
                    }
                    output.putExtra(SELECTED_DISCOUNT_TYPE_CODE,discountValue.getText().toString());

                }else{
                    output.putExtra(SELECTED_DISCOUNT_TYPE_CODE, getSelectedDiscountsMethodId());
                    Log.d(TAG, "DISCOUNT TYPE SELECTED = " + getSelectedDiscountsMethodId());
                }

                output.putExtra("result", "SELECTED");

                setResult(RESULT_OK, output);

                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The progress dialog opened here is closed on the UI thread once the list has been shown.
     */
    private void getDiscountTypes() {
        progressSetMessageOpen(R.string.please_wait, R.string.getting_payment_methods);

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Starts as a non-null object, so a cache hit passes checkResponseForFailure.
                    // Only a null returned by the server call trips it.
                    DllPOSPairListResponse response = new DllPOSPairListResponse();

                    COrderTabCache cache = new COrderTabCache(AOrderTab.ordertabType);

                    // A null list means nothing is cached yet.
                    discountTypes = cache.getDiscounts();

                    if (discountTypes == null) {
                        DllPOSApi api = new DllPOSApi(null);
                        response = api.getDiscountTypes();
                        // The response is stored first and then read back, so discountTypes always
                        // comes from the cache's form of the list.
                        cache.setDiscounts(response);
                        discountTypes = cache.getDiscounts();
                    }

                    checkResponseForFailure(response);

                    numberOfSessionRestartsOnSameMethod = 0;

                    // View changes must run on the UI thread, not on this worker thread.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // When the list is empty, the type picker is hidden and the value
                            // field is shown instead, accepting decimal numbers.
                            if (discountTypes.size() > 0) {
                                populateSpinner(findViewById(R.id.pos_discount_form_discount_types),
                                        getDiscountMethodLabels(discountTypes));
                            } else {
                                findViewById(R.id.pos_discount_form_layout_discount_type).setVisibility(View.GONE);
                                findViewById(R.id.pos_discount_form_layout_discount_value).setVisibility(View.VISIBLE);
                                discountValue.setGravity(Gravity.CENTER);
                                discountValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            }
                            progressClose();
                        }
                    });
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Post-increment: the counter values 0, 1 and 2 each start a retry. On
                            // the fourth restart the counter is 3 and the error is shown. Each
                            // retry starts a new worker thread.
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                getDiscountTypes();
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }

            // Labels keep the order of the pairs, so spinner positions follow the list order.
            private ArrayList<String> getDiscountMethodLabels(ArrayList<DllPair> pairs) {
                ArrayList<String> discounts = new ArrayList<>();

                for (DllPair pair : pairs) {
                    discounts.add(pair.getLabel());
                }

                return discounts;
            }
        }).start();
    }

    /**
     * A null response is turned into ResponseIsNullError, which the caller handles by logging the
     * user out.
     */
    private void checkResponseForFailure(DllBaseResponse response) throws ResponseIsNullError {
        if (response == null) {
            throw new ResponseIsNullError(getResources().getString(R.string.you_were_logged_out_because_server_requests_kept_failing));
        }
    }

    /**
     * Matches by label, so with duplicate labels the last match wins. Returns "-1" when no label
     * matches or no type is selected.
     */
    private String getSelectedDiscountsMethodId() {
        String selectedLabel = String.valueOf(((Spinner)findViewById(R.id.pos_discount_form_discount_types)).getSelectedItem());
        String selectedId = "-1";

        for (DllPair pair : discountTypes) {
            if (pair.getLabel().equals(selectedLabel)) {
                selectedId = pair.getId();
            }
        }

        return selectedId;
    }
}
