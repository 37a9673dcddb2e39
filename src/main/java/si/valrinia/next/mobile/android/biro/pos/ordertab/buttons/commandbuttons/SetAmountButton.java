/*
 * Asks for a new quantity for the selected order row in a dialog. The click sets the static
 * AOrderTab.currentPage, checks that a row is selected, and builds an AlertDialog with a centred
 * title and one numeric EditText. Pressing enter or the keyboard's done action hides the dialog
 * and hands the typed text, unparsed, to aOrdersTab.setAmount.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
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

public class SetAmountButton extends CommandButton {

    private final Context context;

    public SetAmountButton(Context context, AOrderTab aOrdersTab) {
		super(context);
        this.context = context;
		setText("KOLI\u010cINA");
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_light));
		setOnClickListener(createAmountOnClickListener(aOrdersTab));
	}

    private View.OnClickListener createAmountOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the guard, so currentPage becomes 3 even when no dialog opens.
                AOrderTab.currentPage = 3;
                // Same guard as the remove button: there must be more than one row and a selected
                // index above 0, otherwise the click ends here.
                if(AOrderTab.ordersForSelectedTable.rows.size()>1 && aOrdersTab.getSelectedOrderIndex() > 0) {
                    openAmountDialog();
                }
            }

            private void openAmountDialog() {
                final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                TextView titleTextView = new TextView(getContext());
                titleTextView.setText(R.string.choose_amount);
                titleTextView.setPadding(10,10,10,10);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setTextColor(Color.BLACK);
                titleTextView.setTextSize(20);
                alertDialog.setCustomTitle(titleTextView);
                final EditText input = new EditText(getContext());
                input.setGravity(Gravity.CENTER);
                input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The numeric keyboard allows digits, a decimal point and a minus sign, but
                // nothing here checks the text before setAmount receives it.
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Set on the window before show, so the soft keyboard opens together with the
                // dialog.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.setView(input);
                input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // && binds tighter than ||, so this reads as a non-null enter key event or
                        // a done action. The null check matters on the IME path, where event can
                        // be null.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                            // Hides the dialog before the amount is applied.
                            alertDialog.hide();
                            aOrdersTab.setAmount(v.getText().toString());
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs.
                        return false;
                    }
                });
                alertDialog.show();
            }
        };
    }
}
