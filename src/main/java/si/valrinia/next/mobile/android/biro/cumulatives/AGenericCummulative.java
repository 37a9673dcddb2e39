/*
 * Opens the cumulative query window inherited from PLQueryWindowDynamic for the functionality
 * named in the intent extra.
 */
package si.valrinia.next.mobile.android.biro.cumulatives;

import android.os.Bundle;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.PLQueryWindowDynamic;

public class AGenericCummulative extends PLQueryWindowDynamic {
    public static String EXTRA_FUNCTIONALITY_NAME = "AOPENESNUIOASNOIFUHASEOFU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read and isDynamic is set before super.onCreate runs. The other fields are
        // assigned after it, and initializeCummulative runs last, once they are all in place.
        final String extraFunctionalityName = getIntent().getStringExtra(EXTRA_FUNCTIONALITY_NAME);

        isDynamic = true;

        super.onCreate(savedInstanceState);
        activity = this;
        functionalityName = extraFunctionalityName;
        buttonLabels = "Prika\u017ei";
        mainWindowId = R.id.OpenTables_MainWindow;

        //Call initialize method to init querywindow
        initializeCummulative();
    }
}
