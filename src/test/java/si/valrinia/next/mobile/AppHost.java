/*
 * Builds the launcher with Robolectric after AppTestSupport's @Before has started the stub and
 * pointed the settings at it. It then replays the actions from app.actions on the current screen.
 * Each click runs the main looper for up to ten seconds, waiting for a started activity; if one
 * appears, it is built and the remaining actions run on it. Finally it prints the visible view
 * tree and renders the decor view into a PNG.
 */
package si.valrinia.next.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import si.valrinia.next.mobile.android.security.AAuthentication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its Robolectric host (not a test: surefire's default includes skip the name):
 * the ERP stand-in, BaseApp, the launcher AAuthentication; then the actions of -Dapp.actions
 * (type:idName=text, click:idName, comma separated; a screen that a click starts is followed),
 * and prints the screen's view tree and writes a screenshot (-Dapp.screenshot).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost extends AppTestSupport {

    @Test
    public void launch() throws Exception {
        // The stub's real address is printed because it listens on a port chosen at start.
        System.out.println("ERP stand-in on " + stub.address());
        Activity a = Robolectric.buildActivity(AAuthentication.class).setup().get();
        System.out.println("started " + a.getClass().getName() + " in " + a.getApplication().getClass().getName());
        // An unset property gives one empty string, which the check below skips, so no action
        // runs.
        for (String action : System.getProperty("app.actions", "").split(",")) {
            if (action.isEmpty()) {
                continue;
            }
            // For "type:Authentication_Username=ana", target is "Authentication_Username=ana",
            // name is "Authentication_Username" and the typed text is "ana". For
            // "click:Authentication_Login", name is the whole target.
            String target = action.substring(action.indexOf(':') + 1);
            String name = target.contains("=") ? target.substring(0, target.indexOf('=')) : target;
            // An unknown name gives 0, which finds no view: type then fails with a
            // NullPointerException and click fails its assertion.
            int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
            if (action.startsWith("type:")) {
                type(a, id, target.substring(target.indexOf('=') + 1));
            } else if (action.startsWith("click:")) {
                click(a, id);
                // peekNextStartedActivity leaves the intent queued, so next() below can still take
                // it and build the screen.
                long end = System.currentTimeMillis() + 10000;
                Intent started;
                while ((started = shadowOf(a).peekNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                }
                if (started != null) {
                    a = next(a);
                    System.out.println("opened " + a.getClass().getName());
                }
            }
        }
        // Only the most recent toast is reported, even if several were shown.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = a.getWindow().getDecorView();
        dump(root, "");
        String shot = System.getProperty("app.screenshot", "target/screenshots/app.png");
        // Uses the sizes the window already has, and measures and lays out at exactly those sizes
        // so the drawing fills the bitmap. A zero width or height would make createBitmap throw.
        int w = root.getWidth(), h = root.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(shot);
        // Creates missing parent directories so the default path under target works the first
        // time.
        f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + f.getAbsolutePath() + " (" + w + "x" + h + ")");
    }

    /**
     * Prints one line per visible view, indented two spaces per level. An invisible or gone view
     * ends the recursion, so its whole subtree is left out.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Views without an id (NO_ID is -1) print no name, and a generated id has no resource
            // name to look up.
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception e) {
            // a generated id has no name
        }
        // Buttons and edit texts are TextViews too, so their text is printed as well.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
