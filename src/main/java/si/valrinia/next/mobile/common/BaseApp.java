package si.valrinia.next.mobile.common;

import android.support.multidex.MultiDexApplication;

import java.util.concurrent.Callable;

import si.valrinia.next.mobile.android.biro.pos.printer.utils.sunmi_printer.utils.AidlUtil;

/**
 * 
 * Base application
 *
 */

public class BaseApp extends MultiDexApplication {

    // Flag that indicates whether the model is running on a SUNMI device
    public static boolean IS_SUNMI = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Connect to Sunmi printer service
        AidlUtil.getInstance().connectPrinterService(this, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                onConnectionSuccessful();
                return null;
            }
        });
    }

    /**
     * This is the only place that sets IS_SUNMI to true.
     */
    public void onConnectionSuccessful() {
        IS_SUNMI = true;
    }

}
