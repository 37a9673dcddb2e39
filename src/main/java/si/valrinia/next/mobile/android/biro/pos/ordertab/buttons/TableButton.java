/*
 * Shows a Table's name on a single ellipsized line in an equal-width button, painted with the
 * table's colours. setTable swaps the table and reapplies them, and getTable returns whichever
 * table was set last.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;

import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CommandButton;
import si.valrinia.next.mobile.android.biro.pos.pojos.Table;

public class TableButton extends CommandButton {
    Table table;

    public TableButton( Context context, Table table){
        super(context);
        this.table = table;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(4,4,4,4);
        setLayoutParams(params);
        applyTable();
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Null properties are skipped, so after setTable a table without a name keeps the previous
     * table's text. Colour strings go through Color.parseColor, which throws on unreadable input.
     */
    private void applyTable(){
        if(table.getBackgroundColor()!=null) setBackgroundColor(Color.parseColor(table.getBackgroundColor()));
        if(table.getName()!=null) setText(table.getName());
        if(table.getForegroundColor()!=null) setTextColor(Color.parseColor(table.getForegroundColor()));
    }

    public void setTable(Table table) {
        this.table = table;
        applyTable();
    }

    public Table getTable() {
        return table;
    }
}
