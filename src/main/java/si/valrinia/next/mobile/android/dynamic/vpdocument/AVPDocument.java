/*
 * The concrete document screen: it marks itself dynamic before the base onCreate, sets the
 * activity, window id and document type from the launching intent, then builds the GUI.
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import android.os.Bundle;

import si.valrinia.next.mobile.R;

public class AVPDocument extends AVPDocumentDynamic {
	public static String EXTRA_VPDOCUMENT_TYPE = "EXTRAAVPDOCUMENTTYPE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isDynamic = true;
		super.onCreate(savedInstanceState);
		activity = this;

		mainWindowId = R.id.OpenTables_MainWindow;
		DocumentType = this.getIntent().getStringExtra(EXTRA_VPDOCUMENT_TYPE);

		initializeVPDocument();
	}
}
