/*
 * Adds an order-tab command button that, when an order row other than the first is selected, opens
 * a dialog with a single text field and passes the typed text to the tab's setComment when OK is
 * pressed. Each click first sets the shared static AOrderTab.currentPage. It then checks the
 * static row list of the selected table and the tab's selected index before it builds the dialog.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class SetCommentButton extends CommandButton {

    public SetCommentButton(final Context context, AOrderTab aOrdersTab) {
        super(context);

        setText("KOMENTAR");

        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_light));
        setOnClickListener(createCommentOnClickListener(aOrdersTab));
    }

    private OnClickListener createCommentOnClickListener(final AOrderTab aOrdersTab) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on every click, even when the checks below stop the dialog from opening.
                AOrderTab.currentPage = 3;

                // Both conditions must hold. With a single row, or with index 0 or below selected,
                // the click does nothing further.
                if (AOrderTab.ordersForSelectedTable.rows.size() > 1
                        && aOrdersTab.getSelectedOrderIndex() > 0) {
                    openCommentDialog();
                }
            }

            private void openCommentDialog()
            {
                // A new dialog is built on each click. The title, input view and button are set on
                // the created dialog before show().
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                final AlertDialog alertDialog = builder.create();

                TextView titleTextView = new TextView(getContext());
                titleTextView.setText(R.string.enter_comment);
                titleTextView.setPadding(10, 10, 10, 10);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setTextColor(Color.BLACK);
                titleTextView.setTextSize(20);

                alertDialog.setCustomTitle(titleTextView);

                final EditText commentInput = new EditText(getContext());

                commentInput.setGravity(Gravity.CENTER);

                commentInput.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // Asks for the soft keyboard to be shown when the dialog window takes focus, so
                // typing can start at once.
                alertDialog.getWindow().setSoftInputMode
                        (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.setView(commentInput);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The text is read after hide(). An empty field still reaches
                                // setComment as an empty string.
                                alertDialog.hide();
                                aOrdersTab.setComment(commentInput.getText().toString());
                            }
                        });
                alertDialog.show();

            }
        };
    }
}
