/*
 * Runs a point-of-sale ordering screen. The user picks a table, an item type and items, then
 * edits, sends, bills or prints the selected table's orders through a remote POS server. Each
 * server call runs on a new background thread and posts its result back with runOnUiThread. Most
 * results end in buildGUI, which rebuilds the ViewPager pages from the static fields tables,
 * itemTypes, itemTypeToItemCache and ordersForSelectedTable. Start-up goes parseIntent, then
 * startingBatchRequest, which loads logout buttons, tables, orders and item lists before the first
 * buildGUI. On a session restart most calls retry up to three times, all sharing one counter, and
 * an optional camera scanner adds items from barcodes.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllPOSApi;
import si.valrinia.next.mobile.android.api.communication.Responses.DllBaseResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSDataResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSGetResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInfoResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInvoiceResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSSetResponse;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.biro.pos.ABarcodeScanner;
import si.valrinia.next.mobile.android.biro.pos.ADiscountsForm;
import si.valrinia.next.mobile.android.biro.pos.ADocumentRenderer;
import si.valrinia.next.mobile.android.biro.pos.ALogoutForm;
import si.valrinia.next.mobile.android.biro.pos.AOpenTablesList;
import si.valrinia.next.mobile.android.biro.pos.APaymentForm;
import si.valrinia.next.mobile.android.biro.pos.pojos.GuiState;
import si.valrinia.next.mobile.android.biro.pos.pojos.Item;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemType;
import si.valrinia.next.mobile.android.biro.pos.pojos.Table;
import si.valrinia.next.mobile.android.biro.pos.printer.BluetoothHandler;
import si.valrinia.next.mobile.android.biro.pos.printer.ThermalPrinterHandler;
import si.valrinia.next.mobile.android.caching.COrderTabCache;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.errorhandling.ResponseIsNullError;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.GGlobals;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GTrznicaMode;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllTable;
import si.valrinia.next.mobile.common.misc.structs.ValueType;
import si.valrinia.next.mobile.common.storage.CCache;

/**
 * Builds on ABiroGenericFunctionality, whose members activity, progressSetMessageOpen,
 * progressClose, informUserOfError, safelyLogOutWithErrorMessage and showToast are used
 * throughout; activity is set to this screen in onCreate before any of them run.
 */
public class AOrderTab extends ABiroGenericFunctionality {
    static final String TAG = "AOrderTab_K";
    /**
     * Request code sent with the camera permission request; onRequestPermissionsResult routes it
     * to onRequestPermissionsCameraResult, so it has to differ from the Bluetooth discovery code
     * handled in the same switch.
     */
    static final int PERMISSION_CAMERA_RESULT_CODE = 23815;
    /**
     * Static, so one copy is shared by every instance of this screen; each load replaces the whole
     * list instead of editing it in place.
     */
    public static ArrayList<Table> tables;
    public static ArrayList<ItemType> itemTypes;
    public static ArrayList<Item> items;
    /**
     * Items per item type index. It is filled at start-up from COrderTabCache or the server batch,
     * and by fetchItems under selectedItemTypeIndex; callSetVrsta reads it to skip the server when
     * a type's items are already known.
     */
    public static HashMap<String, ArrayList<Item>> itemTypeToItemCache;
    /**
     * Holds the rendered orders grid; getRenderedOrdersTable reaches the inner DllTable through
     * fixed child positions inside it.
     */
    public static HorizontalScrollView tableOrders;
    /**
     * Table index the server accepted last; callSetMiza stores it only after setTable succeeded
     * and compares against it to skip a repeat request for the same table.
     */
    public static String selectedTableIndex;
    public boolean tablesGuiBuilt;
    /**
     * Page that buildGUI passes to setCurrentItem: 0 is the tables page, callSetMiza moves to 1,
     * an item type choice moves to 2, and selecting 3 reloads buyer and orders and runs the
     * scanner.
     */
    public static int currentPage;
    public static boolean sellingArticles = true;

    /**
     * Looked up again on each buildGUI; its page-change listener is attached only on the first
     * build.
     */
    public static CustomViewPager mainViewPager;
    /**
     * Assigned on the UI thread by fetchOpenTables.
     */
    public static DllData tableOpenTablesData;
    /**
     * Set by callSetVrsta before fetchItems runs; fetchItems files its result under this key, so
     * the two have to keep that order.
     */
    private String selectedItemTypeIndex;
    /**
     * Orders grid for the current table. Its first row is not an order, so a table with n orders
     * has n+1 rows; callSetMiza sets it to null while a tapped table loads.
     */
    public static DllData ordersForSelectedTable;
    /**
     * Last invoice created locally by createBill; the UI callback there reads its line count.
     */
    public static DllPOSInvoiceResponse currentResponse;

    /**
     * Payment method id from the payment form, stored by onAPaymentFormResult before createBill
     * runs.
     */
    public static String paymentMethod;
    public static String currentBuyerLabel;
    /**
     * Buyer code stored by onABuyers as soon as the buyer call starts, before the server confirms
     * it; printReceipt sends it with the receipt request and it is null until one has been picked.
     */
    public static String currentBuyerOznaka;
    /**
     * Flipped each time page 3 is selected, so only every other selection reloads the orders; see
     * onFragmentChange.
     */
    static boolean loop_guard = true;

    /**
     * Grid row height in pixels, computed once in onCreate from 90 dp.
     */
    public static int gridRowHeight;
    private int lastCommandButtonPressed;
    /**
     * 1-based grid positions of the selected orders, as getSelectedOrderIndex returns them; the
     * batch methods take a snapshot and replace it with an empty set before sending.
     */
    public HashSet<Integer> selectedOrderIndices;
    /**
     * Counts retries after SessionRestartedException. Each call resets it to 0 on success and
     * retries while the value before the increment is below 3: at 0, 1 and 2 it retries, at 3 it
     * shows the failure message, so one call runs at most four times. One counter serves all
     * calls, so a success in any call restarts the count.
     */
    private int numberOfSessionRestartsOnSameMethod;

    /**
     * Parallel lists: entry i of the methods goes with entry i of the value types.
     * processOrdersAndfetchCurrentBuyerAndOrders sends any queued pairs in one batch and then
     * replaces both lists with new empty ones.
     */
    public static ArrayList<DllMethod> itemTypeAndItemMethodQueue;
    public static ArrayList<ValueType> itemTypeAndItemValueTypeQueue;

    /**
     * Passed to ThermalPrinterHandler.printInvoiceWithRetry by printInvoice.
     */
    private ThermalPrinterHandler printerHandler;

    /**
     * Built in setBroadcastReceiverCallbacks during onCreate, registered in onResume and
     * unregistered in onStop, so it only listens while the screen is started.
     */
    private BroadcastReceiver tokenRefreshFailureBroadcastReceiver;

    /**
     * Action names shared by newCallSetGridPosition and callSetGridPosition; as final fields
     * initialised with string literals they are compile-time constants, which lets
     * callSetGridPosition use them as switch cases.
     */
    private final String methodNameSetAmount = "SetAmount";
    private final String methodNameSetComment = "SetComment";

    private final String methodNameGridDeleteRow = "GridDeleteRow";

    private final String methodNameSetDiscount = "SetDiscount";

    /**
     * Id and label pairs that getSelectedPaymentMethodId searches by label.
     */
    private ArrayList<DllPOSPairListResponse.DllPair> dllPairs;

    /**
     * Cleared on the first buildGUI so the page-change listener is added once per screen instance.
     */
    boolean first_time_buildGUI = true;

    /**
     * From the intent extra Mize, default true. When false, the start-up batch skips tables and
     * orders, and onPageSelected adds 1 to each pager position so the logical page numbers stay
     * the same.
     */
    public boolean shouldRenderMize = true;

    /**
     * Replaced in parseIntent by the CommandButtons extra, which is null if the extra is absent.
     */
    public String[] commandButtonsToRender = new String[0];

    /**
     * Converted from the server's answer in startingBatchRequest and handed to ALogoutForm by
     * onBackPressed.
     */
    public String[] logoutScreenButtonsToRender = new String[0];

    /**
     * Static default that parseIntent overwrites with the OrdertabType extra; it is sent to the
     * server at start-up and names the COrderTabCache, so cached item data is kept apart per type.
     */
    public static String ordertabType = "POS";

    /**
     * Loaded from the server at start-up and passed to ALogoutForm by onBackPressed.
     */
    public String pregledDokumentov;

    // BARCODE feature
    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    /**
     * Text of the last accepted scan; the callback ignores the same text until a delayed task
     * clears it 1000 ms after that scan.
     */
    private String lastText;

    private BluetoothAdapter bluetoothAdapter;

    private LinearLayout paymentForm;
    private Button paymentFormConfirm;
    private Button paymentFormCancel;

    private byte[] document;

    /**
     * Receives decoded barcodes from the scanner view, both in continuous mode started by
     * onCreateBarcodeFunctionality and from triggerScan.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A null text is handled like a repeat: the status line shows the last accepted code
            // and nothing is added.
            if(result.getText() == null || result.getText().equals(lastText)) {
                // Prevent duplicate scans
                barcodeView.setStatusText(lastText);
                return;
            }

            // The add and the reload are not chained: the reload is scheduled on the UI thread 100
            // ms after the add thread starts, not after it finishes.
            callAddItemToOrder(result.getText());
            GMisc.executeDelayedOnUIThread(100, new Callable() {
                @Override
                public Object call() throws Exception {
                    processOrdersAndfetchCurrentBuyerAndOrders();
                    return null;
                }
            }, AOrderTab.this);
            // Clearing lastText after one second lets the same code be scanned again. Example: the
            // same code scanned at 0 ms and 600 ms adds one item; scanned at 0 ms and 1200 ms it
            // adds two.
            GMisc.executeDelayedOnUIThread(1000, new Callable() {
                @Override
                public Object call() throws Exception {
                    lastText = "";
                    return null;
                }
            }, AOrderTab.this);
            lastText = result.getText();
            barcodeView.setStatusText(result.getText());
            beepManager.playBeepSoundAndVibrate();
        }
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * fetchTableOrders selects rendered row lastGridPosition-1 again after a rebuild.
     */
    int lastGridPosition;
    private boolean created = false;
    /**
     * Order matters: the receiver has to exist before onResume registers it, the empty cache and
     * queues before any load fills them, and parseIntent has to set ordertabType and
     * shouldRenderMize before startingBatchRequest reads them on its thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = AOrderTab.this;
        functionalityName = "POS";

        setLayout(R.string.orderman, R.layout.biro_hotelier_orderstab);

        // Throws NullPointerException at once if the theme provides no support action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        setBroadcastReceiverCallbacks();
        setDeviceSpecificDimensions();

        itemTypeToItemCache = new HashMap<>();
        tablesGuiBuilt = false;
        selectedOrderIndices = new HashSet<Integer>();

        numberOfSessionRestartsOnSameMethod = 0;

        itemTypeAndItemMethodQueue = new ArrayList<>();
        itemTypeAndItemValueTypeQueue = new ArrayList<>();

        parseIntent();
        // Starts the background start-up load, which ends in the first buildGUI.
        startingBatchRequest();
        // The start-up thread builds the GUI through runOnUiThread, which cannot run before
        // onCreate returns, so the first build sees page 0 even though this line comes after the
        // thread start.
        currentPage = 0;

        // Setup only; the scanner is resumed or paused later by onResume and page changes.
        if(useBarcodeFunctionality()){
            barcodeFunctionality("onCreate");
        }
	

    }



    /**
     * Back does not leave the screen: it pauses the scanner and opens ALogoutForm with the logout
     * buttons, the order tab type and pregledDokumentov. Its result comes back through
     * onActivityResult, where a returned CLICKEDTABLEINDEX selects that table and reloads the
     * buyer.
     */
    @Override
    public void onBackPressed() {
        if(useBarcodeFunctionality()){
            barcodeFunctionality("onDestroy");
        }

        Intent intent = new Intent(this, ALogoutForm.class);
        intent.putExtra("EXTRABUTTONSTORENDER", logoutScreenButtonsToRender);
        intent.putExtra("EXTRAORDERTABTYPEAKIYEARJAIFD", ordertabType);
        intent.putExtra("EXTRAPREGKEDDIJYNEBTAIVAKIGIYTFIRN", pregledDokumentov);
        // Brings an existing ALogoutForm to the front instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent,ALogoutForm.RESULT_CODE);
    }

    /**
     * Routes permission answers by request code; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case BluetoothHandler.MY_PERMISSIONS_REQUEST_FOR_BLUETOOTH_DISCOVERY:
                // Discovery goes on only if every requested permission was granted; an empty
                // result, as on a cancelled request, shows the toast instead.
                if (grantResults.length > 0 && allPermissionsGranted(grantResults)) {
                    bluetoothHandler.promptUserToChooseOtherDevice();
                } else {
                    showToast(R.string.cant_discover_printers_without_permissions);
                }
                break;
            case PERMISSION_CAMERA_RESULT_CODE:
                onRequestPermissionsCameraResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Registers the token-failure receiver each time the screen comes to the front, matching the
     * unregister in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(tokenRefreshFailureBroadcastReceiver, new IntentFilter("ACCESS_TOKEN_REFRESH_FAILURE"));
        // With scanning enabled the scanner is resumed and then paused again on the tables page,
        // so the camera runs after a resume on any page but 0. With scanning disabled, the pause
        // event only hides the scanner view, because barcodeFunctionality hides it whenever the
        // option is LIST.
        if(useBarcodeFunctionality()){
            barcodeFunctionality("onResume");
            if(currentPage == 0){
                barcodeFunctionality("onPause");
            }
        }else{
            barcodeFunctionality("onPause");
        }
        Log.d("LIFECYCLE", "ON_RESUME.");



    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerReceiver in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(tokenRefreshFailureBroadcastReceiver);
        if(useBarcodeFunctionality()){
            barcodeFunctionality("onDestroy");
        }
        Log.d("LIFECYCLE", "ON_STOP.");
    }

    @Override
    public void onDestroy() {
        if(useBarcodeFunctionality()) {
            barcodeFunctionality("onDestroy");
        }
        super.onDestroy();
    }

    /**
     * Loads the table list, then chains on the UI thread: with fetchTableOrders it goes on to the
     * orders and from there to open tables and, if asked, item types; else with fetchItemTypes to
     * the item types; else it rebuilds the GUI at once. The progress dialog opens here whatever
     * showProgress says; that flag only governs the dialog in the later steps.
     */
    protected void fetchTables(boolean fetchItemTypes, boolean fetchTableOrders, boolean showProgress) {
        Log.d("AOrderTab_K", "fetchTables");
        progressSetMessageOpen(R.string.please_wait, R.string.loading);

        new Thread(new Runnable() {
            @Override
            public void run() {
                DllPOSGetResponse tablesResponse;
                try {
                    tablesResponse = new DllPOSApi(AOrderTab.this).getTables();
                    checkResponseForFailure(tablesResponse);
                    // Success resets the shared restart counter.
                    numberOfSessionRestartsOnSameMethod = 0;
                    tables = tablesResponse.getTables();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fetchTableOrders) {
                                // Open tables are always requested on this path; buildGUI true
                                // here only enables the delayed re-check, since the GUI is then
                                // built by fetchOpenTables or fetchItemTypes.
                                fetchTableOrders(fetchItemTypes, true, showProgress, true);
                            } else if (fetchItemTypes) {
                                fetchItemTypes(null);
                            } else {
                                buildGUI();
                                progressClose();
                            }
                        }
                    });
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (DllPOSGetResponse.NoTablesFoundException e) {
                    informUserOfError(getResources().getString(R.string.no_tables_returned_by_server));
                } catch (NullPointerException e) {
                    if (tablesGuiBuilt) {
                        informUserOfError(e.getMessage());
                    } else {
                        safelyLogOutWithErrorMessage(e.getMessage());
                    }
                } catch (SessionRestartedException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Retries the whole fetch with the same flags; see
                            // numberOfSessionRestartsOnSameMethod for the limit.
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                fetchTables(fetchItemTypes, fetchTableOrders, showProgress);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the selected table's orders into ordersForSelectedTable. With fetchOpenTables it
     * continues to fetchOpenTables; otherwise, with buildGUI, it rebuilds the pages and reselects
     * the last edited row. buildGUI false only stores the data, as after a table tap in
     * callSetMiza, where page 1 is already showing.
     */
    private void fetchTableOrders(boolean fetchItemTypes, boolean fetchOpenTables, boolean showProgress, boolean buildGUI) {
        Log.d("AOrderTab_K", "fetchTableOrders");
        if(showProgress) progressSetMessageOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    DllPOSDataResponse ordersForSelectedTableResponse = new DllPOSApi(AOrderTab.this).getOrdersForSelectedTable();
			                checkResponseForFailure(ordersForSelectedTableResponse);
			                ordersForSelectedTable = ordersForSelectedTableResponse.getData();

                    numberOfSessionRestartsOnSameMethod = 0;

                    if(fetchOpenTables){
                      activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                            fetchOpenTables(fetchItemTypes, showProgress);
                          }
                        });
                    }else{
                        activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              if(buildGUI){
                                  buildGUI();
                                  progressClose();

                                  // The 100 ms delay lets the new pages render before the row is
                                  // selected. Rendered rows are 0-based while grid positions are
                                  // 1-based, so lastGridPosition 3 selects rendered row 2.
                                  GMisc.executeDelayedOnUIThread(100, new Callable() {
                                      @Override
                                      public Object call() throws Exception {
                                          setSelectedOrderIndex(lastGridPosition-1);
                                          return null;
                                      }
                                  },AOrderTab.this);
                              }
                          }
                        });
                    }
                    if(buildGUI) {
                      // Re-fetch shortly after and rebuild if the order count changed meanwhile
                      GMisc.executeDelayed(250, new Callable() {
                          @Override
                          public Object call() throws Exception {
                              try {
                                  DllPOSDataResponse ordersForSelectedTableResponseTest = new DllPOSApi(AOrderTab.this).getOrdersForSelectedTable();
                                  // Only row counts are compared: 4 rows before and 5 after
                                  // trigger a rebuild, while a changed amount on an existing row
                                  // keeps 4 rows and does not.
                                  if (ordersForSelectedTable.rows.size() != ordersForSelectedTableResponseTest.getData().rows.size()) {
                                      Log.d("AOrderTab_K", "NEEDED A WHILE LONGER");
                                      if (showProgress)
                                          progressSetMessageOpen(R.string.please_wait, R.string.loading);
                                      ordersForSelectedTable = ordersForSelectedTableResponseTest.getData();

                                      activity.runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              buildGUI();
                                              progressClose();
                                          }
                                      });
                                  }
                              } catch (SessionRestartedException e) {
                                  // A session restart during this check is not retried; the
                                  // earlier result stays on screen.
                                  Log.d("AOrderTab_K", "Server error exception while refreshing orders");
                              } catch (Exception e) {
                                  Log.d("AOrderTab_K", Log.getStackTraceString(e));
                              }
                              return null;
                          }
                      }, activity);
                   }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                fetchTableOrders(fetchItemTypes, fetchOpenTables, showProgress, buildGUI);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the open-tables data and assigns it on the UI thread, then either goes on to
     * fetchItemTypes or rebuilds the GUI. It is reached only from fetchTableOrders with
     * fetchOpenTables set, or from its own retry.
     */
    private void fetchOpenTables(boolean fetchItemTypes, boolean showProgress) {
        Log.d("AOrderTab_K", "fetchOpenTables");
        if(showProgress) progressSetMessageOpen(R.string.please_wait, R.string.fetching_orders);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    DllPOSDataResponse openTablesResponse = new DllPOSApi(AOrderTab.this).getTableOpenTablesData();
			                checkResponseForFailure(openTablesResponse);
                    final DllData tableOpenTablesDataTemp = openTablesResponse.getData();

                    numberOfSessionRestartsOnSameMethod = 0;

                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        // Assigned on the UI thread, unlike the orders in fetchTableOrders, which
                        // are stored from the worker thread.
                        tableOpenTablesData = tableOpenTablesDataTemp;
                        if(fetchItemTypes){
                            fetchItemTypes(null);
                        }else{
                            buildGUI();
                            progressClose();
                        }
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                fetchOpenTables(fetchItemTypes, showProgress);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the item types. selectedItemType is only tested for null and is not stored: a non-null
     * value goes on to fetchItems with whatever selectedItemTypeIndex already holds, null rebuilds
     * the GUI. Every call in this class passes null.
     */
    protected void fetchItemTypes(final String selectedItemType) {
        Log.d("AOrderTab_K", "fetchItemTypes");
        progressSetMessageOpen(R.string.please_wait, R.string.loading);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
		                DllPOSGetResponse itemTypesResponse = new DllPOSApi(AOrderTab.this).getItemTypes();
			                checkResponseForFailure(itemTypesResponse);
			                final ArrayList<ItemType> itemTypesTemp = itemTypesResponse.getItemTypes();
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          itemTypes = itemTypesTemp;
                          if(selectedItemType != null){
                            fetchItems();
                          }else{
                              buildGUI();
                              progressClose();
                          }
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                fetchItemTypes(selectedItemType);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads items, files them in itemTypeToItemCache under selectedItemTypeIndex and moves to page
     * 2, so selectedItemTypeIndex has to be set first, as callSetVrsta does.
     */
    private void fetchItems() {
        Log.d("AOrderTab_K", "fetchItems");
        progressSetMessageOpen(R.string.please_wait, R.string.loading);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
		                DllPOSGetResponse itemsResponse = new DllPOSApi(AOrderTab.this).getItems();
			                checkResponseForFailure(itemsResponse);
			                final ArrayList<Item> itemsTemp = itemsResponse.getItems();
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          items = itemsTemp;
                          itemTypeToItemCache.put(selectedItemTypeIndex,itemsTemp);
                          currentPage = 2;
                          buildGUI();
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                fetchItems();
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads the current buyer from the server into currentBuyerLabel. It runs on the caller's
     * thread and lets every exception through to the caller.
     */
    private void loadBuyer() throws Throwable {

        DllPOSInfoResponse buyerResponse = new DllPOSApi(this).getBuyer();
			      checkResponseForFailure(buyerResponse);
			      String buyerStr = buyerResponse.getInfo();

            Log.d("AOrderTab_K", "BUYER GET RESPONSE: " + buyerStr);

            if (buyerStr.contains("|")) {

                // Pattern.quote is needed because split takes a regular expression, in which a
                // bare | matches the empty string. Example: 12|Name gives two parts and the label
                // Name; 12| gives one part, since split drops trailing empty strings, so the label
                // is not set; a|b|c gives three parts and also not set.
                String[] split = buyerResponse.getInfo().split(Pattern.quote("|"));
                if (split.length == 2) {
                    currentBuyerLabel = split[1];
                    Log.d("AOrderTab_K", split[0]);
                    Log.d("AOrderTab_K", split[1]);
                } else {
                   currentBuyerLabel = "not set";
                }
            } else {
                // Info with no | at all gives NOT SET in capitals, apart from the lower-case value
                // for a wrong number of parts.
                currentBuyerLabel = "NOT SET";
            }

    }

    /**
     * Refreshes the buyer label, sends any queued batch calls and then reloads the orders with a
     * rebuild. Scans, article picks, buyer changes and whole-order discounts all end here, and the
     * reload is what puts their result on screen.
     */
    private void processOrdersAndfetchCurrentBuyerAndOrders() {
        Log.d("AOrderTab_K", "fetch current buyer");
        progressSetMessageOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadBuyer();
                    Log.d("AOrderTab_K", currentBuyerLabel);
                    if(AOrderTab.itemTypeAndItemMethodQueue.size() > 0){
                        // The queues are replaced only after BatchRequest returns; if it throws,
                        // the queued pairs stay and are sent on the next pass.
                        new DllPOSApi(null).BatchRequest(AOrderTab.itemTypeAndItemMethodQueue,AOrderTab.itemTypeAndItemValueTypeQueue);
                        AOrderTab.itemTypeAndItemMethodQueue = new ArrayList<>();
                        AOrderTab.itemTypeAndItemValueTypeQueue = new ArrayList<>();
                    }
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the orders without open tables and with a rebuild and row
                            // reselection.
                            fetchTableOrders(false, false, true, true);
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                processOrdersAndfetchCurrentBuyerAndOrders();
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    informUserOfError(throwable.getMessage());
                }

            }
        }).start();
    }

    /**
     * Makes index the server's current table. isTableClick marks a tap on the tables page;
     * otherwise the call comes back from another screen. setKupec also reloads the buyer label
     * once the table is set.
     */
    public void callSetMiza(final String index, final boolean isTableClick, final boolean setKupec) {
	Log.d("AOrderTab_K", index + " " + selectedTableIndex);
        // Same table as before: no server call, only a move to page 1.
        if(index.equals(selectedTableIndex)){
            Log.d("AOrderTab_K", index);
            currentPage = 1;
            buildGUI();
            return;
        }
        progressSetMessageOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
            	  try {
                    // On a direct tap, the UI moves to page 1 at once with the old orders cleared,
                    // while the server call still runs.
                    if(isTableClick) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressClose();

                                currentPage = 1;
                                ordersForSelectedTable = null;
                                buildGUI();

                            }
                        });
                    }
                    DllPOSSetResponse setTableResponse = new DllPOSApi(AOrderTab.this).setTable(index);

                    if(setKupec)
                        loadBuyer();
		                checkResponseForFailure(setTableResponse);

                    // Stored only after the server accepted the table, so a failed call keeps the
                    // old index and a new tap on the same table still reaches the server.
                    selectedTableIndex = index;
                    numberOfSessionRestartsOnSameMethod = 0;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // When the table was set from another screen, tables and orders are
                            // reloaded once the server accepted it; after a tap, only the new
                            // table's orders are loaded.
                            if(!isTableClick){
                                fetchTables(false, true, true);
                            }else{
                                fetchTableOrders(false, false, false, false);
                            }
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                callSetMiza(index, isTableClick, setKupec);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    informUserOfError(throwable.getMessage());
                }
            }
        }).start();
    }

    /**
     * Selects an item type: the same type again only shows page 2, a cached type shows its items
     * without a server call, and an unknown type fetches its items. The index is stored before the
     * lookup, so fetchItems files its result under it.
     */
    public void callSetVrsta(final String index) {
        if(index.equals(selectedItemTypeIndex)){
            currentPage = 2;
            Log.d("AOrderTab_K", items.size()+"");
            buildGUI();
            Log.d("AOrderTab_K", items.size()+"");
            return;
        }
        progressSetMessageOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
            	  try {
            	      selectedItemTypeIndex = index;
                    // The restart counter is reset even on the cache path, which makes no server
                    // call.
                    numberOfSessionRestartsOnSameMethod = 0;

                    if(itemTypeToItemCache.containsKey(selectedItemTypeIndex)){
                        items = itemTypeToItemCache.get(selectedItemTypeIndex);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here the value is a pager position: without the first page the
                                // item page sits one position lower. Example: shouldRenderMize
                                // false gives 1, which onPageSelected turns back into logical page
                                // 2.
                                currentPage = (shouldRenderMize ? 2:1);
                                buildGUI();
                                progressClose();
                            }
                        });
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fetchItems();
                        }
                    });

                } catch (Exception e) {
                    informUserOfError(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Adds the item with the given code to the current table's order. It does not reload the
     * orders itself; each caller schedules processOrdersAndfetchCurrentBuyerAndOrders 100 ms
     * later.
     */
    public void callAddItemToOrder(final String selectedItemCode) {
        Log.d("AOrderTab_K", "callAddItemToOrder");
        // The first row is not an order, so more than 30 rows means 30 orders already: with 31
        // rows the add is refused with a toast, with 30 it goes ahead. A null order grid skips the
        // check.
        if(ordersForSelectedTable != null && ordersForSelectedTable.rows.size() > 30){
            Toast.makeText(this, "V dokumentu je lahko najve\u010d 30 artiklov.", Toast.LENGTH_LONG).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
            	  try {
		                              DllPOSSetResponse setItemResponse = new DllPOSApi(AOrderTab.this).addItemToOrder(selectedItemCode);
			                // A message inside the response is shown as a toast and ends the call
			                // without the retry or logout paths.
			                if(setItemResponse.getErrorMessage() != null && setItemResponse.getErrorMessage().length() > 0){
			                    progressClose();
			                    showToast(setItemResponse.getErrorMessage());
			                    return;
			                }
		                    checkResponseForFailure(setItemResponse);
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                callAddItemToOrder(selectedItemCode);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends addLocitev to the server and rebuilds the GUI from the data already held; no orders
     * are refetched here.
     */
    public void addLocitev() {
        progressSetMessageOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
            	  try {
		                              DllPOSSetResponse responseSetLocitev = new DllPOSApi(AOrderTab.this).addLocitev();
			                checkResponseForFailure(responseSetLocitev);
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buildGUI();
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                addLocitev();
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Applies the amount to every selected order in one batch through newCallSetGridPosition; only
     * ServerErrorException reaches this catch, which closes the progress dialog and shows the
     * message.
     */
    public void setAmount(final String kolicina) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    newCallSetGridPosition(methodNameSetAmount, kolicina);

                } catch (ServerErrorException ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();
                            Toast.makeText(AOrderTab.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    });

                }
            }
        }).start();
    }

    public void setComment(final String comment) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    newCallSetGridPosition(methodNameSetComment, comment);

                } catch (ServerErrorException ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();
                            Toast.makeText(AOrderTab.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    });

                }
            }
        }).start();
    }

    /**
     * Sends the current order only when it has at least one row besides the first. The setting
     * NAROCILO_PRINT_LOCATION, REMOTE by default, picks the path: REMOTE calls sendOrderRemote,
     * LOCAL gets an invoice back and prints it on the thermal printer. Any other value runs
     * neither branch.
     */
    public void sendOrder() {
        if (ordersForSelectedTable.rows.size() > 1) {
            progressSetMessageOpen(R.string.please_wait, R.string.sending_order);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    CCache cache = new CCache("");
                    String location = cache.loadString("NAROCILO_PRINT_LOCATION", "REMOTE");
                    if (location.equals("REMOTE")) {
                        try {
					                          DllPOSSetResponse responseSetOrder = new DllPOSApi(AOrderTab.this).sendOrderRemote(getGuiState());
					                          checkResponseForFailure(responseSetOrder);
                            numberOfSessionRestartsOnSameMethod = 0;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                                    if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                        sendOrder();
                                    } else {
                                        informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                                    }
                                }
                            });
                        }
                    }else if (location.equals("LOCAL")) {
                        try {
                            DllPOSInvoiceResponse responseSetOrder = new DllPOSApi(AOrderTab.this).sendOrderLocal(getGuiState());

                            checkResponseForFailure(responseSetOrder);

                            numberOfSessionRestartsOnSameMethod = 0;

                            // Printing runs on this worker thread before the dialog closes; an
                            // IOException from it goes to the error branch below.
                            printInvoice(responseSetOrder.getInvoice());

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                                    if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                        // A retry restarts the whole sendOrder, reading the
                                        // location setting again.
                                        sendOrder();
                                    } else {
                                        informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Sets the table name on the server, then reloads the tables and rebuilds the GUI without
     * orders or item types.
     */
    public void callSetImeMize(String imeMize){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
			                              DllPOSSetResponse setTableNameResponse = new DllPOSApi(AOrderTab.this).setTableName(imeMize);
			                              checkResponseForFailure(setTableNameResponse);
                    numberOfSessionRestartsOnSameMethod = 0;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fetchTables(false, false, true);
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                callSetImeMize(imeMize);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sets the buyer by its code, then reloads buyer label and orders through
     * processOrdersAndfetchCurrentBuyerAndOrders.
     */
    public void callSetKupec(String kupecOznaka) {
        progressSetMessageOpen(R.string.please_wait, "Nastavljam kupca...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
			                              DllPOSSetResponse setKupecResponse = new DllPOSApi(AOrderTab.this).setBuyer(kupecOznaka);
			                              checkResponseForFailure(setKupecResponse);
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();
                            processOrdersAndfetchCurrentBuyerAndOrders();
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                callSetKupec(kupecOznaka);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Applies indexPopusta to the whole order in one call, unlike the per-row SetPopust batch for
     * selected orders, then reloads buyer and orders.
     */
    public void callSetPopustAll(String indexPopusta) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
			                              DllPOSSetResponse setPopustAllResponse = new DllPOSApi(AOrderTab.this).setDiscountAll(indexPopusta);
			                              checkResponseForFailure(setPopustAllResponse);
                    numberOfSessionRestartsOnSameMethod = 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            processOrdersAndfetchCurrentBuyerAndOrders();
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
                            if (numberOfSessionRestartsOnSameMethod++ < 3) {
                                callSetPopustAll(indexPopusta);
                            } else {
                                informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                            }
                        }
                    });
                }
            }
        }).start();
    }



    /**
     * Deletes every selected order row in one batch; see newCallSetGridPosition for why rows go
     * from the highest position down.
     */
    public void removeItemFromOrders() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    newCallSetGridPosition(methodNameGridDeleteRow, "");
                } catch (ServerErrorException ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();
                            Toast.makeText(AOrderTab.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    });

                }
            }
        }).start();
    }

    /**
     * Turns the rendered row index into the 1-based grid position the server uses: rendered row 0
     * gives 1. Any failure, such as tableOrders not yet set, gives -1.
     */
    public int getSelectedOrderIndex(){
        try {
            return getRenderedOrdersTable().getSelectedRowIndex()+1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Takes a rendered, 0-based row index, one below the grid position; failures are ignored so a
     * missing grid does not throw.
     */
    public void setSelectedOrderIndex(int index){
        try {
            getRenderedOrdersTable().setSelectedRowIndex(index);
        } catch (Exception e) {

        }
    }

    /**
     * Walks a fixed view tree: child 0 of tableOrders is a DllTable whose child 1 is a ScrollView
     * wrapping the DllTable of rows. A layout change breaks these casts, which
     * getSelectedOrderIndex and setSelectedOrderIndex catch but onOrderSelected does not.
     */
    private DllTable getRenderedOrdersTable() {
        return (DllTable)((ScrollView)((DllTable)(tableOrders.getChildAt(0))).getChildAt(1)).getChildAt(0);
    }

    /**
     * Called from worker threads in sendOrder and printReceipt.
     */
    public void printInvoice(DllPOSInvoiceResponse.DllInvoice invoice) throws IOException {
        ThermalPrinterHandler.printInvoiceWithRetry(invoice, printerHandler, this);
    }

    /**
     * Snapshot of table, item type and selected grid position sent with sendOrder and createBill;
     * with no rendered grid the position is -1.
     */
    public GuiState getGuiState() {
        GuiState guiState = new GuiState();

        guiState.setSelectedTableIndex(selectedTableIndex);
        guiState.setSelectedItemTypeIndex(selectedItemTypeIndex);
        guiState.setSelectedItemGridPosition(getSelectedOrderIndex());

        return guiState;
    }

    public void setSelectedTableIndex(String index) {
        selectedTableIndex = index;
    }

    public void setLastCommandButtonPressed(int buttonNameId) {
        lastCommandButtonPressed = buttonNameId;
    }

    /**
     * Requires ordersForSelectedTable to be loaded; callSetMiza sets it to null while a tapped
     * table loads.
     */
    public boolean selectedTableHasOrders() {
        // The first row of the orders data is not an order
        return ordersForSelectedTable.rows.size() > 1;
    }

    /**
     * Updates selectedOrderIndices after a row tap. Without multiselect the set is emptied first,
     * so the tapped row always becomes the only selection. With multiselect a second tap
     * unselects: selecting rendered rows 0 and 2 gives {1, 3}, and tapping row 2 again unselects
     * it and leaves {1}.
     */
    public void onOrderSelected() {

        if (!GGlobals.CURRENT_MULTISELECT) {
            selectedOrderIndices = new HashSet<Integer>();
        }

        int selectedItemIndex = getSelectedOrderIndex();

        // If the selected order is already highlighted, remove it from selected items
        if (selectedOrderIndices.contains(new Integer(selectedItemIndex))) {
            getRenderedOrdersTable().unselectRow(selectedItemIndex - 1);

            selectedOrderIndices.remove(new Integer(selectedItemIndex));
            Log.d(TAG, "Unselected order " + (selectedItemIndex));
        } else {

            // Positions below 1, such as -1 when no grid is found, are not added.
            if (selectedItemIndex > 0) {
                selectedOrderIndices.add(selectedItemIndex);
            }
            Log.d(TAG, "Selected order " + (selectedItemIndex));
        }

        String selectedIndicesText = "";
        for (Integer orderIndex : selectedOrderIndices)
            selectedIndicesText += orderIndex + " ";

        Log.d(TAG, "Selected items: " + selectedIndicesText);
    }

    /**
     * Counts down from 10 to 1 once per second in the progress dialog, then goes to the login
     * screen; the sleep runs on its own thread so the UI keeps updating. Each broadcast starts its
     * own countdown thread.
     */
    private void onTokenRefreshFailureBroadcast(Context context, Intent intent) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 10; i > 0; i--) {
                    final int finalSecondsToLogout = i;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressSetMessageOpen(R.string.please_wait, "You will be logged out in " + finalSecondsToLogout + " seconds.");
                        }
                    });

                    SystemClock.sleep(1000);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressClose();
                        goToLoginScreenCleanly("Logged out due to failed login refresh");
                    }
                });
            }
        }).start();
    }

    /**
     * page is the logical page, because onPageSelected has already added 1 when the first page is not
     * rendered.
     */
    private void onFragmentChange(int page) {
        Log.d("AOrderTab_K", "onPageSelected "+page);
	      if(page == 0){
            // fetchTables builds the GUI later on the UI thread, so by then currentPage is already
            // 0.
            fetchTables(false, false, true);
            currentPage = 0;
        }
        // Page 3 reloads buyer and orders and runs the camera; every other page, including 0,
        // pauses and hides it.
        if(page == 3) {
            // The reload ends in buildGUI, which sets the pager to currentPage and can select page
            // 3 again; with the flag only every other selection loads, so that rebuild does not
            // start another reload.
            if(loop_guard){
              processOrdersAndfetchCurrentBuyerAndOrders();
              loop_guard = false;
            }else{
              loop_guard = true;
            }
            currentPage = 3;
            Log.d("AOrderTab_K", "CURRENT PAGE");
            barcodeFunctionality("onResume");
        } else {

            barcodeFunctionality("onPause");
        }
    }

    /**
     * A cancelled screen (Activity.RESULT_CANCELED) never reaches any handler.
     * Each request code matches at most one branch, so the early returns only skip comparisons
     * that could not match anyway. 4 is the Bluetooth result, 5000 articles, 12839 the barcode
     * scanner, 5001 buyers, 5004 the payment form, 5003 discounts, and 12848 and 48921 return a
     * table index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode == Activity.RESULT_CANCELED) return;

        Log.d("AOrderTab_K", "SetGlobal first time build GUI to false!");


        if(requestCode == GGlobals.REQUEST_ENABLE_BLUETOOTH) {
            OnBluetoothActivityResult(resultCode);
        }
        if(requestCode == CCyphrantSearchIntentBuilder.ARTICLES_RESULT_CODE)
            if(onAArticlesResult(data))
                return;
        if (requestCode == ABarcodeScanner.RESULT_CODE){
            onABarcodeScanningResult(data);
        }
        if(requestCode == CCyphrantSearchIntentBuilder.PARTNERS_RESULT_CODE)
            onABuyers(data);
        if(requestCode == APaymentForm.RESULT_CODE)
            if(onAPaymentFormResult(data))
                return;
        if(requestCode == ADiscountsForm.RESULT_CODE)
            onADiscountsReturn(data);
        // Both return a table index; only the return from ALogoutForm also reloads the buyer.
        if(requestCode == AOpenTablesList.RESULT_CODE) {
            onReturnFromOtherActivitySetTable(data, false);
        }
        if(requestCode == ALogoutForm.RESULT_CODE) {
            onReturnFromOtherActivitySetTable(data, true);
        }
    }

    /**
     * setKupec is passed on unchanged to callSetMiza.
     */
    private void onReturnFromOtherActivitySetTable(Intent data, boolean setKupec) {
        // A return without a table index changes nothing.
        String tableIndex = data.getStringExtra("CLICKEDTABLEINDEX");
        if(tableIndex == null)return;
        callSetMiza(tableIndex, false, setKupec);
    }


    /**
     * ALL sends one discount for the whole order; SELECTED takes the selected orders back from the
     * discounts form and applies the discount to each through one batch. Any other result, or
     * none, is ignored.
     */
    private void onADiscountsReturn(Intent data) {
        String discountsResult = data.getStringExtra("result");

        if (discountsResult == null)
            return;

        if (discountsResult.equals("ALL")) {
            String popustIndex = data.getStringExtra("POSSELECTEDDISCOUNTTYPE");
            callSetPopustAll(popustIndex);

        } else if (discountsResult.equals("SELECTED")) {
            final String chosenDiscountType = data.getStringExtra("POSSELECTEDDISCOUNTTYPE");
            Bundle bundle = data.getExtras();
            // Replaces the current selection with the set the discounts form returned; the cast
            // requires that extra to hold a HashSet of Integer.
            selectedOrderIndices = (HashSet<Integer>) bundle.get("POSORDERTABSELECTEDORDERS");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        newCallSetGridPosition(methodNameSetDiscount, chosenDiscountType);

                    } catch (ServerErrorException ex) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressClose();
                                Toast.makeText(AOrderTab.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        });

                    }
                }
            }).start();

        }
    }

    /**
     * Returns true when the form gave no result, so onActivityResult stops there; otherwise stores
     * the payment method, creates the bill with the chosen tax number and returns false.
     */
    private boolean onAPaymentFormResult(Intent data) {
        GMisc.logMethodCall(TAG);
        String paymentFormResult = data.getStringExtra("result");
        if (paymentFormResult == null || paymentFormResult.equals(""))
            return true;

        paymentMethod = data.getStringExtra("POSSELECTEDPAYMENTMETHOD");
        String selectedTaxNumber = data.getStringExtra("POSPAYMENTFORMSELECTEDTAXNUMBER");

        Log.d(TAG, "GOT PAYMENT METHED BREH!");

        createBill(paymentMethod, selectedTaxNumber);

        return false;
    }

    /**
     * Sets the buyer from the partner search result sifra, ignoring an empty or missing code.
     */
    private void onABuyers(Intent data) {
        if (data == null)
            return;

        String kupecOznaka = data.getStringExtra("sifra");

        Log.d(TAG, "SUCCESSFULLY GOT FROM SIFRANT PARTNERJEV " + kupecOznaka);

        if (kupecOznaka != null && !kupecOznaka.equals("")) {
            callSetKupec(kupecOznaka);
            currentBuyerOznaka = kupecOznaka;
        }
    }


    /**
     * Adds the article with code sifra and schedules the buyer and order reload 100 ms later, as
     * the barcode callback does. Returns true when nothing was picked.
     */
    public boolean onAArticlesResult(Intent data) {
        if (data == null)
            return true;

        String sifra = data.getStringExtra("sifra");

        if (sifra != null && !sifra.equals("")) {
            callAddItemToOrder(sifra);
            GMisc.executeDelayedOnUIThread(100, new Callable() {
                @Override
                public Object call() throws Exception {
                    processOrdersAndfetchCurrentBuyerAndOrders();
                    return null;
                }
            }, this);
            Log.d(TAG, "SUCCESSFULLY GOT FROM SIFRANT ARTIKLOV " + sifra);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Same flow as onAArticlesResult for a code returned by ABarcodeScanner.
     */
    private boolean onABarcodeScanningResult(Intent data){
        String barcode = data.getStringExtra("ABARCODESCANNERRESULTBARCODE");
        data.getStringExtra("ABARCODESCANNERRESULTBARCODETYPE");

        if (barcode != null && !barcode.equals("")) {
            callAddItemToOrder(barcode);
            GMisc.executeDelayedOnUIThread(100, new Callable() {
                @Override
                public Object call() throws Exception {
                    processOrdersAndfetchCurrentBuyerAndOrders();
                    return null;
                }
            }, this);
            Log.d(TAG, "SUCCESSFULLY GOT FROM SIFRANT ARTIKLOV " + barcode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * After the user enables Bluetooth, opens a socket through BluetoothHandler; an IOException
     * shows the bill printing error and no device found shows its own toast. A refusal only shows
     * a toast.
     */
    private void OnBluetoothActivityResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            showToast(getResources().getString(R.string.bluetooth_enabled_successfully));
            try {
                BluetoothHandler.getSocketToDevice(bluetoothAdapter);
            } catch (IOException e) {
                progressClose();
                showToast(getResources().getString(R.string.error_printing_bill));
            } catch (BluetoothHandler.NoMobileDevicesFoundException e) {
                progressClose();
                showToast(R.string.no_mobile_devices_found);
            }
        } else {
            showToast(getResources().getString(R.string.bluetooth_not_enabled));
        }
    }

    /**
     * Rebuilds every page by setting a new pager adapter, then moves to currentPage, so the pages
     * show whatever the static fields hold at that moment. It also sets tablesGuiBuilt, which
     * changes how fetchTables handles a NullPointerException.
     */
    private void buildGUI() {
        OrderTabSectionsPagerAdapter sectionsPagerAdapter = new OrderTabSectionsPagerAdapter(getSupportFragmentManager(),shouldRenderMize);

        mainViewPager = findViewById(R.id.OrdersTab_ViewPager);
        Log.d(TAG, "BUILD GUI");

        if(first_time_buildGUI){
            first_time_buildGUI = false;

            // The listener is added only outside Trznica mode; in that mode no page change reaches
            // onFragmentChange.
            if(!mainViewPager.hasOnClickListeners() && !GTrznicaMode.isTrznicaMode()) {

                mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                    	  // Turns the pager position into the logical page: without the first
                    	  // page, position 0 is logical page 1.
                    	  position += (shouldRenderMize ? 0:1);
                    	  onFragmentChange(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


            }
        }



        if(mainViewPager != null) {


            mainViewPager.setAdapter(sectionsPagerAdapter);
            Log.d(TAG, mainViewPager.getCurrentItem()+"");
            if(GTrznicaMode.isTrznicaMode()){
                // ViewPager clamps an item past the end to the last page, so Trznica mode always
                // lands on the last page, and setPagingEnabled(false) is then called on the custom
                // pager.
                mainViewPager.setCurrentItem(sectionsPagerAdapter.getCount());
                mainViewPager.setPagingEnabled(false);
            }else {
								// Outside Trznica mode currentPage is used as the position
								// directly.
								mainViewPager.setCurrentItem(currentPage);
				    }
            Log.d(TAG, "CURRENT PAGE "+currentPage);
        }

        tablesGuiBuilt = true;
    }

    /**
     * Creates the invoice for the current table with the chosen payment method and tax number. The
     * setting RACUN_PRINT_LOCATION, LOCAL by default, picks the path: LOCAL keeps the invoice in
     * currentResponse and may open ADocumentRenderer, REMOTE calls createInvoiceRemote. Both then
     * reload orders and open tables with a rebuild.
     */
    private void createBill(final String paymentMethod, final String selectedTaxNumber) {
        progressSetMessageOpen(R.string.please_wait, R.string.creating_bill);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String printLocation = new CCache("").loadString("RACUN_PRINT_LOCATION", "LOCAL");
                    if(printLocation.equals("LOCAL")) {
			                              currentResponse = new DllPOSApi(AOrderTab.this).createInvoiceLocal(selectedTaxNumber, paymentMethod, getGuiState());
			                              checkResponseForFailure(currentResponse);

                        numberOfSessionRestartsOnSameMethod = 0;

                        activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              progressClose();
														  // ADocumentRenderer opens only for invoices with
														  // more than 3 lines: 4 lines open it, 3 do not; the
														  // orders reload either way.
														  if(currentResponse.getInvoice().getInvoiceLines().size() > 3) {
																Intent intent = new Intent(activity, ADocumentRenderer.class);
																intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
																intent.putExtra("MODE", "RACUN");
																intent.putExtra("CLASS", "AORDERTAB");
																startActivityForResult(intent, ADocumentRenderer.RESULT_CODE);
														  }
                              fetchTableOrders(false, true, true, true);
                          }
                        });

                        Log.d(TAG, "Complete Create Bill");

                    }else if(printLocation.equals("REMOTE")) {
                        DllPOSSetResponse responseCreateRemote = new DllPOSApi(AOrderTab.this).createInvoiceRemote(selectedTaxNumber, paymentMethod, getGuiState());
                        checkResponseForFailure(responseCreateRemote);
                        numberOfSessionRestartsOnSameMethod = 0;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTableOrders(false, true, true, true);
                            }
                        });

                        Log.d(TAG, "Complete Create Bill");
                    }
                } catch (ConnectTimeoutException e) {
                } catch (ServerErrorException | IOException e) {
                    // Unlike most calls here, a server or I/O error while billing logs the user
                    // out instead of only informing them.
                    Log.d(TAG , "ServerErrorException on createBill" + e.getMessage() + Log.getStackTraceString(e));
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {
                    Log.d(TAG, "ResponseIsNull on createBill" + e.getMessage() + Log.getStackTraceString(e));
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    // A session restart is not retried here; the user only sees a server error.
                    Log.d(TAG, "SessionRestartedException on createBill" + e.getMessage() + Log.getStackTraceString(e));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            informUserOfError(getResources().getString(R.string.server_error));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Maps the label selected in the payment spinner to its id through dllPairs; with no match it
     * returns -1, and with duplicate labels the last match wins.
     */
    private String getSelectedPaymentMethodId() {
        Spinner paymentMethodsSpinner = findViewById(R.id.pos_payment_form_payment_methods);
        String selectedPaymentMethodName = paymentMethodsSpinner.getSelectedItem().toString();

        String selectedPaymentMethodId = "-1";
        for (DllPOSPairListResponse.DllPair pair : dllPairs) {
            if (pair.getLabel().equals(selectedPaymentMethodName))
                selectedPaymentMethodId = pair.getId();
        }
        return selectedPaymentMethodId;
    }



    /**
     * Asks for a text in a dialog and prints the receipt with it; does nothing when the table has
     * no orders. The soft keyboard is requested as soon as the dialog shows.
     */
    public void tiskajDialog(){
        if(!selectedTableHasOrders()) return;
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();


        TextView title = new TextView(activity);
        title.setText("Uvodni tekst");
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);

        final EditText komentarTxt = new EditText(activity);

        komentarTxt.setGravity(Gravity.CENTER);
        komentarTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.setView(komentarTxt); //set the text box view
        alertDialog.setCustomTitle(title);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    printReceipt(komentarTxt.getText().toString());
                    alertDialog.dismiss();
                    hideKeyboard();
                } catch (Exception e) {

                }
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Preklici", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideKeyboard();
                alertDialog.dismiss();

            }
        });

        alertDialog.show();
    }

    /**
     * Asks the server for a receipt with currentBuyerOznaka, the entered text and the OrdertabType
     * intent extra, prints the returned invoice on this worker thread, then reloads orders and
     * open tables. Errors are handled as in createBill.
     */
    public void printReceipt(final String komentar){
        progressSetMessageOpen(R.string.please_wait, "Tiskam");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DllPOSInvoiceResponse printResponse = new DllPOSApi(AOrderTab.this).printReceipt(currentBuyerOznaka, komentar,getIntent().getStringExtra("OrdertabType"));
                    checkResponseForFailure(printResponse);
                    numberOfSessionRestartsOnSameMethod = 0;
                    printInvoice(printResponse.getInvoice());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fetchTableOrders(false, true, true, true);
                        }
                    });

                    Log.d(TAG, "Complete Create Bill");

                }
                catch (ConnectTimeoutException e) {
                } catch (ServerErrorException | IOException e) {
                    Log.d(TAG , "ServerErrorException on createBill" + e.getMessage() + Log.getStackTraceString(e));
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {
                    Log.d(TAG, "ResponseIsNull on createBill" + e.getMessage() + Log.getStackTraceString(e));
                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    Log.d(TAG, "SessionRestartedException on createBill" + e.getMessage() + Log.getStackTraceString(e));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            informUserOfError(getResources().getString(R.string.server_error));
                        }
                    });
                }
            }
        }).start();
    }



    /**
     * Passes the lifecycle event on when scanning is enabled; when the option is LIST it only
     * hides the scanner view, which is how onResume keeps it hidden.
     */
    void barcodeFunctionality(String event) {
        if (useBarcodeFunctionality()) {
            onEvent(event);
        } else {
            hideBarcodeScanner();
        }
    }

    /**
     * Read from CCache on each call, so a changed option takes effect at the next lifecycle or
     * page event; any value other than LIST enables scanning.
     */
    boolean useBarcodeFunctionality() {
        CCache cCache = new CCache("");

        String barcode_option = cCache.loadString("IZBERI_ARTIKEL_BARCODE_OPTION","LIST");

        return !barcode_option.equals("LIST");
    }


    /**
     * The "onCreate" event only sets the scanner up, because the later branches compare against
     * other names. Without camera permission, the setup is left to
     * onRequestPermissionsCameraResult, and until then the scanner is neither resumed nor paused.
     */
    void onEvent(String event) {
        if (event.equals("onCreate")) {
            if(!askForBarcodePermission())
                return;
            onCreateBarcodeFunctionality();
        }
        if (!has_permission) {
            return;
        }
        if (event.equals("onResume")) {
            barcodeView.resume();
            showBarcodeScanner();
        } else if (event.equals("onPause")) {
            barcodeView.pause();
            hideBarcodeScanner();
        } else if (event.equals("onDestroy")) {
            // Same as onPause: the view is paused and hidden, not released.
            barcodeView.pause();
            hideBarcodeScanner();
        }
    }

    /**
     * findViewById returns null for a missing view, and the resulting exception is only logged.
     */
    public void showBarcodeScanner() {
        View view;
        try {
            view = findViewById(R.id.barcode_scanner);
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d(TAG,"BarcodeScan feature is turned off");
        }
    }

    public void hideBarcodeScanner() {
        View view;
        try {
            view = findViewById(R.id.barcode_scanner);
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d(TAG,"BarcodeScan feature is turned off");
        }
    }

    boolean has_permission = false;

    /**
     * Limits decoding to QR codes and Code 39, reads scanner settings from the intent and starts
     * continuous decoding into callback.
     */
    private void onCreateBarcodeFunctionality(){
        barcodeView = findViewById(R.id.barcode_scanner);
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        barcodeView.initializeFromIntent(getIntent());
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
        barcodeView.setStatusText("Skenirajte izdelek!");
    }

    /**
     * Returns true and sets has_permission only when the camera permission is already granted. In
     * every other case it returns false, and the scanner setup then waits for
     * onRequestPermissionsCameraResult.
     */
    boolean askForBarcodePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Request the permission unless a rationale should be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_RESULT_CODE);
            }
            return false;
        }
        has_permission = true;
        return true;
    }

    /**
     * Sets the scanner up after a late grant but does not resume it; the camera starts at the next
     * onResume or page 3 event.
     */
    public void onRequestPermissionsCameraResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA_RESULT_CODE: {
               // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCreateBarcodeFunctionality();
                    has_permission=true;
                }
            }
        }
    }


    /**
     * Decodes one barcode into the same callback, with the same duplicate check; barcodeView has
     * to be set up by onCreateBarcodeFunctionality first.
     */
    public void triggerScan(View view) {
        barcodeView.decodeSingle(callback);
    }



    /**
     * Start-up load on a worker thread: send the order tab type, load logout buttons and
     * pregledDokumentov, load tables and orders if the first page is rendered, then item types and
     * items, each from COrderTabCache when present or else from the server. Items have to follow
     * the types, because artikliBatchRequest asks for each type's items. A ServerErrorException
     * stops the load and opens AAuthentication; otherwise the GUI is built.
     */
    private void startingBatchRequest(){
			progressSetMessageOpen(R.string.please_wait, getString(R.string.loading));
      new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // Only a ServerErrorException stops the start-up; any other failure while
                        // sending the type is logged and the load goes on.
                        new DllPOSApi(null).setOrdertabType(ordertabType);
                    } catch (ServerErrorException e) {
                        Log.d(TAG, Log.getStackTraceString(e));
                        throw e;
                    } catch (Throwable throwable){
                      Log.d(TAG, Log.getStackTraceString(throwable));
                    }

                    try {
                        String logoutScreenButtons = new DllPOSApi(AOrderTab.this).getLogoutScreenButtons();
                        pregledDokumentov          = new DllPOSApi(AOrderTab.this).getPregledDokumentov();
                        logoutScreenButtonsToRender = OrdertabIntentFactory.BirolangLogoutButtonsToAndroidLogoutButtons(logoutScreenButtons);
                    }catch (Throwable throwable){
                        // Any failure while loading the logout buttons ends the start-up as a
                        // server error does.
                        throw new ServerErrorException(getString(R.string.server_error));
                    }

                    // Without the first page, tables and orders are not loaded at start-up.
                    if(shouldRenderMize)
                        mizeGridBatchRequest();
                    if(!tryLoadFromCacheVrste()){
		                            activity.runOnUiThread(new Runnable() {
		                                @Override
		                                public void run() {
		                                    progressSetMessageOpen(R.string.please_wait, "Prvi\u010d nalagam vrste artiklov");
		                                }
		                            });
		                            vrsteBatchRequest();
                        Log.d(TAG, "Vrste loaded from server");
                    }else{
                        Log.d(TAG, "Vrste loaded from cache");
                    }

                    if(!tryLoadFromCacheArtikli()){
		                            activity.runOnUiThread(new Runnable() {
		                                @Override
		                                public void run() {
		                                    progressSetMessageOpen(R.string.please_wait, "Prvi\u010d nalagam artikle");
		                                }
		                            });
		                            artikliBatchRequest();
                        Log.d(TAG, "Artikli loaded from server");
                    }else{
                        Log.d(TAG, "Artikli loaded from cache");
                    }


                } catch (final ServerErrorException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressClose();

                            Log.d(TAG, "HERE IS THE PROBLEM!!!!!!!!!!!!!!!!!!!!!!!" + e.getMessage());

                            // Opens the login screen with the message in
                            // AAUTHENTICATION_EXTRA_ON_ERROR; this screen stays in the back stack.
                            Intent intent = new Intent(AOrderTab.this, AAuthentication.class);
                            intent.putExtra("AAUTHENTICATION_EXTRA_ON_ERROR", e.getMessage());
                            startActivity(intent);
                        }
                    });
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressClose();
                        buildGUI();
                    }
                });
            }
        }).start();
    }


    /**
     * Loads tables and current orders in one batch of two calls paired by position: Get with
     * TouchMize and Data with GetGrid. Result 0 is parsed as the tables and result 1 as the
     * orders, once in a task posted to the UI thread and once here. Failures other than
     * ServerErrorException are logged and leave results null, and the parse errors that follow are
     * caught.
     */
    private void mizeGridBatchRequest() throws ServerErrorException{
        ArrayList<DllMethod> methods = new ArrayList<>();
        ArrayList<ValueType> valueTypes = new ArrayList<>();

        methods.add(new DllMethod("", "POS", "Get", "POS"));
        methods.add(new DllMethod("", "POS", "Data", "POS"));

        valueTypes.add(new ValueType("TouchMize", ""));
        valueTypes.add(new ValueType("GetGrid", ""));
        ArrayList<String> results = null;
        try {
            results = new DllPOSApi(null).BatchRequest(methods, valueTypes);
        } catch (ServerErrorException e) {
            Log.d(TAG, Log.getStackTraceString(e));
            throw e;
        } catch (Throwable throwable){
            Log.d(TAG, Log.getStackTraceString(throwable));
        }
        // results is assigned twice, so it is not effectively final; the posted task needs this
        // final copy.
        final ArrayList<String> resultsCopy = results;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    tables = (gson.fromJson(resultsCopy.get(0), DllPOSGetResponse.class)).getTables();
                    ordersForSelectedTable = (gson.fromJson(resultsCopy.get(1), DllPOSDataResponse.class)).getData();
                } catch (Throwable throwable) {

                }
            }
        });
        try {
            Log.d(TAG,results.get(0));
            Gson gson = new Gson();
            tables = (gson.fromJson(results.get(0), DllPOSGetResponse.class)).getTables();
            Log.d(TAG,results.get(1));
            ordersForSelectedTable = (gson.fromJson(results.get(1), DllPOSDataResponse.class)).getData();
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        } catch (Throwable throwable){
            Log.d(TAG, Log.getStackTraceString(throwable));
        }
    }
    /**
     * Returns false when this order tab type's cache holds no item types, which makes start-up
     * fetch them.
     */
    private boolean tryLoadFromCacheVrste(){
        COrderTabCache cache = new COrderTabCache(ordertabType);

        ArrayList<ItemType> itemTypesNew = cache.getItemTypes();

        if(itemTypesNew == null)
            return false;
        itemTypes = itemTypesNew;
        return true;
    }
    /**
     * The raw response goes into the cache, and itemTypes is read back from the cache. Any failure
     * ends the start-up as a server error does, since the items need the types.
     */
    private void vrsteBatchRequest() throws ServerErrorException{
        ArrayList<DllMethod> methods = new ArrayList<>();
        ArrayList<ValueType> valueTypes = new ArrayList<>();


        methods.add(new DllMethod("", "POS", "Get", "POS"));

        valueTypes.add(new ValueType("TouchVrste", ""));

        COrderTabCache cache = new COrderTabCache(ordertabType);

        try {
	                 String response = new DllPOSApi(null).StringBatchRequest(methods, valueTypes);
            Log.d(TAG+"B", "VRSTE FROM SERVER: "+response.length());
            cache.setItemTypes(response);
            itemTypes = cache.getItemTypes();
            if (itemTypes == null)
                throw new ServerErrorException(getString(R.string.server_error));
        } catch (ServerErrorException e) {
            Log.d(TAG, Log.getStackTraceString(e));
            throw e;
        } catch (Throwable throwable){
            Log.d(TAG, Log.getStackTraceString(throwable));
            throw new ServerErrorException(getString(R.string.server_error));
        }
    }


    /**
     * Returns false when this order tab type's cache holds no items; otherwise the cached map
     * replaces itemTypeToItemCache.
     */
    private boolean tryLoadFromCacheArtikli() {
        COrderTabCache cache = new COrderTabCache(ordertabType);
        HashMap<String,ArrayList<Item>> cachedItems = cache.getItems();
        if(cachedItems == null)
            return false;
        else {
            itemTypeToItemCache = cachedItems;
        }
        return true;
    }
    /**
     * Builds two calls per item type: Set with SetVrsta and the type index, then Get with
     * TouchArtikli, so each type's items are fetched right after it is selected. Example: 3 types
     * give 6 calls. itemTypes has to be loaded first. Failures other than ServerErrorException are
     * only logged and leave itemTypeToItemCache as it was.
     */
    private void artikliBatchRequest() throws ServerErrorException{

        ArrayList<DllMethod> methods = new ArrayList<>();
        ArrayList<ValueType> valueTypes = new ArrayList<>();

        for(int i = 0; i < itemTypes.size(); i++) {
            methods.add(new DllMethod("", "POS", "Set", "POS"));
            methods.add(new DllMethod("", "POS", "Get", "POS"));
            valueTypes.add(new ValueType("SetVrsta", itemTypes.get(i).getIndex()));
            valueTypes.add(new ValueType("TouchArtikli", ""));
        }
        COrderTabCache cache = new COrderTabCache(ordertabType);

        try {
            String response = new DllPOSApi(null).StringBatchRequest(methods,valueTypes);
            Log.d(TAG+"B", "ARTIKLI FROM SERVER: "+response.length());
            cache.setItems(response);
            itemTypeToItemCache = cache.getItems();
        } catch (ServerErrorException e) {
            throw e;
        } catch (Throwable throwable){
            Log.d(TAG, Log.getStackTraceString(throwable));
        }

    }



    /**
     * Applies one action to every selected order in a single batch: for each position a
     * SetGridPosition call, then the action, which is GridDeleteRow, SetGridKolicina,
     * SetGridKomentar or SetPopust with value. It runs on the caller's worker thread and on
     * success reloads the orders with a rebuild.
     */
    private void newCallSetGridPosition(final String whatToDoWithOrder,final String value) throws ServerErrorException{
        final Integer[] orderIndices = selectedOrderIndices.toArray(new Integer[selectedOrderIndices.size()]);
        // Cleared before sending, so the selection is gone even if the batch fails.
        selectedOrderIndices = new HashSet<>();
        // Highest position first, so deleting a row cannot shift the positions still to be
        // handled. Example: selection {2, 5} becomes 5 then 2, and the batch is SetGridPosition 5,
        // action, SetGridPosition 2, action.
        Arrays.sort(orderIndices, Collections.reverseOrder());
        ArrayList<DllMethod> methods = new ArrayList<>();
        ArrayList<ValueType> vals = new ArrayList<>();

        for(int i=0;i< orderIndices.length;i++){
            methods.add(new DllMethod("","POS" , "Set", "POS"));
            vals.add( new ValueType("SetGridPosition", String.valueOf(orderIndices[i])));

            methods.add(new DllMethod("","POS" , "Set", "POS"));

            if(whatToDoWithOrder.equals(methodNameGridDeleteRow)){
                vals.add( new ValueType("GridDeleteRow",""));

            }else if(whatToDoWithOrder.equals(methodNameSetAmount)){
                vals.add( new ValueType("SetGridKolicina",value));

            }else if(whatToDoWithOrder.equals(methodNameSetComment)){
                vals.add( new ValueType("SetGridKomentar",value));

            }else if(whatToDoWithOrder.equals(methodNameSetDiscount)){
                vals.add( new ValueType("SetPopust",value));
            }
        }

        try {
	                 new DllPOSApi(null).BatchRequest(methods, vals);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchTableOrders(false, false, true, true);
                }
            });
        } catch (ServerErrorException e) {
            // Passed to the caller, which shows the message; any other failure is only logged and
            // no reload follows.
            throw e;
        } catch(Throwable throwable){
            Log.d(TAG, Log.getStackTraceString(throwable));
        }

    }


    /**
     * Built once in onCreate so onResume and onStop register and unregister the same object.
     */
    private void setBroadcastReceiverCallbacks() {
        tokenRefreshFailureBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTokenRefreshFailureBroadcast(context, intent);
            }
        };
    }

    private void setDeviceSpecificDimensions() {
        int gridRowHeightDp = 90;
        // Converts 90 dp to pixels for the display density, then truncates: density 2.0 gives 180
        // px, density 1.5 gives 135 px.
        gridRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridRowHeightDp, getResources().getDisplayMetrics());
    }

    /**
     * Missing boolean extras fall back to true; a missing OrdertabType or CommandButtons gives
     * null, replacing the static POS default and the empty array.
     */
    void parseIntent() {
        Intent intent = getIntent();
        shouldRenderMize   = intent.getBooleanExtra ("Mize", true);
        ordertabType       = intent.getStringExtra  ("OrdertabType");
        sellingArticles    = intent.getBooleanExtra ("ExtraIsSellingArticle", true);
        commandButtonsToRender = intent.getStringArrayExtra("CommandButtons");
    }

    /**
     * Handshake for callSetGridPosition: its worker sets it before dispatching a position and
     * waits in 100 ms steps until the UI-thread task clears it through setBlockToFalse.
     */
    boolean block = false;

    private void setBlockToFalse(){
        block = false;
    }

    /**
     * Per-position variant of newCallSetGridPosition. For each selected position, highest first,
     * it sets the grid position on the server, then starts the matching action call on its own
     * thread from the UI thread. Only the last position's call, marked final, reloads the orders;
     * an empty selection returns at once.
     */
    private void callSetGridPosition(final String whatToDoWithOrder, final String stringAmount, final String comment,final int discount) {

        if(selectedOrderIndices.isEmpty())
            return;

        Log.d(TAG, "callSetGridPosition");

        progressSetMessageOpen(R.string.please_wait, R.string.selecting_item);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Integer[] orderIndices = selectedOrderIndices.toArray(new Integer[selectedOrderIndices.size()]);

                    selectedOrderIndices = new HashSet<>();
                    Arrays.sort(orderIndices, Collections.reverseOrder());

                    String selectedIndicesText = "";
                    for (int orderIndex : orderIndices)
                        selectedIndicesText += String.valueOf(orderIndex) +  " ";

                    Log.d(TAG, "Selected items: " + selectedIndicesText);

                    // Handle one position at a time: wait until the previous one was dispatched on the UI thread
                    block=false;
                    for (int i = 0; i < orderIndices.length; i++) {
                        while(block){
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {

                            }
                        }
                        block =true;

                        Callable releaseBlock = new Callable() {

                            @Override
                            public Object call() throws Exception {
                                setBlockToFalse();

                                return null;
                            }
                        };
                        // Kept so fetchTableOrders can reselect that row after the rebuild; after
                        // the loop it holds the lowest selected position.
                        lastGridPosition = orderIndices[i];

                        DllPOSSetResponse responseSetGridPos = new DllPOSApi(AOrderTab.this).setGridPosition(lastGridPosition, null);

                        Log.d(TAG, "Called set grid position " + lastGridPosition);

                        checkResponseForFailure(responseSetGridPos);

                        numberOfSessionRestartsOnSameMethod = 0;
                        final int curridx = i;
			                                  activity.runOnUiThread(new Runnable() {
			                                    @Override
			                                    public void run() {
			                                        // True only for the last position, which is the
			                                        // lowest because the list is sorted descending.
			                                        boolean currentIndexIsFinal = curridx == orderIndices.length - 1;

			                                        switch(whatToDoWithOrder){
			                                            case methodNameGridDeleteRow:
			                                                Log.d(TAG, "call grid delete row"+lastGridPosition);

			                                                callGridDeleteRow(currentIndexIsFinal);
			                                                break;

			                                            case methodNameSetAmount:
			                                                Log.d(TAG, "call grid amount"+lastGridPosition);

			                                                callSetGridKolicina(stringAmount, currentIndexIsFinal);
			                                                break;

			                                            case methodNameSetComment:
			                                                Log.d(TAG, "call grid comment"+lastGridPosition);
			                                                callSetGridKomentar(comment, currentIndexIsFinal);
			                                                break;

			                                            case methodNameSetDiscount:

			                                            	  Log.d(TAG, "call grid discount"+lastGridPosition);
			                                                callSetGridDiscount(discount, currentIndexIsFinal);
			                                                break;
			                                        }
			                                        try{
			                                            // The flag is released once the action call has been
			                                            // started on its thread, which lets the worker go on
			                                            // to the next position.
			                                            releaseBlock.call();
			                                        }catch (Exception ex){
			                                            Log.d(TAG, Log.getStackTraceString(ex));
			                                        }
			                                    }
			                                });

                    }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {

                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {

                    activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (numberOfSessionRestartsOnSameMethod++ < 3) {
				  
                                    callSetGridPosition(whatToDoWithOrder, stringAmount, comment, discount);
                                } else {
                                    informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                                }
                            }
                    });

                }
            }
        }).start();
    }

    /**
     * Deletes the row at the server's current grid position. The final call clears the selection
     * and reloads the orders; on a session restart the final call reloads orders and open tables
     * instead of retrying.
     */
    private void callGridDeleteRow(final boolean isFinal) {

        progressSetMessageOpen(R.string.please_wait, R.string.removing_item_from_orders);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DllPOSSetResponse responseSetGridDR = new DllPOSApi(AOrderTab.this).deleteGridRow();

                    checkResponseForFailure(responseSetGridDR);

                    numberOfSessionRestartsOnSameMethod = 0;

                    if(isFinal){
                        selectedOrderIndices = new HashSet<Integer>();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTableOrders(false, false, true, true);
                            }
                        });
                    }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {

                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    if (isFinal) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTableOrders(false, true, true, true);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Sets the amount on the server's current grid position; only the final call reloads the
     * orders, and only the final call retries after a session restart.
     */
    private void callSetGridKolicina(final String amount, final boolean isFinal) {
        progressSetMessageOpen(R.string.please_wait, R.string.setting_item_amount);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DllPOSSetResponse responseSetAmount = new DllPOSApi(AOrderTab.this).setAmount(amount);
                    checkResponseForFailure(responseSetAmount);
                    numberOfSessionRestartsOnSameMethod = 0;
                    if(isFinal){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTableOrders(false, false, true, true);
                            }
                        });
                    }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {

                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    if (isFinal) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (numberOfSessionRestartsOnSameMethod++ < 3) {

                                    callSetGridKolicina(amount, isFinal);
                                } else {
                                    informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Sets the comment on the server's current grid position; reload and session-restart retry
     * happen only for the final call.
     */
    private void callSetGridKomentar(final String comment, final boolean isFinal) {
        progressSetMessageOpen(R.string.please_wait, R.string.setting_item_comment);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DllPOSSetResponse responseSetComment = new DllPOSApi(AOrderTab.this).setComment(comment);

                    checkResponseForFailure(responseSetComment);

                    numberOfSessionRestartsOnSameMethod = 0;

                    if(isFinal){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTableOrders(false, false, true, true);
                            }
                        });
                    }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {

                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    if (isFinal) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (numberOfSessionRestartsOnSameMethod++ < 3) {

                                    callSetGridKomentar(comment, isFinal);
                                } else {
                                    informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }
    /**
     * Same flow as callSetGridKomentar, sending the discount index as text: index 2 is sent as 2.
     */
    private void callSetGridDiscount(final int index, final boolean isFinal) {
        progressSetMessageOpen(R.string.please_wait, R.string.setting_item_comment);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DllPOSSetResponse responseSetDiscount = new DllPOSApi(AOrderTab.this).setDiscount(index+"");

                    checkResponseForFailure(responseSetDiscount);

                    numberOfSessionRestartsOnSameMethod = 0;

                    if(isFinal){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTableOrders(false, false, true, true);
                            }
                        });
                    }
                } catch (ServerErrorException | IOException e) {
                    informUserOfError(e.getMessage());
                } catch (ResponseIsNullError | UnauthorizedException e) {

                    safelyLogOutWithErrorMessage(e.getMessage());
                } catch (SessionRestartedException e) {
                    if (isFinal) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (numberOfSessionRestartsOnSameMethod++ < 3) {

                                    callSetGridDiscount(index, isFinal);
                                } else {
                                    informUserOfError(getResources().getString(R.string.call_failed_after_multiple_session_restarts));
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Only a null response counts as a failure here; it becomes ResponseIsNullError, which the
     * callers answer by logging out. callAddItemToOrder checks a response's error message itself
     * before this runs.
     */
    private void checkResponseForFailure(DllBaseResponse response) throws ResponseIsNullError {
        if (response == null) {
            throw new ResponseIsNullError(getResources().getString(R.string.you_were_logged_out_because_server_requests_kept_failing));
        }
    }
}
