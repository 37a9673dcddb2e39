/*
 * Add screen for the document type in the intent: it sets up the generic Insert activity with a
 * "Seznam|Dodaj" method that fetches the input parameters and a "Seznam|Dodaj|OK" method that
 * confirms them. The list screen starts it from its "Dodaj" button and reloads when it returns.
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import android.os.Bundle;

import si.valrinia.next.mobile.android.dynamic.genericactivities.Insert;
import si.valrinia.next.mobile.android.dynamic.genericactivities.InsertArguments;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;

public class AVPDocumentSeznamDodaj extends Insert {
    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        InsertArguments insertArguments = new InsertArguments();
        String DocumentType = getIntent().getStringExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE);
        insertArguments.ConfirmMethod = new DllMethod(
                DocumentType,
                DocumentType,
                "Seznam|Dodaj|OK",
                "VPDocument");
        insertArguments.ParametersMethod = new DllMethod(
                DocumentType,
                DocumentType,
                "Seznam|Dodaj",
                "VPDocument");
        insertArguments.displayConfirmButtonText = "OK";
        insertArguments.functionalityName = "Dodaj artikel na racun";
        // Called last, once every field of insertArguments has been set.
        initialize(insertArguments);
    }
}
