/*
 * Finds, pairs with and connects to Bluetooth printers. A caller's broadcast receivers pass
 * discovery, pairing-request and bond-state intents to the three handle methods. Discovery fills a
 * device list shown in a chooser dialog. A tap starts bonding with the chosen device, and a
 * completed bond stores its address under the "printer" setting and sends a printer-ready
 * broadcast. The static getSocketToDevice later reads that setting to open a socket. Two Handler
 * timers limit discovery to 24 seconds and bonding to 10 seconds.
 */
package si.valrinia.next.mobile.android.biro.pos.printer;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.views.ProgressView;
import si.valrinia.next.mobile.android.biro.pos.pojos.DiscoveredBluetoothDevices;

public class BluetoothHandler {

    public static final int MY_PERMISSIONS_REQUEST_FOR_BLUETOOTH_DISCOVERY = 1;
    /**
     * 4 * 6 * 1000 = 24000 ms, so a discovery run is stopped after 24 seconds unless the user
     * stops it sooner.
     */
    private static final long MAX_TIME_FOR_BLUETOOTH_DISCOVERY_SECONDS_MILLI = 4 * 6 * 1000;

    /**
     * 10 * 1000 = 10000 ms after createBond, the bonding timer checks whether the chosen device
     * has bonded.
     */
    private final long MAX_TIME_FOR_BONDING_SECONDS_MILLI = 10 * 1000;

    private static final String TAG = "my_BLUETOOTH";
    private static final String[] bluetoothPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private Context context;
    private DiscoveredBluetoothDevices discoveredBluetoothDevices;
    private ArrayAdapter printerListAdapter;
    private ArrayList<String> supportedDevices;
    private Handler deviceDiscoveryTimeoutTimerHandler;
    private Handler deviceBondingTimeoutTimerHandler;
    /**
     * Static, so every instance shares it; it stays null until
     * startBluetoothDiscoveryOfAvailableDevices first runs, and stopBluetoothDiscovery
     * dereferences it.
     */
    private static BluetoothAdapter bluetoothAdapter;
    /**
     * Set when the user taps a listed device; the pairing-request and bond-state handlers read it,
     * so they assume such a tap came first.
     */
    private BluetoothDevice lastPairAttemptDevice;
    private ProgressView progressDialog;
    private AlertDialog dialogDiscoverPrinters;

    /**
     * The context is later cast to ABase and to Activity, so it must be both. The list adapter
     * wraps the discovered-device list itself, so list changes reach the dialog after
     * notifyDataSetChanged.
     */
    public BluetoothHandler(Context context) {
        this.context = context;
        discoveredBluetoothDevices = new DiscoveredBluetoothDevices(context);
        printerListAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, discoveredBluetoothDevices);

        // Found devices are kept only when their name exactly equals one of these two entries.
        supportedDevices = new ArrayList<>();
        supportedDevices.add("RPP02N");
        supportedDevices.add("DPP-350");
    }

    //region Methods called from OUTSIDE

    public static void ensureBluetoothEnabled(ABase aBase) {
        // Bluetooth state arrives as exceptions: a missing adapter shows a toast, and a disabled
        // one shows a progress message and then asks the adapter to turn on.
        try {
            isBluetoothEnabled();
        } catch (BluetoothNotSupportedException e) {
            aBase.showToast(R.string.bluetooth_unsupported);
        } catch (BluetoothNotEnabledException e) {
            try {
                aBase.progressSetMessageOpen(R.string.please_wait, R.string.turning_on_bluetooth);
                enableBluetooth();
            } catch (BluetoothNotSupportedException e1) {
                aBase.showToast(R.string.bluetooth_unsupported);
            }
        }
    }

    /**
     * Both location permissions are required; the loop returns false at the first one not granted.
     */
    public boolean areBluetoothDiscoveryPermissionsGranted() {
        for (String permission : bluetoothPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void getBluetoothDiscoveryPermissions() {
        // The answer arrives in the Activity's permission-result callback under request code 1.
        ActivityCompat.requestPermissions((Activity) context, bluetoothPermissions, MY_PERMISSIONS_REQUEST_FOR_BLUETOOTH_DISCOVERY);
    }

    public void handleDeviceDiscoveryBroadcastIntent(Intent intent) {
        String action = intent.getAction();
        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A matching device is added to the list and the dialog's list is refreshed; a device
            // with any other name is only logged.
            if (supportedDevices.contains(device.getName())) {
                discoveredBluetoothDevices.addDevice(device);
                printerListAdapter.notifyDataSetChanged();
                Log.d(TAG, "Discovered and added device: " + device.getName());
            } else {
                Log.d(TAG, "Discovered and disregarded device: " + device.getName());
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            Log.d(TAG, "ACTION DISCOVERY FINISHED");
            // The progress view exists only after the chooser dialog has been built once, hence
            // the null check.
            if (progressDialog != null) {
                progressDialog.setVisibility(View.GONE);
            }
        }
    }

    public void handleDevicePairingRequestBroadcastIntent(Intent intent) {
        if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            // Answers the system pairing request with the PIN picked from the device name.
            lastPairAttemptDevice.setPin(getDevicePin(lastPairAttemptDevice));
        }
    }

    public void handleDevicePairingResultBroadcastIntent(Intent intent) {
        Log.d(TAG, "on pairing result");
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            ((ABase) context).progressClose();

            // Both extras default to ERROR when missing, so such an intent never matches the
            // success test below.
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

            // Only a BONDING to BONDED transition counts as success; for example, NONE to BONDED
            // only closes the progress view. On success the bonding timer is cancelled, so its
            // retry dialog never appears.
            if (bondState == BluetoothDevice.BOND_BONDED && previousBondState == BluetoothDevice.BOND_BONDING) {
                deviceBondingTimeoutTimerHandler.removeCallbacksAndMessages(null);
                try {
                    // The saved address is what getSocketToDevice later matches against the bonded
                    // devices.
                    ABase.settings.set("printer", lastPairAttemptDevice.getAddress());
                    ABase.settings.save(context);
                    broadcastPrinterReadyIntent();
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ABase) context).showToast(e.getMessage());
                }
            }
        }
    }

    /**
     * Connects to the saved printer, or to the first bonded device when the saved one isn't bonded,
     * and throws when nothing is bonded.
     */
    public static BluetoothSocket getSocketToDevice(BluetoothAdapter bluetoothAdapter) throws IOException, NoMobileDevicesFoundException {

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        BluetoothDevice device = null;

        // An empty bonded set throws instead of returning a socket.
        if (pairedDevices.size() <= 0) { throw new NoMobileDevicesFoundException(); }

        // Connect to the saved printer, else to the first paired device
        for (BluetoothDevice d : pairedDevices) {
            // The first device seen is taken, and a later one replaces it only if its address
            // equals the saved printer. Example: bonded {A, B} with B saved gives A, then B; with
            // nothing matching, A stays.
            if (device == null || d.getAddress().equals(ABase.settings.get("printer", ""))) {
                device = d;
            }
        }
        return createRfcommSocketToDevice(device);
    }

    /**
     * When permissions are missing this only requests them and returns; discovery starts on a
     * later call once both are granted.
     */
    public void promptUserToChooseOtherDevice() {
        ensureBluetoothEnabled((ABase) context);
        if (!areBluetoothDiscoveryPermissionsGranted()) {
            getBluetoothDiscoveryPermissions();
        } else {
            startBluetoothDiscoveryOfAvailableDevices();
        }
    }

    public BluetoothDevice getLastPairAttemptDevice() {
        return lastPairAttemptDevice;
    }

    //endregion

    //region Helper methods

    private static BluetoothSocket createRfcommSocketToDevice(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // connect blocks until the link is up or throws IOException; the returned socket is left
        // open for the caller.
        socket.connect();
        Log.d(TAG, "CONNECTED TO MOBILE DEVICE");
        return socket;
    }

    private void startBluetoothDiscoveryOfAvailableDevices() {
        // Get the bluetoothAdapter adapter
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Start discovery of remote devices
        if (bluetoothAdapter.startDiscovery()) {
            // When startDiscovery returns false nothing below runs, so the list, dialog and timer
            // stay as they were.
            Log.d(TAG, "Started discovery...");

            // Each run starts from an empty list.
            discoveredBluetoothDevices.removeAllDevices();
            printerListAdapter.notifyDataSetChanged();

            // A retry from the open dialog reuses its progress view; otherwise a new dialog is
            // built.
            if (dialogDiscoverPrinters != null && dialogDiscoverPrinters.isShowing()) {
                progressDialog.setText(R.string.searching_for_printers);
                progressDialog.showProgressBar();
            } else {
                showDiscoveryProgressAndPromptDialog(printerListAdapter);
            }

            // Start the timer that stops the discovery after a timeout
            startBluetoothDiscoveryTimeoutTimer();
        }
    }

    private void showDiscoveryProgressAndPromptDialog(ArrayAdapter printerListAdapter) {
        // Display a prompt for the user to choose from the list of discovered devices
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.choose_printer_from_bluetooth_device_list);
        progressDialog = new ProgressView(context, R.string.searching_for_printers);
        builder.setView(progressDialog);

        // Tapping an item stops discovery and starts bonding with the device at that list
        // position.
        builder.setAdapter(printerListAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopBluetoothDiscovery();
                // If the user clicked on an item, pair with that device
                Log.d(TAG, "PAIRING");
                // The tap index is used directly as the position in the discovered-device list,
                // which the adapter displays in the same order.
                pairWithDevice(discoveredBluetoothDevices.getDevice(which));
            }

            private void pairWithDevice(BluetoothDevice device) {
                Log.d(TAG, "create bond");
                device.createBond();
                Log.d(TAG, "bond created");
                startDeviceBondingTimeoutTimer(device);
                Log.d(TAG, "started device bonding timer");
                lastPairAttemptDevice = device;
            }
        });
        // Null listeners here only create the buttons; onShow replaces their click handling so
        // Retry can restart discovery without closing the dialog.
        builder.setNeutralButton(R.string.retry_search, null);
        builder.setNegativeButton(R.string.cancel, null);
        // Every way of closing the dialog, including an item tap, stops discovery.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopBluetoothDiscovery();
            }
        });

        dialogDiscoverPrinters = builder.create();
        dialogDiscoverPrinters.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The buttons are fetched in onShow because AlertDialog creates them only once
                // shown.
                dialogDiscoverPrinters.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopBluetoothDiscovery();
                        dialogDiscoverPrinters.dismiss();
                    }
                });
                // Retry keeps the dialog open, so the restarted discovery takes the branch that
                // reuses the progress view.
                dialogDiscoverPrinters.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopBluetoothDiscovery();
                        startBluetoothDiscoveryOfAvailableDevices();
                    }
                });
            }
        });
        dialogDiscoverPrinters.show();
    }

    private void startBluetoothDiscoveryTimeoutTimer() {

        // Each run creates a new Handler on the calling thread; stopBluetoothDiscovery cancels
        // tasks only through this field.
        deviceDiscoveryTimeoutTimerHandler = new Handler();
        Runnable deviceDiscoveryTimeoutTask = new Runnable() {
            public void run() {
                stopBluetoothDiscovery();
                // The progress view is set by now, because the dialog is shown before this timer
                // is started.
                progressDialog.hideProgressBar();
                progressDialog.setText(R.string.finished_finding_printers);
            }
        };
        deviceDiscoveryTimeoutTimerHandler.postDelayed(deviceDiscoveryTimeoutTask, MAX_TIME_FOR_BLUETOOTH_DISCOVERY_SECONDS_MILLI);
    }

    private void startDeviceBondingTimeoutTimer(final BluetoothDevice device) {

        deviceBondingTimeoutTimerHandler = new Handler();

        Runnable deviceBondingTimeoutTask = new Runnable() {
            public void run() {
                // Ensure we aren't paired with the device and if not close progress dialog and prompt user to choose another device
                if (device.getBondState() == BluetoothDevice.BOND_BONDING || device.getBondState() == BluetoothDevice.BOND_NONE) {
                    ((ABase) context).progressClose();
                    // Builds a new dialog over the same adapter, so the devices found earlier are
                    // listed again without a new discovery run.
                    showDiscoveryProgressAndPromptDialog(printerListAdapter);
                }

            }
        };
        // The task holds the device passed in, not the field, so a later tap does not change what
        // this timer checks.
        deviceBondingTimeoutTimerHandler.postDelayed(deviceBondingTimeoutTask, MAX_TIME_FOR_BONDING_SECONDS_MILLI);
    }

    private void stopBluetoothDiscovery() {
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Needs a discovery run to have created this handler and set the static adapter first.
        deviceDiscoveryTimeoutTimerHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "Stopped discovery.");
    }

    private void broadcastPrinterReadyIntent() {
        Intent intent = new Intent();
        // The action is the package name joined to a string resource; receivers must register the
        // same joined string.
        intent.setAction(context.getApplicationInfo().packageName + context.getString(R.string.printer_ready));
        context.sendBroadcast(intent);
    }

    private byte[] getDevicePin(BluetoothDevice device) {
        String pin;
        // Only the one listed name gets a fixed PIN; every other name gets the bytes of an empty
        // string.
        switch (device.getName()) {
            case "RPP02N":
                pin = "0000";
                break;
            default:
                pin = "";
        }
        return pin.getBytes();
    }

    //endregion

    //region Exception classes

    public static class NoMobileDevicesFoundException extends Throwable {

    }

    /**
     * Thrown by isBluetoothEnabled when an adapter exists but is turned off.
     */
    public static class BluetoothNotEnabledException extends Throwable {

    }

    /**
     * Thrown when the device has no default Bluetooth adapter.
     */
    public static class BluetoothNotSupportedException extends Throwable {

    }

    //endregion

    //region Bluetooth state methods

    public static void isBluetoothEnabled() throws BluetoothNotSupportedException, BluetoothNotEnabledException {
        // Returns normally only when an adapter exists and is enabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new BluetoothNotSupportedException();
        }
        if (!bluetoothAdapter.isEnabled()) {
            throw new BluetoothNotEnabledException();
        }
    }

    public static void enableBluetooth() throws BluetoothNotSupportedException {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new BluetoothNotSupportedException();
        }
        // Only requests that the adapter turn on; the returned boolean is not checked.
        bluetoothAdapter.enable();
    }

    //endregion

}
