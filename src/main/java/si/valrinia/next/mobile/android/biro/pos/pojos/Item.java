/*
 * Read-only article tile over one POSElement. Every getter delegates to the wrapped element at
 * call time, so the tile always shows what the element currently holds.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSResponse;

/**
 * An article tile of the items page; the tag is the article code added to the order.
 */
public class Item {
    /**
     * Not null-checked: with a null element, every getter throws NullPointerException.
     */
    private final DllPOSResponse.POSElement element;

    public Item(DllPOSResponse.POSElement element) {
        this.element = element;
    }

    public String getDescription() {
        return element.getDescription();
    }

    public String getTag() {
        return element.getTag();
    }

    public String getBackgroundColor() {
        return element.getBackgroundColor();
    }

    public String getForegroundColor() {
        return element.getForegroundColor();
    }
}
