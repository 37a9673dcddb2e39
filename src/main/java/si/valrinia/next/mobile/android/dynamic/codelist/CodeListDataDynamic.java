/*
 * An activity that shows one page of code-list records fetched by a remote call, using the search
 * field values and toolbar actions passed in its intent. setup builds a DllRequest from three
 * parallel string arrays and the current page, then runs the call on a worker thread. On the UI
 * thread, processResponseStringAndShowResults rebuilds the toolbar and hands the response data to
 * CodeListResultsDisplayer. Row clicks store the chosen key and name, which the edit, delete and
 * close actions read. A delete, a page change and any return from the insert or update screen all
 * rerun setup, so the visible page is reloaded.
 */
package si.valrinia.next.mobile.android.dynamic.codelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroSearchQueryGuiCreator;
import si.valrinia.next.mobile.android.dynamic.CodeListResultsDisplayer;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreator;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreatorCaller;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class CodeListDataDynamic extends ABiroGenericFunctionality implements ToolbarClickListener, ToolbarViewCreatorCaller {
	
	private static final String TAG = "CodeListDataDy";
	
	public static final String EXTRA_TOOLBAR_CODES = "EXTRATOOLBARCODESCODELISTDATADYNAMIC";
	public static final String EXTRA_TOOLBAR_LABELS = "EXTRATOOLBARLABELSCODELISTDATADYNAMIC";
	
	public static final String EXTRA_GUI_CODES = "EXTRAUENIUCSNAOVIUSNVSFG";
	public static final String EXTRA_GUI_TYPES = "EXTRAUENIUCSNAOVIUSNVSFAWERUIAWNBEFUYABEYRVG";
	public static final String EXTRA_GUI_VALUES = "EXTRAUENIUCSNAOVIUSNVSFGASDFASDFASDF";
	
	/**
	 * Key of the last clicked row. It stays empty until a row is clicked, and the edit and delete
	 * actions treat empty or null as no selection.
	 */
	protected String chosenSifra = "";
	protected String chosenItemName = "";
	
	String extraDllMethodName;
	String extraFunctionalityName;
	String extraDisplayConfirmButtonText;
	String extraKeyColumn;
	String extraValColumn;
	
	/**
	 * Page number sent with every request. It starts at 1, and the previous-page action never lets
	 * it drop below 1.
	 */
	int currpage = 1;
	boolean areResultsShown = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These extra keys match the ones CodeListDynamic.onSearchClick and onDodajClick put, so
		// the same values pass along the chain of screens.
		extraDllMethodName = getIntent().getStringExtra("AGenericCyphrantEXTRA_DLLMETHODNAME");
		extraFunctionalityName = getIntent().getStringExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME");		
		if(getIntent().getStringExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT") != null)
			extraDisplayConfirmButtonText = getIntent().getStringExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT");
		extraKeyColumn = getIntent().getStringExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN");
		extraValColumn = getIntent().getStringExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN");
		
		// These inherited fields must be set before setup runs, because the request uses
		// functionalityName and the worker posts back through activity.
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
		
		// Any result reloads the current page, whatever its request or result code, so records
		// added or changed in the insert or update screen show up.
		setup();
	}
	
	public void initializeCodeList() {
		
		setLayout(extraDisplayConfirmButtonText,  R.layout.biro_hotelier_opentables);
		initializeTopLevelView();
	}
	
	void setup() {
		// The arrays are parallel, and entry z of each forms one ValueType. The loop is bounded by
		// values.length, so all three extras must be present and codes and types must be at least
		// as long as values.
		final String[] codes =  getIntent().getStringArrayExtra(EXTRA_GUI_CODES);
		final String[] types =  getIntent().getStringArrayExtra(EXTRA_GUI_TYPES);
		final String[] values =  getIntent().getStringArrayExtra(EXTRA_GUI_VALUES);
		
		ArrayList<ValueType> gui = new ArrayList<>();
		for(int z = 0; z<values.length; z++) {
			gui.add(new ValueType(types[z], values[z], codes[z]));
		}
		
		final DllRequest dllRequest = new DllRequest(
				new DllMethod(
						functionalityName, dataMethod, "Data", "CodeList"), gui);
		dllRequest.setPage(currpage);
		
		
		// The worker closes this dialog after both success and failure.
		PROGRESS = progressOpen(R.string.please_wait, R.string.processing_request);
		
		// The remote call and the deserialization run off the UI thread. Display work is posted
		// back inside processResponseStringAndShowResults.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					String result = DllMiscApi.getDataString(dllRequest);
					DllResponse response = GSerialization.deserialize(DllResponse.class, result);
					
					processResponseStringAndShowResults(response);
					
				} catch (final Throwable e) {
					// Failures, including deserialization, are logged and their message is shown as
					// a toast.
					Log.d(TAG, Log.getStackTraceString(e));
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(CodeListDataDynamic.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
				
				// Reached on both paths, because the catch block does not rethrow.
				progressClose();
				
			}
		});

		thread.start();
		
		
		
	}
	
	/**
	 * All work is posted to the UI thread, so this is safe to call from the worker. The toolbar is
	 * rebuilt from the intent on every reload, then the response data is displayed.
	 */
	private void processResponseStringAndShowResults(DllResponse dllResponse){

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				final ArrayList<String> extraToolbarCodes = CodeListDataDynamic.this.getIntent().getStringArrayListExtra(EXTRA_TOOLBAR_CODES);
				final ArrayList<String> extraToolbarLabels = CodeListDataDynamic.this.getIntent().getStringArrayListExtra(EXTRA_TOOLBAR_LABELS);
				
				// Codes and labels are parallel lists, and labels must be at least as long as
				// codes. Every button gets the type "Action".
				ToolbarButtonDescription[] descriptions = new ToolbarButtonDescription[extraToolbarCodes.size()];
				for(int i = 0; i<extraToolbarCodes.size(); i++){
					String code = extraToolbarCodes.get(i);
					String label = extraToolbarLabels.get(i);
					descriptions[i] = new ToolbarButtonDescription(
							code,
							label,
							"Action"
							);
				}
				
				final ArrayList<View> viewToolbar = 
						ToolbarViewCreator.createButtonsArray(CodeListDataDynamic.this, CodeListDataDynamic.this, descriptions, 0, true);
				
				CodeListDataDynamic.this.toolbar = BiroSearchQueryGuiCreator.createToolbarFromToolbarViews(CodeListDataDynamic.this, viewToolbar);
				
				
				
				final DllData data = dllResponse.getData();
				
				
				DynamicContext dynamicContext = new DynamicContext(CodeListDataDynamic.this.activity, CodeListDataDynamic.this, CodeListDataDynamic.this.functionalityName);
				
				// Returns null without acting. This class records selections in
				// onDllTableRowClicked instead.
				Callable onRowSelected = new Callable<Integer>() {
					@Override
					public Integer call() throws Exception {
						
						return null;
					}
				};
				
				CodeListResultsDisplayer codeListResultsDisplayer = new CodeListResultsDisplayer(false, dynamicContext, onRowSelected);
				codeListResultsDisplayer.displayResults(data);
				
				CodeListDataDynamic.this.areResultsShown = true;
			} 
		});
	}

	/**
	 * pos is ignored, and only the key and name are kept for the toolbar actions.
	 */
	@Override
	public void onDllTableRowClicked(int pos, String sifra, String name) {
		Log.d(TAG, sifra + " " + name);

		this.chosenSifra = sifra;
		this.chosenItemName = name;
	}

	@Override
	public void onToolbarBaseClick(String action, String caption) {
		onToolbarButtonClick(action, caption);
	}
	
	/**
	 * Matches the action by exact string comparison. Any action not listed falls through to
	 * onBackPressed.
	 */
	@Override
	public void onToolbarButtonClick(String action, String caption) {
		if(action.equals("Dodaj")){
			onDodajClick();
			
		} else if(action.equals("Popravi")){
			onPopraviClick();
			
		} else if(action.equals("Brisi")){
			onBrisiClick();
			
		} else if(action.equals("ShowScan")){
			onShowScanClick();
			
		} else if(action.equals("Zapri")) {
			
			// Returns the selected key and name to the caller with RESULT_OK. Both are empty
			// strings if no row was ever clicked.
			Intent data = new Intent();
			data.putExtra("sifra", chosenSifra);
			data.putExtra("item", chosenItemName);
			
			setResult(RESULT_OK, data);
			finish();
			
		} else if(action.equals("Naslednji")) {
			// There is no upper bound, so a page past the end is still requested.
			currpage++;
			setup();
			
		} else if(action.equals("Prejšnji")) {
			// Decrements only while above 1. For example, page 3 becomes 2, and page 1 stays 1.
			currpage -= currpage > 1 ? 1 : 0;
			setup();
		} else {
			onBackPressed();
		}
	}
	
	private void onShowScanClick(){

		
	}
	
	/**
	 * Opens the insert screen with the same extras under request code 5. Its result reaches
	 * onActivityResult, which reloads the page.
	 */
	private void onDodajClick(){
		
		Intent intent = new Intent(this, CodeListInsertDynamic.class);
		intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", extraValColumn);
		intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", extraKeyColumn);
		intent.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityName);
		intent.putExtra("AGenericCyphrantEXTRA_DLLMETHODNAME", extraDllMethodName);
		intent.putExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT", extraDisplayConfirmButtonText);
		
		this.startActivityForResult(intent, 5);
		
	}
	
	private void onPopraviClick(){
		
		// Editing needs a selected row; otherwise only a toast is shown and nothing opens.
		if(chosenSifra == null || chosenSifra.equals(""))
			Toast.makeText(this, "Prosimo izberite zapis", Toast.LENGTH_SHORT).show();
		else{
			Intent intent = new Intent(this, CodeListUpdateDynamic.class);
			intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", extraValColumn);
			intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", extraKeyColumn);
			intent.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityName);
			intent.putExtra("AGenericCyphrantEXTRA_DLLMETHODNAME", extraDllMethodName);
			intent.putExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT", extraDisplayConfirmButtonText);
			// Adds the selected key, so the update screen receives the record to edit.
			intent.putExtra("CODELISTUPDATEDYNAMICEXTRASIFRA", chosenSifra);
			
			this.startActivityForResult(intent, 5);
		}
		
	}
	
	private void onBrisiClick(){
		
		if(chosenSifra == null || chosenSifra.equals(""))
			Toast.makeText(this, "Prosimo izberite zapis",  Toast.LENGTH_SHORT).show();
		else {	
			// The delete runs only when the dialog's positive button is pressed.
			brisiDialog(new Callable<Integer>(){
				@Override
				public Integer call() throws Exception {
					
					brisiRemoteCall();
					
					return 0;
				}
			}).show();			
		}
		
	}

	/**
	 * Deletes the selected record with a remote call on a worker thread, then reloads the page on
	 * the UI thread.
	 */
	private void brisiRemoteCall(){
		
		PROGRESS = progressOpen(R.string.please_wait, R.string.processing_request);
		
		
		Thread t = new Thread(new Runnable() { 
			public void run() {
				try {
					
					// The row is named inside the method name. For example, method name M and key
					// 42 give "M|Brisi|42". No field values are sent.
					DllRequest request = new DllRequest(new DllMethod(extraDllMethodName+"|Brisi|"+chosenSifra, "Delete", "Delete", "CodeList"), new ArrayList<ValueType>());
					
					ServiceCaller caller = new ServiceCaller();
					// The type "Delete" is lowercased to "delete" before being passed. The
					// returned value is not inspected, so only a thrown exception counts as
					// failure.
					caller.callDll(GSerialization.serialize(request), request.getMethod().getType().toLowerCase());
					
					// On success the dialog is closed from the worker, and on failure it is closed
					// from the UI thread.
					progressClose();
					
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							
							
							CodeListDataDynamic.this.setup();
						}
					});

				} catch (final Throwable e) {
					Log.d(TAG, Log.getStackTraceString(e));
					
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressClose();
							
							Toast.makeText(CodeListDataDynamic.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});

		t.start();
		
	}	
	
	/**
	 * The title shows the selected key. The positive button runs the callback and discards any
	 * exception it throws, while the negative button only dismisses the dialog.
	 */
	private AlertDialog brisiDialog(final Callable<Integer> positiveCallback) {
		
		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		
		TextView top = new TextView(activity);
		top.setText("Ali ste prepričani da želite izbrisati zapis s šifro "+chosenSifra+"?");
		top.setPadding(10, 10, 10, 10);
		top.setGravity(Gravity.CENTER);
		top.setTextColor(Color.BLACK);
		top.setTextSize(20);
		alertDialog.setCustomTitle(top);
		
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Da", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				try {

					positiveCallback.call();
					
				} catch (final Exception e) {
				}
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Ne", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}

	
}
