/*
 * Builds a grid of item buttons with columnCount buttons per row, each row as tall as one column's
 * width. A null or empty list is replaced by 32 grey placeholder items, and leading items without
 * a description are rotated to the back before layout. Clicking a described item passes its tag to
 * the tab's callAddItemToOrder and flashes the button blue for about 100 ms before restoring its
 * background colour. The last row is padded with blank buttons that copy the first item's look.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.layouts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSResponse;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.ItemButton;
import si.valrinia.next.mobile.android.biro.pos.pojos.Item;

public class ItemsGrid extends LinearLayout {

    private final Context context;
    private int columnCount;
    private int pxScreenWidth;

    public ItemsGrid(Context context, final AOrderTab aOrdersTab, ArrayList<Item> items, int columnCount, int pxScreenWidth) {
        super(context);

        this.context = context;
        this.columnCount = columnCount;
        this.pxScreenWidth = pxScreenWidth;

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);

        if (items == null || items.size() == 0) {
            // The placeholders all have empty descriptions, so none of them get click listeners.
            items = mockItems();
        }

        // Items with an empty description are moved off the front, so items.get(0) is a
        // described item whenever one exists. That item then serves as the template for blank
        // padding.
        items = shiftEmptyItems(items);

        if (items != null) {

            int
                    itemIndex = 0,
                    columnIndex = 0,
                    itemCount = items.size();

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, pxScreenWidth / this.columnCount));

            for (final Item item : items) {

                final ItemButton itemButton = new ItemButton(getContext(), item);

                // Only described items respond to clicks, and empty ones stay as inert cells.
                if (item.getDescription() != null && !item.getDescription().equals("")) {

                    final int finalItemIndex = itemIndex;

                    itemButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onItemClick(v, aOrdersTab, item, itemButton, finalItemIndex);
                        }
                    });
                }

                row.addView(itemButton);
                itemIndex++;
                columnIndex++;

                // A row is added early only when more items follow, and the last row is added
                // below after padding. E.g. 32 placeholders in four columns make eight full rows,
                // and the last row needs no blanks because columnIndex is already four.
                if (itemIndex < itemCount) {

                    if (columnIndex >= this.columnCount) {
                        this.addView(row);
                        row = new LinearLayout(getContext());
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setLayoutParams(
                                new LayoutParams(LayoutParams.MATCH_PARENT, pxScreenWidth / this.columnCount));
                        columnIndex = 0;
                    }
                } else {
                    while (columnIndex < columnCount) {
                        row.addView(createBlankItemButton(items.get(0)));
                        columnIndex++;
                    }
                    this.addView(row);
                    break;
                }
            }
        }
    }

    public void onItemClick(View v, AOrderTab aOrdersTab, Item item, ItemButton itemButton, int itemIndex) {
            aOrdersTab.callAddItemToOrder(item.getTag());
            AnimationOnItemClick(v,aOrdersTab,itemButton,item);
    }


    /**
     * Only the leading run of empty items is moved, and their order is kept: [empty, empty, A, B]
     * becomes [A, B, empty, empty] after two rotations, while an empty item after A stays where it
     * is. The counter stops the loop after as many rotations as there are items, so an all-empty
     * list such as the placeholders ends unchanged rather than looping forever. The list needs at
     * least one item, because get(0) is read first.
     */
    private ArrayList<Item> shiftEmptyItems(ArrayList<Item> items) {
        int iterationCount = 0;
        while (items.get(0).getDescription() == null || items.get(0).getDescription().equals("")) {
            Item emptyItem = items.get(0);
            items.remove(0);
            items.add(emptyItem);

            iterationCount++;

            if(iterationCount >= items.size())
            {
                break;
            }
        }

        return items;
    }

    private ArrayList<Item> mockItems() {
        // A single element backs all 32 placeholders, so each shares the same grey colours and the
        // same empty description, tag and index.
        final DllPOSResponse.POSElement posElement = new DllPOSResponse.POSElement();
        posElement.setBackgroundColor("#E0E0E0");
        posElement.setDescription("");
        posElement.setForegroundColor("#E0E0E0");
        posElement.setIndex("");
        posElement.setStatus("");
        posElement.setTag("");

        ArrayList<Item> items = new ArrayList<>();

        for (int i = 0; i < 32; i++) {
            items.add(new Item(posElement));
        }

        return items;
    }

    private ItemButton createBlankItemButton(Item itemToCopyFrom) {
        ItemButton blankItemButton = new ItemButton(context, itemToCopyFrom);

        blankItemButton.setText("");

        return blankItemButton;
    }

    private void AnimationOnItemClick(final View v, final AOrderTab aOrdersTab, final ItemButton itemButton, final Item item) {

        // The blue is set at once on the UI thread. A background thread then waits 100 ms and
        // posts the restore back, because views may only be changed on the UI thread.
        itemButton.setBackgroundColor(Color.BLUE);
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try { Thread.sleep(100); } catch(Exception ex) {}

                aOrdersTab.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // This GradientDrawable can be stored as a member variable if desired
                        GradientDrawable shape = new GradientDrawable();
                        // parseColor throws IllegalArgumentException if the item's background
                        // colour string is not a valid colour.
                        shape.setColor(Color.parseColor(item.getBackgroundColor()));

                        itemButton.setBackground(shape);
                    }
                });
            }
        });

        thread.start();
    }
}
