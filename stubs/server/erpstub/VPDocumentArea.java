package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static erpstub.CumulativeArea.answer;
import static erpstub.CumulativeArea.group;
import static erpstub.CumulativeArea.lupa;
import static erpstub.CumulativeArea.readOnly;
import static erpstub.CumulativeArea.view;

/**
 * VP documents (/api/dll/vpdocument) of each type of vpdocument.json (Racun, Narocilo, Dobavnica,
 * Predracun) with their lines. The method key is the type, the method the action: Parameters,
 * Dodaj, Popravi, Prejsnji, Naslednji, Brisi, "Hitro isci|n" answer the form of the session's
 * current document after the action; Tiskaj draws the document as a temporary picture and answers
 * its record number; Seznam answers the lines of the document the form shows (remembered for the
 * line actions), "Seznam|Brisi|i", "Seznam|Dodaj" (form), "Seznam|Dodaj|OK", "Seznam|Popravi|i"
 * (form), "Seznam|Popravi|i|OK" change them; i is the line's row, 1 the first.
 */
class VPDocumentArea {
    private final JsonObject types = ErpStub.data("vpdocument.json").getAsJsonObject("types");
    private final Map<String, List<JsonObject>> documents = new HashMap<>();

    static void register(ErpStub stub) {
        VPDocumentArea area = new VPDocumentArea();
        stub.register("vpdocument", area::handle);
    }

    private VPDocumentArea() {
        for (Map.Entry<String, JsonElement> type : types.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement d : type.getValue().getAsJsonObject().getAsJsonArray("documents")) {
                list.add(d.getAsJsonObject());
            }
            documents.put(type.getKey(), list);
        }
    }

    private synchronized ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) throws Exception {
        JsonObject request = ErpStub.GSON.fromJson(body, JsonObject.class);
        JsonObject method = request.getAsJsonObject("method");
        String type = ErpStub.string(method, "key");
        if (!documents.containsKey(type)) {
            return ErpStub.Answer.error(404, "Neznan tip dokumenta: " + type);
        }
        List<JsonObject> list = documents.get(type);
        Map<String, String> values = CumulativeArea.values(request);
        String[] action = ErpStub.string(method, "method").split("\\|");
        String currentKey = "vpdocument.current." + type;
        Integer stored = (Integer) session.state.get(currentKey);
        int current = Math.max(0, Math.min(stored == null ? 0 : stored, list.size() - 1));
        JsonObject document = list.isEmpty() ? null : list.get(current);
        String error = null;
        switch (action[0]) {
            case "Parameters":
                return ErpStub.Answer.ok(form(method, document, values));
            case "Dodaj":
                JsonObject added = new JsonObject();
                error = save(added, values);
                if (error == null) {
                    added.addProperty("Stevilka", CumulativeArea.nextNumber(list));
                    added.add("lines", new JsonArray());
                    list.add(added);
                    current = list.size() - 1;
                }
                break;
            case "Popravi":
                error = document == null ? "Ni dokumenta" : save(document, values);
                break;
            case "Prejsnji":
                current = Math.max(current - 1, 0);
                break;
            case "Naslednji":
                current = Math.min(current + 1, list.size() - 1);
                break;
            case "Brisi":
                if (document == null) {
                    error = "Ni dokumenta";
                } else {
                    list.remove(document);
                    current = Math.min(current, list.size() - 1);
                }
                break;
            case "Hitro isci":
                error = "Dokument " + (action.length > 1 ? action[1] : "") + " ne obstaja";
                for (int i = 0; i < list.size(); i++) {
                    if (action.length > 1 && list.get(i).get("Stevilka").getAsString().equals(action[1].trim())) {
                        current = i;
                        error = null;
                    }
                }
                break;
            case "Tiskaj":
                if (document == null) {
                    return ErpStub.Answer.error(400, "Ni dokumenta");
                }
                JsonObject printed = new JsonObject();
                printed.add("method", method);
                printed.addProperty("excelData", String.valueOf(PictureArea.storeTemporary(session, print(type, document), "jpg")));
                return ErpStub.Answer.ok(printed);
            case "Seznam":
                return lines(session, method, type, action, values);
            default:
                return ErpStub.Answer.error(400, "Neznana akcija: " + ErpStub.string(method, "method"));
        }
        if (error != null) {
            return ErpStub.Answer.error(400, error);
        }
        session.state.put(currentKey, current);
        return ErpStub.Answer.ok(form(method, list.isEmpty() ? null : list.get(current), new HashMap<>()));
    }

    /** The form of the document, with the values given over its own. */
    private static JsonObject form(JsonObject method, JsonObject document, Map<String, String> given) {
        Map<String, String> values = new HashMap<>();
        if (document != null) {
            for (String code : new String[]{"Stevilka", "Datum", "SifraPartnerja", "Opomba"}) {
                values.put(code, ErpStub.string(document, code));
            }
        }
        values.putAll(given);
        String partner = values.getOrDefault("SifraPartnerja", "");
        JsonArray lines = document == null ? new JsonArray() : document.getAsJsonArray("lines");
        double total = 0;
        for (JsonElement line : lines) {
            total += amount(line.getAsJsonObject());
        }
        return answer(method,
                group("Dokument", readOnly(view("Stevilka", "Številka", "IntegerInput", values.getOrDefault("Stevilka", ""))),
                        view("Datum", "Datum", "DatePicker", values.getOrDefault("Datum", "")),
                        lupa(view("SifraPartnerja", "Šifra partnerja", "Input", partner), "SifraPartnerja"),
                        readOnly(view("NazivPartnerja", "Naziv partnerja", "Input", CumulativeArea.partners().getOrDefault(partner, ""))),
                        view("Opomba", "Opomba", "Input", values.getOrDefault("Opomba", ""))),
                group("Skupaj", readOnly(view("Postavk", "Postavk", "IntegerInput", document == null ? "" : String.valueOf(lines.size()))),
                        readOnly(view("Znesek", "Znesek", "DoubleInput", document == null ? "" : money(total)))),
                group("Toolbar", view("Dodaj", "Dodaj", "Search", ""), view("Popravi", "Popravi", "Search", ""),
                        view("Prejšnji", "Prejšnji", "Search", ""), view("Naslednji", "Naslednji", "Search", ""),
                        view("Briši", "Briši", "Search", ""), view("Išči", "Išči", "Search", ""),
                        view("Specifikacija", "Specifikacija", "Search", ""), view("Slika", "Slika", "Action", ""),
                        view("Dodaj", "Dodaj postavko", "Action", ""), view("Popravi", "Popravi postavko", "Action", ""),
                        view("Briši", "Briši postavko", "Action", "")));
    }

    private static String save(JsonObject document, Map<String, String> values) {
        String partner = values.getOrDefault("SifraPartnerja", "").trim();
        if (!CumulativeArea.partners().containsKey(partner)) {
            return "Partner ne obstaja: " + partner;
        }
        document.addProperty("Datum", values.getOrDefault("Datum", ""));
        document.addProperty("SifraPartnerja", partner);
        document.addProperty("Opomba", values.getOrDefault("Opomba", ""));
        return null;
    }

    /** Seznam and its line actions, on the document the form showed at the last Seznam. */
    private ErpStub.Answer lines(ErpStub.Session session, JsonObject method, String type, String[] action, Map<String, String> values) {
        String linesKey = "vpdocument.lines." + type;
        if (action.length == 1) {
            session.state.put(linesKey, values.getOrDefault("Stevilka", ""));
        }
        JsonObject document = null;
        for (JsonObject d : documents.get(type)) {
            if (d.get("Stevilka").getAsString().equals(session.state.get(linesKey))) {
                document = d;
            }
        }
        if (document == null) {
            return ErpStub.Answer.error(400, "Ni dokumenta");
        }
        JsonArray lines = document.getAsJsonArray("lines");
        if (action.length == 1) {
            JsonObject answer = new JsonObject();
            answer.add("method", method);
            answer.add("data", table(lines));
            return ErpStub.Answer.ok(answer);
        }
        boolean confirm = action[action.length - 1].equals("OK");
        JsonObject line = null;
        if (!action[1].equals("Dodaj")) {
            try {
                line = lines.get(Integer.parseInt(action[2]) - 1).getAsJsonObject();
            } catch (RuntimeException e) {
                return ErpStub.Answer.error(400, "Ni izbrane postavke");
            }
        }
        if (action[1].equals("Brisi")) {
            lines.remove(line);
            return ErpStub.Answer.ok("{\"status\":\"OK\"}");
        }
        if (!confirm) {
            Map<String, String> shown = new HashMap<>();
            if (line != null) {
                for (String code : new String[]{"SifraArtikla", "Kolicina", "Cena"}) {
                    shown.put(code, line.get(code).getAsString());
                }
            }
            shown.putAll(values);
            String article = shown.getOrDefault("SifraArtikla", "");
            String price = shown.getOrDefault("Cena", "");
            return ErpStub.Answer.ok(answer(method,
                    group("Postavka", lupa(view("SifraArtikla", "Šifra artikla", "Input", article), "SifraArtikla"),
                            readOnly(view("NazivArtikla", "Naziv artikla", "Input", CumulativeArea.names("ArtikelOpis", 1).getOrDefault(article, ""))),
                            view("Kolicina", "Količina", "DoubleInput", shown.getOrDefault("Kolicina", "1")),
                            view("Cena", "Cena", "DoubleInput", price.isEmpty() ? CumulativeArea.names("ArtikelOpis", 3).getOrDefault(article, "") : price)),
                    group("Toolbar", view("OK", "Potrdi", "Search", ""), view("Preklici", "Prekliči", "Search", ""))));
        }
        JsonObject saved = line == null ? new JsonObject() : line;
        String article = values.getOrDefault("SifraArtikla", "").trim();
        String price = values.getOrDefault("Cena", "").trim();
        try {
            if (!CumulativeArea.names("ArtikelOpis", 1).containsKey(article)) {
                return ErpStub.Answer.ok("{\"errorMessage\":\"Artikel ne obstaja: " + article + "\"}");
            }
            saved.addProperty("SifraArtikla", article);
            saved.addProperty("Kolicina", Double.parseDouble(values.getOrDefault("Kolicina", "").replace(',', '.')));
            saved.addProperty("Cena", Double.parseDouble((price.isEmpty() ? CumulativeArea.names("ArtikelOpis", 3).get(article) : price).replace(',', '.')));
        } catch (NumberFormatException e) {
            return ErpStub.Answer.ok("{\"errorMessage\":\"Količina in cena sta števili\"}");
        }
        if (line == null) {
            lines.add(saved);
        }
        return ErpStub.Answer.ok("{\"status\":\"OK\"}");
    }

    private static JsonObject table(JsonArray lines) {
        Map<String, String> names = CumulativeArea.names("ArtikelOpis", 1);
        JsonArray rows = new JsonArray();
        rows.add(row("Header", "Št.", "Šifra", "Artikel", "Količina", "Cena", "Vrednost"));
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            String article = line.get("SifraArtikla").getAsString();
            rows.add(row("Normal", String.valueOf(i + 1), article, names.getOrDefault(article, ""),
                    money(line.get("Kolicina").getAsDouble()), money(line.get("Cena").getAsDouble()), money(amount(line))));
        }
        JsonArray widths = new JsonArray();
        for (int w : new int[]{15, 25, 80, 30, 30, 35}) {
            widths.add(w);
        }
        JsonObject table = new JsonObject();
        table.add("columnWidths", widths);
        table.add("rows", rows);
        return table;
    }

    private static JsonObject row(String type, String... values) {
        return ErpStub.row(type, "#000000", "#FFFFFF", i -> i >= 3 ? "right" : "left", values);
    }

    /** The document as a printed page: its head, its lines and the total. */
    private byte[] print(String type, JsonObject document) throws Exception {
        String partner = ErpStub.string(document, "SifraPartnerja");
        Map<String, String> names = CumulativeArea.names("ArtikelOpis", 1);
        JsonArray lines = document.getAsJsonArray("lines");
        List<String> text = new ArrayList<>();
        text.add("Datum: " + ErpStub.string(document, "Datum"));
        text.add("Partner: " + partner + " " + CumulativeArea.partners().getOrDefault(partner, ""));
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            String article = line.get("SifraArtikla").getAsString();
            text.add(String.format(Locale.ROOT, "%s %-18s %8s x %8s", article, names.getOrDefault(article, ""),
                    money(line.get("Kolicina").getAsDouble()), money(line.get("Cena").getAsDouble())));
            total += amount(line);
        }
        text.add("Skupaj: " + money(total));
        return PictureArea.image(ErpStub.string(types.getAsJsonObject(type), "label") + " " + document.get("Stevilka").getAsString(),
                text.toArray(new String[0]));
    }

    private static double amount(JsonObject line) {
        return line.get("Kolicina").getAsDouble() * line.get("Cena").getAsDouble();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
