/*
 * One order row. Callers fill its column texts through getColumns, which returns the object's own
 * list, never null.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

import java.util.ArrayList;

/**
 * One order row as the texts of its columns.
 */
public class Order {
    private ArrayList<String> columns = new ArrayList<>();

    public ArrayList<String> getColumns() {
        return columns;
    }
}
