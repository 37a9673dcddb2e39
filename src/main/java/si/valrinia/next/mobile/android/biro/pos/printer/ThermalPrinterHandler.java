/*
 * Builds each document in memory and sends it to a printer. On Sunmi devices it calls
 * SunmiHandler; elsewhere it sends ESC/POS bytes through a BluetoothSocket. printWithRetry chooses
 * the path and retries failed Bluetooth writes with a fresh socket. When BluetoothHandler finds no
 * device, findPrinterThenPrint waits for a package-specific "printer ready" broadcast and then
 * runs printWithRetry again. A handler serves one document, because print always closes its
 * socket.
 */
package si.valrinia.next.mobile.android.biro.pos.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInvoiceResponse;
import si.valrinia.next.mobile.android.biro.pos.printer.utils.PrinterCommands;
import si.valrinia.next.mobile.android.biro.pos.printer.utils.sunmi_printer.utils.SunmiHandler;
import si.valrinia.next.mobile.common.BaseApp;

/**
 * Prints documents on the thermal printer: on a Sunmi device through its printer service,
 * otherwise as ESC/POS bytes over an RFCOMM socket to the paired Bluetooth printer. When no
 * printer is paired, the user is asked to find and pair one and the document is printed as soon
 * as it is ready.
 */
public class ThermalPrinterHandler {
    static final String TAG = "ThermalPrinter_K";

    /**
     * Counts attempts that end in IOException. A "no device" result is never retried.
     */
    private static final int MAX_TRIES = 3;

    /**
     * Text without its own charset is printed in code page 852, which holds the Slovene letters.
     */
    private static final Charset DEFAULT_CHARSET = Charset.forName("IBM852");

    /**
     * Used for a single document: print closes it whether the write succeeds or fails.
     */
    private final BluetoothSocket socket;

    public ThermalPrinterHandler(BluetoothSocket socket) {
        this.socket = socket;
    }

    /**
     * Prints an invoice: its lines, then its QR code.
     */
    public static void printInvoiceWithRetry(DllPOSInvoiceResponse.DllInvoice invoice, ThermalPrinterHandler handler, ABase aBase) {
        printWithRetry(invoice, handler, aBase, true);
    }

    /**
     * Prints a report or an order: its lines only.
     */
    public static void printObracunWithRetry(DllPOSInvoiceResponse.DllInvoice invoice, ThermalPrinterHandler handler, ABase aBase) {
        printWithRetry(invoice, handler, aBase, false);
    }

    /**
     * Either path, Sunmi or Bluetooth, returns straight after printing, and the error toast only
     * appears after MAX_TRIES failures. For example, if the caller's handler fails, tries 2 and 3
     * each open a new socket; if both also fail, error_printing_bill is shown.
     */
    private static void printWithRetry(DllPOSInvoiceResponse.DllInvoice invoice, ThermalPrinterHandler handler, ABase aBase, boolean withQrCode) {
        if (BaseApp.IS_SUNMI) {
            // The SunmiHandler is constructed with the screen before its static print methods are
            // called.
            new SunmiHandler(aBase);
            if (withQrCode) {
                SunmiHandler.printInvoice(invoice);
            } else {
                SunmiHandler.printObracun(invoice);
            }
            return;
        }
        // Without a Bluetooth adapter the method stops at once, with no retries and no pairing
        // prompt.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            aBase.showToast(R.string.bluetooth_unsupported);
            return;
        }
        for (int tries = 1; tries <= MAX_TRIES; tries++) {
            try {
                // A null handler, from the caller or from a failed try, is replaced with one on a
                // newly opened socket.
                if (handler == null) {
                    handler = new ThermalPrinterHandler(BluetoothHandler.getSocketToDevice(BluetoothAdapter.getDefaultAdapter()));
                }
                handler.print(invoice, withQrCode);
                return;
            } catch (BluetoothHandler.NoMobileDevicesFoundException e) {
                // The loop is abandoned here. Printing resumes only from the ready broadcast that
                // findPrinterThenPrint registers for.
                findPrinterThenPrint(invoice, aBase, withQrCode);
                return;
            } catch (IOException e) {
                Log.d(TAG, Log.getStackTraceString(e));
                // Dropped because its socket is already closed. The next try opens a new one.
                handler = null;
            }
        }
        aBase.showToast(R.string.error_printing_bill);
    }

    /**
     * Starts the search for a printer; once BluetoothHandler has paired one and broadcast that it
     * is ready, the document is printed.
     */
    private static void findPrinterThenPrint(final DllPOSInvoiceResponse.DllInvoice invoice, final ABase aBase, final boolean withQrCode) {
        // The toast, the creation of BluetoothHandler, the receiver registration and the prompt
        // all run on the screen's UI thread.
        aBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aBase.showToast(R.string.no_mobile_devices_found);
                // Created once per screen, together with its discovery receiver, so repeated calls
                // do not register duplicate receivers.
                if (aBase.bluetoothHandler == null) {
                    aBase.bluetoothHandler = new BluetoothHandler(aBase);
                    registerBluetoothHandler(aBase);
                }
                aBase.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Unregisters itself on the first broadcast, so a later ready signal
                        // cannot print this document again.
                        aBase.unregisterReceiver(this);
                        // A null handler makes the retry open a socket to the newly paired
                        // printer.
                        printWithRetry(invoice, null, aBase, withQrCode);
                    }
                }, new IntentFilter(aBase.getApplicationInfo().packageName + aBase.getString(R.string.printer_ready)));
                aBase.bluetoothHandler.promptUserToChooseOtherDevice();
            }
        });
    }

    /**
     * Hands the discovery and pairing broadcasts to the screen's BluetoothHandler.
     */
    private static void registerBluetoothHandler(final ABase aBase) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        aBase.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every received broadcast is passed to all three handlers in turn.
                aBase.bluetoothHandler.handleDeviceDiscoveryBroadcastIntent(intent);
                aBase.bluetoothHandler.handleDevicePairingRequestBroadcastIntent(intent);
                aBase.bluetoothHandler.handleDevicePairingResultBroadcastIntent(intent);
            }
        }, filter);
    }

    /**
     * Writes the whole document in one go to the connected socket and closes it.
     */
    public void print(DllPOSInvoiceResponse.DllInvoice invoice, boolean withQrCode) throws IOException {
        // The whole document is assembled first, so the socket receives it in a single write.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(PrinterCommands.INIT);
        // Code table 852 is selected at the start to match DEFAULT_CHARSET, which encodes lines
        // that have no charset of their own.
        bytes.write(PrinterCommands.SELECT_852_CHARACTER_CODE_TABLE);
        for (DllPOSInvoiceResponse.DllInvoice.InvoiceLine line : invoice.getInvoiceLines()) {
            Charset charset = DEFAULT_CHARSET;
            // A line with its own charset sends that charset's table command and encodes its text
            // with it.
            if (line.getCharset() != null) {
                charset = line.getCharset();
                bytes.write(line.getCharsetCommand());
            }
            bytes.write(line.getFont() == DllPOSInvoiceResponse.DllInvoice.InvoiceLine.InvoiceLineFont.LARGE
                    ? PrinterCommands.FONT_LARGE : PrinterCommands.FONT_NORMAL);
            bytes.write(line.getText().getBytes(charset));
            bytes.write(PrinterCommands.LF);
        }
        // Resets to normal size so that a large last line does not enlarge the QR code or the
        // feed.
        bytes.write(PrinterCommands.FONT_NORMAL);
        // The QR code is added only when requested and the invoice's code is neither null nor
        // empty.
        if (withQrCode && invoice.getQrCode() != null && invoice.getQrCode().length() > 0) {
            writeQrCode(bytes, invoice.getQrCode());
        }
        bytes.write(PrinterCommands.FEED_PAPER);

        try {
            OutputStream out = socket.getOutputStream();
            out.write(bytes.toByteArray());
            out.flush();
        } finally {
            // The socket is closed even after a failed write, so the caller must not reuse this
            // handler.
            socket.close();
        }
    }

    /**
     * GS ( k: model 2, module size 6, error correction M, store the data, print it.
     */
    private static void writeQrCode(ByteArrayOutputStream bytes, String qrCode) throws IOException {
        // The data is encoded as UTF-8, unlike the line text, which uses the code page.
        byte[] data = qrCode.getBytes("UTF-8");
        // pL and pH count the bytes after them: cn, fn and m, which are 3 bytes, plus the data.
        // For example, 300 data bytes give 303, sent as pL 303 % 256 = 47 and pH 303 / 256 = 1.
        int length = data.length + 3;
        bytes.write(new byte[]{PrinterCommands.GS, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0});
        bytes.write(new byte[]{PrinterCommands.GS, 0x28, 0x6B, 3, 0, 0x31, 0x43, 6});
        bytes.write(new byte[]{PrinterCommands.GS, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31});
        bytes.write(new byte[]{PrinterCommands.GS, 0x28, 0x6B, (byte) (length % 256), (byte) (length / 256), 0x31, 0x50, 0x30});
        bytes.write(data);
        bytes.write(new byte[]{PrinterCommands.GS, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30});
        bytes.write(PrinterCommands.LF);
    }
}
