package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class OrderTabSectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * When false, the tables page is dropped and the other pages keep their section numbers.
     * Positions 0, 1 and 2 then map to sections 2, 3 and 4.
     */
    boolean showTables = true;

    public OrderTabSectionsPagerAdapter(FragmentManager fm, boolean showTables) {
        super(fm);
        this.showTables = showTables;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        // Without tables, section numbering starts at the item types page.
        if(showTables)
            return OrderTabMainFragment.newInstance(position + 1);
        else
            return OrderTabMainFragment.newInstance(position + 2);
    }

    @Override
    public int getCount() {
        // Show 4 pages with tables, 3 without.
        if(showTables)
            return 4;
        else //table were not entered
            return 3;

    }

}
