/*
 * Shows the list of entries for one document type, fetched through a backend DLL call, with
 * toolbar buttons that open the add or update screens or send a delete request. onCreate reads the
 * intent extras, fills the inherited fields, builds the layout and calls setup. setup runs the
 * "Seznam" request on a worker thread, then processResponseStringAndShowResults builds the toolbar
 * and shows the data on the UI thread. A row click stores that row's index in chosenSifra, which
 * the update and delete actions then send. Returning from the add or update screen, or a finished
 * delete, runs setup again.
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroSearchQueryGuiCreator;
import si.valrinia.next.mobile.android.dynamic.CodeListResultsDisplayer;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
import si.valrinia.next.mobile.android.dynamic.codelist.ToolbarButtonDescription;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreator;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreatorCaller;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class AVPDocumentSeznam extends ABiroGenericFunctionality implements ToolbarClickListener, ToolbarViewCreatorCaller {
    /**
     * Tag for the Log.d output of failures and row clicks.
     */
    private static final String TAG = "ARacunSeznam_K";
    /**
     * Taken from the intent. It is passed as the first two DllMethod arguments of every request
     * here, and is forwarded to the add and update screens.
     */
    String DocumentType;
    /**
     * These three keys hold parallel string arrays; element i of codes, types and values together
     * form the i-th ValueType argument of the list request.
     */
    public static final String EXTRA_GUI_CODES = "EXTRAUENIUCSNAOVIUSNVSFG";
    public static final String EXTRA_GUI_TYPES = "EXTRAUENIUCSNAOVIUSNVSFAWERUIAWNBEFUYABEYRVG";
    public static final String EXTRA_GUI_VALUES = "EXTRAUENIUCSNAOVIUSNVSFGASDFASDFASDF";
    /**
     * Parallel lists: code i and label i describe toolbar button i.
     */
    public static final String EXTRA_TOOLBAR_CODES = "EXTRATOOLBARCODESCODELISTDATADYNAMIC";
    public static final String EXTRA_TOOLBAR_LABELS = "EXTRATOOLBARLABELSCODELISTDATADYNAMIC";

    String extraDllMethodName;
    String extraDisplayConfirmButtonText;
    String extraFunctionalityName;
    String extraKeyColumn;
    String extraValColumn;
    /**
     * Holds the clicked row's index as a decimal string, not its item code.
     */
    protected String chosenSifra = "" ;
    protected String chosenItemName = "";
    boolean areResultsShown = false;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        DocumentType = getIntent().getStringExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE);

        extraDllMethodName = getIntent().getStringExtra("AGenericCyphrantEXTRA_DLLMETHODNAME");
        extraFunctionalityName = getIntent().getStringExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME");
        // Left null when the extra is absent.
        if(getIntent().getStringExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT") != null){
            extraDisplayConfirmButtonText = getIntent().getStringExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT");
        }
        extraKeyColumn = getIntent().getStringExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN");
        extraValColumn = getIntent().getStringExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN");

        activity = this;
        functionalityName = extraFunctionalityName;
        buttonLabels = extraDisplayConfirmButtonText;

        mainWindowId = R.id.OpenTables_MainWindow;

        initializeCodeList();
        enterCodeListMode(extraKeyColumn, extraValColumn);

        setup();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after returning from add/update
        setup();

    }
    public void initializeCodeList(){
        setLayout(extraDisplayConfirmButtonText, R.layout.biro_hotelier_opentables);
        initializeTopLevelView();
    }

    void setup(){
        // The reloaded list shows no chosen row, so the index of the last one is dropped.
        chosenSifra = "";
        String[] codesArray = getIntent().getStringArrayExtra(EXTRA_GUI_CODES);
        String[] typesArray = getIntent().getStringArrayExtra(EXTRA_GUI_TYPES);
        String[] valuesArray = getIntent().getStringArrayExtra(EXTRA_GUI_VALUES);

        ArrayList<ValueType> guiArgumentList = new ArrayList<>();

        // The loop length comes from valuesArray, so the types and codes arrays need at least as
        // many elements. With two values it builds ValueType(types[0], values[0], codes[0]) and
        // then the same for index 1.
        for(int i = 0; i < valuesArray.length; i++){
            guiArgumentList.add(new ValueType(typesArray[i], valuesArray[i], codesArray[i]));
        }
        // The operation is plain "Seznam"; the delete, add and update requests extend this same
        // string with "|"-separated parts.
        final DllRequest dllRequest = new DllRequest(
                new DllMethod(  DocumentType,
                        DocumentType,
                        "Seznam",
                        "VPDocument"),
                guiArgumentList);

        // Opened here and closed by the worker thread on both success and failure.
        PROGRESS = progressOpen(R.string.please_wait, R.string.processing_request);
        Thread t = new Thread(new Runnable() { public void run() {
            try {
                // The blocking call runs off the UI thread; its result reaches the UI only through
                // runOnUiThread.
                String response = DllMiscApi.getDataString(dllRequest);

                DllResponse dllResponse = GSerialization.deserialize(DllResponse.class, response);
                processResponseStringAndShowResults(dllResponse);
            } catch (final Throwable e) {
                Log.d(TAG, Log.getStackTraceString(e));
                showError(e);
            }

            // Reached after the catch as well, so a failed request still closes the dialog.
            progressClose();
        }});
        t.start();
    }

    /** Shows the failure's message as a toast, from any thread. */
    private void showError(final Throwable e){
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(AVPDocumentSeznam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Everything runs on the UI thread, and the toolbar is rebuilt from the intent extras on each
     * load.
     */
    private void processResponseStringAndShowResults(final DllResponse dllResponse){
        final ABiroGenericFunctionality thisFunctionality = this;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ArrayList<String> toolbarCodeList = getIntent().getStringArrayListExtra(EXTRA_TOOLBAR_CODES);
                ArrayList<String> toolbarLabelsList = getIntent().getStringArrayListExtra(EXTRA_TOOLBAR_LABELS);


                // The array is sized from the codes list, so the labels list needs at least as
                // many entries. Codes "Dodaj", "Popravi" and "Briši" give three "Action" buttons
                // whose codes arrive in onToolbarButtonClick.
                ToolbarButtonDescription[] toolbarButtonDescriptions = new ToolbarButtonDescription[toolbarCodeList.size()];
                for(int i = 0; i < toolbarCodeList.size(); i++){
                    String code = toolbarCodeList.get(i);
                    String label = toolbarLabelsList.get(i);
                    toolbarButtonDescriptions[i] = new ToolbarButtonDescription(code, label, "Action");
                }
                ArrayList<View> toolbarViewList = ToolbarViewCreator.createButtonsArray(thisFunctionality, (ToolbarViewCreatorCaller) thisFunctionality, toolbarButtonDescriptions, 0, true);
                toolbar = BiroSearchQueryGuiCreator.createToolbarFromToolbarViews(AVPDocumentSeznam.this, toolbarViewList);


                DllData dllData = dllResponse.getData();


                CodeListResultsDisplayer resultsDisplayer = new CodeListResultsDisplayer(false, new DynamicContext(activity, thisFunctionality,functionalityName), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {

                        return null;
                    }
                });
                resultsDisplayer.displayResults(dllData);
                // Set only once the data has been handed to the displayer.
                areResultsShown = true;

            }
        });
    }

    @Override
    public void onDllTableRowClicked(int i, String itemCode, String chosenItemName) {
        Log.d(TAG,itemCode + " " + chosenItemName);
        chosenSifra = "" + i;
        this.chosenItemName = chosenItemName;
    }

    @Override
    public void onToolbarBaseClick(String code, String label) {
        onToolbarButtonClick(code, label);
    }


    @Override
    public void onToolbarButtonClick(String code, String label){
        if(code.equals("Dodaj")){
            Intent in = new Intent(this, AVPDocumentSeznamDodaj.class);
            in.putExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE, DocumentType);
            startActivityForResult(in,18373);
        }
        if(code.equals("Popravi")){
            Intent in = new Intent(this, AVPDocumentSeznamUpdate.class);
            in.putExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE, DocumentType);
            // If no row has been clicked since the list was loaded, chosenSifra is empty.
            in.putExtra(AVPDocumentSeznamUpdate.EXTRA_SIFRA, chosenSifra);
            startActivityForResult(in,18374);
        }
        if(code.equals("Briši")){


            // The row index is appended to the operation, so chosenSifra "2" gives
            // "Seznam|Brisi|2", with an empty argument list.
            final DllRequest dllRequest = new DllRequest(
                    new DllMethod(  DocumentType,
                            DocumentType,
                            "Seznam|Brisi|" + chosenSifra,
                            "VPDocument"),
                    new ArrayList<ValueType>());
            Thread t = new Thread(new Runnable() { public void run() {
                try {
                    // The response is not read; reaching the next step without an exception is
                    // what counts as success.
                    DllMiscApi.getDataString(dllRequest);

                    // setup opens a progress dialog, so it is posted to the UI thread. It also
                    // clears chosenSifra, so a new row must be clicked before the next edit or
                    // delete.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setup();
                        }
                    });

                } catch (Throwable e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    showError(e);
                }

                progressClose();
            }});
            t.start();

        }

    }
}
