/*
 * Builds a point-of-sale closing screen whose rows of buttons are picked by keys passed in the
 * starting intent, with a back-to-list and an exit row always appended last. Each action button
 * runs an X report, a Z report (current, previous day, or by typed number) or a document action
 * (reprint, cancel, modify, change payment) through DllPOSApi on a worker thread. Each action
 * first opens a progress dialog, then makes the network call off the UI thread, and returns
 * through runOnUiThread to close the dialog. It then starts ADocumentRenderer or a form, or shows
 * a toast. The latest document response is shared with later steps through the static
 * currentResponse, and the static blagajnaClick marks a return caused by the back-to-list button.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.DllPOSApi;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInvoiceResponse;
import si.valrinia.next.mobile.android.biro.cumulatives.AGenericCummulative;
import si.valrinia.next.mobile.android.biro.pos.printer.ThermalPrinterHandler;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.storage.CCache;

/**
 * Activity that stacks full-width colored button rows inside the OrdersTab_Logout layout and
 * dispatches each click to a report, document or navigation action.
 */
public class ALogoutForm extends ABase {

    /**
     * Log tag for the document-number, payment and modify paths; the report paths log under their
     * own tag "DllPOSApi_K" instead.
     */
    static final String TAG = "ALogoutForm_K";
    /**
     * String-array extra listing the button keys to show, in display order; each key has to be one
     * of the keys put into the map by prepareButtonPallette.
     */
    public static final String EXTRA_BUTTONS_TO_RENDER = "EXTRABUTTONSTORENDER";
    public static final String EXTRA_ORDERTABTYPE = "EXTRAORDERTABTYPEAKIYEARJAIFD";
    /**
     * Extra holding the functionality name that viewInvoicesFunctionallity hands on to
     * AGenericCummulative.
     */
    public static final String EXTRA_PREGLEDDOKUMENTOV = "EXTRAPREGKEDDIJYNEBTAIVAKIGIYTFIRN";
    public static final int RESULT_CODE = 48921;
    /**
     * Parent view that addButtonsToScreen fills with one row per button; it is looked up in
     * onCreate before any row is added.
     */
    LinearLayout container;

    /**
     * These fields are only passed into ButtonPropertyHolder; constructOneView creates each button
     * anew and stores it in the holder, not in these fields.
     */
    Button btnPregledRacunov;
    Button btnPonoviRacun;
    Button btnStornirajRacun;
    Button btnSpremeniRacun;
    Button btnZObracun;
    Button btnZObracunOdVceraj;
    Button btnZObracunPonovi;
    Button btnXObracun;
    Button btnBlagajna;
    Button btnLogout;



    /**
     * Kept so the anonymous Runnables and listeners can name the activity for intents, dialogs and
     * runOnUiThread.
     */
    ALogoutForm activity = this;

    String ordertabType;

    ThermalPrinterHandler printerHandler = null;
    String pregledDokumentovKumulativa;
    /**
     * Static, so it is shared by every instance of this screen; the back-to-list button sets it to
     * true and onBackPressed sets it back to false.
     */
    static boolean blagajnaClick = false;

    /**
     * Latest document response from a report, reprint or cancel call; written on a worker thread,
     * then read on the UI thread. It is assigned before ADocumentRenderer is started, and the
     * intent that starts the renderer carries no document data of its own.
     */
    static public DllPOSInvoiceResponse currentResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before findViewById, and container has to exist before
        // addButtonsToScreen adds rows to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_logout);
        container = findViewById(R.id.OrdersTab_Logout);
        Intent intent = getIntent();
        String[] butonsToRender = intent.getStringArrayExtra(EXTRA_BUTTONS_TO_RENDER);
        ordertabType = getIntent().getStringExtra(EXTRA_ORDERTABTYPE);
        pregledDokumentovKumulativa = getIntent().getStringExtra(EXTRA_PREGLEDDOKUMENTOV);
        addButtonsToScreen(butonsToRender);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so when reached from the back-to-list button the flag is
        // still true while it runs and is cleared only afterwards.
        super.onBackPressed();
        blagajnaClick = false;
    }

    /**
     * Fetches a Z report on a worker thread; the ZObračun button passes "" while the reprint
     * dialog passes the typed number. The line count picks the outcome: 5 lines opens the
     * renderer, exactly 3 only closes the progress dialog, and 2 or a null list shows the server
     * message or the fallback toast.
     */
    private void callZObracun(final String id) {
        // Opened on the UI thread before the worker starts; every branch of the worker that
        // returns normally closes it again on the UI thread.
        progressSetMessageOpen(R.string.please_wait, "Tiskam");
        new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Blocking network call, so it stays on the worker thread; a null
                            // invoice in the response throws on the next line and goes to the
                            // Exception handler.
                            currentResponse = new DllPOSApi(null).getZObracun(id);
                            if (currentResponse.getInvoice().getInvoiceLines() != null && currentResponse.getInvoice().getInvoiceLines().size() >= 3) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressClose();
                                        if (currentResponse.getInvoice().getInvoiceLines().size() > 3) {
                                            Intent intent = new Intent(activity, ADocumentRenderer.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            // Every report and reprint path uses this request
                                            // code.
                                            startActivityForResult(intent, ADocumentRenderer.RESULT_CODE);
                                        }
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressClose();
                                        if (currentResponse.ErrorMessage() != null && currentResponse.ErrorMessage().length() > 0) {
                                            showToast(currentResponse.ErrorMessage());
                                        } else {
                                            showToast("ZObracun empty");
                                        }
                                    }
                                });
                            }
                        } catch (Exception iex) {
                            // Any failure in the call or while reading the response is logged with
                            // its stack trace and its message passed to informUserOfError.
                            Log.d("DllPOSApi_K", Log.getStackTraceString(iex));
                            informUserOfError(iex.getMessage());
                        } catch (SessionRestartedException ex) {
                            Log.d("DllPOSApi_K", Log.getStackTraceString(ex));
                            informUserOfError(getString(R.string.server_error));
                        }
                    }
                }

        ).start();
    }

    /**
     * Same flow and line-count rule as callZObracun, but asks for the previous day's Z report and
     * takes no number.
     */
    private void callZObracunOdVceraj() {
        progressSetMessageOpen(R.string.please_wait, "Tiskam");
        new Thread(new Runnable() {
                    public void run() {
                        try {
                            currentResponse = new DllPOSApi(null).getZObracunVceraj();
                            if (currentResponse.getInvoice().getInvoiceLines() != null && currentResponse.getInvoice().getInvoiceLines().size() >= 3) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressClose();
                                        if (currentResponse.getInvoice().getInvoiceLines().size() > 3) {
                                            Intent intent = new Intent(activity, ADocumentRenderer.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivityForResult(intent, ADocumentRenderer.RESULT_CODE);
                                        }
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressClose();
                                        if (currentResponse.ErrorMessage() != null && currentResponse.ErrorMessage().length() > 0) {
                                            showToast(currentResponse.ErrorMessage());
                                        } else {
                                            showToast("ZObracun empty");
                                        }
                                    }
                                });
                            }
                        } catch (Exception iex) {
                            Log.d("DllPOSApi_K", Log.getStackTraceString(iex));
                            informUserOfError(iex.getMessage());
                        } catch (SessionRestartedException ex) {
                            Log.d("DllPOSApi_K", Log.getStackTraceString(ex));
                            informUserOfError(getString(R.string.server_error));
                        }
                    }
                }

        ).start();
    }

    /**
     * Same flow and line-count rule for the X report; when no server message is present the
     * fallback toast reads "XObracun empty".
     */
    private void callXObracun() {
        progressSetMessageOpen(R.string.please_wait, "Tiskam");
        new Thread(new Runnable() {
                    public void run() {
                        try {
                            currentResponse = new DllPOSApi(null).getXObracun();
                            if (currentResponse.getInvoice().getInvoiceLines() != null && currentResponse.getInvoice().getInvoiceLines().size() >= 3) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressClose();
                                        if (currentResponse.getInvoice().getInvoiceLines().size() > 3) {
                                            Intent intent = new Intent(activity, ADocumentRenderer.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivityForResult(intent, ADocumentRenderer.RESULT_CODE);
                                        }
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressClose();
                                        if (currentResponse.ErrorMessage() != null && currentResponse.ErrorMessage().length() > 0) {
                                            showToast(currentResponse.ErrorMessage());
                                        } else {
                                            showToast("XObracun empty");
                                        }
                                    }
                                });
                            }
                        } catch (Exception iex) {
                            Log.d("DllPOSApi_K", Log.getStackTraceString(iex));
                            informUserOfError(iex.getMessage());
                        } catch (SessionRestartedException ex) {
                            Log.d("DllPOSApi_K", Log.getStackTraceString(ex));
                            informUserOfError(getString(R.string.server_error));
                        }
                    }
                }

        ).start();
    }

    /**
     * Asks for a Z report number in a small dialog and, on submit, reprints it through
     * callZObracun with that number.
     */
    private void openReprintZObracunDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        TextView title = new TextView(activity);
        title.setText("Vpisi stevilko ZObracuna");
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        dialog.setCustomTitle(title);
        final EditText zObracunNumberInput = new EditText(activity);
        zObracunNumberInput.setGravity(Gravity.CENTER);
        zObracunNumberInput.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        zObracunNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // SOFT_INPUT_STATE_VISIBLE asks the system to show the keyboard when the dialog window
        // gains focus, so the number can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_VISIBLE);
        dialog.setView(zObracunNumberInput);
        zObracunNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                String number = zObracunNumberInput.getText().toString();
                // Submitting needs non-empty text and either a hardware Enter key event or the
                // keyboard's Done action; unlike the document dialog, numpad Enter is not checked
                // here.
                if (!number.equals("") && ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                    dialog.hide();
                    callZObracun(number);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Fetches the last document number on a worker thread, then on the UI thread adds the input
     * field, closes the progress dialog and shows the input dialog. type picks the action:
     * "storno", "reprint", "modify" or "payment"; any other value only hides the dialog after
     * submit.
     */
    private void openInvoiceSelectDialog(String type) {
        // The progress dialog stays open while the last document number is fetched. It closes
        // just before the input dialog is shown, or when the fetch fails.
        progressOpen("Prosimo počakajte", getString(R.string.loading));
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        TextView title = new TextView(activity);
        title.setText("Vnesi številko dokumenta");
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        dialog.setCustomTitle(title);
        new Thread(new Runnable() {
            public void run() {
                DllPOSApi api = new DllPOSApi(null);
                try {
                    // The last document number is only shown as a hint in the dialog message; it
                    // is not checked against what the user types.
                    final String lastInvoiceNumber = api.getLastInvoice().getInfo();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage("Številka zadnjega dokumenta: " + lastInvoiceNumber);
                            Log.d(TAG, "Številka zadnjega dokumenta: " + lastInvoiceNumber);
                            final EditText invoiceNumber = new EditText(activity);
                            invoiceNumber.setGravity(Gravity.CENTER);
                            invoiceNumber.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The signed flag lets a minus sign be typed as well as digits.
                            invoiceNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                    SOFT_INPUT_STATE_VISIBLE);
                            dialog.setView(invoiceNumber);
                            invoiceNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                                    String number = invoiceNumber.getText().toString();
                                    // Besides Enter and Done, numpad Enter also submits here;
                                    // empty text never submits.
                                    if (!number.equals("") && (
                                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)
                                                    || (actionId == EditorInfo.IME_ACTION_DONE))) {
                                        dialog.hide();
                                        // type is compared with equals, so it must be non-null;
                                        // each match hands the typed number to one worker-thread
                                        // method.
                                        if (type.equals("storno")) {
                                            stornoInvoice(number);
                                        } else if (type.equals("reprint")) {
                                            reprintInvoice(number);
                                        } else if (type.equals("modify")) {
                                            modifyInvoice(number);
                                        } else if (type.equals("payment")) {
                                            modifyPayment(number);
                                        }
                                    }
                                    return false;
                                }
                            });
                            progressClose();
                            dialog.show();
                        }
                    });
                } catch (Exception iex) {
                    Log.d(TAG, iex.getMessage() + Log.getStackTraceString(iex));
                    informUserOfError(iex.getMessage());
                } catch (Throwable iex) {
                    Log.d(TAG, iex.getMessage() + Log.getStackTraceString(iex));
                    informUserOfError(iex.getMessage());
                }
            }
        }).start();
    }

    /**
     * Cancels the given document. The cached RACUN_PRINT_LOCATION picks the path, "LOCAL" when
     * unset: local mode gets the cancel document back and renders it, remote mode only calls the
     * server and closes the progress dialog. Any other stored value runs neither branch.
     */
    public void stornoInvoice(final String invoiceNumber) {
        progressSetMessageOpen(R.string.please_wait, R.string.printing_bill);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CCache cache = new CCache("");
                    String print_location = cache.loadString("RACUN_PRINT_LOCATION", "LOCAL");
                    if (print_location.equals("LOCAL")) {
                        currentResponse = new DllPOSApi(null).commitStornoLocal(invoiceNumber);
                        // Same line-count rule as the reports: more than 3 lines opens the
                        // renderer, exactly 3 only closes the progress dialog, fewer or a null
                        // list shows the toast.
                        if (currentResponse.getInvoice().getInvoiceLines() != null && currentResponse.getInvoice().getInvoiceLines().size() >= 3) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressClose();
                                    if (currentResponse.getInvoice().getInvoiceLines().size() > 3) {
                                        Intent intent = new Intent(activity, ADocumentRenderer.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        // Unlike the report paths, the renderer gets a MODE extra
                                        // set to "RACUN".
                                        intent.putExtra("MODE", "RACUN");
                                        startActivityForResult(intent, ADocumentRenderer.RESULT_CODE);
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressClose();
                                    showToast("Računa ni bilo mogoče ponoviti.");
                                }
                            });
                        }
                    } else if (print_location.equals("REMOTE")) {
                        new DllPOSApi(null).commitStornoRemote(invoiceNumber);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressClose();
                            }
                        });
                    }
                } catch (ServerErrorException | IOException e) {
                    // Server and IO failures show their message. An unauthorized reply logs out
                    // through safelyLogOutWithErrorMessage. A restarted session is dropped with no
                    // message and no progressClose.
                    informUserOfError(e.getMessage());
                } catch (UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException ignored) {
                }
            }
        }).start();
    }

    /**
     * Reprints the given document using the same local/remote switch and line-count rule as
     * stornoInvoice, with the reprint API calls instead of the cancel ones.
     */
    public void reprintInvoice(final String invoiceNumber) {
        progressSetMessageOpen(R.string.please_wait, R.string.printing_bill);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CCache cache = new CCache("");
                    String print_location = cache.loadString("RACUN_PRINT_LOCATION", "LOCAL");
                    if (print_location.equals("LOCAL")) {
                        currentResponse = new DllPOSApi(null).reprintInvoiceLocal(invoiceNumber);
                        if (currentResponse.getInvoice().getInvoiceLines() != null && currentResponse.getInvoice().getInvoiceLines().size() >= 3) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressClose();
                                    if (currentResponse.getInvoice().getInvoiceLines().size() > 3) {
                                        Intent intent = new Intent(activity, ADocumentRenderer.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("MODE", "RACUN");
                                        startActivityForResult(intent, ADocumentRenderer.RESULT_CODE);
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressClose();
                                    showToast("Računa ni bilo mogoče ponoviti.");
                                }
                            });
                        }
                    } else if (print_location.equals("REMOTE")) {
                        new DllPOSApi(null).reprintInvoiceRemote(invoiceNumber);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressClose();
                            }
                        });
                    }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException ignored) {
                }
            }
        }).start();
    }

    /**
     * Opens the payment of the document for change, with its current buyer, total and method.
     */
    public void modifyPayment(final String invoiceNumber) {
        progressSetMessageOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server returns the payment details as one string; it is read here on the
                    // worker thread and checked on the UI thread.
                    final String details = new DllPOSApi(null).getPaymentDetails(invoiceNumber).getInfo();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();
                            // A null or empty string is taken as no such document, so the user
                            // sees a not-found toast instead of an empty form.
                            if (details == null || details.equals("")) {
                                showToast("Dokumenta ni bilo mogoče najti.");
                                return;
                            }
                            Intent intent = new Intent(activity, AModifyPaymentForm.class);
                            intent.putExtra(AModifyPaymentForm.EXTRA_PAYMENT_DETAILS, details);
                            // The details string is passed on unchanged in the extra, and the form
                            // is started for a result under its own RESULT_CODE.
                            startActivityForResult(intent, AModifyPaymentForm.RESULT_CODE);
                        }
                    });
                } catch (Throwable iex) {
                    Log.d(TAG, Log.getStackTraceString(iex));
                    informUserOfError(iex.getMessage());
                }
            }
        }).start();
    }

    /**
     * Marks the document for change on the server, then closes this screen with a result for the
     * caller.
     */
    public void modifyInvoice(final String invoiceNumber) {
        progressSetMessageOpen(R.string.please_wait, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success the caller receives RESULT_OK with CLICKEDTABLEINDEX "-1", and
                    // this screen finishes. A failure closes the progress dialog and is shown.
                    new DllPOSApi(null).setChangeDocument(invoiceNumber);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();
                            // This call is already on the UI thread, so Android runs the inner
                            // Runnable at once, right after the progress dialog closes.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent data = new Intent();
                                    data.putExtra("CLICKEDTABLEINDEX", "-1");
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            });
                        }
                    });
                } catch (Throwable iex) {
                    Log.d(TAG, Log.getStackTraceString(iex));
                    informUserOfError(iex.getMessage());
                }
            }
        }).start();
    }

    /**
     * Started without a request code, so the document list returns no result here; the
     * functionality name comes from the EXTRA_PREGLEDDOKUMENTOV extra read in onCreate.
     */
    public void viewInvoicesFunctionallity() {
        Intent intent = new Intent(activity, AGenericCummulative.class);
        intent.putExtra(AGenericCummulative.EXTRA_FUNCTIONALITY_NAME, pregledDokumentovKumulativa);
        startActivity(intent);
    }

    /**
     * Rows are added in array order; for example ["btnlogoutXObracun", "btnlogoutZObracun"] gives
     * X, Z, then "Nazaj na seznam" and "Izhod". A key missing from the map gives a null holder.
     */
    void addButtonsToScreen(String[] butonsToRender) {
        HashMap<String, ButtonPropertyHolder> allButtons = prepareButtonPallette();
        for (String singleButton : butonsToRender) {
            LinearLayout singleViewPart = constructOneView(allButtons.get(singleButton));
            container.addView(singleViewPart);
        }
        container.addView(constructOneView(allButtons.get("BLAGAJNA")));
        container.addView(constructOneView(allButtons.get("LOGOUT")));
    }

    /**
     * Builds a fresh map on each call from key to label, color and click action. The Button passed
     * to each holder is replaced in constructOneView, so the null given for the payment change
     * button has no effect.
     */
    HashMap<String, ButtonPropertyHolder> prepareButtonPallette() {
        int w8_red_light = getResources().getColor(R.color.w8_red_light);
        int w8_blue_dark = getResources().getColor(R.color.w8_blue_dark);
        int w8_green_light = getResources().getColor(R.color.w8_green_light);
        int w8_orange_light = getResources().getColor(R.color.w8_orange_light);
        int w8_blue_light = getResources().getColor(R.color.w8_blue_light);

        HashMap<String, ButtonPropertyHolder> allButtons = new HashMap<String, ButtonPropertyHolder>();
        allButtons.put("btnlogoutXObracun", new ButtonPropertyHolder(btnXObracun, "XObračun", w8_green_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callXObracun();
            }
        }));

        allButtons.put("btnlogoutZObracun", new ButtonPropertyHolder(btnZObracun, "ZObračun", w8_orange_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callZObracun("");
            }
        }));

        allButtons.put("btnlogoutZObracunOdVceraj", new ButtonPropertyHolder(btnZObracunOdVceraj, "ZObracun od včeraj", w8_orange_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callZObracunOdVceraj();
            }
        }));

        allButtons.put("btnlogoutZObracunPonovitev", new ButtonPropertyHolder(btnZObracunPonovi, "Ponovi ZObracun", w8_orange_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReprintZObracunDialog();
            }
        }));

        allButtons.put("btnlogoutPregledRacunov", new ButtonPropertyHolder(btnPregledRacunov, "Pregled dokumentov", w8_blue_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewInvoicesFunctionallity();
            }
        }));

        allButtons.put("btnlogoutPonovnoTiskajRacun", new ButtonPropertyHolder(btnPonoviRacun, "Ponovno tiskaj", w8_blue_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvoiceSelectDialog("reprint");
            }
        }));

        allButtons.put("btnlogoutStornirajRacun", new ButtonPropertyHolder(btnStornirajRacun, "Storniraj", w8_blue_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvoiceSelectDialog("storno");
            }
        }));

        allButtons.put("btnlogoutSpremeniObstojecRacun", new ButtonPropertyHolder(btnSpremeniRacun, "Spremeni obstoječ dokument", w8_blue_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvoiceSelectDialog("modify");
            }
        }));

        // Opens the same document-number dialog as the reprint, cancel and modify buttons, with
        // "payment" leading to modifyPayment.
        allButtons.put("btnlogoutZamenjavaPlacila", new ButtonPropertyHolder(null, "Zamenjava plačila", w8_blue_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvoiceSelectDialog("payment");
            }
        }));

        allButtons.put("BLAGAJNA", new ButtonPropertyHolder(btnBlagajna, "Nazaj na seznam", w8_blue_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onBackPressed so the flag is true while super.onBackPressed runs; the
                // override clears it right after.
                ALogoutForm.blagajnaClick = true;
                onBackPressed();
            }
        }));

        allButtons.put("LOGOUT", new ButtonPropertyHolder(btnLogout, "Izhod", w8_red_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit confirmation is shown only while the PROGRESS field of the base class
                // is null; otherwise the click does nothing.
                if (PROGRESS == null) {
                    showDialogDoYouWantToLogout();
                }
            }
        }));

        return allButtons;
    }

    /**
     * Each row has height 0 and weight 2, so in a vertical container every row gets an equal share
     * of the height. The button inside has weight 1 and fills its row, with the row padding
     * keeping a gap between buttons.
     */
    private LinearLayout constructOneView(ButtonPropertyHolder holder) {
        LinearLayout outsideContainer = new LinearLayout(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
        outsideContainer.setLayoutParams(linearParams);
        outsideContainer.setOrientation(LinearLayout.HORIZONTAL);
        outsideContainer.setPadding(15, 10, 15, 10);

        // A new Button is created for every row and stored back into the holder, so the holder
        // points at the view actually on screen.
        holder.reference = new Button(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        holder.reference.setLayoutParams(buttonParams);
        holder.reference.setBackgroundColor(holder.backgroundColor);
        holder.reference.setText(holder.label);
        holder.reference.setTextColor(getResources().getColor(R.color.white));
        holder.reference.setOnClickListener(holder.listener);

        outsideContainer.addView(holder.reference);
        return outsideContainer;
    }

    /**
     * Bundles a button's label, background color and click listener; reference is overwritten with
     * the created Button when the row is built.
     */
    class ButtonPropertyHolder {
        public Button reference;
        public String label;
        public int backgroundColor;
        View.OnClickListener listener;

        public ButtonPropertyHolder(Button _reference, String _label, int _backgroundColor, View.OnClickListener listener) {
            this.reference = _reference;
            this.label = _label;
            this.backgroundColor = _backgroundColor;
            this.listener = listener;
        }
    }
}
