/*
 * Static helpers for non-POS calls to the local service, each creating its own ServiceCaller. Most
 * build a request object, serialize it, and send it to the endpoint named by the request method's
 * lowercased type. Some then deserialize the reply into a typed response, and others return the
 * raw JSON text. The raw, picture, picture-list and logout calls build their own bodies or paths
 * instead and use fixed endpoints. No state is kept between calls, so the methods can be called in
 * any order.
 */
package si.valrinia.next.mobile.android.api;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import si.valrinia.next.mobile.android.api.communication.Requests.DllIdScanningRequest;
import si.valrinia.next.mobile.android.api.communication.Requests.DllNavigationRequest;
import si.valrinia.next.mobile.android.api.communication.Responses.DllIdScanningResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllNavigationResponse;
import si.valrinia.next.mobile.android.biro.hotelier.structs.Guest;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class DllMiscApi {

    /**
     * Log tag for this class; the method-call logs below use their own literal tags instead.
     */
    static final String TAG = "DllMiscApi_K";

    public static boolean saveGuest(Guest guest) throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        // The endpoint is the lowercased type of this DllMethod, so the type set here must match a
        // route the service exposes.
        DllIdScanningRequest request = new DllIdScanningRequest(new DllMethod("", "", "", "IdScanning"), guest);
        Log.d("DLL_METHODCALL", "SaveGuest");
        // Deserializes the reply as DllIdScanningResponse and returns only its success flag.
        return ((DllIdScanningResponse) GSerialization.deserialize(DllIdScanningResponse.class, new ServiceCaller().callDll(
                GSerialization.serialize(request), request.getMethod().getType().toLowerCase()))).getSuccess();
    }

    public static DllNavigationResponse getNavigation() throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        DllNavigationRequest request = new DllNavigationRequest(new DllMethod("", "", "Hierarchy", "Navigation"), "Android");
        Log.d("DLL_METHODCALL", "Navigation");
        // Here the reply is kept as text first so it can be logged before it is parsed.
        String json = new ServiceCaller().callDll(GSerialization.serialize(request), request.getMethod().getType().toLowerCase());

        // Logs the whole navigation JSON under the literal tag "DllMiscApi".
        Log.d("DllMiscApi", json);
        return GSerialization.deserialize(DllNavigationResponse.class, json);
    }

    /**
     * Generic typed call: the caller supplies the full request, and the endpoint comes from its
     * method's type in lower case.
     */
    public static DllResponse getData(DllRequest request) throws ServerDemandsAppRestartException, ServerErrorException, UnauthorizedException, IOException {
        return GSerialization.deserialize(DllResponse.class, new ServiceCaller().callDll(
                GSerialization.serialize(request), request.getMethod().getType().toLowerCase()));
    }

    /**
     * Same request and endpoint as getData, but the JSON is returned unparsed so the caller can
     * map it to its own type.
     */
    public static String getDataString(DllRequest request) throws ServerDemandsAppRestartException, ServerErrorException, UnauthorizedException, IOException {
        return new ServiceCaller().callDll(
                GSerialization.serialize(request), request.getMethod().getType().toLowerCase());
    }

    public static String RawRequest(String json) throws ServerDemandsAppRestartException, ServerErrorException, UnauthorizedException, IOException {
        // The given text is inserted as is between quotes, so the caller must pass text that is
        // already valid inside a JSON string; for input abc the body becomes {"RawRequest":
        // "abc"}, sent to the "action" endpoint.
        json = "{\"RawRequest\": \"" + json + "\"}";
        return new ServiceCaller().callDll(
                json, "action");
    }

    public static String getSlika(int recno, boolean istmp, boolean deflt) throws ServerDemandsAppRestartException, ServerErrorException, UnauthorizedException, IOException {
        // Builds the body by hand; for recno 42, istmp true and deflt false it is {"RecNo": 42,
        // "IsTmp": true, "UseDefaultUserCompanyYear": false}.
        String json = "{\"RecNo\": " + recno + ", \"IsTmp\": " + Boolean.toString(istmp)+
                ", \"UseDefaultUserCompanyYear\": " + Boolean.toString(deflt) + "}";
        return new ServiceCaller().callDll(json, "picture");
    }

    public static String[] getSlikaList(int index) throws ServerDemandsAppRestartException, ServerErrorException, UnauthorizedException, IOException {
        ServiceCaller serviceCaller = new ServiceCaller();
        // GET call with the index in the query string, e.g. index 3 gives "picture/list/?index=3";
        // the reply is expected to be a JSON array of strings.
        String json = serviceCaller.callDllGet("picture/list/?index="+index);
        return GSerialization.deserialize(String[].class, json);
    }

    public static boolean logout() throws ServerDemandsAppRestartException, ServerErrorException, UnauthorizedException, IOException {
        ArrayList<ValueType> values = new ArrayList<ValueType>();
        // The request carries a single value pair with empty key and value.
        values.add(new ValueType("",""));
        DllRequest request = new DllRequest(new DllMethod("LOGOUT","LOGOUT","LOGOUT","LOGOUT"),values);
        // Logout goes through the dedicated ServiceCaller.logout call, which returns the boolean
        // result directly.
        return new ServiceCaller().logout(GSerialization.serialize(request));
    }
}
