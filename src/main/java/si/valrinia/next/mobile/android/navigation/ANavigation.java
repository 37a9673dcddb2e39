/*
 * Shows the cached navigation tree as a grid of coloured buttons, opens submenus or leaf
 * functionalities, and keeps a bar of favourite shortcuts underneath. onCreate builds the layout,
 * reads the tree from the cache and renders its top level; a button for a node with children
 * re-renders the grid with those children, while a leaf splits its id at the first '|' into a type
 * and a name and dispatches on the type. Long-pressing a leaf stores it as a favourite, and
 * favourites come back through the IFavouriteCallback methods, which either open them after
 * checking that the tree still holds them or delete them. The parentMenu field, reset while the
 * grid is filled, decides whether back re-renders a parent menu or asks to log out.
 */
package si.valrinia.next.mobile.android.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.api.communication.Responses.Navigation;
import si.valrinia.next.mobile.android.biro.ABiro;
import si.valrinia.next.mobile.android.biro.valrinia.business.register_post.AKnjigaPoste;
import si.valrinia.next.mobile.android.biro.cumulatives.AGenericCummulative;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.biro.pos.ordertab.OrdertabIntentFactory;
import si.valrinia.next.mobile.android.caching.CBironextCache;
import si.valrinia.next.mobile.android.common.async.CActivityStarter;
import si.valrinia.next.mobile.android.common.view.NavigationButton;
import si.valrinia.next.mobile.android.dynamic.vpdocument.AVPDocument;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.GNavigationFavourites;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.SNavigationItem;

public class ANavigation extends ABase implements NavigationView.OnNavigationItemSelectedListener, IFavouriteCallback {
    static final String TAG = "ANavigation_K";
    private static boolean INIT;
    /**
     * Static palette rebuilt in each onCreate; grid item i is drawn in colour i % 5, and that same
     * colour is stored with a favourite added by long press.
     */
    private static List<Integer> colors;
    String[] WorkingFunctionalityDllIds = {
            "123456795",
            "23675432",
            "12345673",
    };
    /**
     * Always this activity; inner Runnables use it to reach the outer instance.
     */
    private Activity activity = this;
    /**
     * Receives one horizontal row layout per grid row and is emptied on every re-render.
     */
    private LinearLayout viewLayout;
    private List<TextView> views;
    /**
     * Captured once in onCreate for the favourites bar and the minimum height; each grid render
     * calls getColumnCount again instead.
     */
    private int numberOfNavigationColumns;
    /**
     * System font scale, read in onCreate; values above 1 reduce the grid to three columns.
     */
    private float fontScale;
    /**
     * Root of the tree from the cache; favourite lookups and parent lookups both start here.
     */
    private Navigation navigationMap;
    /**
     * Menu that back returns to; null means the top level is showing.
     */
    private Navigation parentMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        /*
        gets layout in which views will be drawn
         */
        viewLayout = findViewById(R.id.Navigation_LinearLayout);
        /*
        holds views created as on java side to apply fonts automatically later
         */
        views = new ArrayList<>();
        colors = Arrays.asList(Color.parseColor("#880e4f"), Color.parseColor("#1b5e20"), Color.parseColor("#ff6f00"), Color.parseColor("#4a148c"), Color.parseColor("#3e2723"));
        // Must be read before getColumnCount, which depends on it.
        fontScale = activity.getResources().getConfiguration().fontScale;
        numberOfNavigationColumns = getColumnCount();

        syncFontVersions();

        // Runs before the grid is built; it may start another activity on top, but this one still
        // finishes its own setup.
        handleQuickAccess();
        setNavigationMap();
        createaAndRenderNavigationMenu(navigationMap);
        setMinHeightOfNavigationLayout(numberOfNavigationColumns);

        // Rebuilds the favourites bar from the persisted list, using the column count fixed above.
        new FavouritesCommandButtonsRenderer((ArrayList) GNavigationFavourites.Get(), this, numberOfNavigationColumns).buildCommandButtonsViewPager(findViewById(R.id.Navigation_CoordinatorLayout), getSupportFragmentManager());
    }


    /*
    Sets specific font version and sizes from Abase to views that were created on java side.
     */
    @Override
    protected void updateFont() {
        // Only labels of the grid currently shown are in views, because each render clears the
        // list before refilling it.
        for (
                TextView view : views)

        {
            view.setTypeface(this.TYPEFACE_NORMAL);
            // The size is applied in pixels, so FONT_SIZE_NAVIGATION is taken as a pixel value.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.FONT_SIZE_NAVIGATION);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        setOnItemSelectedListener(item);
        // Handling is delegated to the inherited setOnItemSelectedListener; returning false leaves
        // the drawer item unmarked as selected.
        return false;
    }

    @Override
    public void onBackPressed() {
        // At the top level back asks whether to log out; inside a submenu it re-renders the parent
        // instead of closing the activity.
        if (parentMenu == null)
            showDialogDoYouWantToLogout();
        else
            createaAndRenderNavigationMenu(parentMenu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_navigation_drawer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A node with children becomes the shown menu. A leaf id such as "Sifrant|M|K|V" gives type
     * "Sifrant", name "M|K|V" and the node's label; an id without '|' makes indexOf return -1,
     * substring(0, -1) throws, and the catch opens the whole id as a Kumulativa with no label.
     */
    public void onValriniaNavigationItemClicked(Navigation parentMenu, Navigation currentMenu, View v, int childMenuSize) {
        if (childMenuSize > 0) {
            // EmplaceNavigationIntoGrid sets parentMenu again from the tree when the child menu
            // has any items.
            this.parentMenu = parentMenu;
            createaAndRenderNavigationMenu(currentMenu);
        } else {
            String code = currentMenu.getIdName();
            try {
                String functionalityType = code.substring(0, code.indexOf('|'));
                String functionalityName = code.substring(code.indexOf('|') + 1);
                onLeafClick(functionalityType, functionalityName, currentMenu.getLabel());
            } catch (Exception e) {
                String functionalityName = code;
                String functionalityType = "Kumulativa";
                onLeafClick(functionalityType, functionalityName, null);
            }
        }
    }

    /**
     * Nodes with children are ignored, so only leaves become favourites, saved with the colour
     * their button was drawn in.
     */
    public void onValriniaNavigationItemLongClick(Navigation parentMenu, Navigation currentMenu, View v, int childMenuSize, int color) {
        if (childMenuSize == 0) {
            // The type is the first '|' segment and the name all that follows, as a click opens
            // it. "Sifrant|M|K|V" stores name "M|K|V"; an id without '|' is a Kumulativa.
            String[] navigationTypeAndName = currentMenu.getIdName().split(Pattern.quote("|"));
            String functionalityName = currentMenu.getIdName().substring(currentMenu.getIdName().indexOf('|') + 1).trim();
            String functionalityType = currentMenu.getIdName().indexOf('|') < 0 ? "Kumulativa" : navigationTypeAndName[0].trim();
            GNavigationFavourites.Add(new SNavigationItem(functionalityType, functionalityName, functionalityName, color));
            new FavouritesCommandButtonsRenderer((ArrayList) GNavigationFavourites.Get(), this, numberOfNavigationColumns).buildCommandButtonsViewPager(findViewById(R.id.Navigation_CoordinatorLayout), getSupportFragmentManager());
            // Starts this activity again with its current intent so the screen is rebuilt with the
            // new favourite.
            startActivity(getIntent());
        }
    }

    @Override
    public void onFavouriteClick(String functionalityType, String functionalityName) {        //check if that favourite is still present in the navigation
        // Matching is by substring of any node's id: a favourite named "X" is also found in an id
        // like "Kumulativa|X2".
        if (searchNavigation(navigationMap, functionalityName))
            onLeafClick(functionalityType, functionalityName, null);
        else
            Toast.makeText(this, "Ta funkcionalnost ni na voljo za ta uporabni\u0161ki ra\u010dun.", Toast.LENGTH_LONG).show();
    }

    /**
     * Depth-first search over the whole tree; if reading or testing a node's id throws, that node
     * does not match but its children are still searched.
     */
    private boolean searchNavigation(Navigation navigation, String favourite) {
        try {
            if (navigation.getIdName().contains(favourite)) return true;
        } catch (Exception e) {

        }
        for (int i = 0; i < navigation.getMenuSize(); i++) {
            if (searchNavigation(navigation.getChild(i), favourite)) return true;
        }
        return false;
    }

    @Override
    public void onFavouriteLongClick(String functionalityType, String functionalityName) {
        // Favourites are deleted by name alone, then the bar is rebuilt and the activity restarted
        // as after adding one.
        GNavigationFavourites.Delete(functionalityName);
        new FavouritesCommandButtonsRenderer((ArrayList) GNavigationFavourites.Get(), this, numberOfNavigationColumns).buildCommandButtonsViewPager(findViewById(R.id.Navigation_CoordinatorLayout), getSupportFragmentManager());
        startActivity(getIntent());
    }

    /*
    Fills and resets grid layout with buttons
     */
    private void createaAndRenderNavigationMenu(Navigation navigation) {
        //wipes layout view
        viewLayout.removeAllViews();
        //wipes Java-side views list
        views.clear();
        // Example: 10 items in 4 columns give ceil(10 / 4) = 3 rows and 12 slots, so 2 fillers pad
        // the last row.
        int menuSize = navigation.getMenuSize();
        // Recomputed from fontScale on every render rather than taken from
        // numberOfNavigationColumns.
        int columnCount = getColumnCount();
        int rowCount = (int) Math.ceil((double) menuSize / (double) columnCount);
        EmplaceNavigationIntoGrid(navigation, menuSize, columnCount, rowCount);
        //pads empty slots with dummy View to maximize strecth on view
        FillRemainingSpaceWithEmptyButtons(menuSize, columnCount, rowCount);
    }

    /**
     * The background thread only posts the dispatch back to the UI thread, so every case and the
     * dialog calls run on the UI thread after progressOpen has returned.
     */
    private void onLeafClick(String functionalityType, String functionalityQuery, String label) {
        progressOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Types are matched exactly and case-sensitively; "Vnos" ignores the
                        // query, and only "Sifrant" uses the label.
                        switch (functionalityType) {
                            // Every case closes the progress dialog, and so does a type matching
                            // no case.
                            case "Kumulativa":
                                progressClose();
                                onLeafClickKumulativaFunctionaltiy(functionalityQuery);
                                break;
                            case "Vnos":
                                progressClose();
                                onLeafClickVnosFuncitonality();
                                break;
                            case "Sifrant":
                                progressClose();
                                onLeafClickCodeListFunctionality(functionalityQuery, label);
                                break;
                            case "Orderman":
                                progressClose();
                                onLeafClickOrdertab(functionalityQuery);
                                break;
                            case "VPDokument":
                                progressClose();
                                onLeafClickVPDocument(functionalityQuery);
                                break;
                            case "Akcija":
                                progressClose();
                                onLeafClickAkcija(functionalityQuery);
                                break;
                            default:
                                progressClose();
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the name with the "PUB_Akcija|" prefix, fetches a fresh tree into the cache, then on
     * the UI thread finishes and restarts this activity so the new tree is rendered. Any Throwable
     * from the request or the refresh ends the thread without changing the screen.
     */
    private void onLeafClickAkcija(String dllMethodName) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DllMiscApi.RawRequest("PUB_Akcija|"+dllMethodName);

                        CBironextCache.setNavigation(DllMiscApi.getNavigation().getNavigation());
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                                startActivity(getIntent());
                            }
                        });
                    } catch (Throwable e) {
                        return;
                    }
                    return;
                }
            }).start();
        } catch (Throwable e) {
            return;
        }
    }

    private void onLeafClickVnosFuncitonality() {
        startActivity(new Intent(this, AKnjigaPoste.class));
    }

    private void onLeafClickKumulativaFunctionaltiy(String functionalityName) {
        // The whole name is passed as the functionality extra; the bars in the log line make
        // leading or trailing spaces visible.
        Intent intent = new Intent(this, AGenericCummulative.class);
        Log.d(TAG, "|" + functionalityName + "|");
        intent.putExtra(AGenericCummulative.EXTRA_FUNCTIONALITY_NAME, functionalityName);
        startActivity(intent);
    }

    /**
     * Expects at least three '|' parts, method, key column and value column: "M|K|V" sends method
     * M, key column K and value column V, and fewer parts throw ArrayIndexOutOfBoundsException.
     * The label fills both the functionality-name and the confirm-button-text extras.
     */
    private void onLeafClickCodeListFunctionality(String dllMethodName, String functionalityNameLabel) {
        String[] split = dllMethodName.split(Pattern.quote("|"));
        String CODE_COLUMN_NAME = split[1];
        String LABEL_COLUMN_NAME = split[2];
        String DLL_METHOD_NAME = split[0];
        Intent intent = new Intent(this, AGenericCyphrantSearch.class);
        intent.putExtra("AGenericCyphrantEXTRA_DLLMETHODNAME", DLL_METHOD_NAME);
        intent.putExtra("AGenericCyphrantEXTRA_FUNCTIONALITY_NAME", functionalityNameLabel);
        intent.putExtra("AGenericCyphrantEXTRA_DISPLAY_CONFIRM_BUTTON_TEXT", functionalityNameLabel);
        intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_KEY_COLUMN", CODE_COLUMN_NAME);
        intent.putExtra("AGenericCyphrantEXTRA_CODE_LIST_VALUE_COLUMN", LABEL_COLUMN_NAME);
        startActivity(intent);
    }

    private void onLeafClickOrdertab(String dllMethodName) {
        // The intent is built from the name by OrdertabIntentFactory, marked as coming from
        // "AAuthentication", and started through CActivityStarter with PROGRESS.
        Intent intent = OrdertabIntentFactory.FromString(this, dllMethodName);
        intent.putExtra("previousActivity", "AAuthentication");
        new CActivityStarter(activity, intent, PROGRESS).execute();
    }


    private void onLeafClickVPDocument(String functionalityName) {
        String type = "";
        // The first matching substring wins and matching is case-sensitive, so "Predračun|" is not
        // caught by the "Račun" test; a name matching none sends an empty type.
        if (functionalityName.contains("Ra\u010dun"))
            type = "Racun";
        else if (functionalityName.contains("NarociloKupca"))
            type = "Narocilo";
        else if (functionalityName.contains("Dobavnica|"))
            type = "Dobavnica";
        else if (functionalityName.contains("Predra\u010dun|"))
            type = "Predracun";
        Intent intent = new Intent(this, AVPDocument.class);

        intent.putExtra(AVPDocument.EXTRA_VPDOCUMENT_TYPE, type);
        startActivity(intent);
    }


    private void addOrderTabButtonToNavigationMenu(Navigation navigation) {
        Navigation ordertab = new Navigation("ordertab", "Ordertab|blagajna", "Orderman", new ArrayList<Navigation>());
        navigation.getMenu().add(ordertab);
    }

    /*
    Wraps the navigation drawer around the layout and sets toolbar
     */
    private void setLayout() {
        wrapNavigationDrawerAroundFunctionalityLayout(R.layout.navigation, R.menu.navigation);
        //sets toolbar
        setSupportActionBar(findViewById(R.id.ToolbarWhite));
        // The home and up buttons stay off unless the runtime class is exactly ABiro, and only
        // when an action bar exists.
        if (activity.getClass() != ABiro.class) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
    }

    /*
    If there is a quick access activity set and we come from authentication, loads that activity
     */
    private void handleQuickAccess() {
        String previousActivity = getIntent().getStringExtra("previousActivity");
        // Proceeds only when the previousActivity extra equals "AAuthentication"; a missing extra
        // or any other value skips quick access.
        if (!(previousActivity == null || !previousActivity.equals("AAuthentication"))) {
            // A null or empty QUICK_ACCESS_ACTIVITY does nothing; otherwise the value is used as a
            // class name inside package si.valrinia.next.mobile.
            if (QUICK_ACCESS_ACTIVITY != null && !QUICK_ACCESS_ACTIVITY.equals("")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("si.valrinia.next.mobile", QUICK_ACCESS_ACTIVITY));
                startActivity(intent);
            }
        }
    }

    private void setNavigationMap() {
        //sets mapping for navigation buttons
        navigationMap = CBironextCache.getNavigation();
    }

    private LinearLayout generateRow() {
        //creates and defines new row LinearLayout that holds a variable number of NavigationButtons
        //sets layout and size
        LinearLayout row = new LinearLayout(ANavigation.this);
        // Full width, height wrapping the buttons, with left and top margins of margin_navigation
        // and none on the right or bottom.
        LinearLayout.LayoutParams divWrapperLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int marginBetweenNavigationObjectsPx = getResources().getDimensionPixelSize(R.dimen.margin_navigation);
        divWrapperLayoutParams.setMargins(marginBetweenNavigationObjectsPx, marginBetweenNavigationObjectsPx, 0, 0);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(divWrapperLayoutParams);
        return row;
    }

    /*
    pads empty slots with dummy View to maximize stretch on view
     */
    private void FillRemainingSpaceWithEmptyButtons(int menuSize, int columnCount, int rowCount) {
        // With an empty menu rowCount is 0, so no filler is needed and the missing last row is
        // never read.
        int spacesLeftEmpty = (rowCount * columnCount) - menuSize;
        for (int i = 0; i < spacesLeftEmpty; i++) {
            NavigationButton div = NavigationButton.generateButtonCummulatives(ANavigation.this);
            // Fillers always go into the last row, the only one that can be short because items
            // fill rows in order.
            LinearLayout lastRow = (LinearLayout) viewLayout.getChildAt(viewLayout.getChildCount() - 1);
            lastRow.addView(div);
        }
    }

    /**
     * Places items row by row, so item i lands in row i / columnCount, column i % columnCount; the
     * inner loop stops at menuSize, leaving the last row short.
     */
    private void EmplaceNavigationIntoGrid(Navigation filteredMenu, int menuSize, int columnCount, int rowCount) {
        int index = 0;
        for (int i = 0; i < rowCount; i++) { //for each row
            LinearLayout row = generateRow();
            for (int j = 0; j < columnCount; j++) { //for each column
                if (index == menuSize)
                    break;

                // Captured at build time; the click handler uses it to tell a submenu from a leaf.
                int childMenuSize = filteredMenu.getChild(index).getMenuSize();
                Navigation currentMenu = filteredMenu.getChild(index);
                NavigationButton div = NavigationButton.generateButtonCummulatives(ANavigation.this);
                div.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValriniaNavigationItemClicked(filteredMenu, currentMenu, v, childMenuSize);
                    }
                });
                // index keeps changing, so a copy is taken for the long-press listener to use
                // later.
                final int colorIndex = index;
                div.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        onValriniaNavigationItemLongClick(filteredMenu, currentMenu, view, childMenuSize, colors.get(colorIndex % (colors.size())));
                        return true;
                    }
                });
                TextView buttonName = div.generateTextView();
                buttonName.setText(filteredMenu.getChild(index).getLabel());
                views.add(buttonName);
                div.addView(buttonName);

                StateListDrawable states = new StateListDrawable();
                // The normal state uses the same palette colour the long press saves with the
                // favourite; pressed buttons switch to one fixed colour.
                states.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, new ColorDrawable(colors.get(index % colors.size())));
                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#607d8b")));
                div.setBackground(states);
                row.addView(div);
                index++;
            }
            viewLayout.addView(row);
            // Sets parentMenu from the tree lookup for the menu being shown; the same call is
            // repeated for every row with the same arguments.
            parentMenu = navigationMap.getParentOfMenu(filteredMenu, null);
        }

    }

    /*
    returns predefined number of columns for navigation grid. Based on font size specificaly.
     */
    private int getColumnCount() {
        // fontScale 1.0 or below gives 4 columns; for example 1.15 gives 3.
        if (fontScale <= 1)
            return 4;
        else
            return 3;
    }

    /*
    sets minimal navigation    layout height so that adding favourites does not glitch the layout (icons)
     */
    public void setMinHeightOfNavigationLayout(final int numberOfColumns) {
        final LinearLayout navigationLayout = findViewById(R.id.Navigation_LinearLayout);
        final ViewGroup navigationCoordinatorLayout = findViewById(R.id.Navigation_CoordinatorLayout);
        final Toolbar navigationToolbar = findViewById(R.id.ToolbarWhite);
        final LinearLayout navigationPadding = findViewById(R.id.Navigation_padding);
        navigationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Coordinator height minus toolbar, padding and one square button (screen width /
                // columns); e.g. 1800 − 150 − 50 − 1080 / 4 = 1330 pixels.
                int minHeight = navigationCoordinatorLayout.getHeight() - navigationToolbar.getHeight() - navigationPadding.getHeight() - (getScreenWidth() / numberOfColumns);
                navigationLayout.setMinimumHeight(minHeight);
                Log.d("minNavigation", "minNavigation" + minHeight);
                // The listener removes itself, so the height is computed once, after the first
                // layout pass has given the views real heights.
                navigationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public int getScreenWidth() {
        // Full display width in pixels from the system metrics, not the width of this activity's
        // views.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


}
