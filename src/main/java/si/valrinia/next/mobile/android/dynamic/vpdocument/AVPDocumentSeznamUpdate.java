/*
 * Update screen for one row of the list: it sets up the generic Insert activity with methods built
 * from the row index received in EXTRA_SIFRA. For sifra "2" the parameters method is
 * "Seznam|Popravi|2" and the confirm method is "Seznam|Popravi|2|OK".
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import android.os.Bundle;

import si.valrinia.next.mobile.android.dynamic.genericactivities.Insert;
import si.valrinia.next.mobile.android.dynamic.genericactivities.InsertArguments;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;

public class AVPDocumentSeznamUpdate extends Insert {
    /**
     * The list screen puts its chosenSifra, a row index, under this key.
     */
    public static final String EXTRA_SIFRA = "ARACUNSEZNAMUPDATEEXTRASIFRA";

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);

        // An empty sifra gives "Seznam|Popravi|" and "Seznam|Popravi||OK".
        String sifra = getIntent().getStringExtra(EXTRA_SIFRA);
        String DocumentType = getIntent().getStringExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE);
        InsertArguments insertArguments = new InsertArguments();
        insertArguments.ConfirmMethod = new DllMethod(
                DocumentType,
                DocumentType,
                "Seznam|Popravi|" + sifra + "|OK",
                "VPDocument");
        insertArguments.ParametersMethod = new DllMethod(
                DocumentType,
                DocumentType,
                "Seznam|Popravi|" + sifra,
                "VPDocument");
        insertArguments.displayConfirmButtonText = "OK";
        insertArguments.functionalityName = "Spremeni artikel na racunu";
        initialize(insertArguments);
    }
}
