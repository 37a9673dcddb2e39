/*
 * Shows orders as table rows, with one row per order and one OrderCell per column string. Each
 * updateOrders call removes every existing row before adding the new list, so the table shows only
 * the last list passed in.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.layouts;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

import si.valrinia.next.mobile.android.biro.pos.pojos.Order;
import si.valrinia.next.mobile.android.biro.pos.views.misc.OrderCell;

class TableOrders extends TableLayout{

    private final Context context;

    public TableOrders(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * An empty list leaves the table empty, and a null list makes orders.size() throw
     * NullPointerException.
     */
    public void updateOrders(ArrayList<Order> orders) {
        clearTable();
        insertNewOrders(orders);
    }

    private void clearTable() {
        this.removeAllViews();
    }

    private void insertNewOrders(ArrayList<Order> orders) {
        for (int i=0; i < orders.size(); i++) {
            this.addView(createRow(orders.get(i)));
        }
    }

    private TableRow createRow(Order order) {
        TableRow row = new TableRow(context);

        for (String columnText : order.getColumns()) {
            row.addView(new OrderCell(context, columnText));
        }

        return row;
    }
}
