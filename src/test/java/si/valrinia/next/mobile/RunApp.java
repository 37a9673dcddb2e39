/*
 * Runs AppHost.launch through JUnitCore from a plain main method and prints each failure's stack
 * trace. It exits with 0 on success and 1 otherwise, so scripts can rely on the status.
 */
package si.valrinia.next.mobile;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main() that starts the app in its host (AppHost). */
public class RunApp {
    public static void main(String[] args) {
        // Turns off Robolectric's preinstrumented jars only when the caller didn't set the
        // property, so an explicit -D value stays in force.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(Request.method(AppHost.class, "launch"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "app run OK" : "app run FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
