package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Code lists (/api/dll/codelist): tables of records from codelists.json, keyed by the method the
 * menu or the search intents name. The method key picks the table and what to do with it:
 * "T" (filter form, Data), "T|Dodaj" (insert form), "T|Dodaj|OK" (insert), "T|Popravi|k" (update
 * form of record k, remembered per session), "T|Popravi" (renewed update form),
 * "T|Popravi|OK" (update), "T|Brisi|k" (delete). A form request that carries values is answered
 * with the same form renewed from them: read-only fields with a lookup are computed again.
 */
class CodeListArea {

    private final JsonObject data = ErpStub.data("codelists.json");
    private final JsonObject tables = data.getAsJsonObject("tables");
    private final Map<String, List<String[]>> records = new HashMap<>();

    static void register(ErpStub stub) {
        CodeListArea area = new CodeListArea();
        stub.register("codelist", area::handle);
    }

    private CodeListArea() {
        for (Map.Entry<String, JsonElement> e : tables.entrySet()) {
            List<String[]> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonObject().getAsJsonArray("records")) {
                rows.add(ErpStub.GSON.fromJson(r, String[].class));
            }
            records.put(e.getKey(), rows);
        }
    }

    private synchronized ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) {
        JsonObject request = ErpStub.GSON.fromJson(body, JsonObject.class);
        JsonObject method = request.getAsJsonObject("method");
        String key = ErpStub.string(method, "key");
        String[] parts = key.split("\\|");
        JsonObject table = tables.has(parts[0]) ? tables.getAsJsonObject(parts[0]) : null;
        if (table == null) {
            return ErpStub.Answer.error(404, "Šifrant ne obstaja: " + parts[0]);
        }
        Map<String, String> values = values(request.getAsJsonArray("parameters"));
        String action = parts.length > 1 ? parts[1] : "";
        String argument = parts.length > 2 ? parts[2] : null;
        String stateKey = "codelist.update." + parts[0];
        switch (ErpStub.string(method, "name")) {
            case "Parameters":
                if (action.isEmpty()) {
                    return ErpStub.Answer.ok(form(key, filterViews(table, values), button("Prikazi", "Prikaži", "Search"),
                            button("Dodaj", "Dodaj", "Action"), button("Popravi", "Popravi", "Action"),
                            button("Brisi", "Briši", "Action"), button("Prejšnji", "Prejšnji", "Action"),
                            button("Naslednji", "Naslednji", "Action"), button("Zapri", "Zapri", "Action")));
                }
                if (action.equals("Popravi") && argument != null) {
                    String[] record = find(parts[0], argument);
                    if (record == null) {
                        return ErpStub.Answer.error(400, "Zapis ne obstaja: " + argument);
                    }
                    session.state.put(stateKey, argument);
                    values = asValues(table, record);
                }
                return ErpStub.Answer.ok(form(key, recordViews(table, values), button("OK", "Potrdi", "Search"),
                        button("Preklici", "Prekliči", "Search")));
            case "Data":
                return ErpStub.Answer.ok(page(table, parts[0], values, request.get("page").getAsInt()));
            case "Insert":
                String error = save(table, parts[0], values, null);
                return ErpStub.Answer.ok(error == null ? "OK" : error);
            case "Update":
                String old = (String) session.state.get(stateKey);
                String failure = old == null ? "Ni izbranega zapisa" : save(table, parts[0], values, old);
                return failure == null ? ErpStub.Answer.ok("OK") : ErpStub.Answer.error(400, failure);
            case "Delete":
                String[] record = find(parts[0], argument);
                if (record == null) {
                    return ErpStub.Answer.error(400, "Zapis ne obstaja: " + argument);
                }
                records.get(parts[0]).remove(record);
                return ErpStub.Answer.ok("OK");
            default:
                return ErpStub.Answer.error(400, "Neznana metoda: " + ErpStub.string(method, "name"));
        }
    }

    /** The rows of the given 1-based page whose filter fields contain the filter values, after the header. */
    private JsonObject page(JsonObject table, String name, Map<String, String> values, int page) {
        JsonArray fields = table.getAsJsonArray("fields");
        List<String[]> matching = new ArrayList<>();
        for (String[] record : records.get(name)) {
            boolean match = true;
            for (JsonElement filter : table.getAsJsonArray("filters")) {
                String value = values.getOrDefault(filter.getAsString(), "").trim().toLowerCase();
                match &= record[index(fields, filter.getAsString())].toLowerCase().contains(value);
            }
            if (match) {
                matching.add(record);
            }
        }
        int size = data.get("itemsPerPage").getAsInt();
        int from = Math.max(page - 1, 0) * size;
        JsonArray widths = new JsonArray();
        String[] header = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            widths.add(fields.get(i).getAsJsonObject().get("width"));
            header[i] = ErpStub.string(fields.get(i).getAsJsonObject(), "label");
        }
        JsonArray rows = new JsonArray();
        rows.add(ErpStub.row("Header", "#000000", "#FFFFFF", c -> "left", header));
        for (int i = from; i < Math.min(from + size, matching.size()); i++) {
            rows.add(ErpStub.row("Normal", "#000000", "#FFFFFF", c -> "left", matching.get(i)));
        }
        JsonObject shown = new JsonObject();
        shown.add("columnWidths", widths);
        shown.add("rows", rows);
        JsonObject answer = new JsonObject();
        answer.add("data", shown);
        return answer;
    }

    /**
     * Stores the values as a record (a new one when old is null, else in place of record old);
     * read-only fields are computed from their lookups. Returns the reason it can't, or null.
     */
    private String save(JsonObject table, String name, Map<String, String> values, String old) {
        JsonArray fields = table.getAsJsonArray("fields");
        String[] record = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            JsonObject field = fields.get(i).getAsJsonObject();
            String value = values.getOrDefault(ErpStub.string(field, "code"), "").trim();
            record[i] = field.has("lookup") ? lookup(field, values) : value;
        }
        if (record[0].isEmpty()) {
            return "Šifra je obvezna";
        }
        String[] existing = find(name, record[0]);
        if (existing != null && !record[0].equals(old)) {
            return "Šifra " + record[0] + " že obstaja";
        }
        List<String[]> rows = records.get(name);
        if (old == null) {
            rows.add(record);
        } else {
            rows.set(rows.indexOf(find(name, old)), record);
        }
        return null;
    }

    private String[] find(String name, String key) {
        for (String[] record : records.get(name)) {
            if (record[0].equals(key)) {
                return record;
            }
        }
        return null;
    }

    /** A lookup ["list or table", "field"]: the list's entry, or the table's record name, for that field's value. */
    private String lookup(JsonObject field, Map<String, String> values) {
        JsonArray lookup = field.getAsJsonArray("lookup");
        String source = lookup.get(0).getAsString();
        String key = values.getOrDefault(lookup.get(1).getAsString(), "").trim();
        if (records.containsKey(source)) {
            String[] record = find(source, key);
            return record == null ? "" : record[1];
        }
        JsonObject list = data.getAsJsonObject("lists").getAsJsonObject(source);
        return list.has(key) ? list.get(key).getAsString() : "";
    }

    private JsonArray filterViews(JsonObject table, Map<String, String> values) {
        JsonArray views = new JsonArray();
        JsonArray fields = table.getAsJsonArray("fields");
        for (JsonElement filter : table.getAsJsonArray("filters")) {
            JsonObject field = fields.get(index(fields, filter.getAsString())).getAsJsonObject();
            views.add(view(field, "Input", values.getOrDefault(filter.getAsString(), ""), false));
        }
        return group("Iskanje", views);
    }

    private JsonArray recordViews(JsonObject table, Map<String, String> values) {
        JsonArray views = new JsonArray();
        for (JsonElement e : table.getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            String type = field.has("type") ? field.get("type").getAsString() : "Input";
            String value = values.getOrDefault(ErpStub.string(field, "code"), "");
            if (field.has("lookup")) {
                value = lookup(field, values);
            } else if (type.equals("Select") && value.isEmpty()) {
                value = field.getAsJsonArray("dataSet").get(0).getAsString();
            }
            views.add(view(field, type, value, field.has("readOnly")));
        }
        return group("Zapis", views);
    }

    private static JsonObject view(JsonObject field, String type, String value, boolean readOnly) {
        JsonObject view = new JsonObject();
        view.addProperty("code", ErpStub.string(field, "code"));
        view.addProperty("label", ErpStub.string(field, "label"));
        view.addProperty("type", type);
        view.addProperty("value", value);
        view.add("dataSet", field.has("dataSet") ? field.get("dataSet") : new JsonArray());
        view.addProperty("readOnly", readOnly);
        view.addProperty("textAlignment", field.has("align") ? field.get("align").getAsString() : "left");
        view.addProperty("hasEvent", field.has("hasEvent"));
        view.addProperty("hasButton", field.has("hasButton"));
        if (field.has("codeList")) {
            view.addProperty("codeListKeyCode", field.get("codeList").getAsString());
            view.addProperty("codeListKeyColumn", "0");
            view.addProperty("codeListValueColumn", "1");
        }
        return view;
    }

    private static JsonObject button(String code, String label, String type) {
        JsonObject view = new JsonObject();
        view.addProperty("code", code);
        view.addProperty("label", label);
        view.addProperty("type", type);
        view.addProperty("value", label);
        view.addProperty("textAlignment", "center");
        return view;
    }

    private static JsonArray group(String label, JsonArray views) {
        JsonObject group = new JsonObject();
        group.addProperty("label", label);
        group.add("views", views);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** The answer with a form: the groups, then the Toolbar group of the buttons. */
    private static JsonObject form(String key, JsonArray groups, JsonObject... buttons) {
        JsonArray toolbar = new JsonArray();
        for (JsonObject b : buttons) {
            toolbar.add(b);
        }
        groups.addAll(group("Toolbar", toolbar));
        JsonObject method = new JsonObject();
        method.addProperty("key", key);
        method.addProperty("name", "Parameters");
        method.addProperty("method", "Parameters");
        method.addProperty("type", "CodeList");
        JsonObject answer = new JsonObject();
        answer.add("method", method);
        answer.add("parameters", groups);
        return answer;
    }

    private static Map<String, String> values(JsonArray parameters) {
        Map<String, String> values = new HashMap<>();
        if (parameters != null) {
            for (JsonElement e : parameters) {
                if (e.isJsonObject()) {
                    values.put(ErpStub.string(e.getAsJsonObject(), "code"), ErpStub.string(e.getAsJsonObject(), "value"));
                }
            }
        }
        return values;
    }

    private static Map<String, String> asValues(JsonObject table, String[] record) {
        Map<String, String> values = new HashMap<>();
        JsonArray fields = table.getAsJsonArray("fields");
        for (int i = 0; i < fields.size(); i++) {
            values.put(ErpStub.string(fields.get(i).getAsJsonObject(), "code"), record[i]);
        }
        return values;
    }

    private static int index(JsonArray fields, String code) {
        for (int i = 0; i < fields.size(); i++) {
            if (ErpStub.string(fields.get(i).getAsJsonObject(), "code").equals(code)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No field " + code);
    }
}
