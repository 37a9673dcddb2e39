/*
 * Cumulative query window. initializeCummulative lays out the screen and fetches a "Parameters"
 * GUI on a worker thread. It then renders that GUI with this class as the lupa and toolbar
 * listener and reveals the sliding panel. A toolbar press sends a "Data" request with the
 * collected values and writes the returned Excel data to a private file. It then opens AExcelView
 * with that file name, the Toolbar group's action labels and the functionality name. A lupa click
 * opens the partner or article search, and the returned code is written into the window before the
 * GUI is refreshed. functionalityName and activity must be set before initializeCummulative,
 * because the layout, method names and thread hand-offs use them.
 */
package si.valrinia.next.mobile.android.dynamic.cumulatives;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.biro.cumulatives.AExcelView;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.android.dynamic.BiroNativeViewConverter;
import si.valrinia.next.mobile.android.dynamic.BiroSearchQueryGuiRenewer;
import si.valrinia.next.mobile.android.dynamic.DynamicGuiManager;
import si.valrinia.next.mobile.android.dynamic.OnLupaClickListener;
import si.valrinia.next.mobile.android.dynamic.ToolbarClickListener;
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

public class PLQueryWindowDynamic extends ABiroGenericFunctionality implements OnLupaClickListener, ToolbarClickListener
{	
	static final String TAG = "ADynamic_K";
	protected Activity activity;
	/**
	 * Method name used by fetchDefaultGui; dataMethod plays the same role for the search request.
	 */
	public String guiMethod = "Parameters";
	protected String dataMethod = "Data";
	
	/**
	 * Field code of the last lupa click; onReturnFromCyphrant writes the returned code into the
	 * view with this code.
	 */
	public String codeListIdentifierValue;
	public String codeListNameValue;
	
	/**
	 * Parameter groups from the last GUI response. They are set in
	 * buildParametersGuiFromDllResponse and scanned in onSearchClick for toolbar labels.
	 */
	ArrayList<DllResponse.Group> dllViews;
	
	protected void initializeCummulative()
	{
		setLayout(this.functionalityName, R.layout.biro_hotelier_opentables);
		initializeTopLevelView();
		fetchAndDisplayParametersGui();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
			// Only the search screen's result is handled, and only when RESULT_OK; the code and
			// name come from the "sifra" and "item" extras.
			case AGenericCyphrantSearch.RESULT_CODE:
				if(resultCode == RESULT_OK)
				{
					String sifra = data.getStringExtra("sifra");
					String itemName = data.getStringExtra("item");
					
					onReturnFromCyphrant(sifra, itemName);
				}
				break;
		}
	}
	
	@Override
	public void onLupaClicked(String lupaIdentifierFieldValue, String codeListKeyCode, String codeListKeyColumn, String codeListValueColumn)
	{
		Intent intent = null;
		
		// Only these two field codes have a search screen; another field opens nothing.
		if(lupaIdentifierFieldValue.equals("SifraPartnerja"))
			intent = CCyphrantSearchIntentBuilder.partners(this);
		else if(lupaIdentifierFieldValue.equals("SifraArtikla"))
			intent = CCyphrantSearchIntentBuilder.sellingArticles(this);
		
		// Recorded even when no search screen is opened.
		codeListIdentifierValue = lupaIdentifierFieldValue;
		if(intent != null)
			this.startActivityForResult(intent, AGenericCyphrantSearch.RESULT_CODE);
	}

	@Override
	public void onToolbarButtonClick(String code, String label)
	{
		// The button code is ignored, so every toolbar button runs the search.
		onSearchClick();
	}
	
	private void onSearchClick()
	{
		ArrayList<ValueType> viewsData = DynamicGuiManager.collect(guiWindow);
		
		// For functionalityName "Sales" this is DllMethod("Sales", "Data", "Data", "Cumulative").
		final DllRequest dllRequest = new DllRequest(new DllMethod(functionalityName, dataMethod, "Data", "Cumulative"), viewsData);
		
		PROGRESS = progressOpen(R.string.please_wait, R.string.processing_request);
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				try
				{
					DllResponse response = GSerialization.deserialize(DllResponse.class, DllMiscApi.getDataString(dllRequest));
					
					try 
					{
				        // MODE_PRIVATE overwrites the file on each search. AExcelView receives the
				        // file name under its extra, not the data itself.
				        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplicationContext().openFileOutput("tempexcel.txt", Context.MODE_PRIVATE));
				        outputStreamWriter.write(response.getExcelData());
				        outputStreamWriter.close();
				    }
				    catch (IOException e) 
				    {
				        // A failed write is only logged; the viewer is still opened with the file
				        // name.
				        Log.e("Exception", "File write failed: " + e.toString());
				    } 
					
					Intent intent = new Intent(PLQueryWindowDynamic.this, AExcelView.class);
					intent.putExtra("AEXCELVIEWBASE64XLSDATA", "tempexcel.txt");
					
					ArrayList<String> toolbarItems = new ArrayList<String>();
					
					// Collects labels of "Action" views in the group labelled "Toolbar": a group
					// with actions "Export" and "Print" yields [Export, Print].
					for(DllResponse.Group g: dllViews)
					{
						if(g.getLabel().equals("Toolbar"))
						{
							for(DllView v: g.getViews())
							{
								if(v.getType().equals("Action"))
									toolbarItems.add(v.getLabel());
							}
						}
					}
					
					intent.putExtra("AEXCELVIEWTOOLBAR", toolbarItems);
					
					Log.d(TAG, ""+response.getExcelData().length());
					
					intent.putExtra("AEXCELVIEWFUNCTIONALITYNAME", functionalityName);
					
					startActivityForResult(intent, AExcelView.RESULT_CODE);
					
					progressClose();
				}
				catch(Throwable t)
				{
					// Any failure is logged and the progress dialog closed; no viewer is opened.
					Log.d(TAG, String.valueOf(t.getMessage()));
					progressClose();
				}
			}
		}).start();
	}
	
	private void onReturnFromCyphrant(String sifra, String itemName)
	{
		// Writes the code into the field picked by the lupa, then asks for a refreshed GUI based
		// on that field, with no method given.
		DynamicGuiManager.insertNewValue(guiWindow, codeListIdentifierValue, sifra);
		
		BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(new DynamicContext(activity, this, functionalityName), null, codeListIdentifierValue);
	}
	
	private void buildParametersGuiFromDllResponse(DllResponse dllResponse) 
	{
		// A failed fetch only closes the progress dialog; fetchAndDisplayParametersGui still shows
		// the sliding panel afterwards.
		if (dllResponse==null) 
		{
			progressClose();
			return;
		}
		// Kept so onSearchClick can read the toolbar labels later.
		this.dllViews = dllResponse.getParameters();
		
		final DynamicContext dynamicContext = new DynamicContext(activity, this, functionalityName);
		
		ArrayList parametersGui = new BiroNativeViewConverter(activity, new OnParameterFillListener()
		{
			@Override
			public void onParameterFilled(String viewBindingInfo)
			{
				// Passes a null method, unlike CodeListUpdateDynamic, which passes an explicit
				// one.
				BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, null, viewBindingInfo);
			}
		}).toNativeView(this.dllViews);
		
		// Passing this twice routes lupa clicks to onLupaClicked and toolbar presses to
		// onToolbarButtonClick.
		fillParametersGuiWindow(parametersGui, this, this);
		progressClose();
	}

	private void fetchAndDisplayParametersGui() 
	{
		PROGRESS = progressOpen(R.string.please_wait, R.string.loading);
		new Thread(new Runnable() {
			// Held as a field because the inner UI runnable cannot read a non-final local assigned
			// inside run.
			DllResponse dllResponse;

			@Override
			public void run() {
				dllResponse = fetchDefaultGui();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						buildParametersGuiFromDllResponse(dllResponse);
						// Runs after the build even when the response was null.
						setupSlidingPanel();
					}
				});
			}
		}).start();
	}
	
	private DllResponse fetchDefaultGui()
	{	
		DllRequest dllRequest = new DllRequest(new DllMethod(functionalityName, guiMethod, "Parameters", "Cumulative"), new ArrayList<ValueType>());
		final String response;
		DllResponse dllResponse = null;
		
		try
		{
			response = DllMiscApi.getDataString(dllRequest);
			dllResponse = GSerialization.deserialize(DllResponse.class, response);
			// The raw response is logged through the UI thread.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d(TAG, response);	
				}
			});

		} 
		catch (ServerDemandsAppRestartException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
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
		
		// Null after any of the four caught exceptions; other exceptions are not caught here and
		// escape the worker thread.
		return dllResponse;
	}

	private void setupSlidingPanel() 
	{
		// Hides the placeholder and reveals the divider and draggable panel.
		viewPlaceholder.setVisibility(View.GONE);
		viewLine.setVisibility(View.VISIBLE);
		viewDragLayout.setVisibility(View.VISIBLE);
	}
	
	private void insertNewValueIntoDllView(String sifra, String lupaCode)
	{
		// Every view in every group whose code equals lupaCode receives the value; no match
		// changes nothing.
		for(DllResponse.Group g: dllViews)
		{
			for(DllView v: g.getViews())
			{
				if(v.getCode().equals(lupaCode))
					v.setValue(sifra);
			}
		}
	}
}
