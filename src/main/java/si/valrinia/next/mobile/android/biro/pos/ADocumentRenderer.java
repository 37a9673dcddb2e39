/*
 * Shows a stored invoice as monospaced text, one invoice line per row, and prints it on a thermal
 * printer when the button is pressed, then leaves the screen. The MODE extra chooses the print
 * routine: "RACUN" prints it as an invoice and anything else prints it as an obracun. The invoice
 * is read from AOrderTab.currentResponse when the CLASS extra is "AORDERTAB", and from
 * ALogoutForm.currentResponse when that read throws.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInvoiceResponse;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.printer.ThermalPrinterHandler;

public class ADocumentRenderer extends ABase implements NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Stays null in this class and is passed as is to both print helpers.
     */
    ThermalPrinterHandler handler = null;
    /**
     * Gives the anonymous listeners a reference to this activity.
     */
    ADocumentRenderer activity = this;
    boolean isRacun = false;
    TextView tvDocument;
    Button btnPrint;
    public static final int RESULT_CODE = 37672;
    DllPOSInvoiceResponse.DllInvoice invoice;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapNavigationDrawerAroundFunctionalityLayout(R.layout.pos_document_render, R.menu.document_renderer);
        tvDocument = findViewById(R.id.tvDocument);
        try {
            // A missing MODE extra makes equals throw. The exception is swallowed, so isRacun
            // stays false.
            if (getIntent().getStringExtra("MODE").equals("RACUN")) {
                isRacun = true;
            }
        }catch (Exception e){};
        try {
            // Any exception here, such as a missing CLASS extra or a null order tab response,
            // makes the code take ALogoutForm's response instead.
            if (getIntent().getStringExtra("CLASS").equals("AORDERTAB")) {
                invoice = AOrderTab.currentResponse.getInvoice();
            }
        }catch (Exception e){
            invoice = ALogoutForm.currentResponse.getInvoice();
        }
        ArrayList<DllPOSInvoiceResponse.DllInvoice.InvoiceLine>lines = invoice.getInvoiceLines();
        StringBuilder sb = new StringBuilder();
        // Every line is followed by a newline, so the lines "A" and "B" become "A\nB\n".
        for (int i=0;i<lines.size();i++){
            sb.append(lines.get(i).getText());
            sb.append("\n");
        }
        tvDocument.setText(sb.toString());
        // Courier gives every character the same width, so text spaced within the lines keeps its
        // alignment.
        tvDocument.setTypeface(ABase.TYPEFACE_COURIER);
        tvDocument.invalidate();

        btnPrint = findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before printing so that a second press cannot start another print.
                btnPrint.setEnabled(false);
                if (!isRacun){
                    ThermalPrinterHandler.printObracunWithRetry(invoice, handler, activity);
                } else {
                    ThermalPrinterHandler.printInvoiceWithRetry(invoice, handler, activity);

                }
                // Leaves the screen right after the print helper returns.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.show_navigation_drawer, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        setOnItemSelectedListener(item);
        // Returning false leaves the tapped item unmarked as selected; the listener set up in the
        // base class does the handling.
        return false;
    }
}
