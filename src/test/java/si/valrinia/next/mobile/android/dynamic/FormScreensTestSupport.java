package si.valrinia.next.mobile.android.dynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;

import static org.junit.Assert.assertNotNull;

/**
 * Drives the dynamic form screens (cumulatives, VP documents, register post) from the menu.
 */
public abstract class FormScreensTestSupport extends AppTestSupport {

    /** Logs in and clicks the menu tiles in turn; returns the screen the last one opens. */
    protected Activity openFromMenu(String... tiles) {
        Activity navigation = loginAsAna();
        for (String tile : tiles) {
            ((View) text(navigation, tile).getParent()).performClick();
        }
        return next(navigation);
    }

    protected static <T extends ABiroGenericFunctionality> T form(final T screen) {
        waitFor(() -> screen.guiWindow != null && screen.guiWindow.getVisibility() == View.VISIBLE && screen.PROGRESS == null);
        return screen;
    }

    protected static void press(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equals(text));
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

    protected static TextView text(Activity activity, String text) {
        return (TextView) find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected interface Match {
        boolean test(View view);
    }

    protected static View find(View root, Match match) {
        List<View> found = all(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    protected static List<View> all(View view, Match match) {
        List<View> found = new ArrayList<>();
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), match));
            }
        }
        return found;
    }
}
