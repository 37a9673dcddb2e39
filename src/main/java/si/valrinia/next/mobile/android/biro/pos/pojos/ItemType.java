/*
 * Read-only item type tile over one POSElement. Each getter delegates to the element at call time,
 * so nothing is copied or cached here.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSResponse;

/**
 * An item type tile; its index is what SetVrsta takes.
 */
public class ItemType {
    /**
     * Not null-checked: with a null element, every getter throws NullPointerException.
     */
    private final DllPOSResponse.POSElement element;

    public ItemType(DllPOSResponse.POSElement element) {
        this.element = element;
    }

    public String getIndex() {
        return element.getIndex();
    }

    public String getDescription() {
        return element.getDescription();
    }

    public String getBackgroundColor() {
        return element.getBackgroundColor();
    }

    public String getForegroundColor() {
        return element.getForegroundColor();
    }
}
