/*
 * The screen behind a server-described document. It fetches a Parameters description for
 * DocumentType off the UI thread, converts it to native views and fills the window, then turns
 * toolbar clicks into backend actions. Each action collects the current field values from
 * guiWindow and sends them with an action name in a DllRequest on a background thread. The
 * deserialized DllResponse then goes to a callback on the UI thread, which either rebuilds the
 * parameter views or opens another screen. Lookup clicks open a search screen, and its result is
 * written into the field named by codeListIdentifierValue before a refresh. activity and
 * DocumentType must be set before initializeVPDocument, as every request and DynamicContext is
 * built from them.
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.biro.cumulatives.APictureView;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroNativeViewConverter;
import si.valrinia.next.mobile.android.dynamic.BiroSearchQueryGuiRenewer;
import si.valrinia.next.mobile.android.dynamic.DynamicGuiManager;
import si.valrinia.next.mobile.android.dynamic.OnLupaClickListener;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
import si.valrinia.next.mobile.android.dynamic.codelist.ToolbarButtonDescription;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreator;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class AVPDocumentDynamic extends ABiroGenericFunctionality implements OnLupaClickListener, ToolbarClickListener {
    static final String TAG = "ADynamic_K";

    /**
     * Descriptions of the toolbar buttons, which callSeznam reads. Until
     * buildParametersGuiFromDllResponse replaces it, it holds a single empty slot.
     */
    ToolbarButtonDescription[] toolbarActionButtons = new ToolbarButtonDescription[1];

    /**
     * Code of the field whose lookup was opened last. It has to survive from onLupaClicked to
     * onActivityResult so that the chosen value lands in the right field.
     */
    public String codeListIdentifierValue;
    public String codeListNameValue;
    public String DocumentType;

    protected Activity activity;
    ArrayList<DllResponse.Group> dllViews;

    /**
     * The layout must be set before the top-level view is initialized, and both happen before the
     * asynchronous fetch whose callback fills that layout.
     */
    protected void initializeVPDocument(){
        setLayout(functionalityName, R.layout.biro_hotelier_opentables);
        initializeTopLevelView();
        fetchAndDisplayParametersGui();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5001 is the request code that onLupaClicked uses, so only lookup results reach
        // onReturnFromCyphrant, and only when the user confirmed a choice.
        if (requestCode == 5001 && resultCode == RESULT_OK){
            onReturnFromCyphrant(data.getStringExtra("sifra"), data.getStringExtra("item"));
        }

    }

    @Override
    public void onLupaClicked(String codeListIdentifierValue, String codeListKeyCode, String codeListKeyColumn, String codeListValueColumn) {
        Intent intent = null;

        // Only these two identifier codes map to a search screen. Any other leaves intent null, so
        // nothing starts, although the identifier is still stored below.
        if (codeListIdentifierValue.equals("SifraPartnerja")) {
            intent = CCyphrantSearchIntentBuilder.partners(this);
        } else if (codeListIdentifierValue.equals("SifraArtikla")){
            intent = CCyphrantSearchIntentBuilder.sellingArticles(this);
        }

        this.codeListIdentifierValue = codeListIdentifierValue;
        if (intent != null) {
            startActivityForResult(intent, 5001);
        }
    }

    @Override
    public void onToolbarButtonClick(final String code, String label) {
        if(code.equals("Dodaj")){
            onPLRefreshAction("Dodaj");

        }
        if(code.equals("Popravi")){
            onPLRefreshAction("Popravi");
        }
        else if (code.equals("Prej\u0161nji")){
            onPLRefreshAction("Prejsnji");
        }
        else if (code.equals("Naslednji")){
            onPLRefreshAction("Naslednji");
        }
        else if (code.equals("Bri\u0161i")){
            brisiDialog(new Callable<Integer>(){
                @Override
                public Integer call() throws Exception {
                    onPLRefreshAction("Brisi");
                    return null;
                }
            });
        }
        else if (code.equals("I\u0161\u010di")) {
            openHitroIskanjeDialog();
        }
        else if (code.equals("Slika")){
            callTiskaj();
        } else if (code.equals("Specifikacija")){
            callSeznam();
        }
    }

    /**
     * Passes a snapshot of the current fields as three index-aligned arrays: for field i, its
     * code, type and value share index i.
     */
    private void callSeznam(){
        Intent intent = new Intent(this, AVPDocumentSeznam.class);
        intent.putExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE, DocumentType);

        ArrayList<ValueType> vt = DynamicGuiManager.collect(guiWindow);

        String[] savedCode = new String[vt.size()];
        String[] savedType = new String[vt.size()];
        String[] savedValue = new String[vt.size()];
        for(int i = 0; i< vt.size(); i++){
            savedCode[i] = vt.get(i).getCode();
            savedType[i] = vt.get(i).getType();
            savedValue[i] = vt.get(i).getValue();
        }

        intent.putExtra("EXTRAUENIUCSNAOVIUSNVSFG", savedCode);
        intent.putExtra("EXTRAUENIUCSNAOVIUSNVSFAWERUIAWNBEFUYABEYRVG", savedType);
        intent.putExtra("EXTRAUENIUCSNAOVIUSNVSFGASDFASDFASDF", savedValue);

        ArrayList<String> codeList = new ArrayList<>();
        ArrayList<String> labelList = new ArrayList<>();

        // Only buttons whose type is "Action" are forwarded, with codes and labels added in the
        // same order so the two lists stay aligned.
        for(int i = 0; i< toolbarActionButtons.length; i++){
            if(toolbarActionButtons[i].type.equals("Action"))
            {
                codeList.add(toolbarActionButtons[i].code);
                labelList.add(toolbarActionButtons[i].label);
            }
        }


        intent.putExtra("EXTRATOOLBARCODESCODELISTDATADYNAMIC", codeList);
        intent.putExtra("EXTRATOOLBARLABELSCODELISTDATADYNAMIC", labelList);


        // The column indices are passed as the strings "0" and "1", not ints, so the receiver must
        // read them as strings.
        intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", "0");
        intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", "1");

        this.startActivityForResult(intent, 59284);
    }

    private void callHitroIskanje(String keyword){
        // The keyword rides in the action string after a "|" separator. For example, keyword 42
        // sends "Hitro isci|42".
        onPLRefreshAction("Hitro isci|"+keyword);
    }

    /**
     * Sends the action with the current field values, then replaces the parameter views with the
     * ones returned. Each rebuilt view reports changes through a listener that requests another
     * refresh with a null method, whereas the initial build passes an explicit Parameters method.
     */
    private void onPLRefreshAction(final String action){
        callBackendWithParametersThenExecuteOnUiThread(new AfterVPDocumentCallListener() {
            @Override
            public void AfterVPDocumentCall(DllResponse dllResponse) {
                final DynamicContext dynamicContext = new DynamicContext(activity, AVPDocumentDynamic.this, AVPDocumentDynamic.this.functionalityName);

                dynamicContext.aBiroGenericFunctionality.dllViews = dllResponse.getParameters();
                final OnParameterFillListener onParameterFillListener = new OnParameterFillListener() {
                    @Override
                    public void onParameterFilled(String code) {
                        //se submita kjerkoli na PL
                        BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, null, code);
                    }
                };
                final BiroNativeViewConverter converter = new BiroNativeViewConverter(dynamicContext.activity, onParameterFillListener);
                final ArrayList<ArrayList<View>> nativeViews =converter.toNativeView(dynamicContext.aBiroGenericFunctionality.dllViews);
                BiroSearchQueryGuiRenewer.updateGui(nativeViews, dynamicContext);

                progressClose();


            }
        }, action);
    }

    /**
     * Sends the "Tiskaj" action. The response's excel data must be decimal text, since it is
     * parsed into the integer record number for APictureView; for example, "123" becomes 123.
     */
    private void callTiskaj(){
        callBackendWithParametersThenExecuteOnUiThread(new AfterVPDocumentCallListener() {
            @Override
            public void AfterVPDocumentCall(DllResponse dllResponse) {
                String idString = dllResponse.getExcelData();

                progressClose();

                Intent intent = new Intent(AVPDocumentDynamic.this, APictureView.class);
                intent.putExtra("APICTUREVIEWEXTRARECONO", Integer.parseInt(idString));
                intent.putExtra("APICTUREVIEWISTMP", 1);
                intent.putExtra("APICTUREVIEWEXTRAUSEFAULUESNAROU", 1);
                startActivity(intent);
            }
        }, "Tiskaj");
    }

    private void callBackendWithParametersThenExecuteOnUiThread(final AfterVPDocumentCallListener listener, final String action) {
        // The field values are collected on the calling thread before the worker starts, so the
        // views are read there rather than from the background thread.
        ArrayList<ValueType> savedValues = DynamicGuiManager.collect(guiWindow);
        final DllRequest dllRequest = new DllRequest(new DllMethod(DocumentType, DocumentType, action, "VPDocument"), savedValues);

        // The progress dialog opened here is closed by the callbacks on success, and at the end of
        // the worker in every case.
        progressOpen("Prosimo pocakajte", getString(R.string.loading));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The network call and deserialization run off the UI thread. On any failure
                    // the error is logged and shown as a toast, and the listener is never called.
                    final DllResponse response = GSerialization.deserialize(DllResponse.class, DllMiscApi.getDataString(dllRequest));

                    AVPDocumentDynamic.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is invoked only on KitKat (API 19) or newer.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                listener.AfterVPDocumentCall(response);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    AVPDocumentDynamic.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AVPDocumentDynamic.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                AVPDocumentDynamic.this.progressClose();
            }

        }).start();
    }

    /**
     * The chosen value is inserted into the window first, then a Parameters refresh is requested
     * with the field's code as the changed view.
     */
    private void onReturnFromCyphrant(final String value, String name) {

        DynamicGuiManager.insertNewValue(guiWindow, codeListIdentifierValue, value);
        final DynamicContext dynamicContext = new DynamicContext(activity, this, functionalityName);
        BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext,
            new DllMethod(DocumentType, DocumentType, "Parameters", "VPDocument"), codeListIdentifierValue);
    }

    /**
     * The callback runs only on the positive button; the negative button just dismisses the
     * dialog.
     */
    private void brisiDialog(final Callable<Integer> positiveCallback){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        TextView myMsg = new TextView(activity);
        myMsg.setText("Ali ste prepri\u010dani da \u017eelite izbrisati dokument?");
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.BLACK);
        myMsg.setTextSize(20);
        dialog.setCustomTitle(myMsg);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Da",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        positiveCallback.call();
                    }catch(Exception e){

                    }
                }
            });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Ne",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Shows a numeric input with the soft keyboard visible. A search starts only when the text is
     * non-empty and the user presses Enter or the IME Done action; empty text leaves the dialog
     * open.
     */
    private void openHitroIskanjeDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        TextView myMsg = new TextView(activity);
        myMsg.setText("Vpisi stevilko");
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.BLACK);
        myMsg.setTextSize(20);
        dialog.setCustomTitle(myMsg);

        final EditText editText = new EditText(activity);
        editText.setGravity(Gravity.CENTER);
        editText.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setView(editText);

        editText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = editText.getText().toString();
                if (!keyword.equals("")){
                    if (event!=null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(actionId==EditorInfo.IME_ACTION_DONE)){
                        // The dialog is hidden, not dismissed, before the search starts.
                        dialog.hide();
                        // When pressed Enter ...
                        callHitroIskanje(keyword);

                    }
                }
                // Returning false allows other listeners to react to the press.
                return false;
            }
        });
        dialog.show();
    }

    /**
     * A null response, meaning the fetch failed, only closes the progress dialog. Otherwise the
     * toolbar descriptions are taken from the converted views before the window is filled, so
     * callSeznam sees the buttons of this build.
     */
    private void buildParametersGuiFromDllResponse(DllResponse dllResponse) {
        if (dllResponse != null) {

            dllViews = dllResponse.getParameters();

            final DynamicContext dynamicContext = new DynamicContext(activity, this, functionalityName);
            // Any parameter the user fills triggers a new Parameters request for that parameter's
            // code.
            BiroNativeViewConverter converter = new BiroNativeViewConverter(activity, new OnParameterFillListener() {
                @Override
                public void onParameterFilled(String code) {
                    //se submita kjerkoli na PL
                    BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext,
                        new DllMethod(DocumentType, DocumentType, "Parameters", "VPDocument"), code);
                }
            });
            final ArrayList<ArrayList<View>> nativeViews = converter.toNativeView(dllViews);

            toolbarActionButtons = ToolbarViewCreator.getDescriptions(nativeViews);

            // Finds the first view coded "Slika" and retypes it as "Search". The flag lets the
            // break leave both loops. Views that are not a DllViewInterface throw a
            // ClassCastException, which the catch skips.
            boolean pass =false;
            for(int i = 0; i < nativeViews.size(); i++)
            {
                for(int j = 0; j < nativeViews.get(i).size(); j++)
                {
                    try {
                        if (((DllViewInterface) nativeViews.get(i).get(j)).getCode().equals("Slika")) {
                            ((DllViewInterface) nativeViews.get(i).get(j)).setType("Search");
                            pass = true;
                            break;
                        }
                    }
                    catch(Exception e){

                    }
                }
                if(pass)
                    break;
            }

            // This screen passes itself as both the lookup and the toolbar listener, which routes
            // clicks back to onLupaClicked and onToolbarButtonClick.
            fillParametersGuiWindow(nativeViews, this,this);
            progressClose();
        }
        else
            progressClose();
    }

    /**
     * The network fetch runs on a new thread. Building the GUI and showing the sliding panel then
     * run together on the UI thread, in that order.
     */
    private void fetchAndDisplayParametersGui() {
        PROGRESS = progressOpen(R.string.please_wait, R.string.loading);

        Thread t = new Thread(new Runnable() {
            // Kept as a field of the Runnable so the inner UI Runnable can read the value assigned
            // in run.
            DllResponse dllResponse;
            @Override
            public void run() {
                dllResponse = fetchDefaultGui();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildParametersGuiFromDllResponse(dllResponse);
                        setupSlidingPanel();
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Requests the Parameters method with an empty value list, since no fields exist yet. The four
     * checked exceptions are printed and the method returns null, which
     * buildParametersGuiFromDllResponse treats as failure; runtime exceptions propagate to the
     * calling thread.
     */
    private DllResponse fetchDefaultGui(){
        final DllRequest dllRequest = new DllRequest(new DllMethod(DocumentType, DocumentType, "Parameters", "VPDocument"), new ArrayList<ValueType>());

        final DllResponse response;
        try {
            final String responseText = DllMiscApi.getDataString(dllRequest);
            response = GSerialization.deserialize(DllResponse.class, responseText);
            // The raw response text is logged from the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, responseText);
                }
            });
            return response;
        } catch (ServerDemandsAppRestartException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServerErrorException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs after the parameters are built. It hides the placeholder and shows the divider line and
     * drag layout of the sliding panel.
     */
    private void setupSlidingPanel() {

        //Dummy place holder
        viewPlaceholder.setVisibility(View.GONE);
        viewLine.setVisibility(View.VISIBLE);
        viewDragLayout.setVisibility(View.VISIBLE);

    }
}
