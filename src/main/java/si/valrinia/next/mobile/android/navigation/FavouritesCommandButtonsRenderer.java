/*
 * Puts the favourites command-button pages into a ViewPager. buildCommandButtonsViewPager finds
 * the pager under the given view and swaps in a fresh adapter. That adapter makes one
 * FavouritesCommandButtonsFragment per page with the shared item list and callback, and hands the
 * same two values to fragments the FragmentManager already holds.
 */
package si.valrinia.next.mobile.android.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.SNavigationItem;

public class FavouritesCommandButtonsRenderer {
    ArrayList<SNavigationItem> items;

    int numberOfNavigationColumns;

    IFavouriteCallback caller;

    public FavouritesCommandButtonsRenderer(ArrayList<SNavigationItem> items, IFavouriteCallback caller, int numberOfNavigationColumns){
        this.items = items;
        this.caller = caller;

        this.numberOfNavigationColumns = numberOfNavigationColumns;
    }

    /**
     * Can be called again to rebuild the pager: later calls find it by tag, notify the old
     * adapter, then replace it.
     */
    public void buildCommandButtonsViewPager(View view, FragmentManager fm) {
        CommandButtonsSectionsPagerAdapter pagerAdapter = new CommandButtonsSectionsPagerAdapter(fm, this.items, caller);

        // On the first call no view carries the tag "tag", so the pager is looked up by id and
        // tagged, and later calls find it by tag.
        ViewPager vp = view.findViewWithTag("tag");

        if(vp == null) {
            vp = view.findViewById(R.id.layout_command_buttons_root_viewpager);
            vp.setTag("tag");
        }

        // The listener's methods are empty, so page changes trigger no extra work here.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (vp.getAdapter() != null) {
            vp.getAdapter().notifyDataSetChanged();
        }

        vp.invalidate();
        // Clearing the adapter first makes the pager let go of its current pages before the new
        // adapter supplies them again.
        vp.setAdapter(null);
        vp.setAdapter(pagerAdapter);

        if (vp.getAdapter() != null) {
            vp.getAdapter().notifyDataSetChanged();
        }
    }

    //region Pager adapter class
    private class CommandButtonsSectionsPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;
        ArrayList<SNavigationItem> items;
        IFavouriteCallback caller;

        CommandButtonsSectionsPagerAdapter(FragmentManager fm, ArrayList<SNavigationItem> items, IFavouriteCallback caller) {
            super(fm);
            this.fm = fm;
            this.items = items;
            this.caller = caller;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("KURACKRNEKI", "POSITION: " + position);
            // Pager positions start at 0 while the fragment's sections start at 1, so position 0
            // becomes section 1.
            return FavouritesCommandButtonsFragment.newInstance(this.items, position + 1, caller, fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page that the manager still holds under its tag is reused without getItem, so it
            // is given this adapter's items and caller, which its rebuilt view and clicks read.
            FavouritesCommandButtonsFragment fragment = (FavouritesCommandButtonsFragment) super.instantiateItem(container, position);
            fragment.navItems = items;
            fragment.caller = caller;
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, so only sections 1 and 2 are built; with 4 columns at most the first 8
            // favourites appear.
            return 2;
        }
    }
    //endregion
}
