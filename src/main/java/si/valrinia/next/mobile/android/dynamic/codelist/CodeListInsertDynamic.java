/*
 * Sets up the generic Insert screen for a code list. It reads the functionality name from the
 * launching intent, builds the confirm and parameters DllMethods from it, and passes them to
 * initialize once the base onCreate has run.
 */
package si.valrinia.next.mobile.android.dynamic.codelist;

import android.os.Bundle;

import si.valrinia.next.mobile.android.dynamic.genericactivities.Insert;
import si.valrinia.next.mobile.android.dynamic.genericactivities.InsertArguments;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;

public class CodeListInsertDynamic extends Insert
{
	static final String TAG = "CodeListDynamic_K";
	
	DynamicContext dynamicContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		String functionalityNameExtra = getIntent().getStringExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME");
		
		InsertArguments insertArguments = new InsertArguments();
		// The method names are built by appending segments to the intent extra: "Units" gives
		// "Units|Dodaj|OK" here and "Units|Dodaj" on the next line. A missing extra is null, and
		// concatenation turns it into "null|Dodaj|OK".
		insertArguments.ConfirmMethod = new DllMethod(functionalityNameExtra + "|Dodaj|OK", "Insert", "Insert", "CodeList");
		insertArguments.ParametersMethod = new DllMethod(functionalityNameExtra + "|Dodaj", "Parameters", "Parameters", "CodeList");
		insertArguments.displayConfirmButtonText = "OK";
		insertArguments.functionalityName =  functionalityNameExtra;
		// Called last, so initialize receives a fully filled InsertArguments.
		initialize(insertArguments);
	}

}
