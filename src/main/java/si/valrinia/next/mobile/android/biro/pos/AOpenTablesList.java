/*
 * Shows the open POS tables and returns the one the user taps to the caller. On creation a
 * background thread sends a GetGridOpenTables data request, deserializes the reply and then builds
 * the table views from its rows on the UI thread. Tapping a row finishes with RESULT_OK and that
 * row's first column value, while back finishes with RESULT_CANCELED.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSDataResponse;
import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSRequest;
import si.valrinia.next.mobile.android.biro.pos.ordertab.layouts.TableOpenTables;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class AOpenTablesList extends ABiroGenericFunctionality implements IOpenTableClickable {


    /**
     * Request code for callers that start this list for a result.
     */
    public static final int RESULT_CODE = 12848;
    /**
     * Result extra key holding the tapped row's first column value.
     */
    public static final String RESULT_CLICKED_TABLE_INDEX = "CLICKEDTABLEINDEX";

    static final String TAG = "AOpenTablesList_K";

    /**
     * Replaces the default back handling so the caller gets RESULT_CANCELED with an empty intent
     * before the screen closes.
     */
    @Override
    public void onBackPressed(){
        GMisc.logMethodCall(TAG);
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.string.opentables, R.layout.pos_opentables_list);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request names the POS Data method with GetGridOpenTables as its value; the
                // method's name is passed to callDll separately from the serialized request.
                DllPOSRequest openTablesRequest =
                        new DllPOSRequest(
                                new DllMethod("", "POS", "Data", "POS"),
                                new ValueType("GetGridOpenTables", "")
                        );
                String response = null;
                try{
                    response = new ServiceCaller().callDll(
                            GSerialization.serialize(openTablesRequest),
                            openTablesRequest.getMethod().getName());
                }
                catch (Exception e){
                    // On any failure the trace is logged, the message is shown, and the thread
                    // ends without adding a table to the layout.
                    Log.d(TAG, Log.getStackTraceString(e));
                    informUserOfError(e.getMessage());
                    return;
                }
                catch (ServerDemandsAppRestartException e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    informUserOfError(e.getMessage());
                    return;
                }

                // Reached only after a reply; the parsed data is held in a final local so the UI
                // runnable can capture it.
                DllPOSDataResponse dataResponse = GSerialization.deserialize(DllPOSDataResponse.class, response);
                final DllData tableOpenTablesDataTemp = dataResponse.getData();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Two tables are built from the same rows: one created with the flag true
                        // holds a scroll view wrapping a second created with false, and only the
                        // outer table is added to the layout.
                        RelativeLayout layout = findViewById(R.id.opentables_relativelayout);
                        DynamicContext dynamicContext = new DynamicContext(AOpenTablesList.this, AOpenTablesList.this);

                        TableOpenTables table = new TableOpenTables(tableOpenTablesDataTemp.rows,dynamicContext,true,AOpenTablesList.this);
                        ScrollView scrollView = new ScrollView(dynamicContext.activity);
                        TableOpenTables scrolledTable = new TableOpenTables(tableOpenTablesDataTemp.rows,dynamicContext,false,AOpenTablesList.this);
                        scrollView.addView(scrolledTable);
                        table.addView(scrollView);

                        layout.addView(table);
                    }
                });
            }
        });
        t.start();
    }


    @Override
    public void onTableClick(DllData.Row row) {
        Intent data = new Intent();
        // The value of column 0 is returned as it is, for the caller to read under
        // RESULT_CLICKED_TABLE_INDEX.
        data.putExtra(RESULT_CLICKED_TABLE_INDEX, row.columns.get(0).value);
        setResult(RESULT_OK, data);
        finish();
    }
}
