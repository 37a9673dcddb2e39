/*
 * Binds to the printer service through a single shared instance and forwards print calls to it
 * over AIDL. connectPrinterService must run first. Until onServiceConnected stores the service,
 * and again after it disconnects, every print method returns without doing anything. Each remote
 * call's RemoteException is logged and swallowed, so callers are never told that printing failed.
 */
package si.valrinia.next.mobile.android.biro.pos.printer.utils.sunmi_printer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.Callable;

import si.valrinia.next.mobile.android.biro.pos.printer.utils.PrinterCommands;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Connection to the printer service of Sunmi devices. Without that service (any other device),
 * nothing connects and every print call does nothing.
 */
public class AidlUtil {
    static final String TAG = "AidlUtil_K";

    /**
     * The explicit package and action address the bind to that one service.
     */
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    /** ESC E n: bold on or off. */
    private static final byte[] BOLD_ON = {PrinterCommands.ESC, 0x45, 0x01};
    private static final byte[] BOLD_OFF = {PrinterCommands.ESC, 0x45, 0x00};
    /** ESC - n: underline on or off. */
    private static final byte[] UNDERLINE_ON = {PrinterCommands.ESC, 0x2D, 0x01};
    private static final byte[] UNDERLINE_OFF = {PrinterCommands.ESC, 0x2D, 0x00};

    /**
     * Created eagerly, so every caller of getInstance shares the same connection.
     */
    private static AidlUtil instance = new AidlUtil();

    /**
     * Written on connect and disconnect, and read by each print method. Null means that calls are
     * no-ops.
     */
    private IWoyouService woyouService;

    public static AidlUtil getInstance() {
        return instance;
    }

    /**
     * Binds to the service; onConnected is called once it is connected.
     */
    public void connectPrinterService(Context context, final Callable<Integer> onConnected) {
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        // Bound through the application context, so the binding does not depend on the calling
        // screen.
        context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                woyouService = IWoyouService.Stub.asInterface(service);
                // If the binder cannot be wrapped, onConnected is never called.
                if (woyouService == null) {
                    return;
                }
                try {
                    // Any exception from the callback is logged here rather than thrown back into
                    // the service connection.
                    onConnected.call();
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                woyouService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void initPrinter() {
        if (woyouService == null) return;
        try {
            woyouService.printerInit();
        } catch (RemoteException e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }

    public void printText(String content, float size, boolean isBold, boolean isUnderLine) {
        if (woyouService == null) return;
        try {
            // Both the on and off sequences are always sent, so bold or underline left over from
            // an earlier call is cleared.
            woyouService.sendRAWData(isBold ? BOLD_ON : BOLD_OFF);
            woyouService.sendRAWData(isUnderLine ? UNDERLINE_ON : UNDERLINE_OFF);
            woyouService.setFontSize(size);
            woyouService.printText(content);
            // Three line feeds follow every text block and every QR code.
            woyouService.lineWrap(3);
        } catch (RemoteException e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }

    public void printQr(String data, int moduleSize, int errorLevel) {
        if (woyouService == null) return;
        try {
            woyouService.printQRCode(data, moduleSize, errorLevel);
            woyouService.lineWrap(3);
        } catch (RemoteException e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }
}
