/*
 * Adds a command button that records itself as the last pressed command on the order tab and opens
 * a dialog for renaming the selected table. The dialog shows the table's current name, taken from
 * the static AOrderTab.tables list, above a text field for a new one. A new name is passed to
 * callSetImeMize only when the keyboard's Enter or Done action fires on a non-empty field, because
 * the dialog has no buttons of its own.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class SetTableNameButton extends CommandButton {
    public SetTableNameButton(Context context, AOrderTab aOrdersTab) {
        super(context);

        setId(R.id.button_reprint_invoice);
        setText("NASTAVI IME MIZE");

        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_dark));
        setOnClickListener(setTableNameOnClickListener(context, aOrdersTab));
    }

    private OnClickListener setTableNameOnClickListener(final Context context, final AOrderTab aOrdersTab) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the dialog opens, so the tab marks this command as pressed even if
                // no name is ever entered.
                aOrdersTab.setLastCommandButtonPressed(R.string.button_name_set_table_name);
                openSetTableNameDialog(aOrdersTab);
            }
        };
    }

    private void openSetTableNameDialog(final AOrderTab aOrdersTab) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final AlertDialog alertDialog = builder.create();

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(R.string.enter_new_table_name);
        titleTextView.setPadding(10, 10, 10, 10);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(20);

        alertDialog.setCustomTitle(titleTextView);

        // selectedTableIndex is a string that is parsed to an int and offset by two, e.g. "5"
        // reads tables.get(7). A non-numeric value makes parseInt throw NumberFormatException.
        String currentTableName = AOrderTab.tables.get(Integer.parseInt(AOrderTab.selectedTableIndex) + 2).getName();
        alertDialog.setMessage(this.getResources().getString(R.string.current_table_name) + ": " + currentTableName);

        final EditText tableNameInput = new EditText(getContext());

        tableNameInput.setGravity(Gravity.CENTER);

        tableNameInput.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tableNameInput.setInputType(InputType.TYPE_CLASS_TEXT);

        alertDialog.getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.setView(tableNameInput);

        tableNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("SOME", "START");
                String result = tableNameInput.getText().toString();
                // Either a hardware Enter key (event present) or the IME Done action counts as
                // submit. Other editor actions, and an empty field, leave the dialog open.
                if (!result.equals("") && ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))) {
                    alertDialog.hide();
                    Log.d("SOME", "BEFORE REPRINT");
                    aOrdersTab.callSetImeMize(result);
                }
                // Returning false lets the default editor-action handling run as well, whether or
                // not the name was submitted.
                return false;
            }
        });


        alertDialog.show();
    }


}
