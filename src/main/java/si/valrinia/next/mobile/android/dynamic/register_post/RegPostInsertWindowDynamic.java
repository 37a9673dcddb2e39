/*
 * Fetches a "Parameters" form of type "RegisterPost" from the server, shows it in the sliding
 * panel, and keeps its groups in `dllViews`. For the "TipPoste" field it stores each data-set
 * entry's position in a static map. `initializeCummulative` starts the asynchronous load. A
 * magnifier click opens the generic search; the returned code is written into the cached views,
 * and the form is rebuilt from them without another server call. Any toolbar button opens the
 * gallery picker, and `setBase64Slika` stores a picked image in a static field. Returning from a
 * search reads `dllViews`, so the form must have loaded first.
 */
package si.valrinia.next.mobile.android.dynamic.register_post;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.biro.valrinia.business.register_post.AGallerySelect;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroNativeViewConverter;
import si.valrinia.next.mobile.android.dynamic.OnLupaClickListener;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DllView;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class RegPostInsertWindowDynamic extends ABiroGenericFunctionality implements OnLupaClickListener, ToolbarClickListener
{
    final static String TAG = "ADynamic_K";
    protected Activity activity;

    /**
     * Groups from the last parameters response, kept so search results can be patched in and the
     * form re-rendered locally.
     */
    ArrayList<DllResponse.Group> dllViews;

    protected void initializeCummulative()
    {
        setLayout(functionalityName, R.layout.biro_hotelier_opentables);
        initializeTopLevelView();

        // Returns at once; the form appears later when the background fetch posts back.
        fetchAndDisplayParametersGui();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any return with data under the search request code is
        // applied using its "sifra" extra.
        if(requestCode == AGenericCyphrantSearch.RESULT_CODE && data != null)
        {
            String valueFromCodelist = data.getStringExtra("sifra");
            onReturnFromCyphrant(valueFromCodelist);
        }
    }

    @Override
    public void onToolbarButtonClick(String code, String label)
    {
        // The button code is ignored, so every toolbar button opens the gallery.
        onGallerySelectClick();
    }

    /**
     * Static, so it is shared by all instances and kept between openings; maps entry text to
     * index, and for duplicate texts the later index wins.
     */
    protected static HashMap<String, Integer> tipiPoste = new HashMap<>();
    public String codeListKeyCode;

    /**
     * Static, so the value stays until the next call overwrites it, even across instances.
     */
    protected static String base64Slika;

    public void setBase64Slika(String base64)
    {
            base64Slika = base64;
    }

    @Override
    public void onLupaClicked(String dllMethodName, String codeListKeyCode, String codeListKeyColumn, String codeListValueColumn)
    {
        Intent intent = new Intent(this, AGenericCyphrantSearch.class);
        intent.putExtra("AGenericCyphrantEXTRA_DLLMETHODNAME", dllMethodName);
        intent.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", dllMethodName);
        // Remembered so `onReturnFromCyphrant` knows which view to update.
        this.codeListKeyCode = codeListKeyCode;
        intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", codeListKeyColumn);
        intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", codeListValueColumn);
        startActivityForResult(intent, AGenericCyphrantSearch.RESULT_CODE);
    }

    private void onGallerySelectClick()
    {
        Intent intent = new Intent(this, AGallerySelect.class);
        startActivityForResult(intent, 37122);
    }

    private void onReturnFromCyphrant(String value)
    {
        // The update targets only `dllViews`, and the listener below does nothing, so no server
        // renewal happens; the whole form is re-rendered from the cache.
        insertNewValueIntoDllView(value, codeListKeyCode);
        DynamicContext dynamicContext = new DynamicContext(activity, this, functionalityName);
        ArrayList nativeViews = new BiroNativeViewConverter(activity, new OnParameterFillListener()
        {
            @Override
            public void onParameterFilled(String code)
            {
            }
        }).toNativeView(dllViews);
        fillParametersGuiWindow(nativeViews, this, this);
    }

    private void buildParametersGuiFromDllResponse(DllResponse dllResponse)
    {
        // A failed fetch leaves the form unbuilt, but the caller still runs `setupSlidingPanel`
        // afterwards.
        if(dllResponse == null)
        {
            progressClose();
            return;
        }
        dllViews = dllResponse.getParameters();
        for(DllResponse.Group group : dllViews)
        {
            ArrayList<DllView> views = group.getViews();
            for(DllView dllView : views)
            {
                if(dllView.getCode().equals("TipPoste"))
                {
                    // Remember the position of each post type in the data set
                    for(int i = 0; i < dllView.getDataSet().size(); i++)
                    {
                        String val = (String)dllView.getDataSet().get(i);
                        tipiPoste.put(val,new Integer(i));
                    }
                }
            }
        }

        DynamicContext dynamicContext = new DynamicContext(activity, this, functionalityName);
        ArrayList nativeViews = new BiroNativeViewConverter(activity, new OnParameterFillListener()
        {
            @Override
            public void onParameterFilled(String code)
            {
            }
        }).toNativeView(dllViews);
        fillParametersGuiWindow(nativeViews, this, this);
        // Closed only after the widgets are filled, so the dialog covers the whole build.
        progressClose();
    }

    private void fetchAndDisplayParametersGui()
    {
        PROGRESS = progressOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable()
        {
            // Kept as a field of the anonymous runnable so the inner UI runnable can read a value
            // assigned after construction.
            DllResponse dllResponse;
            public void run()
            {
                dllResponse = fetchDefaultGui();
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        buildParametersGuiFromDllResponse(dllResponse);
                        setupSlidingPanel();
                    }
                });
            }
        }).start();
    }

    private DllResponse fetchDefaultGui()
    {
        // Only the first argument varies; the other three are fixed, so every request asks for the
        // same kind of form.
        DllMethod dllMethod = new DllMethod(functionalityName, "Parameters", "Parameters", "RegisterPost");
        DllRequest dllRequest = new DllRequest(dllMethod, new ArrayList<ValueType>());
        DllResponse dllResponse = null;
        try
        {
            // Each of the four checked exceptions is only printed, leaving `dllResponse` null for
            // the caller to handle.
            final String response = DllMiscApi.getDataString(dllRequest);
            dllResponse = GSerialization.deserialize(DllResponse.class, response);
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    Log.d(TAG, response);
                }
            });
        }
        catch(ServerDemandsAppRestartException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch (ServerErrorException e)
        {
            e.printStackTrace();
        }
        catch (UnauthorizedException e)
        {
            e.printStackTrace();
        }
        return dllResponse;
    }

    private void setupSlidingPanel()
    {
        // Swaps the placeholder for the separator line and the draggable panel.
        viewPlaceholder.setVisibility(View.GONE);
        viewLine.setVisibility(View.VISIBLE);
        viewDragLayout.setVisibility(View.VISIBLE);
    }

    private void insertNewValueIntoDllView(String value, String code)
    {
        // There is no early exit, so every view with a matching code in every group receives the
        // value.
        for(DllResponse.Group group : dllViews)
        {
            ArrayList<DllView> views = group.getViews();
            for(DllView dllView : views)
            {
                if(dllView.getCode().equals(code))
                {
                    dllView.setValue(value);
                }
            }
        }
    }
}
