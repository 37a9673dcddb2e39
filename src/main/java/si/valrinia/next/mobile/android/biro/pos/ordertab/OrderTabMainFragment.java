/*
 * Builds one of four pages of an order screen, picked by the section number in the fragment
 * arguments: tables, item types, items, or the selected table's orders with command buttons. Each
 * page inflates a layout and adds a grid view that reads its data from static fields on AOrderTab,
 * so those statics must be filled before the view is created. While started, the fragment listens
 * on the default EventBus for table, item type and item choices, and answers by storing data and
 * setting AOrderTab.currentPage. The column count follows the font scale, and the width comes from
 * the system display metrics.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.layouts.CommandButtonsGrid;
import si.valrinia.next.mobile.android.biro.pos.ordertab.layouts.ItemTypesGrid;
import si.valrinia.next.mobile.android.biro.pos.ordertab.layouts.ItemsGrid;
import si.valrinia.next.mobile.android.biro.pos.ordertab.layouts.TablesGrid;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemChosenEvent;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemTypeChosenEvent;
import si.valrinia.next.mobile.android.biro.pos.pojos.TableChosenEvent;
import si.valrinia.next.mobile.android.dynamic.OrdersResultsDisplayer;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;

public class OrderTabMainFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    static final String ARG_SECTION_NUMBER = "section_number";

    private float fontScale;
    private int columnCount;
    private int pxScreenWidth;

    /**
     * Index of the item type taken from the last ItemTypeChosenEvent, handed to ItemTypesGrid when
     * the item types page is built; -1 until such an event arrives. Each fragment instance keeps
     * its own copy, and it changes only while that instance is registered.
     */
    public int selectedItemTypeIndex =-1; // not chosen


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static OrderTabMainFragment newInstance(int sectionNumber) {
        // The section number is kept in the arguments so the FragmentManager restores it when it
        // recreates the fragment; onCreateView reads it back.
        OrderTabMainFragment fragment = new OrderTabMainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderTabMainFragment() {
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;

        // Values 1 to 4 select a page; the pager adapter yields 1 to 4 with tables and 2 to 4
        // without. Any other value falls to the default case, and the method returns null.
        int pageNum = getArguments().getInt(ARG_SECTION_NUMBER);
        fontScale = getResources().getConfiguration().fontScale;
        // computeColumnCount reads fontScale, so this must follow the line above.
        columnCount = computeColumnCount();

        // The width comes from the system resources, so it is the display width in pixels, not the
        // size of this fragment's container.
        android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        pxScreenWidth = metrics.widthPixels;

        switch (pageNum){
            case 1: //tables
                rootView = buildTablesGUI(inflater, container);
                break;
            case 2: //item type
                rootView = buildItemTypesGUI(inflater, container);
                break;
            case 3: //items
                rootView = buildItemsGUI(inflater, container);
                break;
            case 4: //orders for selected table
                rootView=  buildOrdersGUI(inflater, container);
                break;
            default:
                break;
        }

        return rootView;
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started
        // period. Every registered instance receives every posted event, so each started page runs
        // these handlers.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread. Read as a pager position with tables shown (section = position +
     * 1), the value 1 is the item types page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChosenEvent(TableChosenEvent event){
        //flip to item types tab
        AOrderTab.currentPage = 1;

    }

    /**
     * Items must be stored before the items page is built, because buildItemsGUI reads
     * AOrderTab.items; with tables shown, position 2 is section 3, the items page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemTypeChosenEvent(ItemTypeChosenEvent event){
        //get items for this item type; flip to items tab
        AOrderTab.items = event.getItems();
        this.selectedItemTypeIndex =event.getItemTypeIndex();
        AOrderTab.currentPage = 2;
    }

    /**
     * With tables shown, position 3 is section 4, the orders page; without tables the adapter has
     * only positions 0 to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemChosenEvent(ItemChosenEvent event){
        // flip to orders tab;
        AOrderTab.currentPage = 3;
    }


   private View buildTablesGUI(LayoutInflater inflater, ViewGroup container){
        View rootView = inflater.inflate(R.layout.fragment_tables, container, false);
        ScrollView scrollView =rootView.findViewById(R.id.OrdersTab_Tables_ScrollView);
        // The host activity is cast to AOrderTab here and in the other builders, so hosting this
        // fragment in any other activity throws ClassCastException.
        scrollView.addView(new TablesGrid(this.getContext(), (AOrderTab)this.getActivity(),
                AOrderTab.tables,  columnCount, pxScreenWidth ));

       return rootView;
    }

    /**
     * Set only when the orders page is built for a table that has rows; otherwise it stays null.
     */
    OrdersResultsDisplayer dynamicResultsDisplayer =null;
    private View buildItemTypesGUI(LayoutInflater inflater, ViewGroup container){
        View rootView = inflater.inflate(R.layout.fragment_item_types, container, false);
        ScrollView scrollView =rootView.findViewById(R.id.OrdersTab_ItemTypes_ScrollView);
        // The stored selection index goes to the grid, so rebuilding this page's view within the
        // same fragment instance keeps the chosen item type.
        scrollView.addView(new ItemTypesGrid(this.getContext(), (AOrderTab)this.getActivity(),
                AOrderTab.itemTypes,  selectedItemTypeIndex, columnCount, pxScreenWidth ));

        return rootView;
    }

    private View buildItemsGUI(LayoutInflater inflater, ViewGroup container){
        View rootView = inflater.inflate(R.layout.fragment_items, container, false);
        ScrollView scrollView =rootView.findViewById(R.id.OrdersTab_Items_ScrollView);
        scrollView.addView(new ItemsGrid(this.getContext(), (AOrderTab)this.getActivity(),
                AOrderTab.items,  columnCount, pxScreenWidth));
        return rootView;
    }
    private View buildOrdersGUI(LayoutInflater inflater, ViewGroup container){
        View rootView = inflater.inflate(R.layout.fragment_orders, container, false);

        RelativeLayout Results = rootView.findViewById(R.id.OrdersTab_Items_Table);
        // A null result or one with no rows clears the container and shows no order list; the
        // command buttons below are added in both cases.
        if(AOrderTab.ordersForSelectedTable==null || AOrderTab.ordersForSelectedTable.rows.size()<=0) {
            Results.removeAllViews();
        } else {
            //enable selection
            final AOrderTab orderTab = (AOrderTab)getActivity();
            // The first argument true enables row selection. The Callable forwards each selection
            // to AOrderTab.onOrderSelected and returns a fixed 0.
            dynamicResultsDisplayer = new OrdersResultsDisplayer(true,  new DynamicContext(getActivity(), orderTab), new Callable<Integer>() {
               @Override
                public Integer call() throws Exception {
                        orderTab.onOrderSelected();

                    return 0;
                }
            }
        );
            // The returned view is also stored in the static AOrderTab.tableOrders, which makes
            // the current order list shared state on AOrderTab.
            AOrderTab.tableOrders = dynamicResultsDisplayer.fillResultsWindowWithResults(AOrderTab.ordersForSelectedTable );

            AOrderTab.tableOrders.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ));
            Results.addView(AOrderTab.tableOrders);
        }

        LinearLayout commandButtons = rootView.findViewById(R.id.OrdersTab_CommandButtons_Layout);
        commandButtons.addView(new CommandButtonsGrid(this.getContext(), (AOrderTab)this.getActivity(), columnCount, pxScreenWidth));

        return rootView;
    }
    /**
     * A scale of 1.0 or less gives 4 columns; a larger scale, for example 1.15, gives 3.
     */
    private int computeColumnCount(){
        if (fontScale <= 1.000) return 4;
        else return 3;
    }

}
