/*
 * Screen of four two-tab switches. Each switch shows a stored setting when the screen opens and
 * writes the new value as soon as it is flipped: the print locations for RACUN and NAROCILO,
 * whether articles are picked by barcode or from a list, and market mode through GTrznicaMode. A
 * button opens an article search, and the article picked there is stored as the quick article
 * code. Pressing back starts the intent carried in the starting intent's EXTRA_INTENT extra, so
 * the starting intent must carry extras.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import lib.kingja.switchbutton.SwitchMultiButton;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GQuickArticleSifra;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GTrznicaMode;
import si.valrinia.next.mobile.common.storage.CCache;

public class AAdvancedSettings extends AppCompatActivity {

    static final String TAG = "APrintLocationChooser_K";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aprint_location_chooser);

        // Each listener builds its own CCache with the same argument as this one, so writes land
        // where onCreate reads them.
        CCache cache = new CCache("");

        // When nothing is stored, the defaults are LOCAL here, REMOTE for NAROCILO and LIST for
        // article picking.
        String storedRacunPrintLocationPreference = cache.loadString("RACUN_PRINT_LOCATION", "LOCAL");

        String storedNarociloPrintLocationPreference = cache.loadString("NAROCILO_PRINT_LOCATION", "REMOTE");

        String tipkeSelectToPick = cache.loadString("IZBERI_ARTIKEL_BARCODE_OPTION", "LIST");


        final SwitchMultiButton racunPrintLocationChoice = findViewById(R.id.switchButton_RacunPrintLocation);

        // Only the exact string "REMOTE" selects tab 1. Any other stored value shows tab 0, the
        // local choice.
        int selectThisTab = (storedRacunPrintLocationPreference.equals("REMOTE"))?1:0;
        racunPrintLocationChoice.setSelectedTab(selectThisTab);
        racunPrintLocationChoice.setText("LOKALNO","ODDALJENO").setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                CCache cache = new CCache("");
                String preferenceStrForStorage = "REMOTE";
                if (position == 0) {
                    preferenceStrForStorage = "LOCAL";
                }
                cache.storeString("RACUN_PRINT_LOCATION", preferenceStrForStorage);
            }
        });

        SwitchMultiButton narociloPrintLocationChoice = findViewById(R.id.switchButton_NarociloPrintLocation);

        // The index variable is reused for each switch and recomputed before every setSelectedTab
        // call.
        selectThisTab = (storedNarociloPrintLocationPreference.equals("REMOTE"))?1:0;
        narociloPrintLocationChoice.setSelectedTab(selectThisTab);
        narociloPrintLocationChoice.setText("LOKALNO","ODDALJENO").setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                CCache cache = new CCache("");
                String printLocationStrForStorage = (position == 0)?"LOCAL":"REMOTE";
                cache.storeString("NAROCILO_PRINT_LOCATION", printLocationStrForStorage);
            }
        });


        SwitchMultiButton artikelChoice_bar_or_list = findViewById(R.id.switchButton_ArtikelChoiceBarcode);

        // This mapping runs the other way from the print switches: "LIST" selects tab 1, and
        // anything else, such as "BARCODE", selects tab 0.
        selectThisTab = (tipkeSelectToPick.equals("LIST"))?1:0;
        artikelChoice_bar_or_list.setSelectedTab(selectThisTab);
        artikelChoice_bar_or_list.setText("Z BARKODO","S SEZNAMOM").setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                CCache cache = new CCache("");
                String preferenceStrForStorage = "LIST";
                if (position == 0) {
                    preferenceStrForStorage = "BARCODE";
                }
                cache.storeString("IZBERI_ARTIKEL_BARCODE_OPTION", preferenceStrForStorage);
            }
        });


        SwitchMultiButton trznicaMode = findViewById(R.id.switchButton_TrznicaMode);

        // Tab 1 means market mode is on. The flag is read from and written to GTrznicaMode, not
        // the cache.
        selectThisTab = (GTrznicaMode.isTrznicaMode())?1:0;
        trznicaMode.setSelectedTab(selectThisTab);
        trznicaMode.setText("NE","DA").setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 0){
                    GTrznicaMode.SetTrznicaMode(false);
                } else {
                    GTrznicaMode.SetTrznicaMode(true);
                }
            }
        });


        // Runs after the market mode switch is set up, so a hidden switch still shows the current
        // mode and keeps its listener.
        setMizeAccordingToIntent(trznicaMode);




        Button btnHitriArtikel = findViewById(R.id.btn_HitriArtikel);
        btnHitriArtikel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = CCyphrantSearchIntentBuilder.sellingArticles(AAdvancedSettings.this);
                // The request code is checked in onActivityResult before the returned "sifra" is
                // stored.
                startActivityForResult(i, RESULT_CODE);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen article is stored as the quick article code, taken from the "sifra" extra; a
        // search left with back keeps the one stored before.
        if (requestCode == RESULT_CODE && resultCode == RESULT_OK && data != null)
            GQuickArticleSifra.Set(data.getStringExtra("sifra"));
    }


    static final int RESULT_CODE = 9837;

    @Override
    public void onBackPressed() {
        // Default back handling finishes this screen first; then the screen that was passed in is
        // started again.
        super.onBackPressed();
        Intent intent = orderTabIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }


    // Hides the market mode option when the calling intent asks for it
    void setMizeAccordingToIntent(SwitchMultiButton mb){
        // With no EXTRA_INTENT extra, origin is null and both views stay visible.
        Intent origin = orderTabIntent();
        if (origin != null && origin.getBooleanExtra("EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION", false)){
            findViewById(R.id.tv_TrznicaMode).setVisibility(View.INVISIBLE);
            mb.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns null when the EXTRA_INTENT extra is missing, but it dereferences the extras bundle,
     * so the starting intent must have extras.
     */
    Intent orderTabIntent(){
        return  (Intent) getIntent().getExtras().get(Intent.EXTRA_INTENT);
    }


}
