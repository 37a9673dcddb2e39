/*
 * Helpers that the dynamic form screen tests share: they reach a screen through the menu or start
 * it directly, wait until its form is built, and then press buttons and read or type fields by
 * their codes. Call form before field or type, because fields are looked up inside guiWindow, and
 * guiWindow is only ready once the form is shown.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;

import static org.junit.Assert.assertNotNull;

/**
 * Drives the dynamic form screens (cumulatives, VP documents, register post) from the menu.
 */
public abstract class FormScreensTestSupport extends AppTestSupport {

    /** Logs in and clicks the menu tiles in turn; returns the screen the last one opens. */
    protected Activity openFromMenu(String... tiles) {
        // Every tile is clicked on the same navigation activity, so each tile must be showing
        // after the click before it, as with a submenu.
        Activity navigation = loginAsAna();
        for (String tile : tiles) {
            tile(navigation, tile).performClick();
        }
        return next(navigation);
    }

    protected static <T extends ABiroGenericFunctionality> T form(final T screen) {
        // The screen counts as ready only when all three hold: guiWindow exists, it is visible,
        // and PROGRESS is cleared, so a form still loading is not returned early.
        waitFor(() -> screen.guiWindow != null && screen.guiWindow.getVisibility() == View.VISIBLE && screen.PROGRESS == null);
        return screen;
    }

    protected static void press(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), button(text));
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    protected static DllViewInterface field(ABiroGenericFunctionality screen, String code) {
        return (DllViewInterface) find(screen.guiWindow, v -> v instanceof DllViewInterface && code.equals(((DllViewInterface) v).getCode()));
    }

    /** Types the text into the field, as the user does (date fields show "d. M. yyyy"). */
    protected static void type(ABiroGenericFunctionality screen, String code, String text) {
        ((TextView) field(screen, code)).setText(text);
    }
}
