/*
 * Code-list edit screen. onCreate reads the DLL method, functionality name, button text, key/value
 * columns and chosen code from intent extras, then calls initializeCodeList. initializeCodeList
 * lays out the window, builds a DynamicContext and fetches a "Parameters" response on a worker
 * thread. Back on the UI thread it switches the activity into code-list mode and renders the
 * returned groups. Changing a parameter re-fetches the GUI through BiroSearchQueryGuiRenewer. The
 * "OK" toolbar button collects the field values, sends an "Update" request and closes the screen
 * on success; any other button acts like back.
 */
package si.valrinia.next.mobile.android.dynamic.codelist;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroNativeViewConverter;
import si.valrinia.next.mobile.android.dynamic.BiroSearchQueryGuiRenewer;
import si.valrinia.next.mobile.android.dynamic.DynamicGuiManager;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class CodeListUpdateDynamic extends ABiroGenericFunctionality implements ToolbarClickListener 
{
	static final String TAG = "CodeListDynamic_K";
	
	String extraDllMethodName;
	String extraFunctionalityName;
	/**
	 * Default label; onCreate replaces it only when the intent carries a non-null confirm-text
	 * extra.
	 */
	String extraDisplayConfirmButtonText="Prikaži";
	String extraKeyColumn;
	String extraValColumn;
	
	DynamicContext dynamicContext;
	
	public static final String EXTRA_SIFRA = "CODELISTUPDATEDYNAMICEXTRASIFRA";
	
	/**
	 * Becomes the last segment of the parameters method name in fetchParametersViews. If the
	 * EXTRA_SIFRA extra is absent, onCreate sets it to null and the name ends in "|null".
	 */
	protected String chosenSifra = "";
	protected String chosenItemName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		this.extraDllMethodName = getIntent().getStringExtra("AGenericCyphrantEXTRA_DLLMETHODNAME");
		this.extraFunctionalityName = getIntent().getStringExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME");
		
		if(getIntent().getStringExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT")!=null)
			this.extraDisplayConfirmButtonText = getIntent().getStringExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT");
		
		this.extraKeyColumn = getIntent().getStringExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN");
		this.extraValColumn = getIntent().getStringExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN");
		
        chosenSifra = intent.getStringExtra(CodeListUpdateDynamic.EXTRA_SIFRA);
        
        // Inherited fields read later: functionalityName builds the method names in onOkClick and
        // fetchParametersViews, and activity is used to post work back to the UI thread.
        this.activity = this;
        this.functionalityName = this.extraFunctionalityName;
        this.buttonLabels = this.extraDisplayConfirmButtonText;
        this.mainWindowId = R.id.OpenTables_MainWindow;
		
		initializeCodeList(this.extraDllMethodName, 
												extraFunctionalityName, 
												this.extraDisplayConfirmButtonText, 
												this.extraKeyColumn, 
												this.extraValColumn);
		
	}
	
	/**
	 * Overwrites the five stored settings with its arguments, so values passed here take
	 * precedence over those read from the intent.
	 */
	public void initializeCodeList(String displayMethod, String displayFunctionalityName, String displayConfirmButtonText, String keyColumn, String valColumn)
	{
		this.extraDllMethodName = displayMethod;
		this.extraFunctionalityName = displayFunctionalityName;
		this.extraDisplayConfirmButtonText = displayConfirmButtonText;
		this.extraKeyColumn = keyColumn;
		this.extraValColumn = valColumn;
		
		this.setLayout(displayConfirmButtonText, R.layout.biro_hotelier_opentables);
		
		// Created before the worker starts, because enterCodeListMode and
		// displayGuiReceivedFromDll read it when the response arrives.
		dynamicContext = new DynamicContext(this, this);
		dynamicContext.functionalityName = this.extraFunctionalityName;
		
		initializeTopLevelView();
		
		// The dialog is closed in the UI runnable below whether or not the fetch produced a
		// response.
		progressOpen("Prosimo pocakajte", getString(R.string.loading));
		
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				// Network call runs off the main thread; any failure is reported inside
				// fetchParametersViews.
				final DllResponse res = fetchParametersViews();
				
				activity.runOnUiThread(new Runnable()
				{

					@Override
					public void run() 
					{
						// A null response skips rendering, leaving the window empty except for the
						// closed progress dialog.
						if (res != null)
						{
							// Must run before display so currentMethod and the key/value columns
							// are set when the views are filled.
							enterCodeListMode();
							displayGuiReceivedFromDll(res);
						}
						progressClose();
					}
					
				});
			}
		}).start();
	}

	
	@Override
	public void onToolbarButtonClick(String code, String label)
	{
		// Only the code "OK" submits; every other toolbar code falls through to onBackPressed.
		if(code.equals("OK"))
			onOkClick();
		else
		{
			onBackPressed();
		}
	}
	
	private void onOkClick()
	{
		// Snapshot of the values currently in guiWindow, sent as the request payload.
		ArrayList<ValueType> viewsData = DynamicGuiManager.collect(guiWindow);
		
		// For functionalityName "Units" the method name is "Units|Popravi|OK", with the
		// Update/Update/CodeList arguments.
		final DllRequest dllRequest = new DllRequest(new DllMethod(functionalityName+"|Popravi|OK", "Update", "Update", "CodeList"), viewsData);
		
		PROGRESS = progressOpen(R.string.please_wait, R.string.processing_request);
		new Thread(new Runnable()
		{

			@Override
			public void run() 
			{
				try
				{
					// The reply is ignored; only whether the call throws decides between finishing
					// and showing a toast.
					new ServiceCaller().callDll(GSerialization.serialize(dllRequest), dllRequest.getMethod().getType().toLowerCase());
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run() 
						{
							progressClose();			
							// The screen closes only after a successful call.
							finish();
						}
						
					});
				}
				catch(final Throwable e)
				{
					// Any Throwable, errors included, ends here. The activity stays open with its
					// values, and the message is shown as a toast.
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							progressClose();	
							Toast.makeText(CodeListUpdateDynamic.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						
					});
				}
				
			} 
		}).start();
	}
	
	private DllResponse fetchParametersViews() 
	{
		// The name includes the chosen code, e.g. "Units|Popravi|42", and the request carries no
		// values.
		final DllRequest dllRequest = new DllRequest(new DllMethod(functionalityName+"|Popravi|"+chosenSifra, "Parameters", "Parameters", "CodeList"), new ArrayList<ValueType>());
		
		String response = null;
		try
		{
			response = new ServiceCaller().callDll(GSerialization.serialize(dllRequest), dllRequest.getMethod().getType().toLowerCase());
		} 
		catch (final Throwable e) 
		{
			// A failed call is logged and shown as a toast, leaving response null.
			Log.d(TAG, Log.getStackTraceString(e));
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					Toast.makeText(CodeListUpdateDynamic.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		// Whatever deserialization yields is returned; initializeCodeList treats null as a failed
		// load.
		return GSerialization.deserialize(DllResponse.class, response);
	}

	
	private void enterCodeListMode()
	{
		// currentMethod is taken from the codeListMethod of the functionality referenced by
		// dynamicContext.
		this.currentMethod = this.dynamicContext.aBiroGenericFunctionality.codeListMethod;
		this.codeListKeyColumn = extraKeyColumn;
		this.codeListValueColumn = extraValColumn;
	}
	
	private void displayGuiReceivedFromDll(DllResponse response)
	{
		final ArrayList<DllResponse.Group> parameterGroups = response.getParameters();
		// The converter turns the parameter groups into native views. Its listener fires when a
		// parameter is filled and re-fetches the GUI using "functionality|Popravi", without the
		// chosen code.
		final ArrayList nativeViewGui = new BiroNativeViewConverter(this.activity, new OnParameterFillListener()
		{
			@Override
			public void onParameterFilled(String viewBindingInfo)
			{
				
				// Uses the functionality name copied into dynamicContext by initializeCodeList.
				final DllMethod dllMethod = new DllMethod(dynamicContext.functionalityName+"|Popravi", "Parameters", "Parameters", "CodeList");
				BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, dllMethod, viewBindingInfo);
			}
		}).toNativeView(parameterGroups);
		
	 
		// This method is already called on the UI thread, where runOnUiThread runs the action
		// immediately instead of queueing it.
		dynamicContext.activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{	
				// The second argument is null where PLQueryWindowDynamic passes itself. This
				// activity is the third argument, so toolbar presses reach onToolbarButtonClick.
				dynamicContext.aBiroGenericFunctionality.fillParametersGuiWindow(nativeViewGui, null, CodeListUpdateDynamic.this);
			}
		});	
	}
}
