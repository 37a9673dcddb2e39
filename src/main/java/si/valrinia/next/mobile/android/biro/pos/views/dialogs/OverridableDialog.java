/*
 * Shows a two-button dialog whose buttons run Callables supplied by the caller. One listener
 * serves both buttons and chooses which Callable to run from the button pressed. An exception
 * thrown by a Callable is caught inside the listener, so it never reaches the code that created
 * the dialog.
 */
package si.valrinia.next.mobile.android.biro.pos.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.concurrent.Callable;

public class OverridableDialog
{
    public static void Create(Context context, String message, String yesButtonText, String noButtonText, Callable yesButtonClick, Callable noButtonClick)
    {
        DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only a positive and a negative button are set on the builder, so these two cases
                // cover every click this listener receives.
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        try
                        {
                            yesButtonClick.call();
                        }
                        catch(Exception ex)
                        {

                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        try
                        {
                            noButtonClick.call();
                        }
                        catch(Exception ex)
                        {

                        }
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(yesButtonText, listner);
        builder.setNegativeButton(noButtonText, listner);
        // show builds the dialog and displays it in one step, and nothing is returned, so callers
        // get no handle to dismiss it themselves.
        builder.show();
    }
}//class
