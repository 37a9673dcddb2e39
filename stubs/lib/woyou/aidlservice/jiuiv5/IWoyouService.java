package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the printer service interface of Sunmi devices (woyou.aidlservice.jiuiv5), which
 * isn't served: a plain in-process binder with only the calls AidlUtil makes. A device, or a test,
 * implements Stub.
 */
public interface IWoyouService extends IInterface {

    void printerInit() throws RemoteException;

    void sendRAWData(byte[] data) throws RemoteException;

    void setFontSize(float fontSize) throws RemoteException;

    void printText(String text) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel) throws RemoteException;

    void lineWrap(int lines) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind a binder, or null for none.
         */
        public static IWoyouService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, whereas generated AIDL code wraps
            // such a binder in a proxy.
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
