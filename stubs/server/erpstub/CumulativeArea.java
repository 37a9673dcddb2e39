package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Cumulative queries (/api/dll/cumulative) over the documents of cumulative.json: "Parameters" is
 * the form (a period and a partner), "Data" the documents of that period and partner with their
 * total, and the totals per partner, answered as an .xls workbook (base64, excelData). The rows of
 * a session's last result are kept, since the Excel view names a row by its index only (the first
 * document is row 1): the picture list and the code-list forms "&lt;cumulative&gt;|Dodaj" and
 * "&lt;cumulative&gt;|Popravi|row", which this area answers on /api/dll/codelist, use them. The
 * form helpers here serve the other areas of the app's dynamic forms too.
 */
class CumulativeArea {
    static final String ROWS = "cumulative.rows";
    private static final String EDITING = "cumulative.editing";

    private final JsonObject data = ErpStub.data("cumulative.json");
    private final List<JsonObject> documents = new ArrayList<>();

    static void register(ErpStub stub) {
        CumulativeArea area = new CumulativeArea();
        stub.register("cumulative", area::handle);
        ErpStub.Endpoint codeLists = stub.endpoint("codelist");
        stub.register("codelist", (session, path, query, body) -> area.isOwn(body)
                ? area.codeList(session, body) : codeLists.handle(session, path, query, body));
    }

    private CumulativeArea() {
        for (JsonElement e : data.getAsJsonArray("documents")) {
            documents.add(e.getAsJsonObject());
        }
    }

    private synchronized ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) throws Exception {
        JsonObject request = ErpStub.GSON.fromJson(body, JsonObject.class);
        JsonObject method = request.getAsJsonObject("method");
        String name = ErpStub.string(method, "key");
        if (!data.getAsJsonObject("cumulatives").has(name)) {
            return ErpStub.Answer.error(404, "Kumulativa ne obstaja: " + name);
        }
        Map<String, String> values = values(request);
        if (ErpStub.string(method, "method").equals("Parameters")) {
            JsonArray period = data.getAsJsonArray("period");
            String partner = values.getOrDefault("SifraPartnerja", "");
            return ErpStub.Answer.ok(answer(method,
                    group("Obdobje", view("DatumOd", "Od datuma", "DatePicker", values.getOrDefault("DatumOd", period.get(0).getAsString())),
                            view("DatumDo", "Do datuma", "DatePicker", values.getOrDefault("DatumDo", period.get(1).getAsString()))),
                    group("Partner", lupa(view("SifraPartnerja", "Šifra partnerja", "Input", partner), "SifraPartnerja"),
                            readOnly(view("NazivPartnerja", "Naziv partnerja", "Input", partners().getOrDefault(partner, "")))),
                    group("Toolbar", view("Prikazi", "Prikaži", "Search", ""), view("Slika", "Slika", "Action", ""),
                            view("Dodaj", "Dodaj", "Action", ""), view("Popravi", "Popravi", "Action", ""))));
        }
        if (!ErpStub.string(method, "method").equals("Data")) {
            return ErpStub.Answer.error(400, "Neznana metoda: " + ErpStub.string(method, "method"));
        }
        String from = values.getOrDefault("DatumOd", "");
        String to = values.getOrDefault("DatumDo", "");
        String partner = values.getOrDefault("SifraPartnerja", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : documents) {
            String date = ErpStub.string(d, "Datum");
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
                    && (partner.isEmpty() || partner.equals(ErpStub.string(d, "SifraPartnerja")))) {
                rows.add(d);
            }
        }
        rows.sort((a, b) -> ErpStub.string(a, "Datum").compareTo(ErpStub.string(b, "Datum")));
        session.state.put(ROWS, rows);
        JsonObject answer = new JsonObject();
        answer.add("method", method);
        answer.addProperty("excelData", Base64.getEncoder().encodeToString(workbook(rows)));
        return ErpStub.Answer.ok(answer);
    }

    /** Sheet "Dokumenti": the documents and their total; sheet "Partnerji": the totals per partner. */
    private byte[] workbook(List<JsonObject> rows) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook book = Workbook.createWorkbook(out);
        WritableCellFormat bold = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
        WritableCellFormat money = new WritableCellFormat(NumberFormats.FLOAT);
        WritableSheet sheet = book.createSheet("Dokumenti", 0);
        String[] header = {"Številka", "Datum", "Partner", "Naziv", "Znesek"};
        for (int c = 0; c < header.length; c++) {
            sheet.addCell(new Label(c, 0, header[c], bold));
        }
        Map<String, double[]> perPartner = new LinkedHashMap<>();
        double total = 0;
        for (int r = 0; r < rows.size(); r++) {
            JsonObject d = rows.get(r);
            String partner = ErpStub.string(d, "SifraPartnerja");
            double amount = d.get("Znesek").getAsDouble();
            sheet.addCell(new jxl.write.Number(0, r + 1, d.get("Stevilka").getAsInt()));
            sheet.addCell(new Label(1, r + 1, ErpStub.string(d, "Datum")));
            sheet.addCell(new Label(2, r + 1, partner));
            sheet.addCell(new Label(3, r + 1, partners().getOrDefault(partner, "")));
            sheet.addCell(new jxl.write.Number(4, r + 1, amount, money));
            double[] sum = perPartner.computeIfAbsent(partner, k -> new double[2]);
            sum[0]++;
            sum[1] += amount;
            total += amount;
        }
        sheet.addCell(new Label(0, rows.size() + 1, "Skupaj", bold));
        sheet.addCell(new jxl.write.Number(4, rows.size() + 1, total, money));
        WritableSheet totals = book.createSheet("Partnerji", 1);
        String[] header2 = {"Partner", "Naziv", "Dokumentov", "Znesek"};
        for (int c = 0; c < header2.length; c++) {
            totals.addCell(new Label(c, 0, header2[c], bold));
        }
        int r = 1;
        for (Map.Entry<String, double[]> e : perPartner.entrySet()) {
            totals.addCell(new Label(0, r, e.getKey()));
            totals.addCell(new Label(1, r, partners().getOrDefault(e.getKey(), "")));
            totals.addCell(new jxl.write.Number(2, r, e.getValue()[0]));
            totals.addCell(new jxl.write.Number(3, r++, e.getValue()[1], money));
        }
        book.write();
        book.close();
        return out.toByteArray();
    }

    private boolean isOwn(String body) {
        String key = ErpStub.string(ErpStub.GSON.fromJson(body, JsonObject.class).getAsJsonObject("method"), "key");
        return data.getAsJsonObject("cumulatives").has(key.split("\\|")[0]);
    }

    /** The code-list forms of a cumulative's documents: Dodaj adds one, Popravi|row changes a row's. */
    private synchronized ErpStub.Answer codeList(ErpStub.Session session, String body) {
        JsonObject request = ErpStub.GSON.fromJson(body, JsonObject.class);
        JsonObject method = request.getAsJsonObject("method");
        String[] parts = ErpStub.string(method, "key").split("\\|");
        Map<String, String> values = values(request);
        String action = parts.length > 1 ? parts[1] : "";
        switch (ErpStub.string(method, "name")) {
            case "Parameters":
                if (action.equals("Popravi") && parts.length > 2) {
                    JsonObject document = row(session, parts[2]);
                    if (document == null) {
                        return ErpStub.Answer.error(400, "Ni vrstice " + parts[2]);
                    }
                    session.state.put(EDITING, document);
                    for (String code : new String[]{"Datum", "SifraPartnerja", "Znesek"}) {
                        values.put(code, ErpStub.string(document, code));
                    }
                } else if (!action.equals("Dodaj") && !action.equals("Popravi")) {
                    return ErpStub.Answer.error(400, "Neznana akcija: " + action);
                }
                String partner = values.getOrDefault("SifraPartnerja", "");
                return ErpStub.Answer.ok(answer(method,
                        group("Dokument", view("Datum", "Datum", "DatePicker", values.getOrDefault("Datum", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))),
                                lupa(view("SifraPartnerja", "Šifra partnerja", "Input", partner), "SifraPartnerja"),
                                readOnly(view("NazivPartnerja", "Naziv partnerja", "Input", partners().getOrDefault(partner, ""))),
                                view("Znesek", "Znesek", "DoubleInput", values.getOrDefault("Znesek", ""))),
                        group("Toolbar", view("OK", "Potrdi", "Search", ""), view("Preklici", "Prekliči", "Search", ""))));
            case "Insert":
            case "Update":
                JsonObject document = action.equals("Dodaj") ? new JsonObject() : (JsonObject) session.state.get(EDITING);
                String error = document == null ? "Ni izbranega dokumenta" : save(document, values);
                if (error != null) {
                    return ErpStub.Answer.ok("{\"errorMessage\":\"" + error + "\"}");
                }
                if (action.equals("Dodaj")) {
                    document.addProperty("Stevilka", nextNumber(documents));
                    document.add("Slike", new JsonArray());
                    documents.add(document);
                }
                return ErpStub.Answer.ok("{\"status\":\"OK\"}");
            default:
                return ErpStub.Answer.error(400, "Neznana metoda: " + ErpStub.string(method, "name"));
        }
    }

    /** Copies the form's values into the document; returns the reason it can't, or null. */
    private static String save(JsonObject document, Map<String, String> values) {
        String partner = values.getOrDefault("SifraPartnerja", "").trim();
        if (!partners().containsKey(partner)) {
            return "Partner ne obstaja: " + partner;
        }
        double amount;
        try {
            amount = Double.parseDouble(values.getOrDefault("Znesek", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return "Znesek ni število";
        }
        document.addProperty("Datum", values.getOrDefault("Datum", ""));
        document.addProperty("SifraPartnerja", partner);
        document.addProperty("Znesek", amount);
        return null;
    }

    /** The document of the given row (1 = the first) of the session's last result, or null. */
    @SuppressWarnings("unchecked")
    static JsonObject row(ErpStub.Session session, String index) {
        List<JsonObject> rows = (List<JsonObject>) session.state.get(ROWS);
        try {
            return rows.get(Integer.parseInt(index.trim()) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Helpers for the forms of the dynamic areas.

    /** Partner names by code, from the partner code list. */
    static Map<String, String> partners() {
        return names("PartnerOpis", 1);
    }

    /** The number after the highest Stevilka of the documents. */
    static int nextNumber(List<JsonObject> documents) {
        int number = 0;
        for (JsonObject d : documents) {
            number = Math.max(number, d.get("Stevilka").getAsInt());
        }
        return number + 1;
    }

    /** A column of a code list of codelists.json by the records' codes. */
    static Map<String, String> names(String table, int column) {
        Map<String, String> names = new HashMap<>();
        for (JsonElement r : ErpStub.data("codelists.json").getAsJsonObject("tables").getAsJsonObject(table).getAsJsonArray("records")) {
            names.put(r.getAsJsonArray().get(0).getAsString(), r.getAsJsonArray().get(column).getAsString());
        }
        return names;
    }

    static Map<String, String> values(JsonObject request) {
        Map<String, String> values = new HashMap<>();
        JsonArray parameters = request.getAsJsonArray("parameters");
        if (parameters != null) {
            for (JsonElement e : parameters) {
                if (e.isJsonObject()) {
                    values.put(ErpStub.string(e.getAsJsonObject(), "code"), ErpStub.string(e.getAsJsonObject(), "value"));
                }
            }
        }
        return values;
    }

    static JsonObject view(String code, String label, String type, String value) {
        JsonObject view = new JsonObject();
        view.addProperty("code", code);
        view.addProperty("label", label);
        view.addProperty("type", type);
        view.addProperty("value", value);
        view.add("dataSet", new JsonArray());
        view.addProperty("textAlignment", type.endsWith("Input") && !type.equals("Input") ? "right" : "left");
        return view;
    }

    static JsonObject readOnly(JsonObject view) {
        view.addProperty("readOnly", true);
        return view;
    }

    /** A field with a code-list button whose picked key goes to the field keyCode. */
    static JsonObject lupa(JsonObject view, String keyCode) {
        view.addProperty("hasButton", true);
        view.addProperty("codeListKeyCode", keyCode);
        view.addProperty("codeListKeyColumn", "0");
        view.addProperty("codeListValueColumn", "1");
        return view;
    }

    static JsonObject group(String label, JsonObject... views) {
        JsonObject group = new JsonObject();
        group.addProperty("label", label);
        JsonArray list = new JsonArray();
        for (JsonObject v : views) {
            list.add(v);
        }
        group.add("views", list);
        return group;
    }

    /** The answer with a form: the method asked, and the groups. */
    static JsonObject answer(JsonObject method, JsonObject... groups) {
        JsonObject answer = new JsonObject();
        answer.add("method", method);
        JsonArray list = new JsonArray();
        for (JsonObject g : groups) {
            list.add(g);
        }
        answer.add("parameters", list);
        return answer;
    }
}
