/*
 * Sends a single POS request to the local service and hands back the raw reply text. Each call
 * builds a DllPOSRequest from the given method and value, serializes it, and posts it through a
 * new ServiceCaller, using the method's name as the endpoint. The device identifier is read once
 * and kept in the instance for later calls. A ServerDemandsAppRestartException from the service is
 * logged and turned into a SessionRestartedException.
 */
package si.valrinia.next.mobile.android.api;

import android.util.Log;

import java.io.IOException;

import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSRequest;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GApplicationMode;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GDeviceUniqueIdentifier;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GLocalServicePort;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class DllApi {
    static final String TAG = "DllApi_K";

    /**
     * Device identifier, empty until the first GetResponseDlla call fills it from
     * GDeviceUniqueIdentifier and reused on later calls of the same instance.
     */
    String deviceIdentifer = "";

    public DllApi() {
    }

    public String GetResponseDlla(DllMethod method, ValueType values)
            throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        if (deviceIdentifer == "") {
            deviceIdentifer = GDeviceUniqueIdentifier.Get();
        }
        // Stays null only if callDll returns null; an exception leaves the method before the
        // return.
        String responseDll = null;
        String serial = deviceIdentifer;
        String lsport = GLocalServicePort.Get() + "";
        String type = values.getType();
        String isGlobal = Boolean.toString(GApplicationMode.isGlobal());

        // The serialized request carries both the method and the value pair, and its method name
        // selects the service endpoint.
        DllPOSRequest request = new DllPOSRequest(method, values);

        try {
            long start = System.currentTimeMillis();
            responseDll = new ServiceCaller().callDll(GSerialization.serialize(request), request.getMethod().getName());
            long finish = System.currentTimeMillis();
            long duration = finish - start;
            String postanka = serial + " " + lsport + " " + type + " " + isGlobal + " " + duration;
        } catch (ServerDemandsAppRestartException e) {
            Log.d(TAG, Log.getStackTraceString(e));
            throw new SessionRestartedException();
        }
        // The reply is returned unparsed; DllPOSApi parses it according to the response shape it
        // expects.
        return responseDll;
    }
}
