package si.valrinia.next.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        stub = new ErpStub(0).start();
        GGlobals.APPLICATION_CONTEXT = RuntimeEnvironment.getApplication();
        GGlobalAddress.Set(stub.address());
        ABase.settings.load(RuntimeEnvironment.getApplication());
        ABase.settings.set("updateAddress", stub.address() + "/api/update");
        ABase.settings.save(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Starts the launcher and logs in in global mode; returns the screen that login opened. */
    protected Activity login(String taxNumber, String companyPassword, String user, String password) {
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        type(login, R.id.Authentication_TaxNumber, taxNumber);
        type(login, R.id.Authentication_CompanyPassword, companyPassword);
        type(login, R.id.Authentication_Username, user);
        type(login, R.id.Authentication_Password, password);
        click(login, R.id.Authentication_Login);
        return next(login);
    }

    protected Activity loginAsAna() {
        return login("12345678", "firma1", "ana", "ana123");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits (running the main looper) for the screen the activity starts next, and starts it. */
    protected static Activity next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Activity activity = next(from);
        assertEquals(type, activity.getClass());
        return type.cast(activity);
    }

    /** Runs the main looper until the condition holds (background calls post back to it). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
