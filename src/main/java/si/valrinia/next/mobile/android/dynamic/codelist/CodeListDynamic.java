/*
 * An activity that loads a code list's search parameters from a remote call and renders them as a
 * form with a toolbar. On the "Prikazi" action it passes the collected field values and the form's
 * "Action" toolbar buttons to CodeListDataDynamic. initializeCodeList fetches the parameter groups
 * on a worker thread and builds the form on the UI thread. A lookup on a partner or article field
 * opens a search screen, and the chosen key is written into the field and triggers a form refresh.
 * Any other OK result is forwarded to this activity's caller, and the activity then finishes.
 */
package si.valrinia.next.mobile.android.dynamic.codelist;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroNativeViewConverter;
import si.valrinia.next.mobile.android.dynamic.BiroSearchQueryGuiRenewer;
import si.valrinia.next.mobile.android.dynamic.DynamicGuiManager;
import si.valrinia.next.mobile.android.dynamic.OnLupaClickListener;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreator;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreatorCaller;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class CodeListDynamic extends ABiroGenericFunctionality implements ToolbarClickListener, ToolbarViewCreatorCaller, OnLupaClickListener {
	
	/**
	 * Name of the field whose lookup was opened last. onReturnFromCyphrant writes the returned key
	 * into this field.
	 */
	public String codeListIdentifierValue;

	final static String TAG = "CodeListDynamic_K";

	final static int marginPx = 7;
	DynamicContext dynamicContext;
	String extraDllMethodName;
	String extraFunctionalityName;
	String extraDisplayConfirmButtonText;
	String extraKeyColumn;
	String extraValColumn;
	
	protected String chosenSifra = "";
	protected String chosenItemName = "";
	/**
	 * Starts as a one-element array holding null, and displayGuiReceivedFromDll replaces it.
	 * onSearchClick reads the type of every entry.
	 */
	ToolbarButtonDescription[] toolbarActionButtons = new ToolbarButtonDescription[1];
	
	/**
	 * Stores the code-list settings, sets the layout, and then loads the parameter form without
	 * blocking the UI thread.
	 */
	public void initializeCodeList(String dllMethodName, String functionalityName, String displayConfirmButtonText, 
			String title, String keyColumn, String valueColumn) {
		extraDllMethodName = dllMethodName;
		extraFunctionalityName = functionalityName;
		extraDisplayConfirmButtonText = displayConfirmButtonText;
		extraKeyColumn = keyColumn;
		extraValColumn = valueColumn;
		
		setLayout(extraDisplayConfirmButtonText, R.layout.biro_hotelier_opentables);
		dynamicContext = new DynamicContext(this, this);
		
		initializeTopLevelView();

		progressOpen("Prosimo pocakajte", getString(R.string.loading));
		new Thread(new Runnable() {
			@Override
			public void run() {
				final DllResponse res = fetchParametersViews();
				
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						// When the response is null, the form is not built and only the progress
						// dialog is closed.
						if (res != null) {
							enterCodeListMode(extraKeyColumn, extraValColumn);
							displayGuiReceivedFromDll(res);
						}

						progressClose();
					}
				});
			}
		}).start();
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 5001 marks a lookup started by onLupaClicked. Any other OK result, such as
		// the data screen closing with a selection, passes its key and name up to this activity's
		// caller. Results that are not OK are ignored. OK results must carry a data intent.
		if(requestCode == 5001 && resultCode == RESULT_OK)
		{
			onReturnFromCyphrant(data.getStringExtra("sifra"), data.getStringExtra("item"));
		} else if(resultCode == RESULT_OK){
			//CLOSE, RETURN VALUE TO THE CALLER
			
			Intent result = new Intent();
			result.putExtra("sifra", data.getStringExtra("sifra"));
			result.putExtra("item", data.getStringExtra("item"));
			
			this.setResult(RESULT_OK, result);
			this.finish();
		}

	}
	

	@Override
	public void onLupaClicked(String fieldName, String codeListKeyCode, String codeListKeyColumn, String codeListValueColumn)
	{
		Intent callIntent = null;
		// Only these two field names open a search screen. For other fields nothing opens, but
		// codeListIdentifierValue is still updated.
		if (fieldName.equals("SifraPartnerja")) {
			callIntent = CCyphrantSearchIntentBuilder.partners(this);

		} else if (fieldName.equals("SifraArtikla")) {
			callIntent = CCyphrantSearchIntentBuilder.sellingArticles(this);
		}
		
		codeListIdentifierValue = fieldName;
		
		if (callIntent != null) {
			startActivityForResult(callIntent, 5001);
		}
	}

	/**
	 * Puts the returned key into the remembered field. It then asks for a refreshed form through a
	 * "Parameters" method built from the current functionalityName.
	 */
	private void onReturnFromCyphrant(String sifra, String opis){
		
        DynamicGuiManager.insertNewValue(guiWindow, codeListIdentifierValue, sifra);

        
        DynamicContext dynamicContext = new DynamicContext(activity, this, functionalityName);
        DllMethod dllMethod = new DllMethod(dynamicContext.functionalityName, "Parameters", "Parameters", "CodeList");
        
        BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, dllMethod, codeListIdentifierValue);
    }
	
	@Override
	public void onToolbarBaseClick(String action, String caption) {
		onToolbarButtonClick(action, caption);
	}
	
	/**
	 * Only "Prikazi" is handled here, and every other action is ignored.
	 */
	@Override
	public void onToolbarButtonClick(String action, String caption) {
		
		if (action.equals("Prikazi")) {
			
			onSearchClick();
		} 
		
	}
	
	private void onSearchClick() {

		// The field values are flattened into three parallel string arrays so they fit in the
		// intent. Index i of each array describes the same field, which matches how
		// CodeListDataDynamic.setup rebuilds them.
		ArrayList<ValueType> gui = DynamicGuiManager.collect(guiWindow);

		final String[] codes = new String[gui.size()];
		final String[] types = new String[gui.size()];
		final String[] values = new String[gui.size()];
		
		final ArrayList<String> extraToolbarCodes = new ArrayList<>();
		final ArrayList<String> extraToolbarLabels = new ArrayList<>();
		for(int i = 0; i< gui.size(); i++){
			codes[i] = gui.get(i).getCode();
			types[i] = gui.get(i).getType();
			values[i] = gui.get(i).getValue();
		}
		
		// Only buttons of type "Action" are forwarded, and they become the data screen's toolbar.
		for(int i = 0; i<toolbarActionButtons.length; i++){
			if(toolbarActionButtons[i].type.equals("Action")){
				extraToolbarCodes.add(toolbarActionButtons[i].code);
				extraToolbarLabels.add(toolbarActionButtons[i].label);
			}
		}

		Intent intent = new Intent(this, CodeListDataDynamic.class);
		intent.putExtra(CodeListDataDynamic.EXTRA_GUI_CODES, codes);
		intent.putExtra(CodeListDataDynamic.EXTRA_GUI_TYPES, types);
		intent.putExtra(CodeListDataDynamic.EXTRA_GUI_VALUES, values);
		intent.putExtra(CodeListDataDynamic.EXTRA_TOOLBAR_CODES, extraToolbarCodes);
		intent.putExtra(CodeListDataDynamic.EXTRA_TOOLBAR_LABELS, extraToolbarLabels);
		intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", extraValColumn);
		intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", extraKeyColumn);
		intent.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityName);
		intent.putExtra("AGenericCyphrantEXTRA_DLLMETHODNAME", extraDllMethodName);
		intent.putExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT", extraDisplayConfirmButtonText);
		
		// The result returns to onActivityResult, where it is not 5001, so an OK result is
		// forwarded to the caller.
		this.startActivityForResult(intent, 59284);
		
	}

	@Override
	public void onDllTableRowClicked(int pos, String sifra, String name) {
		Log.d(TAG, sifra + " " + name);

		this.chosenSifra = sifra;
		this.chosenItemName = name;
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	


	/**
	 * Called on the worker thread. A failed call is logged and shown as a toast, and gives a null
	 * response.
	 */
	private DllResponse fetchParametersViews() {
		
		// The first parameter request carries no field values, only the method name.
		DllRequest dllRequest = new DllRequest(
				new DllMethod(
						extraDllMethodName, "Parameters", "Parameters", "CodeList"),
				new ArrayList<ValueType>());
		
		String result = null;
		try {
			ServiceCaller caller = new ServiceCaller();
			result = caller.callDll(GSerialization.serialize(dllRequest), dllRequest.getMethod().getType().toLowerCase());
		} catch (final Throwable e) {
			Log.d(TAG, Log.getStackTraceString(e));
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CodeListDynamic.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}

		return GSerialization.deserialize(DllResponse.class, result);
		
	}
	
	/**
	 * Called on the UI thread from initializeCodeList. The method key from the response replaces
	 * functionalityName, and the later search and lookup refresh use that new value.
	 */
	private void displayGuiReceivedFromDll(final DllResponse dllResponse) {
		final ArrayList<DllResponse.Group> groups = dllResponse.getParameters();
		functionalityName = dllResponse.getMethod().getKey();

		BiroNativeViewConverter conv = 
				new BiroNativeViewConverter(activity, new OnParameterFillListener() {
					@Override
					public void onParameterFilled(String code) {
						// Each filled parameter triggers a form refresh for that field code, with
						// a null method.
						BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, null, code);
					}
				});
		
		final ArrayList<ArrayList<View>> nativeViewGui = conv.toNativeView(groups);
		// The toolbar descriptions are taken from the converted views before they are placed on
		// screen, so onSearchClick can read them.
		toolbarActionButtons = ToolbarViewCreator.getDescriptions(nativeViewGui);
		dynamicContext.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dynamicContext.aBiroGenericFunctionality.fillParametersGuiWindow(nativeViewGui, CodeListDynamic.this, CodeListDynamic.this);
			}
		});
		
	}


}
