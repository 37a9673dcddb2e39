/*
 * Immutable EventBus payload pairing the chosen type's items with its index. The list is kept by
 * reference, so a later change to it is what subscribers see.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

import java.util.ArrayList;

/**
 * EventBus event: an item type was chosen, with its items.
 */
public class ItemTypeChosenEvent {
    private final ArrayList<Item> items;
    /**
     * An int here, whereas ItemType.getIndex returns a string.
     */
    private final int itemTypeIndex;

    public ItemTypeChosenEvent(ArrayList<Item> items, int itemTypeIndex) {
        this.items = items;
        this.itemTypeIndex = itemTypeIndex;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public int getItemTypeIndex() {
        return itemTypeIndex;
    }
}
