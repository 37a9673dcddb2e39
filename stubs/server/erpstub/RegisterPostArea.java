package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static erpstub.CumulativeArea.answer;
import static erpstub.CumulativeArea.group;
import static erpstub.CumulativeArea.lupa;
import static erpstub.CumulativeArea.view;

/**
 * The register of post (/api/dll/registerpost): "Parameters" is the entry form (the kinds of post
 * of registerpost.json, a date, a partner picked from its code list, subject, note); "Scan" keeps
 * a scanned picture (IMAGE, base64) with the form's values, the kind of post given by its index.
 * What was kept is read back with scans(stub).
 */
public class RegisterPostArea {
    private static final Map<ErpStub, RegisterPostArea> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final JsonArray kinds = ErpStub.data("registerpost.json").getAsJsonArray("kinds");
    private final List<JsonObject> scans = Collections.synchronizedList(new ArrayList<>());

    static void register(ErpStub stub) {
        RegisterPostArea area = new RegisterPostArea();
        AREAS.put(stub, area);
        stub.register("registerpost", area::handle);
    }

    /** The scans kept by the stand-in: their values by code, the image under IMAGE. */
    public static List<JsonObject> scans(ErpStub stub) {
        return AREAS.get(stub).scans;
    }

    private ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) {
        JsonObject request = ErpStub.GSON.fromJson(body, JsonObject.class);
        JsonObject method = request.getAsJsonObject("method");
        Map<String, String> values = CumulativeArea.values(request);
        if (ErpStub.string(method, "method").equals("Parameters")) {
            JsonObject kind = view("TipPoste", "Vrsta pošte", "Select", kinds.get(0).getAsString());
            kind.add("dataSet", kinds);
            return ErpStub.Answer.ok(answer(method,
                    group("Pošta", kind, view("Datum", "Datum", "DatePicker", new SimpleDateFormat("yyyy-MM-dd").format(new Date())),
                            lupa(view("PartnerOpis", "Partner", "Input", ""), "PartnerOpis"),
                            view("Zadeva", "Zadeva", "Input", ""), view("Opomba", "Opomba", "Input", "")),
                    group("Toolbar", view("Skeniraj", "Skeniraj", "Search", ""))));
        }
        if (!ErpStub.string(method, "method").equals("Scan")) {
            return ErpStub.Answer.error(400, "Neznana metoda: " + ErpStub.string(method, "method"));
        }
        int kind;
        try {
            kind = Integer.parseInt(values.getOrDefault("TipPoste", ""));
            kinds.get(kind);
            if (Base64.getMimeDecoder().decode(values.getOrDefault("IMAGE", "")).length == 0) {
                return ErpStub.Answer.error(400, "Ni slike");
            }
        } catch (RuntimeException e) {
            return ErpStub.Answer.error(400, "Napačni podatki: " + e.getMessage());
        }
        JsonObject scan = new JsonObject();
        for (Map.Entry<String, String> e : values.entrySet()) {
            scan.addProperty(e.getKey(), e.getValue());
        }
        scan.addProperty("VrstaPoste", kinds.get(kind).getAsString());
        scans.add(scan);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("RecNo", scans.size());
        return ErpStub.Answer.ok(answer);
    }
}
