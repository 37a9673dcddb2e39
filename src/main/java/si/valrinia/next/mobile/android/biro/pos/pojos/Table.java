/*
 * Table tile whose values are all set once by the constructor. Only the colours, name and index
 * have getters; status, tag and orders are stored without one.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

import java.util.ArrayList;

/**
 * A table tile; its index is what SetMiza takes.
 */
public class Table {
    private String backgroundColor;
    private String name;
    private String foregroundColor;
    private String index;
    private String status;
    private String tag;
    /**
     * Stored as the list passed in, not a copy.
     */
    private ArrayList<Order> orders;

    public Table(String backgroundColor, String name, String foregroundColor, String index, String status, String tag, ArrayList<Order> orders) {
        this.backgroundColor = backgroundColor;
        this.name = name;
        this.foregroundColor = foregroundColor;
        this.index = index;
        this.status = status;
        this.tag = tag;
        this.orders = orders;
    }

    /**
     * The orders a table starts with before its grid is fetched: none.
     */
    public static ArrayList<Order> mockOrders() {
        // Returns a new list on every call, so two tables built from it never share rows.
        return new ArrayList<>();
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getName() {
        return name;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getIndex() {
        return index;
    }
}
