/*
 * addDevice appends to both lists and removeAllDevices clears both, so the index of a label is
 * also the index of its device for getDevice. Adding or removing labels through the ArrayList
 * methods directly would break that pairing.
 */
package si.valrinia.next.mobile.android.biro.pos.pojos;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;

/**
 * Printers found by discovery. The list holds the labels the chooser shows (name and address);
 * the device of each label sits at the same position.
 */
public class DiscoveredBluetoothDevices extends ArrayList<String> {
    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();

    public DiscoveredBluetoothDevices(Context context) {
    }

    public void addDevice(BluetoothDevice device) {
        devices.add(device);
        add(device.getName() + "\n" + device.getAddress());
    }

    public void removeAllDevices() {
        devices.clear();
        clear();
    }

    public BluetoothDevice getDevice(int index) {
        return devices.get(index);
    }
}
