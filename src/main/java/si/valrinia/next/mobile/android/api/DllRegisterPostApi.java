/*
 * Wraps two calls to the RegisterPost DLL endpoint. parameters asks for its parameter data through
 * DllApi.GetResponseDlla, and scan packs an image together with caller-supplied values into a
 * DllRequest, posts it through DllMiscApi.getDataString and returns the response text.
 */
package si.valrinia.next.mobile.android.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class DllRegisterPostApi {
    /**
     * Each instance creates its own DllApi, and only parameters uses it.
     */
    DllApi dllApi = new DllApi();

    public String parameters() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        DllMethod method = new DllMethod("", "", "Parameters", "RegisterPost");
        ValueType valueType = new ValueType("", "");
        return dllApi.GetResponseDlla(method, valueType);
    }

    public String scan(List<ValueType> values, String image) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException, ServerDemandsAppRestartException {
        DllMethod method = new DllMethod("", "", "Scan", "RegisterPost");
        DllRequest request = new DllRequest();
        request.setMethod(method);
        ValueType imageValue = new ValueType("IMAGE", image, "IMAGE");
        ArrayList<ValueType> parameters = new ArrayList<>();


        // The image is always the first parameter and the caller's values follow in their given
        // order, so a list of two values yields three parameters; a null list throws
        // NullPointerException at size().
        parameters.add(imageValue);
        for (int i = 0; i < values.size(); i++) {
            parameters.add(values.get(i));
        }
        request.setParameters(parameters);
        return  DllMiscApi.getDataString(request);
    }

}
