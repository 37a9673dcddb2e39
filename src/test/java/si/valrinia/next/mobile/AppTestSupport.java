/*
 * Shared base for the app's Robolectric tests. Before each test it starts an ErpStub and points
 * the application context, the global address and the update address at it. It also empties
 * FileProvider's cache, and after each test it stops the stub. Screen helpers type and click
 * through real views, drain the main looper, and move on by building the next activity from the
 * intent the current one sent. The search helpers walk the view tree depth first, so "first" means
 * first in tree order.
 */
package si.valrinia.next.mobile;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import erpstub.ErpStub;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.misc.GGlobals;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GGlobalAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do: the ERP stand-in on a free loopback port, the app's address
 * setting pointed at it, the launcher started, screens driven by their views, and each screen
 * that the app starts built from the intent it sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected ErpStub stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port; address() then reports the real one.
        stub = new ErpStub(0).start();
        // The app's static context must point at this test's application before any preference
        // helper runs.
        GGlobals.APPLICATION_CONTEXT = RuntimeEnvironment.getApplication();
        GGlobalAddress.Set(stub.address());
        // The settings are loaded, changed and saved in that order, so the update address is added
        // to what is already stored instead of replacing it.
        ABase.settings.load(RuntimeEnvironment.getApplication());
        ABase.settings.set("updateAddress", stub.address() + "/api/update");
        ABase.settings.save(RuntimeEnvironment.getApplication());
        // FileProvider keeps its roots for the process; each test has other data directories
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopStub() {
        // Runs after failed tests too, so the port and the stub's threads are always released.
        stub.stop();
    }

    /** Starts the launcher and logs in in global mode; returns the screen that login opened. */
    protected Activity login(String taxNumber, String companyPassword, String user, String password) {
        // setup() runs create, start and resume, so the form's fields exist before typing.
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        type(login, R.id.Authentication_TaxNumber, taxNumber);
        type(login, R.id.Authentication_CompanyPassword, companyPassword);
        type(login, R.id.Authentication_Username, user);
        type(login, R.id.Authentication_Password, password);
        click(login, R.id.Authentication_Login);
        // If the login starts no screen, next() fails with a timeout after 15 seconds.
        return next(login);
    }

    protected Activity loginAsAna() {
        // The fixed credentials the tests use for their usual logged-in user.
        return login("12345678", "firma1", "ana", "ana123");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Runs what the click posted to the main thread, such as handlers and dialogs, before the
        // caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Waits (running the main looper) for the intent the activity starts next. */
    protected static Intent started(final Activity from) {
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent from the queue, so each started intent
                // is seen once.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits (running the main looper) for the screen the activity starts next, and starts it. */
    protected static Activity next(final Activity from) {
        Intent started = started(from);
        try {
            // The intent must name its component explicitly; an implicit intent has none and would
            // fail here.
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the intent gives the new screen the same extras the app sent.
            return Robolectric.buildActivity(type, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Activity activity = next(from);
        // Checks the class before casting, so a wrong screen fails with a clear message instead of
        // a ClassCastException.
        assertEquals(type, activity.getClass());
        return type.cast(activity);
    }

    /** Chooses the item of the screen's drawer and returns the screen it opens. */
    protected static <T extends Activity> T drawer(Activity from, int item, Class<T> screen) {
        NavigationView drawer = from.findViewById(R.id.Base_NavigationView);
        ((NavigationView.OnNavigationItemSelectedListener) from).onNavigationItemSelected(drawer.getMenu().findItem(item));
        return next(from, screen);
    }

    /** Runs the main looper until the condition holds (background calls post back to it). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The 15-second limit is checked only between rounds, so one slow condition call can run
        // past it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error, so it passes the catch
                    // below without being wrapped.
                    fail("timed out");
                }
                ShadowLooper.idleMainLooper();
                // The short sleep gives background threads time to post their results to the
                // looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition, or from an interrupted sleep, become test failures.
            throw new AssertionError(e);
        }
        // One more idle after success runs whatever the condition's result posted.
        ShadowLooper.idleMainLooper();
    }

    // ---- searches of the view tree

    /** A test of a view. */
    protected interface Match {
        boolean test(View view);
    }

    protected static Match ofType(Class<?> type) {
        // isInstance also takes subclasses, so ofType(TextView.class) matches buttons and edit
        // texts as well.
        return type::isInstance;
    }

    /** A text view showing exactly the text. */
    protected static Match withText(String text) {
        // Compares the whole text, case-sensitive: a view showing "Save " doesn't match "Save".
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    protected static Match button(String text) {
        // Button is a TextView subclass, so the text test applies once the type matches.
        return v -> v instanceof Button && withText(text).test(v);
    }

    /** The views the match takes, the root and all below it, in the order the tree holds them. */
    protected static List<View> all(View view, Match match) {
        List<View> found = new ArrayList<>();
        // The root is tested before its children, and each child's subtree is finished before the
        // next child, giving pre-order.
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

    /** The first view the match takes, or null. */
    protected static View find(View root, Match match) {
        List<View> found = all(root, match);
        // Returns null rather than throwing, so callers can assert on it with their own message.
        return found.isEmpty() ? null : found.get(0);
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        // Class.cast of null returns null, so a missing view still gives null.
        return type.cast(find(root, ofType(type)));
    }

    /** The texts shown below the view, the empty ones left out. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View text : all(view, ofType(TextView.class))) {
            // Empty texts are dropped, so a row of blank cells adds nothing to the list.
            if (((TextView) text).getText().length() > 0) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    protected static String text(Activity activity, int id) {
        // Throws when the id isn't found or its view isn't a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a table row's cells. */
    protected static List<String> cells(View row) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            // Every child of the row must be a TextView, or the cast throws.
            cells.add(((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString());
        }
        return cells;
    }

    /** The tile of the navigation grid that shows the label. */
    protected static View tile(Activity navigation, String label) {
        View text = find(navigation.findViewById(R.id.Navigation_LinearLayout), withText(label));
        assertNotNull("no tile " + label, text);
        // The label's parent is returned, so a click on it reaches the whole tile and not only its
        // text.
        return (View) text.getParent();
    }
}
