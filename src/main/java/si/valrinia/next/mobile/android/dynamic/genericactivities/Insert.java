/*
 * Loads a server-defined parameter form, lets the user fill fields (partners or selling articles
 * through search screens), and sends the collected values to a confirm method. `initialize` stores
 * the two `DllMethod`s and calls `initializePL`, which fetches the form on a background thread and
 * renders it on the UI thread. A magnifier click opens a search under request code 5001; its
 * result is written into the remembered field and the form is re-requested through
 * `ParametersMethod`. OK collects all values and calls `ConfirmMethod` off the UI thread, closing
 * the activity when the reply contains "OK". `initialize` has to run first, because every later
 * step reads the methods it sets.
 */
package si.valrinia.next.mobile.android.dynamic.genericactivities;

import android.content.Intent;
import android.util.Log;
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
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class Insert extends ABiroGenericFunctionality implements OnLupaClickListener, ToolbarClickListener
{
	final static String TAG = "CodeListDynamic_K";

	/**
	 * Used for the first form fetch and again each time a field change asks the server for a
	 * renewed form.
	 */
	DllMethod ParametersMethod;
	/**
	 * Called only from `onOkClick` with the values collected from the window.
	 */
	DllMethod ConfirmMethod;
	/**
	 * Code of the field whose search is in progress, so the returned code lands in that field.
	 */
	String codeListIdentifierValue;

	DynamicContext dynamicContext;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 5001 matches the request code used in `onLupaClicked`; only results with `RESULT_OK` are
		// applied, and the "sifra" extra is the chosen code.
		if(requestCode == 5001)
		{
			if(resultCode == RESULT_OK)
			{
				String keyValueFromCodeList = data.getStringExtra("sifra");
				String valueValueFromCodeList = data.getStringExtra("item");
				onReturnFromCyphrant(keyValueFromCodeList, valueValueFromCodeList);
			}
		}
	}

	@Override
	public void onLupaClicked(String dllIdentifierKey, String codeListTitle, String codeListKey, String codeListValue)
	{
		Intent intent = null;
		// Only these two identifiers have a search screen; any other leaves `intent` null, so
		// nothing starts, but `codeListIdentifierValue` is still overwritten.
		if(dllIdentifierKey.equals("SifraPartnerja"))
		{
			intent = CCyphrantSearchIntentBuilder.partners(this);
		}
		else if(dllIdentifierKey.equals("SifraArtikla"))
		{
			intent =  CCyphrantSearchIntentBuilder.sellingArticles(this);
		}
		codeListIdentifierValue = dllIdentifierKey;
		if(intent != null)
		{
			startActivityForResult(intent, 5001);
		}
	}

	private void onReturnFromCyphrant(String sifra, String opis)
	{
		// The value goes into the window first so the renewal request built next carries the new
		// code for that field.
		DynamicGuiManager.insertNewValue(guiWindow, codeListIdentifierValue, sifra);
		DynamicContext dynamicContext = new DynamicContext(activity, this, this.functionalityName);
		BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, ParametersMethod, codeListIdentifierValue);
	}

	@Override
	public void onToolbarButtonClick(String code, String label)
	{
		// Any code other than "OK" acts as back.
		if(code.equals("OK"))
		{
			onOkClick();
		}
		else
		{
			onBackPressed();
		}
	}

	private void onOkClick()
	{
		// Values are read on the UI thread before the worker starts, so the request holds a
		// snapshot of the form.
		ArrayList<ValueType> collectedValues = DynamicGuiManager.collect(guiWindow);
		final DllRequest dllRequest = new DllRequest(ConfirmMethod, collectedValues);
		PROGRESS = progressOpen(R.string.please_wait, R.string.processing_request);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The method type, lowercased, is passed as the second argument alongside the
					// serialized request.
					String strResponse = new ServiceCaller().callDll(GSerialization.serialize(dllRequest), dllRequest.getMethod().getType().toLowerCase());
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							progressClose();
							// Success is a substring test, so any reply containing "OK" finishes
							// the activity; other replies are shown in a toast.
							if(strResponse.contains("OK"))
							{
								finish();
							}
							else
							{
								Toast.makeText(Insert.this, "Napaka: " + strResponse, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				catch (final Throwable e)
				{
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							progressClose();
							Toast.makeText(Insert.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Keeps the name passed in `initialize`, because `functionalityName` is later replaced by the
	 * key returned from the server.
	 */
	String extraFunctionalityName;

	String extraDisplayConfirmButtonText = "Prikaži";

	public void initialize(InsertArguments arguments)
	{
		this.ParametersMethod = arguments.ParametersMethod;
		this.ConfirmMethod = arguments.ConfirmMethod;
		this.extraFunctionalityName = arguments.functionalityName;
		this.functionalityName = arguments.functionalityName;
		this.buttonLabels = arguments.displayConfirmButtonText;
		this.mainWindowId = R.id.OpenTables_MainWindow;
		// `runOnUiThread` calls throughout go through `activity`, so it must point at this
		// instance before the worker threads start.
		this.activity = this;
		initializePL();
	}

	public void initializePL()
	{
		setLayout(extraFunctionalityName, R.layout.biro_hotelier_opentables);
		dynamicContext = new DynamicContext(this, this);
		dynamicContext.functionalityName = extraFunctionalityName;
		initializeTopLevelView();
		progressOpen("Prosimo pocakajte", getString(R.string.loading));
		// The request runs off the UI thread. Mode switch and display (when the form came back) and
		// progressClose are then posted back in that order.
		new Thread(new Runnable()
		{
			public void run()
			{
				final DllResponse res = fetchParametersViews();
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						// A null response skips rendering, but the progress dialog is still
						// closed.
						if(res != null)
						{
							enterCodeListMode();
							displayGuiReceivedFromDll(res);
						}
						progressClose();
					}
				});
			}
		}).start();
	}

	/**
	 * Failures are logged and shown as a toast, and give a null response.
	 */
	private DllResponse fetchParametersViews()
	{
		// The first fetch sends no values, so the server returns the default form.
		DllRequest dllRequest = new DllRequest(ParametersMethod, new ArrayList<ValueType>());
		String response = null;
		try
		{
			response = new ServiceCaller().callDll(GSerialization.serialize(dllRequest), dllRequest.getMethod().getType().toLowerCase());
		}
		catch (final Throwable e)
		{
			Log.d(TAG, Log.getStackTraceString(e));
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					Toast.makeText(Insert.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
		return GSerialization.deserialize(DllResponse.class, response);
	}

	private void enterCodeListMode()
	{
		// Switches `currentMethod` to the `codeListMethod` taken from the functionality held in
		// `dynamicContext`, before the form is displayed.
		currentMethod = dynamicContext.aBiroGenericFunctionality.codeListMethod;
	}

	private void displayGuiReceivedFromDll(DllResponse dllResponse)
	{
		ArrayList<DllResponse.Group> parameterGuis = dllResponse.getParameters();
		// From here on `functionalityName` is the server's method key rather than the name from
		// the arguments.
		functionalityName = dllResponse.getMethod().getKey();

		// Every filled parameter triggers a renewal through `ParametersMethod`, keyed by that
		// field's code.
		OnParameterFillListener parameterFillListener = new OnParameterFillListener()
		{
			@Override
			public void onParameterFilled(String code)
			{
				BiroSearchQueryGuiRenewer.fetchNewGuiFromDllBasedOnViewChange(dynamicContext, ParametersMethod, code);
			}
		};
		BiroNativeViewConverter biroNativeViewConverter = new BiroNativeViewConverter(activity, parameterFillListener);
		final ArrayList nativeViewGui = biroNativeViewConverter.toNativeView(parameterGuis);

		dynamicContext.activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// This class is passed as both magnifier and toolbar listener, so field searches
				// and button presses come back here.
				dynamicContext.aBiroGenericFunctionality.fillParametersGuiWindow(nativeViewGui, Insert.this, Insert.this);
			}
		});
	}
}
