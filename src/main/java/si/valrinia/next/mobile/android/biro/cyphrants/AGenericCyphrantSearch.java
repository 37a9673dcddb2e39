/*
 * Runs a configurable code-list search screen built on CodeListDynamic. onCreate reads the backend
 * method name, functionality name, button text and key and value columns from intent extras. It
 * copies them into the inherited activity, functionalityName, buttonLabels and mainWindowId
 * fields, then passes them to initializeCodeList. CCyphrantSearchIntentBuilder builds the intents
 * that carry these extras.
 */
package si.valrinia.next.mobile.android.biro.cyphrants;

import android.os.Bundle;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.codelist.CodeListDynamic;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;

public class AGenericCyphrantSearch extends CodeListDynamic {

    static final String TAG = "AGenericCyphrant_K";

    /**
     * Has the same value as CCyphrantSearchIntentBuilder.PARTNERS_RESULT_CODE.
     */
    public static final int RESULT_CODE = 5001;

    public static final String EXTRA_DLLMETHODNAME = "AGenericCyphrantEXTRA_DLLMETHODNAME";
    public static final String EXTRA_FUNCTIONALITY_NAME = "AGenericCyphrantEXTRA_FUNCTIONALITY_NAME";
    public static final String EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT = "AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT";
    public static final String EXTRA_KEY_COLUMN = "AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN";
    public static final String EXTRA_VALUE_COLUMN = "AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN";

    String extraFunctionalityName;

    String extraDllMethodName;
    /**
     * The confirm button keeps this default text when the intent carries no
     * EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT.
     */
    String extraDisplayConfirmButtonText = "Prikaži";
    /**
     * No intent extra is read into this field here, so it reaches initializeCodeList with Java's
     * default value of null.
     */
    String extraCodeListKeyCode;
    String extraCodeListKeyColumn;
    String extraCodeListValueColumn;

    DynamicContext dynamicContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraDllMethodName = getIntent().getStringExtra(EXTRA_DLLMETHODNAME);
        extraFunctionalityName = getIntent().getStringExtra(EXTRA_FUNCTIONALITY_NAME);
        // The null check stops a missing extra from overwriting the default button text with null.
        if(getIntent().getStringExtra(EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT)!=null) {
            extraDisplayConfirmButtonText = getIntent().getStringExtra(EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT);
        }
        extraCodeListKeyColumn = getIntent().getStringExtra(EXTRA_KEY_COLUMN);
        extraCodeListValueColumn = getIntent().getStringExtra(EXTRA_VALUE_COLUMN);
        // These inherited fields are all assigned before initializeCodeList runs, and the screen
        // is shown in the OpenTables_MainWindow view.
        activity = this;
        functionalityName = extraFunctionalityName;
        buttonLabels = extraDisplayConfirmButtonText;
        mainWindowId = R.id.OpenTables_MainWindow;
        initializeCodeList(extraDllMethodName, extraFunctionalityName, extraDisplayConfirmButtonText, extraCodeListKeyCode, extraCodeListKeyColumn, extraCodeListValueColumn);
    }

    @Override
    public void onBackPressed() {
        // The call is logged before the default back handling closes the screen.
        GMisc.logMethodCall(TAG);
        super.onBackPressed();
    }
}
