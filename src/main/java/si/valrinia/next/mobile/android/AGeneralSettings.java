/*
 * Settings screen: a changed items-per-page value and two pending clean-up actions are applied
 * only when Save is pressed. The tap handlers only set flags and mark the icons, and `btnSave`
 * then writes `ITEMS_PER_PAGE` and runs at most one reset. Both flags start as false each time the
 * activity is created, so a choice that was not saved is lost.
 */
package si.valrinia.next.mobile.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.common.view.FNumberPicker;

public class AGeneralSettings extends ABase implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Pending actions set by the image taps and read only in `btnSave`.
     */
    private boolean                 clearData,
                                    clearCache;

    private ImageView               viewPocistiPodatke,
                                    viewZbrisiMedpomnilnik;
    private TextView                viewStZadetkovNaStran;
    private Activity                activity = this;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setLayout();

        viewStZadetkovNaStran = findViewById(R.id.GeneralSettings_NumberPicker_0);
        viewPocistiPodatke = findViewById(R.id.GeneralSettings_ImageView_ClearData);
        viewZbrisiMedpomnilnik = findViewById(R.id.GeneralSettings_ImageView_ClearCache);

        // The picker's text holds the current value, and `btnSave` parses it back.
        viewStZadetkovNaStran.setText(String.valueOf(ITEMS_PER_PAGE));

        clearData = false;
        clearCache = false;

        LinearLayout parent = (LinearLayout) viewStZadetkovNaStran.getParent();
        // The whole items-per-page row is hidden, but `btnSave` still reads its text, so the
        // stored value is written back unchanged.
        parent.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.show_navigation_drawer_white, menu );
        return super.onCreateOptionsMenu( menu );
    }

    /**
     * Public with a single View parameter, the signature Android requires for XML onClick
     * handlers, like the other handlers below.
     */
    public void npItemsPerPage( View view ) {
        FNumberPicker.newInstance(viewStZadetkovNaStran, R.string.items_per_page)
                .show( getFragmentManager(), "npItemsPerPage" );
    }

    public void imgClearData( View view )    {
        // Only marks the action; the icon and snackbar confirm that it is pending until Save.
        clearData = true;

        viewPocistiPodatke.setImageResource( R.drawable.ic_success );
        viewPocistiPodatke.setContentDescription( getResources().getString( R.string.pending_clear_data ) );

        showSnackbar( R.string.pending_clear_data );
    }

    public void imgClearCache( View view )  {
        clearCache = true;

        viewZbrisiMedpomnilnik.setImageResource( R.drawable.ic_success );
        viewZbrisiMedpomnilnik.setContentDescription( getResources().getString( R.string.pending_clear_cache ) );

        showSnackbar( R.string.pending_clear_cache );
    }

    public void btnCancel( View view )  {
        onBackPressed();
    }

    public void btnSave( View view )    {
        // Throws `NumberFormatException` if the text is not an integer; it is set from
        // `ITEMS_PER_PAGE` in `onCreate`.
        ITEMS_PER_PAGE = Integer.parseInt( viewStZadetkovNaStran.getText().toString() );

        // Clearing data takes priority: when both flags are set, only `resetSettings` runs here,
        // and neither reset path calls `onBackPressed`.
        if( clearData ) {
            resetSettings();
        }
        else if( clearCache )   {
            resetCache();
        }
        else    {
            onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem item ) {
        setOnItemSelectedListener( item );

        return false;
    }

    private void setLayout()    {
        wrapNavigationDrawerAroundFunctionalityLayout( R.layout.general_settings, R.menu.general_settings );

        setTitle( R.string.general_settings );

        Toolbar toolbar = findViewById( R.id.ToolbarBlue );
        setSupportActionBar( toolbar );
        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null ) {
            actionBar.setHomeButtonEnabled( false );
            actionBar.setDisplayHomeAsUpEnabled( false );
            actionBar.setDisplayShowHomeEnabled( false );
        }
    }
}
