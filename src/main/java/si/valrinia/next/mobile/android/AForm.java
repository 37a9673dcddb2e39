/*
 * Base activity for record forms: it builds a navigation-drawer screen with a parameter area and a
 * data area, and keeps the current mode in `mode`. `setSlidingPanel` adds a panel that can slide
 * over the data. Its state changes and the back button both read `mode`, so they decide together
 * what is visible and what Back does. `showDocument` opens received bytes in one of two ways: PDF
 * bytes are saved to external storage and given to an outside viewer, and other bytes are wrapped
 * in a GFile and sent to APicture. If the write permission is granted later,
 * `onRequestPermissionsResult` calls `showDocument` again with the bytes stored in `imageToShow`.
 */
package si.valrinia.next.mobile.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.common.async.CActivityStarter;
import si.valrinia.next.mobile.android.common.view.CSpinner;
import si.valrinia.next.mobile.android.common.view.CTextView;
import si.valrinia.next.mobile.common.io.GFile;
import si.valrinia.next.mobile.common.misc.GGlobals;

public class AForm extends ABase implements
        NavigationView.OnNavigationItemSelectedListener{
    /**
     * Request code that `onRequestPermissionsResult` matches to show `imageToShow` again once the
     * permission is granted.
     */
    protected static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Outer-instance reference for code that needs an Activity, such as the CActivityStarter call
     * in `showDocument`.
     */
    protected Activity activity = AForm.this;

    /**
     * Bytes kept so that `showDocument` can be retried after the permission dialog; they must be
     * set before the permission is requested.
     */
    protected byte[] imageToShow;
    /**
     * TextViews whose font `updateFont` resets; the list is created empty in `onCreate`.
     */
    private List<TextView> viewsData;

    public LinearLayout viewLayoutData;
    protected LinearLayout viewLayoutParams;
    public LinearLayout viewLayoutPagination;

    private ScrollView viewScrollData;

    protected CoordinatorLayout viewSnackbarParams;
    private CoordinatorLayout viewSnackbarData;
    private boolean hasPagination = false;

    private ImageView viewImagePrevious, viewImageNext;

    public SlidingUpPanelLayout viewSlidingLayout;
    public View viewPlaceholder, viewLine;
    public LinearLayout viewDragLayout;
    private ImageView viewDragIcon;

    /**
     * Chooses between the dynamic and static layouts and sliding panels; it must be set before
     * `AForm.onCreate` runs, because `setLayout` reads it there.
     */
    protected boolean isDynamic;

    /**
     * 0 until a subclass sets it; `LIST_MODE` (1) and `UPDATE_MODE` (2) drive the back button and
     * panel visibility, and any other value makes collapsed-panel Back do nothing.
     */
    public int mode = 0;
    private static final int UPDATE_MODE = 2;

    public static final int LIST_MODE = 1;

    protected String buttonLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `setLayout` must run before the `findViewById` calls below, because the views exist only
        // after the layout is wrapped into the drawer.
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setLayout();

        viewSnackbarParams = findViewById( R.id.Form_CoordinatorLayout_Params );
        viewSnackbarData = findViewById( R.id.Form_CoordinatorLayout_Data );
        viewScrollData = findViewById( R.id.Form_ScrollView_Data );
        viewLayoutParams = findViewById( R.id.Form_LinearLayoutParams );
        viewLayoutData = findViewById( R.id.Form_LinearLayoutData );
        viewLayoutPagination = findViewById( R.id.Form_LinearLayoutPagination );
        viewImagePrevious = findViewById( R.id.Form_ImageView_Previous );
        viewImageNext = findViewById( R.id.Form_ImageView_Next );

        viewsData = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // With no sliding panel, or with the panel not collapsed, Back behaves as usual; only the
        // collapsed state is handled here.
        if( viewSlidingLayout == null
                || viewSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED ) {
            super.onBackPressed();
        }
        else    {
            hideKeyboard();

            switch( mode )  {
                // Leaving update mode returns to the list and turns off fill-viewport, so the
                // scroll content takes its natural height again.
                case( UPDATE_MODE ):    {
                    mode = LIST_MODE;

                    viewScrollData.setFillViewport( false );

                    break;
                }
                // In list mode, Back expands the panel (showing the parameters) instead of closing
                // the activity.
                case( LIST_MODE ):  {
                    viewSlidingLayout.setPanelState( SlidingUpPanelLayout.PanelState.EXPANDED );

                    break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.show_navigation_drawer_white, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem item ) {
        setOnItemSelectedListener( item );

        // Returns false so the item is not shown as selected; `setOnItemSelectedListener` does the
        // navigation.
        return false;
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        switch( requestCode )   {
            case( PERMISSION_WRITE_EXTERNAL_STORAGE ):  {
                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if( grantResults.length > 0
                        && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED ) {
                    showDocument( imageToShow );
                }
                else    {
                    showSnackbar( R.string.permission_not_granted );
                }

                break;
            }
        }
    }

    protected void setEditable( EditText view, boolean editable )   {
        view.setClickable( editable );
        view.setCursorVisible( editable );
        view.setFocusable( editable );
        view.setFocusableInTouchMode( editable );
    }

    /**
     * Spinners are also disabled, since clickability alone does not stop them opening; they have
     * no cursor to toggle.
     */
    protected void setEditable( CSpinner view, boolean editable )   {
        view.setEnabled( editable );
        view.setClickable( editable );
        view.setFocusable( editable );
        view.setFocusableInTouchMode( editable );
    }

    protected void setEditable( CTextView view, boolean editable )   {
        view.setClickable( editable );
        view.setCursorVisible( editable );
        view.setFocusable( editable );
        view.setFocusableInTouchMode( editable );
    }

    @Override
    protected void updateFont() {
        super.updateFont();

        for( TextView view : viewsData )    {
            view.setTypeface( TYPEFACE_NORMAL );
            // Sizes are in raw pixels, so `FONT_SIZE_TEXTVIEW` must already be a pixel value.
            view.setTextSize( TypedValue.COMPLEX_UNIT_PX, FONT_SIZE_TEXTVIEW );
        }
    }

    protected void setSlidingPanel()    {
        // The drag handle is inflated into the parameter layout before its views are looked up
        // below.
        getLayoutInflater().inflate( R.layout.misc_drag, viewLayoutParams );

        if( isDynamic ) {
            viewSlidingLayout = findViewById( R.id.Form_SlidingLayout_Dynamic );
        }
        else    {
            viewSlidingLayout = findViewById( R.id.Form_SlidingLayout );
        }
        viewPlaceholder = findViewById( R.id.Drag_Placeholder );
        viewLine = findViewById( R.id.Drag_Line );
        viewDragLayout = findViewById( R.id.Drag_LinearLayout );
        viewDragIcon = findViewById( R.id.Drag_Icon );

        viewSlidingLayout.addPanelSlideListener( new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide( View panel, float slideOffset )   {
            }

            @Override
            public void onPanelStateChanged( View panel, SlidingUpPanelLayout.PanelState
                    previousState, SlidingUpPanelLayout.PanelState newState )   {
                switch( newState )  {
                    case EXPANDED:   {
                        viewDragIcon.setImageResource( R.drawable.ic_drag_up );

                        // When the panel is expanded it covers the data, so the data and
                        // pagination rows are hidden.
                        viewLayoutData.setVisibility( View.GONE );
                        viewLayoutPagination.setVisibility( View.GONE );

                        break;
                    }
                    case COLLAPSED:  {
                        viewDragIcon.setImageResource( R.drawable.ic_drag_down );

                        // On collapse, data is shown again only in list mode, and pagination only
                        // when `hasPagination` is set; in update mode, visibility is left to the
                        // subclass.
                        if( mode == LIST_MODE ) {
                            viewLayoutData.setVisibility( View.VISIBLE );

                            if( hasPagination ) {
                                viewLayoutPagination.setVisibility( View.VISIBLE );
                            }
                        }

                        break;
                    }
                }
            }
        } );

        // Tapping the faded area over the data collapses the panel, as Back does in update mode.
        viewSlidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                viewSlidingLayout.setPanelState(
                        SlidingUpPanelLayout.PanelState.COLLAPSED );
            }
        } );
    }

    protected boolean isSelectionRequested()    {
        // True only when the starter passed REQUEST_SELECT_RECORD as requestCode. A missing extra reads as 0.
        return getIntent().getIntExtra( "requestCode", 0 ) == GGlobals.REQUEST_SELECT_RECORD;
    }

    protected void showDocument( byte[] image )   {
        // Null arrays and arrays of four bytes or fewer are ignored without any message.
        if( image != null
                && image.length > 4 )   {
            // "%PDF" signature
            if( image[ 0 ] == 37 && image[ 1 ] == 80
                    && image[ 2 ] == 68 && image[ 3 ] == 70 )   {
                OutputStream out = null;

                try {
                    // Written to a fixed name from string resources in the external storage root,
                    // so each call overwrites the previous document.
                    out = new FileOutputStream( Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/" + getResources().getString( R.string.received_invoice ) + ".pdf" );
                } catch( FileNotFoundException e ) {
                    e.printStackTrace();
                }

                // If the file could not be opened, nothing is shown and no message is given.
                if( out == null )   {
                    return;
                }

                try {
                    out.write( image );
                } catch( IOException e ) {
                    e.printStackTrace();
                }

                try {
                    out.close();
                } catch( IOException e ) {
                    e.printStackTrace();
                }

                Uri path = Uri.fromFile( new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + getResources().getString( R.string.received_invoice ) + ".pdf" ) );
                Intent pdfIntent = new Intent( Intent.ACTION_VIEW );
                pdfIntent.setDataAndType( path, "application/pdf" );
                // Any `ActivityNotFoundException`, when no app can view PDFs, becomes a short
                // toast instead of a crash.
                pdfIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

                try    {
                    startActivity( pdfIntent );
                } catch( ActivityNotFoundException e ) {
                    Toast.makeText( this, R.string.no_app_for_pdf,
                            Toast.LENGTH_SHORT ).show();
                }
            }
            else    {
                // Non-PDF bytes are wrapped as a PICTURE GFile and passed on as the "file" extra,
                // which `APicture.onCreate` reads back with `getSerializableExtra`.
                GFile file = new GFile( image, GFile.PICTURE, getApplicationContext() );
                file = new GFile( file, GFile.PICTURE );

                new CActivityStarter( activity, new Intent( activity, APicture.class )
                        .putExtra( "file", file ) ).execute();
            }
        }
    }

    private void setLayout()    {
        // The layout choice follows `isDynamic`, and the navigation menu is always `R.menu.full`.
        if( isDynamic ) {
            wrapNavigationDrawerAroundFunctionalityLayout( R.layout.form_dynamic, R.menu.full );
        }
        else    {
            wrapNavigationDrawerAroundFunctionalityLayout( R.layout.form, R.menu.full );
        }

        // The toolbar becomes the action bar with home/up hidden; the drawer is opened from the
        // `onCreateOptionsMenu` item.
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
