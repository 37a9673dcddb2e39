/*
 * Builds one page of the favourites navigation grid: a single row of coloured buttons for one
 * slice of the favourite items. Each click or long click is reported to an IFavouriteCallback with
 * the item's functionality type and name. newInstance stores the page number in the arguments and
 * hands over the item list and callback, and onCreate fills either one in when it is missing.
 * onCreateView then picks a column count from the font scale and resizes the activity's button
 * area. It then runs one of four builders, which share the same steps but read different index
 * ranges of navItems.
 */
package si.valrinia.next.mobile.android.navigation;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.common.view.NavigationButton;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.GNavigationFavourites;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.SNavigationItem;

/**
 * Retained across configuration changes (see onCreate), so field values set by newInstance or by
 * the pager adapter stay with the instance.
 */
public class FavouritesCommandButtonsFragment extends Fragment {

    /**
     * Buttons per row, 4 or 3 from getColumnCount; it is also the width of each page's index
     * slice.
     */
    private int numberOfColumns;

    /**
     * Receives click and long-click events from the button listeners, so it must be non-null by
     * the time a button is tapped.
     */
    IFavouriteCallback caller;

    /**
     * The fragment argument representing the section number for a fragment.
     */
    public static final String ARG_SECTION_NUMBER = "FAVOURITESCOMMANDBUTTONSFRAGMENTARGSECTIONNUMBER";

    /**
     * Full favourites list shared by every page; a page reads only indices (section-1)*columns up
     * to section*columns-1.
     */
    ArrayList<SNavigationItem> navItems;

    LayoutInflater inflater;
    ViewGroup container;

    /**
     * Configuration font scale, read in onCreateView; getColumnCount compares it to 1.
     */
    private float fontScale;

    /**
     * Page number starting at 1, read from the arguments; only 1 to 4 produce a row, any other
     * value gives a null view.
     */
    private int sectionNumber;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static FavouritesCommandButtonsFragment newInstance(ArrayList<SNavigationItem> navItems, int sectionNumber, IFavouriteCallback caller, FragmentManager fm) {

        FavouritesCommandButtonsFragment fragment = new FavouritesCommandButtonsFragment();
        fm.beginTransaction().detach(fragment).attach(fragment).commit();

        // Only the section number goes into the arguments, under ARG_SECTION_NUMBER, where
        // onCreateView reads it back.
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);

        fragment.setArguments(args);

        // navItems and caller live only in fields, not in the arguments Bundle, so they are set
        // here; a fragment that the system restores takes them in onCreate.
        fragment.navItems = navItems;
        fragment.caller = caller;
        return fragment;
    }

    /**
     * Empty public constructor, which the framework uses when it recreates a fragment; such an
     * instance gets its data in onCreate.
     */
    public FavouritesCommandButtonsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance when the configuration changes, so navItems and caller set from
        // outside survive rotation.
        setRetainInstance(true);
        // Restored through the empty constructor, the fragment reads the stored favourites and
        // answers to its activity.
        if (navItems == null)
            navItems = (ArrayList<SNavigationItem>) GNavigationFavourites.Get();
        if (caller == null)
            caller = (IFavouriteCallback) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;

        View rootView = null;

        // Read before the column count, which depends on it: a scale of 1.0 or less gives 4
        // columns, and a larger one such as 1.3 gives 3.
        fontScale = getResources().getConfiguration().fontScale;
        numberOfColumns = getColumnCount();

        // Resizes the activity's button area before the row is built; with 4 columns on a 1080 px
        // wide screen the area becomes 270 px tall.
        setHeightOfNavigationFavorites(numberOfColumns);

        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

        // Page 1 shows items 0 to n-1, page 2 shows n to 2n-1, and so on; a number outside 1 to 4
        // leaves rootView null.
        switch (sectionNumber) {

            case 1:
                rootView = buildCommandButtonsSection1(inflater, container, numberOfColumns);
                break;

            case 2:
                rootView = buildCommandButtonsSection2(inflater, container, numberOfColumns);
                break;

            case 3:
                rootView = buildCommandButtonsSection3(inflater, container, numberOfColumns);
                break;

            case 4:
                rootView = buildCommandButtonsSection4(inflater, container, numberOfColumns);
                break;

            default:
                break;

        }

        return rootView;
    }

    /**
     * Builds page 1 from items 0 to numberOfColumns-1. All four builders share these steps: clear
     * the row, add one NavigationButton per existing item, then pad with invisible placeholders.
     */
    private View buildCommandButtonsSection1(LayoutInflater inflater, final ViewGroup container, int numberOfColumns) {

        View rootView = inflater.inflate(R.layout.fragment_command_buttons_1, container, false);
        rootView.invalidate();

        final LinearLayout commandButtonsRow = rootView.findViewById(R.id.Fragment_Command_Buttons_1_ButtonsRow);
        // Clears any children the layout brings, so the child count below counts only this page's
        // buttons.
        commandButtonsRow.removeAllViews();

        for (int i = 0; i < numberOfColumns; i++) {

            // The catch also swallows the IndexOutOfBoundsException from navItems.get(i) when the
            // list is shorter than the slot index; that slot gets no button and is covered by the
            // padding loop.
            try {
                final NavigationButton button = NavigationButton.generateButtonCummulatives(getContext());
                button.setBackgroundColor(navItems.get(i).getColor());

                // Copied to a final local so the listeners, which run later, use this slot's
                // index; they look up navItems at click time, so they see whatever list the field
                // holds then.
                final int curr = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        caller.onFavouriteClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                    }
                });

                button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        caller.onFavouriteLongClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });

                TextView childView = button.generateTextView();
                button.addView(childView);
                childView.setText(navItems.get(i).getFunctionalityName());

                commandButtonsRow.addView(button);
            } catch (Exception ex) {
            }
        }

        // Pads the row to exactly numberOfColumns children; for example, 2 items with 4 columns
        // give 2 buttons plus 2 invisible placeholders. INVISIBLE, unlike GONE, still takes layout
        // space.
        while (commandButtonsRow.getChildCount() < numberOfColumns) {
            FavouriteFunctionalityCommandButton btn = new FavouriteFunctionalityCommandButton(getContext(), caller, "", "", R.color.w8_red_dark);
            btn.setVisibility(View.INVISIBLE);
            commandButtonsRow.addView(btn);
        }

        return rootView;
    }

    /**
     * Page 2 covers items numberOfColumns to 2*numberOfColumns-1. With 6 items and 4 columns,
     * indices 4 and 5 become buttons, while 6 and 7 throw and are padded.
     */
    private View buildCommandButtonsSection2(LayoutInflater inflater, final ViewGroup container, int numberOfColumns) {


        View rootView = inflater.inflate(R.layout.fragment_command_buttons_2, container, false);
        rootView.invalidate();

        final LinearLayout commandButtonsRow = rootView.findViewById(R.id.Fragment_Command_Buttons_2_ButtonsRow);
        commandButtonsRow.removeAllViews();

        for (int i = numberOfColumns; i < 2 * numberOfColumns; i++) {

            try {
                final NavigationButton button = NavigationButton.generateButtonCummulatives(getContext());
                button.setBackgroundColor(navItems.get(i).getColor());

                final int curr = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        caller.onFavouriteClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                    }
                });

                button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        caller.onFavouriteLongClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                        return true;
                    }
                });

                TextView childView = button.generateTextView();
                childView.setText(navItems.get(i).getFunctionalityName());
                button.addView(childView);
                commandButtonsRow.addView(button);
            } catch (Exception ex) {
            }
        }

        while (commandButtonsRow.getChildCount() < numberOfColumns) {
            FavouriteFunctionalityCommandButton btn = new FavouriteFunctionalityCommandButton(getContext(), caller, "", "", R.color.w8_red_dark);
            btn.setVisibility(View.INVISIBLE);
            commandButtonsRow.addView(btn);
        }

        return rootView;
    }

    /**
     * Page 3 covers items 2*numberOfColumns to 3*numberOfColumns-1; with 3 columns that is indices
     * 6 to 8.
     */
    private View buildCommandButtonsSection3(LayoutInflater inflater, final ViewGroup container, int numberOfColumns) {

        View rootView = inflater.inflate(R.layout.fragment_command_buttons_3, container, false);
        rootView.invalidate();

        final LinearLayout commandButtonsRow = rootView.findViewById(R.id.Fragment_Command_Buttons_3_ButtonsRow);
        commandButtonsRow.removeAllViews();

        for (int i = 2 * numberOfColumns; i < 3 * numberOfColumns; i++) {

            try {
                final NavigationButton button = NavigationButton.generateButtonCummulatives(getContext());
                button.setBackgroundColor(navItems.get(i).getColor());

                final int curr = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        caller.onFavouriteClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                    }
                });

                button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        caller.onFavouriteLongClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                        return true;
                    }
                });

                TextView childView = button.generateTextView();
                childView.setText(navItems.get(i).getFunctionalityName());
                button.addView(childView);
                commandButtonsRow.addView(button);
            } catch (Exception ex) {
            }
        }

        while (commandButtonsRow.getChildCount() < numberOfColumns) {
            FavouriteFunctionalityCommandButton btn = new FavouriteFunctionalityCommandButton(getContext(), caller, "", "", R.color.w8_red_dark);
            btn.setVisibility(View.INVISIBLE);
            commandButtonsRow.addView(btn);
        }

        return rootView;
    }

    /**
     * Page 4 covers items 3*numberOfColumns to 4*numberOfColumns-1, so four pages of 4 columns
     * reach index 15.
     */
    private View buildCommandButtonsSection4(LayoutInflater inflater, final ViewGroup container, int numberOfColumns) {

        View rootView = inflater.inflate(R.layout.fragment_command_buttons_4, container, false);
        rootView.invalidate();

        final LinearLayout commandButtonsRow = rootView.findViewById(R.id.Fragment_Command_Buttons_4_ButtonsRow);
        commandButtonsRow.removeAllViews();

        for (int i = 3 * numberOfColumns; i < 4 * numberOfColumns; i++) {

            try {
                final NavigationButton button = NavigationButton.generateButtonCummulatives(getContext());
                button.setBackgroundColor(navItems.get(i).getColor());

                final int curr = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        caller.onFavouriteClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                    }
                });

                button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        caller.onFavouriteLongClick(navItems.get(curr).getFunctionalityType(), navItems.get(curr).getFunctionalityName());
                        return true;
                    }
                });

                TextView childView = button.generateTextView();
                childView.setText(navItems.get(i).getFunctionalityName());
                button.addView(childView);
                commandButtonsRow.addView(button);
            } catch (Exception ex) {
            }
        }

        // Same padding as the other pages; if every slot failed, the row holds only invisible
        // placeholders.
        while (commandButtonsRow.getChildCount() < numberOfColumns) {
            FavouriteFunctionalityCommandButton btn = new FavouriteFunctionalityCommandButton(getContext(), caller, "", "", R.color.w8_red_dark);
            btn.setVisibility(View.INVISIBLE);
            commandButtonsRow.addView(btn);
        }

        return rootView;
    }


    /**
     * Larger system fonts get fewer, wider buttons: 4 columns at a font scale up to 1, and 3 above
     * it.
     */
    private int getColumnCount() {
        if (fontScale <= 1) {
            return 4;
        }

        return 3;
    }


    /**
     * Sets the height of the activity's Navigation_command_buttons_root view to the screen width
     * divided by columnNo. It needs the fragment attached, because it reads getActivity(), and
     * that id must be present in the activity's layout.
     */
    public void setHeightOfNavigationFavorites(int columnNo){
        LinearLayout view = this.getActivity().findViewById(R.id.Navigation_command_buttons_root);

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // System display metrics give the whole screen's width, not the container's; integer
        // division drops any remainder, e.g. 1440 / 3 = 480.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = metrics.widthPixels;

        params.height = width/columnNo;
        view.setLayoutParams(params);

    }
}
