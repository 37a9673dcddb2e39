/*
 * Client for point-of-sale operations bound to one order tab. Each public method picks an
 * operation by a DllMethod and a key/value ValueType, then hands them to one of the private
 * helpers chosen by the reply's shape. The helpers all send through the one shared DllApi, parse
 * the reply, and most of them turn a null parse result into SessionRestartedException. The batch
 * methods skip DllApi and post a list of requests to the "batch" endpoint in one call. fetchPdf
 * uses the stream call and returns raw bytes. Request values that need several fields are joined
 * with "|" into one string.
 */
package si.valrinia.next.mobile.android.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSDataResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSGetResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInfoResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSInvoiceResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSSetResponse;
import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSRequest;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.pojos.GuiState;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.SessionRestartedException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class DllPOSApi {
    static final String TAG = "DllPOSApi_K";

    private static final int MAX_SESSION_UPDATE_TRIES = 3;

    /**
     * Order tab this client was created for, set once in the constructor.
     */
    private AOrderTab aOrderTab;
    private int sessionUpdateTries;
    /**
     * Shared sender, so the device identifier it caches is looked up once for all calls of this
     * client.
     */
    private DllApi dllApi;


    public DllPOSApi(AOrderTab aOrderTab) {
        this.aOrderTab = aOrderTab;
        // Counter starts at zero for every new client.
        this.sessionUpdateTries = 0;
        this.dllApi = new DllApi();
    }

    public DllPOSSetResponse setOrdertabType(String type) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Sends the given type as the value of the "Ordertab" key through a Set operation.
        return getSETResponseFromService(new DllMethod("", "POS", "Set", "POS"), new ValueType("Ordertab", type));
    }

    public String getPregledDokumentov() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
       // Get operation whose reply is parsed as an info response, and only its info text is
       // returned.
       return getINFOResponseFromService(new DllMethod("","POS","Get", "POS"), new ValueType("PregledDokumentov","")).getInfo();
    }

    public String getLogoutScreenButtons() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Same Get path as getPregledDokumentov, with a different key; only the info text comes
        // back.
        return getINFOResponseFromService(new DllMethod("","POS","Get", "POS"), new ValueType("CommandButtons","")).getInfo();
    }

    public DllPOSGetResponse getTables() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Get operations with keys TouchMize, TouchVrste and TouchArtikli share the GET response
        // shape and its null check.
        return getGETResponseFromService(new DllMethod("", "POS", "Get", "POS"), new ValueType("TouchMize", ""));
    }

    public DllPOSGetResponse getItemTypes() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        return getGETResponseFromService(new DllMethod("", "POS", "Get", "POS"), new ValueType("TouchVrste", ""));
    }

    public DllPOSGetResponse getItems() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        return getGETResponseFromService(new DllMethod("", "POS", "Get", "POS"), new ValueType("TouchArtikli", ""));
    }

    public DllPOSDataResponse getOrdersForSelectedTable() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Data operations are parsed by getDATAResponseFromService, the one helper without a
        // null-to-exception step.
        return getDATAResponseFromService(new DllMethod("", "POS", "Data", "POS"), new ValueType("GetGrid", ""));
    }

    public DllPOSDataResponse getTableOpenTablesData() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        return getDATAResponseFromService(new DllMethod("", "POS", "Data", "POS"), new ValueType("GetGridOpenTables", ""));
    }

    public DllPOSInfoResponse getTotal(GuiState state) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        return getINFOResponseFromService(new DllMethod("", "POS", "Info", "POS"), new ValueType("GetTotal", ""));
    }

    public DllPOSInfoResponse getBuyer() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Uses the Get operation but expects the info response shape instead of the GET shape.
        return getINFOResponseFromService(new DllMethod("", "POS", "Get", "POS"), new ValueType("GetPOSKupec", ""));
    }

    public DllPOSInfoResponse getLastInvoice() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // The operation alone selects what is returned, so the value pair is sent with empty key
        // and value.
        return getINFOResponseFromService(new DllMethod("", "POS", "LastInvoice", "POS"), new ValueType("", ""));
    }

    public DllPOSInfoResponse getPaymentDetails(String invoiceId) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Sends the invoice id under the same key that reprintInvoiceLocal uses, under a different
        // operation.
        return getINFOResponseFromService(new DllMethod("", "POS", "PaymentDetails", "POS"), new ValueType("PonoviRacun", invoiceId));
    }

    public DllPOSSetResponse modifyPaymentDetails(String recno, String paymentId, String amount) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Fields are joined with "|"; recno "15", paymentId "2" and amount "10.50" give
        // "15|2|10.50".
        String value = recno + "|" + paymentId + "|" + amount;
        return getSETResponseFromService(new DllMethod("", "POS", "Modify", "POS"), new ValueType("ZamenjavaPlacila", value));
    }

    public DllPOSSetResponse setChangeDocument(String invoiceId) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Set operation; the invoice id is sent as the value of the SpremeniDokument key.
        return getSETResponseFromService(new DllMethod("", "POS", "Set", "POS"), new ValueType("SpremeniDokument", invoiceId));
    }

    public DllPOSSetResponse setTableName(String name) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Set operation; the table name is sent as the value of the SetImeMize key.
        return getSETResponseFromService(new DllMethod("", "POS", "Set", "POS"), new ValueType("SetImeMize", name));
    }
    public DllPOSSetResponse setTable(String table) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Set operation; the table value is sent as the value of the SetMiza key.
        return getSETResponseFromService(new DllMethod("", "POS", "Set", "POS"), new ValueType("SetMiza", table));
    }

    public DllPOSSetResponse setItemType(String type) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Set operation; the type is sent as the value of the SetVrsta key.
        return getSETResponseFromService(new DllMethod("", "POS", "Set", "POS"), new ValueType("SetVrsta", type));
    }

    public DllPOSSetResponse addItemToOrder(String itemid) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // The item id is sent as the value, and the reply is the generic SET response.
        return getSETResponseFromService(new DllMethod("", "POS", "Set", "POS"), new ValueType("TouchscreenArtikelNaGrid", itemid));
    }

    public DllPOSSetResponse setGridPosition(int gridPosition, GuiState state) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // The grid position is sent as its decimal string, e.g. 3 becomes "3".
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("SetGridPosition", String.valueOf(gridPosition)));
    }

    public DllPOSSetResponse deleteGridRow() throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Deletes a grid row through a Set operation with an empty value.
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("GridDeleteRow", ""));
    }
    public DllPOSSetResponse setAmount(String amount) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // The amount goes to the server as given, so its format is whatever the caller passes.
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("SetGridKolicina", amount));
    }

    public DllPOSSetResponse setComment(String comment) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Set operation; the comment is sent as the value of the SetGridKomentar key.
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("SetGridKomentar", comment));
    }

    public DllPOSSetResponse setBuyer(String recno) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Set operation; recno is sent as the value of the SetPOSKupec key.
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("SetPOSKupec", recno));
    }

    public DllPOSSetResponse setDiscount(String discount) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Set operation; the discount is sent as the value of the SetPopust key.
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("SetPopust", discount));
    }

    public DllPOSSetResponse setDiscountAll(String discount) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Appending "" leaves a non-null discount unchanged and turns null into the text "null".
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("SetPopustAll", discount + ""));
    }

    public DllPOSSetResponse addLocitev() throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Set operation with key Locitev and an empty value.
        return getSETResponseFromService(new DllMethod("","POS","Set", "POS"), new ValueType("Locitev", ""));
    }

    /**
     * Local operations return the invoice response shape, while their remote counterparts return
     * the SET shape.
     */
    public DllPOSInvoiceResponse reprintInvoiceLocal(String invoiceNo) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        return getINVOICEResponseFromService(new DllMethod("","POS","RecreateInvoiceLocal", "POS"), new ValueType("PonoviRacun", invoiceNo));
    }

    public DllPOSInvoiceResponse createInvoiceLocal(String buyerRecno, String paymentId, GuiState state) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {

        // A null buyer and the literal text "null" are both sent as an empty field; buyer null
        // with paymentId "1" gives "|1".
        if (buyerRecno == null) {
            buyerRecno = "";
        }
        if (buyerRecno.equals("null")) {
            buyerRecno = "";
        }
        String value = buyerRecno + "|" + paymentId;
        // Creates the invoice through the CreateInvoiceLocal operation and returns the invoice
        // response shape.
        return getINVOICEResponseFromService(new DllMethod("","POS","CreateInvoiceLocal", "POS"), new ValueType("NarediRacun", value));
    }

    public DllPOSSetResponse reprintInvoiceRemote(String invoiceNo) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Remote reprint uses the same key as the local one but returns only the SET response.
        return getSETResponseFromService(new DllMethod("","POS","RecreateInvoiceRemote", "POS"), new ValueType("PonoviRacun", invoiceNo));
    }

    public DllPOSSetResponse createInvoiceRemote(String buyerRecno, String paymentId, GuiState state) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {

        // This path does no normalization, so a null buyer is joined as "null", e.g. "null|1".
        String value = buyerRecno + "|" + paymentId;
        return getSETResponseFromService(new DllMethod("","POS","CreateInvoiceRemote", "POS"), new ValueType("NarediRacun", value));
    }

    public DllPOSInvoiceResponse sendOrderLocal(GuiState state) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Order sending has no value of its own; the operation alone decides what the server does.
        return getINVOICEResponseFromService(new DllMethod("", "POS", "SendOrderLocal", "POS"), new ValueType("", ""));
    }

    public DllPOSSetResponse sendOrderRemote(GuiState state) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Remote variant of order sending, parsed as the SET response shape.
        return getSETResponseFromService(new DllMethod("", "POS", "SendOrderRemote", "POS"), new ValueType("", ""));
    }

    public DllPOSInvoiceResponse getZObracun(String date) throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // The date string is passed as given under the ZObracun key.
        return getINVOICEResponseFromService(new DllMethod("", "POS", "ZObracun","POS"), new ValueType("ZObracun", date));
    }

    public DllPOSInvoiceResponse getXObracun() throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Sends an empty value under the XObracun key and returns the invoice response shape.
        return getINVOICEResponseFromService(new DllMethod("","POS","XObracun", "POS"), new ValueType("XObracun", ""));
    }

    public DllPOSInvoiceResponse getZObracunVceraj() throws ServerErrorException, UnauthorizedException,
            IOException, SessionRestartedException {
        // Operation and key share the same name and carry an empty value.
        return getINVOICEResponseFromService(new DllMethod("","POS","ZObracunPonoviOdVceraj", "POS"), new ValueType("ZObracunPonoviOdVceraj", ""));
    }

    public DllPOSInvoiceResponse commitStornoLocal(String recno) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // The record number is sent as the value with an empty key.
        return getINVOICEResponseFromService(new DllMethod("","POS","StornoInvoiceLocal", "POS"), new ValueType("", recno));
    }

    public DllPOSInvoiceResponse commitStornoRemote(String recno) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Remote counterpart of commitStornoLocal, also parsed as the invoice response shape.
        return getINVOICEResponseFromService(new DllMethod("","POS","StornoInvoiceRemote", "POS"), new ValueType("", recno));
    }
    public DllPOSInvoiceResponse printReceipt(String recno, String whichcopy, String destination) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Two "|" separators leave an empty middle field; recno "7" and whichcopy "1" give "7||1".
        String value = recno + "||"+whichcopy;
        // The destination is placed in the first DllMethod argument, where every other call passes
        // an empty string.
        return getINVOICEResponseFromService(new DllMethod(destination,"POS","PrintReceipt", "POS"), new ValueType("Tiskaj", value));
    }

    public DllPOSPairListResponse getPaymentMethods() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Pair-list replies, used for selectable payment methods and discount types.
        return getPAIRLISTResponseFromService(new DllMethod("", "POS", "PaymentMethods", "POS"), new ValueType("GetNaciniPlacila",""));
    }

    public DllPOSPairListResponse getDiscountTypes() throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        return getPAIRLISTResponseFromService(new DllMethod("", "POS", "DiscountTypes", "POS"), new ValueType("GetVrstePopustov",""));
    }

    public byte[] fetchPdf(String recno) throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException {
        // Stays null when the service demands a restart, because that exception is only printed
        // here.
        byte[] response = null;
        DllPOSRequest request = new DllPOSRequest(new DllMethod("", "POS", "File", "POS"), new ValueType("RacunPDF",recno));
        try {
            // Uses the stream call so the PDF comes back as bytes rather than text, with the
            // method name as the endpoint.
            response = new ServiceCaller().callDllStream(GSerialization.serialize(request), request.getMethod().getName());
        } catch (ServerDemandsAppRestartException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * methods and values are matched by index, so values must hold at least as many entries as
     * methods or get throws IndexOutOfBoundsException; any extra values are ignored.
     */
    public ArrayList<String> BatchRequest(ArrayList<DllMethod> methods, ArrayList<ValueType> values)
            throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException, ServerDemandsAppRestartException {
        ArrayList<DllPOSRequest> requests = new ArrayList<>();
        for(int i = 0; i< methods.size(); i++) {
            requests.add(new DllPOSRequest(methods.get(i),values.get(i)));
        }

        // All requests are serialized as one JSON array and sent in a single call to "batch",
        // bypassing DllApi, so a restart demand propagates here unconverted.
        String request = GSerialization.serialize(requests);
        String reply = new ServiceCaller().callDll(request, "batch");

        // The reply is expected to be a JSON array and is split into one string per element.
        return GMisc.arrayListStringFromJSONArray(reply);
    }


    /**
     * Same batch as BatchRequest, but the reply is returned as one unparsed string.
     */
    public String StringBatchRequest(ArrayList<DllMethod> methods, ArrayList<ValueType> values)
            throws ServerErrorException, UnauthorizedException, IOException, SessionRestartedException, ServerDemandsAppRestartException {
        ArrayList<DllPOSRequest> requests = new ArrayList<>();
        for(int i = 0; i< methods.size(); i++) {
            requests.add(new DllPOSRequest(methods.get(i),values.get(i)));
        }

        String request = GSerialization.serialize(requests);
        return new ServiceCaller().callDll(request, "batch");
    }


    private DllPOSGetResponse getGETResponseFromService(DllMethod method, ValueType type) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Every helper sends through the shared DllApi, which has already converted a restart
        // demand into SessionRestartedException.
        String response = dllApi.GetResponseDlla(method, type);
        // Gson returns null for null or empty input, and that case is reported as a lost session
        // below.
        DllPOSGetResponse getResponse = new Gson().fromJson(response, DllPOSGetResponse.class);
        if(getResponse == null) {
            throw new SessionRestartedException();
        }
        return getResponse;
    }

    private DllPOSDataResponse getDATAResponseFromService(DllMethod method, ValueType type) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Unlike the other helpers, this one parses with GSerialization and has no null check of
        // its own.
        return GSerialization.deserialize(DllPOSDataResponse.class, dllApi.GetResponseDlla(method, type));
    }

    private DllPOSInfoResponse getINFOResponseFromService(DllMethod method, ValueType type) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Same send, parse and null check as the GET helper, for the info response shape.
        String response = dllApi.GetResponseDlla(method, type);
        DllPOSInfoResponse infoResponse = new Gson().fromJson(response, DllPOSInfoResponse.class);
        if(infoResponse == null) {
            throw new SessionRestartedException();
        }
        return infoResponse;
    }

    private DllPOSSetResponse getSETResponseFromService(DllMethod method, ValueType type) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Same send, parse and null check as the GET helper, for the SET response shape.
        String response = dllApi.GetResponseDlla(method, type);
        DllPOSSetResponse setResponse = new Gson().fromJson(response, DllPOSSetResponse.class);
        if(setResponse == null) {
            throw new SessionRestartedException();
        }
        return setResponse;
    }

    private DllPOSPairListResponse getPAIRLISTResponseFromService(DllMethod method, ValueType type) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Same send, parse and null check as the GET helper, for the pair-list response shape.
        String response = dllApi.GetResponseDlla(method, type);
        DllPOSPairListResponse pairListResponse = new Gson().fromJson(response, DllPOSPairListResponse.class);
        if(pairListResponse == null) {
            throw new SessionRestartedException();
        }
        return pairListResponse;
    }

    private DllPOSInvoiceResponse getINVOICEResponseFromService(DllMethod method, ValueType type) throws ServerErrorException,
            UnauthorizedException, IOException, SessionRestartedException {
        // Same send, parse and null check as the GET helper, for the invoice response shape.
        String response = dllApi.GetResponseDlla(method, type);
        DllPOSInvoiceResponse invoiceResponse = new Gson().fromJson(response, DllPOSInvoiceResponse.class);
        if(invoiceResponse == null) {
            throw new SessionRestartedException();
        }
        return invoiceResponse;
    }

}
