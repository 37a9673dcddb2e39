/*
 * Shows a base64-encoded .xls workbook as one tab per sheet, under a row of toolbar buttons built
 * from an intent extra. The base64 text is read from an app-private file. onCreate reads the file
 * and builds the toolbar, decodes the text on a worker thread, then hands the byte stream back to
 * the UI thread, where parseExcel builds the tabs. Row taps arrive through onRowClick and are kept
 * in rowClickData and rowClickIndex. The toolbar handlers read that selection to open the picture
 * screens or the update form.
 */
package si.valrinia.next.mobile.android.biro.cumulatives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.biro.cumulatives.picturelistview.PictureListActivity;
import si.valrinia.next.mobile.android.dynamic.codelist.CodeListInsertDynamic;
import si.valrinia.next.mobile.android.dynamic.codelist.CodeListUpdateDynamic;
import si.valrinia.next.mobile.common.misc.GMisc;

public class AExcelView extends AppCompatActivity implements RowClickListener {

    /**
     * Carries the name of a file in the app's private files that holds the base64 text, not the
     * workbook data itself.
     */
    public static final String EXTRA_BASE64_XLS_DATA_PATH = "AEXCELVIEWBASE64XLSDATA";
    public static final int RESULT_CODE = 9394;
    public static final String EXTRA_FUNC_NAME = "AEXCELVIEWFUNCTIONALITYNAME";
    public static final String EXTRA_TOOLBAR = "AEXCELVIEWTOOLBAR";

    static final String TAG = "AExcelView_K";
    /**
     * Static, so the value set by the latest onCreate is shared by every instance. It labels every
     * tab and is forwarded to the insert and update forms.
     */
    static String functionalityName = "";

    String rowClickData = null;
    /**
     * Stays -1 until a row is tapped, and onPopraviClick treats any negative value as no
     * selection.
     */
    int rowClickIndex = -1;

    public static final int MARGIN_PX = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aexcel_view2);

        final String base64string = readFromFile(getApplicationContext(), getIntent().getStringExtra(EXTRA_BASE64_XLS_DATA_PATH));
        final ArrayList<String> toolbar = getIntent().getStringArrayListExtra(EXTRA_TOOLBAR);

        LinearLayout toolbarLayout = findViewById(R.id.excelview_toolbar);
        // The fixed "Select" button always comes first. The extra's labels follow in their list
        // order, and each is dispatched by its text through onToolbarOptionClick.
        Button btnSelect = new Button(this);
        styleButton(btnSelect, "Select");
        toolbarLayout.addView(btnSelect);
        for (int i = 0; i < toolbar.size(); i++) {
            Button btn = new Button(this);
            // Effectively final copy of the loop index, so the anonymous listener can capture it.
            final int j = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolbarOptionClick(toolbar.get(j));
                }
            });

            styleButton(btn, toolbar.get(i));
            toolbarLayout.addView(btn);
        }

        // Assigned before the worker starts, so the tab labels built later by parseExcel already
        // see this value.
        functionalityName = getIntent().getStringExtra(EXTRA_FUNC_NAME);


        Log.d(TAG, "I AM IN EXCEL VIEW");
        // Only base64 decoding runs on this worker. A failure here is caught by the outer catch
        // and only logged, which leaves the tab host empty.
        Thread exceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // decode base64 to bytes
                    byte[] data = Base64.decode(base64string, Base64.DEFAULT);
                    // create stream from data
                    final InputStream excelStream = new ByteArrayInputStream(data);
                    // excel parsing and showing on view must be inside run on UI
                    AExcelView.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // init excel parsing engine
                                parseExcel(excelStream);

                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage() + e.getStackTrace().toString());
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.d(TAG, e.getMessage() + e.getStackTrace().toString());
                }
            }
        });
        exceThread.start();
    }

    /**
     * Labels must match exactly. "Slika" is checked on its own, apart from the "Dodaj"/"Popravi"
     * chain, and any other label does nothing.
     */
    private void onToolbarOptionClick(String label) {
        if(label.equals("Slika")){
            Log.d(TAG, "SlikaClicked");
            onSlikaClick();
        }
        if(label.equals("Dodaj")){
            onDodajClick();
        } else if(label.equals("Popravi")){
            onPopraviClick();
        }
    }

    /**
     * Fetches the picture list off the UI thread for the current rowClickIndex, then posts
     * navigation back to the UI thread. More than one entry opens the list screen with all record
     * numbers. Otherwise the single entry is parsed as an int record number for the single-picture
     * view. Failures in the fetch are only logged.
     */
    private void onSlikaClick() {
        GMisc.executeDelayed(0, new Callable() {
            @Override
            public Object call() throws Exception {
                try{
                    final String[] pictures = DllMiscApi.getSlikaList(rowClickIndex);
                    GMisc.executeDelayedOnUIThread(0, new Callable() {
                        @Override
                        public Object call() throws Exception {
                            if(pictures.length > 1){
                                goToPictureListActivity(pictures);
                            } else {
                                goToPictureViewActivity(Integer.parseInt(pictures[0]));
                            }
                            return null;
                        }
                    }, AExcelView.this);
                }
                catch(Throwable e){
                    Log.d(TAG, Log.getStackTraceString(e));
                }
                return null;
            }
        }, this);
    }


    /**
     * Needs no row selection and forwards only the functionality name. It uses the same request
     * code 5 as the update form.
     */
    private void onDodajClick() {
        Intent i = new Intent(this, CodeListInsertDynamic.class);
        i.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityName);
        startActivityForResult(i, 5);
    }

    private void onPopraviClick() {
        // Empty until a row has been clicked, then the row's index such as "3".
        String rowIndex = rowClickIndex < 0 ? "" : ""+rowClickIndex;
        // For example, rowClickIndex 3 gives "3", which is sent as the row value to the update
        // form. Index -1 gives "", so only the toast is shown.
        if(rowIndex == null || rowIndex.equals("")){
            Toast.makeText(this, "Prosimo izberite zapis", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, CodeListUpdateDynamic.class);
            i.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", "");
            i.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", "");
            i.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityName);
            i.putExtra("AGenericCyphrantEXTRA_DLLMETHODNAME", "");
            i.putExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT", "");
            i.putExtra("CODELISTUPDATEDYNAMICEXTRASIFRA", rowIndex);

            startActivityForResult(i, 5);
        }

    }

    /**
     * Only the record number is passed, so APictureView falls back to its defaults for the
     * temporary and company-year flags.
     */
    void goToPictureViewActivity(int recno){
        Intent viewIntent = new Intent(this, APictureView.class);
        viewIntent.putExtra(APictureView.EXTRA_RECNO, recno);
        startActivity(viewIntent);
    }

    void goToPictureListActivity(String[] picturesRecnos){
        Intent pictureListIntent = new Intent(this, PictureListActivity.class);
        pictureListIntent.putExtra(PictureListActivity.EXTRA_PICTURES, picturesRecnos);
        startActivity(pictureListIntent);
    }



    @Override
    public void onRowClick(int rowIndex, String payload) {
        rowClickData = payload;
        rowClickIndex = rowIndex;
    }

    /**
     * Lines are joined without their terminators, so base64 text wrapped over several lines
     * becomes one string. Failing to open or read the file is logged and yields an empty string.
     */
    private String readFromFile(Context context, String filename) {

        String ret = "";
        try {
            InputStream inputStream = context.openFileInput(filename);
            if (inputStream != null) {
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(isr);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = br.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                ret = stringBuilder.toString();
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return ret;
    }

    /**
     * jxl reads the whole stream as a BIFF workbook. Each sheet becomes a tab whose tag is the
     * sheet name. The factory creates the XlsSheetView lazily when the tab content is needed,
     * passing this activity for both constructor arguments.
     */
    private void parseExcel(InputStream excelStream) throws IOException, BiffException {
        Workbook excel = Workbook.getWorkbook(excelStream);
        final TabHost tabHost = findViewById(R.id.sheets);
        // setup() is required before tabs can be added to a TabHost obtained with findViewById.
        tabHost.setup();
        for (final Sheet sheet : excel.getSheets()) {
            TabHost.TabSpec tabPage = tabHost.newTabSpec(sheet.getName());

            tabPage.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    XlsSheetView sheetView = new XlsSheetView(AExcelView.this, AExcelView.this);
                    sheetView.setSheet(sheet);
                    return sheetView;
                }
            });

            // Every tab shows the same text, the functionality name padded with four spaces on
            // each side. Sheets differ only by their tag.
            tabPage.setIndicator("    " + functionalityName + "    ");
            tabHost.addTab(tabPage);
        }

    }

    private void styleButton(Button btn, String text) {
        btn.setText(text);
        // For example, on a screen 1080 px wide each button is 1080/4 - 14 = 256 px wide. With 7
        // px margins on both sides it takes 270 px, so four buttons fill one row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels / 4 - (2 * MARGIN_PX),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(MARGIN_PX, MARGIN_PX, MARGIN_PX, MARGIN_PX);
        btn.setBackgroundColor(getResources().getColor(R.color.w8_skyblue_light));
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setLayoutParams(layoutParams);

    }
}
