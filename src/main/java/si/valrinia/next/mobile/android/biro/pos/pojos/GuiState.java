/*
 * Mutable holder for the order tab's current selection. The table and item type are kept as string
 * indexes and the grid position as an int. Only the table index can be read back.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

/**
 * What the order tab shows at the moment: table, item type and selected grid position.
 */
public class GuiState {
    /**
     * Null until setSelectedTableIndex is called.
     */
    private String selectedTableIndex;
    private String selectedItemTypeIndex;
    /**
     * Starts at 0 until set, and 0 is also the first grid position, so "unset" and "first tile"
     * look the same.
     */
    private int selectedItemGridPosition;

    public String getSelectedTableIndex() {
        return selectedTableIndex;
    }

    public void setSelectedTableIndex(String selectedTableIndex) {
        this.selectedTableIndex = selectedTableIndex;
    }

    public void setSelectedItemTypeIndex(String selectedItemTypeIndex) {
        this.selectedItemTypeIndex = selectedItemTypeIndex;
    }

    public void setSelectedItemGridPosition(int selectedItemGridPosition) {
        this.selectedItemGridPosition = selectedItemGridPosition;
    }
}
