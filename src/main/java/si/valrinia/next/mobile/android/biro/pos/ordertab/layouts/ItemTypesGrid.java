/*
 * Builds a grid of item-type buttons with columnCount buttons per row, each row as tall as the
 * screen width divided by the column count. Types with a non-empty description get a click
 * listener that hands the type's index to the tab's callSetVrsta. The final row is filled out with
 * blank buttons so that every row has columnCount cells.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.ItemTypeButton;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemType;

public class ItemTypesGrid extends LinearLayout {

    private final Context context;
    private ArrayList<ItemType> itemTypes;
    private int selectedItemTypeIndex;
    private int columnCount;
    private int pxScreenWidth;

    public ItemTypesGrid(Context context, final AOrderTab aOrdersTab, ArrayList<ItemType> itemTypes, int selectedItemTypeIndex, int columnCount, int pxScreenWidth) {
        super(context);

        this.context = context;
        this.itemTypes = itemTypes;
        this.selectedItemTypeIndex = selectedItemTypeIndex;
        this.columnCount = columnCount;
        this.pxScreenWidth = pxScreenWidth;

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);

        int
                itemTypeIndex = 0,
                columnIndex = 0,
                itemTypeCount = itemTypes.size();

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Row height equals one column's share of the screen width, which gives square cells when
        // rows span the screen.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, pxScreenWidth / this.columnCount));

        for (final ItemType itemType : itemTypes) {

            final ItemTypeButton itemTypeButton = new ItemTypeButton(getContext(), itemType);

            // Types with a null or empty description are still shown but never react to clicks.
            if (itemType.getDescription() != null && !itemType.getDescription().equals("")) {

                final int finalItemTypeIndex = itemTypeIndex;

                itemTypeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onItemTypeClick(v, aOrdersTab, itemType, itemTypeButton, finalItemTypeIndex);
                    }
                });
            }

            row.addView(itemTypeButton);
            itemTypeIndex++;
            columnIndex++;

            // A full row is added here only when more types follow, and the last row is always
            // added in the else branch below. E.g. with six types and four columns, the first row
            // closes after the fourth type, and after the sixth two blanks are appended. With no
            // types the loop never runs and no row is added.
            if (itemTypeIndex < itemTypeCount) {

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
                    row.addView(createBlankItemTypeButton());
                    columnIndex++;
                }
                this.addView(row);
                break;
            }
        }
    }

    public void onItemTypeClick(View v, AOrderTab aOrdersTab, ItemType itemType, ItemTypeButton itemTypeButton, int itemTypeIndex) {
        // Sends the type's own index value, not its position in the list.
        aOrdersTab.callSetVrsta(itemType.getIndex());
    }

    /**
     * Blank cells reuse the look of the first type whose position differs from
     * selectedItemTypeIndex, with the text cleared. That is position 1 if 0 is selected and there
     * is more than one type, otherwise position 0.
     */
    private ItemTypeButton createBlankItemTypeButton() {
        int blankItemTypeIndex = 0;

        for (int itemTypeIndex = 0; itemTypeIndex < itemTypes.size(); itemTypeIndex++) {
            if (selectedItemTypeIndex != itemTypeIndex) {
                blankItemTypeIndex = itemTypeIndex;
                break;
            }
        }

        ItemType blankItemType = itemTypes.get(blankItemTypeIndex);
        ItemTypeButton blankItemTypeButton = new ItemTypeButton(context, blankItemType);

        blankItemTypeButton.setText("");

        return blankItemTypeButton;
    }
}
