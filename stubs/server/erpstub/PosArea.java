/*
 * Serves the order tab from one PosArea per registered stub, kept in a weak map so that tableItems
 * can find it. Every request is handled under the instance's lock and dispatched on the operation
 * and key joined by a space. Tills are keyed by the order tab type up to any '|', and the text
 * after the '|' picks an item's price code. Set requests return an error text that is empty on
 * success, and invoiceOrSet turns the answers of Remote calls, other than Storno, into such set
 * answers. An unknown request throws IllegalArgumentException, which is answered as 400; in a
 * batch it discards the answers already made.
 */
package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Point of sale (the order tab): POST /api/dll/POS with {"method":{"method":op,"key"},"value":{"type":key,
 * "value":arg}}, and /api/dll/batch with an array of such requests, answered by an array of the single
 * answers. Tables, item types with their items, partners, payment methods and discount types come from
 * pos.json. The till - tables with their orders, documents and Z reports - is shared by all sessions, one
 * for each order tab type; each session has its own order tab type, table, item type and grid position.
 * An order's rows belong to parts: Locitev starts a new part, and a document bills the first part only.
 * A table's items are read back with tableItems(stub, type, table).
 */
public class PosArea {
    private static final Map<ErpStub, PosArea> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private static final String DASHES = "--------------------------------";
    /** The table that Set SpremeniDokument loads a document into, as the client expects it. */
    private static final String MODIFY_TABLE = "-1";

    private final JsonObject data;
    private final Map<String, Till> tills = new HashMap<>();

    /** A user's choices: order tab type ("POS", "Inventura|CE", ...), table, item type, grid position. */
    private static class Choice {
        String type = "POS";
        String table;
        String itemType = "0";
        int gridPosition;
    }

    private static class Till {
        final Map<String, Table> tables = new LinkedHashMap<>();
        final List<Doc> documents = new ArrayList<>();
        final List<JsonArray> zReports = new ArrayList<>();
    }

    private static class Table {
        String index;
        String name;
        final List<Row> rows = new ArrayList<>();
        Buyer buyer;
        int part;
        /** The document being changed (Set SpremeniDokument), replaced by the next document made here. */
        Doc editing;
    }

    private static class Row {
        String name;
        double amount;
        double price;
        double discount;
        String comment = "";
        boolean sent;
        int part;
    }

    private static class Buyer {
        String code = "";
        String name = "";
        String taxNumber = "";
    }

    private static class Doc {
        int number;
        long time;
        String title;
        String table;
        String text = "";
        List<Row> rows;
        Buyer buyer;
        JsonObject payment;
        Doc stornoOf;
        boolean cancelled;
        int zNumber;
    }

    private PosArea(JsonObject data) {
        this.data = data;
    }

    static void register(ErpStub stub) {
        final PosArea area = new PosArea(ErpStub.data("pos.json"));
        AREAS.put(stub, area);
        stub.register("POS", (session, path, query, body) -> {
            try {
                return ErpStub.Answer.ok(area.answer(session, ErpStub.GSON.fromJson(body, JsonObject.class)).toString());
            } catch (IllegalArgumentException e) {
                return ErpStub.Answer.error(400, e.getMessage());
            }
        });
        stub.register("batch", (session, path, query, body) -> {
            JsonArray answers = new JsonArray();
            try {
                for (JsonElement request : ErpStub.GSON.fromJson(body, JsonArray.class)) {
                    answers.add(area.answer(session, request.getAsJsonObject()));
                }
            } catch (IllegalArgumentException e) {
                return ErpStub.Answer.error(400, e.getMessage());
            }
            return ErpStub.Answer.ok(answers.toString());
        });
    }

    /** The names of the items on the table (by its index) of the order tab type's till. */
    public static List<String> tableItems(ErpStub stub, String type, String tableIndex) {
        PosArea area = AREAS.get(stub);
        List<String> names = new ArrayList<>();
        synchronized (area) {
            for (Row row : area.till(base(type)).tables.get(tableIndex).rows) {
                names.add(row.name);
            }
        }
        return names;
    }

    private synchronized JsonObject answer(ErpStub.Session session, JsonObject request) {
        JsonObject method = request.getAsJsonObject("method");
        String op = ErpStub.string(method, "method");
        String key = ErpStub.string(request.getAsJsonObject("value"), "type");
        String value = ErpStub.string(request.getAsJsonObject("value"), "value");
        Choice choice = (Choice) session.state.get("pos");
        if (choice == null) {
            choice = new Choice();
            choice.table = data.getAsJsonArray("tables").get(0).getAsJsonObject().get("index").getAsString();
            session.state.put("pos", choice);
        }
        String type = op.equals("PrintReceipt") && !ErpStub.string(method, "key").isEmpty() ? ErpStub.string(method, "key") : choice.type;
        Till till = till(base(type));
        Table table = till.tables.get(choice.table);
        switch (op + " " + key) {
            case "Get CommandButtons":
                JsonObject buttons = data.getAsJsonObject("logoutButtons");
                return info(ErpStub.string(buttons, buttons.has(base(type)) ? base(type) : "default"));
            case "Get PregledDokumentov":
                return info(ErpStub.string(data, "documentOverview"));
            case "Get TouchMize":
                return get(tables(till, choice));
            case "Get TouchVrste":
                return get(itemTypes());
            case "Get TouchArtikli":
                return get(items(choice.itemType));
            case "Get GetPOSKupec":
                return info(table.buyer == null || table.buyer.code.isEmpty() ? "" : table.buyer.code + "|" + table.buyer.name);
            case "Data GetGrid":
                return data(grid(table));
            case "Data GetGridOpenTables":
                return data(openTables(till));
            case "Info GetTotal":
                return info(String.format(Locale.ROOT, "%.2f", total(firstPart(table))));
            case "LastInvoice ":
                return info(till.documents.isEmpty() ? "" : String.valueOf(till.documents.get(till.documents.size() - 1).number));
            case "PaymentDetails PonoviRacun":
                return info(paymentDetails(document(till, value)));
            case "Modify ZamenjavaPlacila":
                return set(changePayment(till, value));
            case "PaymentMethods GetNaciniPlacila":
                return pairList(data.getAsJsonArray("paymentMethods"));
            case "DiscountTypes GetVrstePopustov":
                return pairList(data.getAsJsonArray("discountTypes"));
            case "CreateInvoiceLocal NarediRacun":
            case "CreateInvoiceRemote NarediRacun":
                String[] buyerAndPayment = value.split("\\|", -1);
                JsonObject payment = find(data.getAsJsonArray("paymentMethods"), "id", buyerAndPayment[buyerAndPayment.length - 1]);
                if (payment == null) {
                    return invoiceOrSet(op, null, "Neznan način plačila");
                }
                return invoiceOrSet(op, bill(till, table, title(type), buyerAndPayment.length > 1 ? buyerAndPayment[0] : "", payment, ""), "Miza nima naročil");
            case "PrintReceipt Tiskaj":
                int bars = value.indexOf("||");
                return invoiceOrSet(op, bill(till, table, title(type), bars < 0 ? "" : value.substring(0, bars), null,
                        bars < 0 ? value : value.substring(bars + 2)), "Miza nima naročil");
            case "RecreateInvoiceLocal PonoviRacun":
            case "RecreateInvoiceRemote PonoviRacun":
                Doc copy = document(till, value);
                return invoiceOrSet(op, copy == null ? null : invoice(documentLines(copy, true), qr(copy), copy.number), "Dokument št. " + value + " ne obstaja");
            case "StornoInvoiceLocal ":
            case "StornoInvoiceRemote ":
                return storno(till, value);
            case "SendOrderLocal ":
            case "SendOrderRemote ":
                return invoiceOrSet(op, sendOrder(table), "Ni novih artiklov za naročilo");
            case "XObracun XObracun":
                return invoice(summary("X OBRAČUN", open(till)), "", 0);
            case "ZObracun ZObracun":
                return zReport(till, value);
            case "ZObracunPonoviOdVceraj ZObracunPonoviOdVceraj":
                return invoice(summary("Z OBRAČUN OD VČERAJ", sinceYesterday(till)), "", 0);
            default:
                if (op.equals("Set")) {
                    return set(set(choice, till, table, key, value));
                }
                throw new IllegalArgumentException("Neznana zahteva POS: " + op + " " + key);
        }
    }

    /** Set calls: the answer's errorMessage is empty when the change was made. */
    private String set(Choice choice, Till till, Table table, String key, String value) {
        Double number = number(value);
        switch (key) {
            case "Ordertab":
                choice.type = value.isEmpty() ? "POS" : value;
                return "";
            case "SetMiza":
                if (!till.tables.containsKey(value)) {
                    return "Miza " + value + " ne obstaja";
                }
                choice.table = value;
                return "";
            case "SetImeMize":
                if (value.trim().isEmpty()) {
                    return "Ime mize je prazno";
                }
                table.name = value.trim();
                return "";
            case "SetVrsta":
                if (number == null || number < 0 || number >= data.getAsJsonArray("itemTypes").size()) {
                    return "Vrsta " + value + " ne obstaja";
                }
                choice.itemType = String.valueOf(number.intValue());
                return "";
            case "TouchscreenArtikelNaGrid":
                return addItem(choice, table, value);
            case "SetGridPosition":
                choice.gridPosition = number == null ? 0 : number.intValue();
                return "";
            case "SetPOSKupec":
                Buyer buyer = value.isEmpty() ? null : buyer(value);
                if (!value.isEmpty() && (buyer == null || buyer.code.isEmpty())) {
                    return "Kupec " + value + " ne obstaja";
                }
                table.buyer = buyer;
                return "";
            case "SetPopustAll":
                Double all = discount(value);
                if (all == null) {
                    return "Neveljaven popust: " + value;
                }
                for (Row each : table.rows) {
                    each.discount = all;
                }
                return "";
            case "Locitev":
                if (rowsOfPart(table, table.part).isEmpty()) {
                    return "Ni artiklov za ločitev";
                }
                table.part++;
                return "";
            case "SpremeniDokument":
                return editDocument(till, value);
        }
        Row row = gridRow(table, choice.gridPosition);
        if (row == null && (key.equals("GridDeleteRow") || key.startsWith("SetGrid") || key.equals("SetPopust"))) {
            return "Na poziciji " + choice.gridPosition + " ni artikla";
        }
        switch (key) {
            case "GridDeleteRow":
                table.rows.remove(row);
                return "";
            case "SetGridKolicina":
                if (number == null) {
                    return "Neveljavna količina: " + value;
                }
                row.amount = number;
                return "";
            case "SetGridKomentar":
                row.comment = value;
                return "";
            case "SetPopust":
                Double discount = discount(value);
                if (discount == null) {
                    return "Neveljaven popust: " + value;
                }
                row.discount = discount;
                return "";
        }
        throw new IllegalArgumentException("Neznana zahteva POS: Set " + key);
    }

    private String addItem(Choice choice, Table table, String code) {
        for (JsonElement type : data.getAsJsonArray("itemTypes")) {
            for (JsonElement element : type.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (code.equals(ErpStub.string(item, "code")) || !code.isEmpty() && code.equals(ErpStub.string(item, "barcode"))) {
                    JsonObject prices = item.getAsJsonObject("prices");
                    String priceCode = choice.type.contains("|") ? choice.type.substring(choice.type.indexOf('|') + 1) : "CE";
                    Row row = new Row();
                    row.name = ErpStub.string(item, "name");
                    row.amount = 1;
                    row.price = prices.get(prices.has(priceCode) ? priceCode : "CE").getAsDouble();
                    row.part = table.part;
                    table.rows.add(row);
                    return "";
                }
            }
        }
        return "Artikel " + code + " ne obstaja";
    }

    /** Loads a document into the modify table; the next document made there replaces it. */
    private String editDocument(Till till, String number) {
        Doc doc = document(till, number);
        if (doc == null || doc.stornoOf != null || doc.cancelled) {
            return "Dokumenta št. " + number + " ni mogoče spremeniti";
        }
        Table table = till.tables.get(MODIFY_TABLE);
        table.rows.clear();
        for (Row row : doc.rows) {
            Row copy = copy(row, 1);
            copy.sent = true;
            table.rows.add(copy);
        }
        table.part = 0;
        table.buyer = doc.buyer;
        table.editing = doc;
        return "";
    }

    /**
     * Makes a document of the first part of the table's order and removes that part; the table is
     * cleared once its order is billed. buyerRef is a partner's code or tax number, or a bare tax
     * number; empty or "null" takes the table's buyer.
     */
    private JsonObject bill(Till till, Table table, String title, String buyerRef, JsonObject payment, String text) {
        List<Row> rows = firstPart(table);
        if (rows.isEmpty()) {
            return null;
        }
        Doc doc = table.editing;
        if (doc == null) {
            doc = new Doc();
            doc.number = nextNumber(till);
            doc.time = System.currentTimeMillis();
            doc.title = title;
            doc.table = table.name;
            till.documents.add(doc);
        }
        doc.text = text;
        doc.rows = new ArrayList<>();
        for (Row row : rows) {
            doc.rows.add(copy(row, 1));
        }
        doc.buyer = buyerRef.isEmpty() || buyerRef.equals("null") ? table.buyer : buyer(buyerRef);
        doc.payment = payment;
        table.rows.removeAll(rows);
        table.editing = null;
        if (table.rows.isEmpty()) {
            table.buyer = null;
            table.part = 0;
        }
        return invoice(documentLines(doc, false), qr(doc), doc.number);
    }

    private JsonObject storno(Till till, String number) {
        Doc doc = document(till, number);
        String error = doc == null ? "Dokument št. " + number + " ne obstaja"
                : doc.stornoOf != null ? "Storna ni mogoče stornirati"
                : doc.cancelled ? "Dokument št. " + number + " je že storniran" : "";
        if (!error.isEmpty()) {
            return invoiceOrSet("", null, error);
        }
        Doc storno = new Doc();
        storno.number = nextNumber(till);
        storno.time = System.currentTimeMillis();
        storno.title = "STORNO " + doc.title;
        storno.table = doc.table;
        storno.rows = new ArrayList<>();
        for (Row row : doc.rows) {
            storno.rows.add(copy(row, -1));
        }
        storno.buyer = doc.buyer;
        storno.payment = doc.payment;
        storno.stornoOf = doc;
        doc.cancelled = true;
        till.documents.add(storno);
        return invoice(documentLines(storno, false), qr(storno), storno.number);
    }

    /** The rows not yet sent, as a kitchen order; they are marked sent. */
    private JsonObject sendOrder(Table table) {
        JsonArray lines = new JsonArray();
        line(lines, "NAROČILO", true);
        line(lines, "Miza: " + table.name, false);
        line(lines, "Datum: " + date(System.currentTimeMillis()), false);
        line(lines, DASHES, false);
        boolean any = false;
        for (Row row : table.rows) {
            if (!row.sent) {
                line(lines, amount(row.amount) + " x " + row.name, false);
                if (!row.comment.isEmpty()) {
                    line(lines, "   " + row.comment, false);
                }
                row.sent = true;
                any = true;
            }
        }
        line(lines, DASHES, false);
        return any ? invoice(lines, "", 0) : null;
    }

    /** An empty value makes a new Z report of the documents since the last one; a number shows that Z again. */
    private JsonObject zReport(Till till, String value) {
        if (!value.isEmpty()) {
            Double number = number(value);
            if (number == null || number < 1 || number > till.zReports.size()) {
                return invoiceOrSet("", null, "Z obračun št. " + value + " ne obstaja");
            }
            return invoice(till.zReports.get(number.intValue() - 1), "", number.intValue());
        }
        List<Doc> docs = open(till);
        if (docs.isEmpty()) {
            return invoiceOrSet("", null, "Ni novih dokumentov za Z obračun");
        }
        int number = till.zReports.size() + 1;
        JsonArray lines = summary("Z OBRAČUN št. " + number, docs);
        for (Doc doc : docs) {
            doc.zNumber = number;
        }
        till.zReports.add(lines);
        return invoice(lines, "", number);
    }

    /** "partner code or tax number|name or tax number|total|payment method|number", or "" if there's no such document. */
    private String paymentDetails(Doc doc) {
        if (doc == null) {
            return "";
        }
        String ref = doc.buyer == null ? "" : doc.buyer.code.isEmpty() ? doc.buyer.taxNumber : doc.buyer.code;
        String name = doc.buyer == null ? "" : doc.buyer.name.isEmpty() ? doc.buyer.taxNumber : doc.buyer.name;
        return ref + "|" + name + "|" + money(total(doc.rows)) + "|" + (doc.payment == null ? "" : ErpStub.string(doc.payment, "label")) + "|" + doc.number;
    }

    /** "document number|partner code or tax number (empty: none)|payment method id". */
    private String changePayment(Till till, String value) {
        String[] parts = value.split("\\|", -1);
        Doc doc = document(till, parts[0]);
        JsonObject payment = parts.length < 3 ? null : find(data.getAsJsonArray("paymentMethods"), "id", parts[2]);
        if (doc == null || payment == null) {
            return doc == null ? "Dokument št. " + parts[0] + " ne obstaja" : "Neznan način plačila";
        }
        doc.buyer = parts[1].isEmpty() ? null : buyer(parts[1]);
        doc.payment = payment;
        return "";
    }

    private JsonArray documentLines(Doc doc, boolean copy) {
        JsonObject company = data.getAsJsonObject("company");
        JsonArray lines = new JsonArray();
        line(lines, ErpStub.string(company, "name"), true);
        line(lines, ErpStub.string(company, "address"), false);
        line(lines, "ID za DDV: " + ErpStub.string(company, "taxNumber"), false);
        line(lines, "", false);
        line(lines, doc.title + " št. " + doc.number, true);
        if (copy) {
            line(lines, "KOPIJA", false);
        }
        if (doc.cancelled) {
            line(lines, "STORNIRAN", false);
        }
        if (doc.stornoOf != null) {
            line(lines, "Stornira dokument št. " + doc.stornoOf.number, false);
        }
        line(lines, "Datum: " + date(doc.time), false);
        line(lines, "Miza: " + doc.table, false);
        if (!doc.text.isEmpty()) {
            line(lines, doc.text, false);
        }
        if (doc.buyer != null) {
            line(lines, "Kupec: " + (doc.buyer.name.isEmpty() ? "-" : doc.buyer.name), false);
            if (!doc.buyer.taxNumber.isEmpty()) {
                line(lines, "ID za DDV kupca: " + doc.buyer.taxNumber, false);
            }
        }
        line(lines, DASHES, false);
        for (Row row : doc.rows) {
            line(lines, row.name, false);
            String left = "  " + amount(row.amount) + " x " + money(row.price) + (row.discount != 0 ? " -" + amount(row.discount) + "%" : "");
            String right = money(rowTotal(row));
            line(lines, left + spaces(DASHES.length() - left.length() - right.length()) + right, false);
            if (!row.comment.isEmpty()) {
                line(lines, "  " + row.comment, false);
            }
        }
        line(lines, DASHES, false);
        line(lines, "SKUPAJ: " + money(total(doc.rows)) + " EUR", true);
        if (doc.payment != null) {
            line(lines, "Plačilo: " + ErpStub.string(doc.payment, "label"), false);
        }
        return lines;
    }

    /** An X or Z report: the documents' count, totals per payment method and the total. */
    private JsonArray summary(String title, List<Doc> docs) {
        JsonArray lines = new JsonArray();
        line(lines, title, true);
        line(lines, ErpStub.string(data.getAsJsonObject("company"), "name"), false);
        line(lines, "Datum: " + date(System.currentTimeMillis()), false);
        line(lines, "Število dokumentov: " + docs.size(), false);
        if (!docs.isEmpty()) {
            line(lines, "Od št. " + docs.get(0).number + " do št. " + docs.get(docs.size() - 1).number, false);
        }
        line(lines, DASHES, false);
        double total = 0;
        for (JsonElement method : data.getAsJsonArray("paymentMethods")) {
            String id = ErpStub.string(method.getAsJsonObject(), "id");
            double sum = 0;
            boolean used = false;
            for (Doc doc : docs) {
                if (doc.payment != null && id.equals(ErpStub.string(doc.payment, "id"))) {
                    sum += total(doc.rows);
                    used = true;
                }
            }
            if (used) {
                String label = ErpStub.string(method.getAsJsonObject(), "label");
                line(lines, label + spaces(DASHES.length() - label.length() - money(sum).length()) + money(sum), false);
            }
        }
        for (Doc doc : docs) {
            total += total(doc.rows);
        }
        line(lines, DASHES, false);
        line(lines, "SKUPAJ: " + money(total) + " EUR", true);
        return lines;
    }

    private List<Doc> open(Till till) {
        List<Doc> docs = new ArrayList<>();
        for (Doc doc : till.documents) {
            if (doc.zNumber == 0) {
                docs.add(doc);
            }
        }
        return docs;
    }

    private List<Doc> sinceYesterday(Till till) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        List<Doc> docs = new ArrayList<>();
        for (Doc doc : till.documents) {
            if (doc.time >= start.getTimeInMillis()) {
                docs.add(doc);
            }
        }
        return docs;
    }

    private List<JsonObject> tables(Till till, Choice choice) {
        List<JsonObject> elements = new ArrayList<>();
        for (Table table : till.tables.values()) {
            String colour = table.index.equals(choice.table) ? "#1565c0" : table.rows.isEmpty() ? "#2e7d32" : "#c62828";
            elements.add(element(table.index, table.name, table.index, colour, table.rows.isEmpty() ? "0" : "1"));
        }
        return elements;
    }

    private List<JsonObject> itemTypes() {
        List<JsonObject> elements = new ArrayList<>();
        JsonArray types = data.getAsJsonArray("itemTypes");
        for (int i = 0; i < types.size(); i++) {
            JsonObject type = types.get(i).getAsJsonObject();
            elements.add(element(String.valueOf(i), ErpStub.string(type, "name"), ErpStub.string(type, "code"), ErpStub.string(type, "color"), ""));
        }
        return elements;
    }

    private List<JsonObject> items(String itemType) {
        List<JsonObject> elements = new ArrayList<>();
        JsonObject type = data.getAsJsonArray("itemTypes").get(Integer.parseInt(itemType)).getAsJsonObject();
        JsonArray items = type.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            elements.add(element(String.valueOf(i), ErpStub.string(item, "name"), ErpStub.string(item, "code"), ErpStub.string(type, "color"), ""));
        }
        return elements;
    }

    /** The table's rows, each part followed by its sum row. */
    private JsonObject grid(Table table) {
        JsonArray rows = new JsonArray();
        rows.add(cells("Header", "#ffffff", "#4fc3f7", "Artikel", "Kol.", "Cena", "Popust", "Znesek", "Komentar"));
        List<List<Row>> parts = parts(table);
        for (int i = 0; i < parts.size(); i++) {
            for (Row row : parts.get(i)) {
                rows.add(cells("Normal", row.sent ? "#1b5e20" : "#000000", row.sent ? "#e8f5e9" : "#ffffff", row.name, amount(row.amount),
                        money(row.price), row.discount == 0 ? "" : amount(row.discount) + "%", money(rowTotal(row)), row.comment));
            }
            String label = parts.size() == 1 ? "Skupaj" : "Skupaj " + (i + 1) + ". račun";
            rows.add(cells("Sum", "#000000", "#e3f2fd", label, "", "", "", money(total(parts.get(i))), ""));
        }
        return table(rows, 120, 40, 50, 50, 60, 100);
    }

    /** The row at a grid position: positions count the rows below the header, sum rows too. */
    private Row gridRow(Table table, int position) {
        int at = 0;
        for (List<Row> part : parts(table)) {
            for (Row row : part) {
                if (++at == position) {
                    return row;
                }
            }
            at++;
        }
        return null;
    }

    private JsonObject openTables(Till till) {
        JsonArray rows = new JsonArray();
        rows.add(cells("Header", "#ffffff", "#4fc3f7", "Št.", "Miza", "Znesek"));
        for (Table table : till.tables.values()) {
            if (!table.rows.isEmpty()) {
                rows.add(cells("Normal", "#000000", "#ffffff", table.index, table.name, money(total(table.rows))));
            }
        }
        return table(rows, 40, 120, 60);
    }

    private List<List<Row>> parts(Table table) {
        List<List<Row>> parts = new ArrayList<>();
        List<Row> part = null;
        for (Row row : table.rows) {
            if (part == null || part.get(0).part != row.part) {
                part = new ArrayList<>();
                parts.add(part);
            }
            part.add(row);
        }
        return parts;
    }

    private List<Row> firstPart(Table table) {
        List<List<Row>> parts = parts(table);
        return parts.isEmpty() ? new ArrayList<Row>() : parts.get(0);
    }

    private List<Row> rowsOfPart(Table table, int part) {
        List<Row> rows = new ArrayList<>();
        for (Row row : table.rows) {
            if (row.part == part) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Till till(String type) {
        Till till = tills.get(type);
        if (till == null) {
            till = new Till();
            for (JsonElement element : data.getAsJsonArray("tables")) {
                Table table = new Table();
                table.index = ErpStub.string(element.getAsJsonObject(), "index");
                table.name = ErpStub.string(element.getAsJsonObject(), "name");
                till.tables.put(table.index, table);
            }
            tills.put(type, till);
        }
        return till;
    }

    private Doc document(Till till, String number) {
        for (Doc doc : till.documents) {
            if (String.valueOf(doc.number).equals(number.trim())) {
                return doc;
            }
        }
        return null;
    }

    private int nextNumber(Till till) {
        return till.documents.isEmpty() ? 1 : till.documents.get(till.documents.size() - 1).number + 1;
    }

    /** A partner by code or tax number; otherwise a buyer known only by the given tax number. */
    private Buyer buyer(String ref) {
        Buyer buyer = new Buyer();
        JsonObject partner = find(data.getAsJsonArray("partners"), "code", ref);
        if (partner == null) {
            partner = find(data.getAsJsonArray("partners"), "taxNumber", ref);
        }
        if (partner == null) {
            buyer.taxNumber = ref;
            return buyer;
        }
        buyer.code = ErpStub.string(partner, "code");
        buyer.name = ErpStub.string(partner, "name");
        buyer.taxNumber = ErpStub.string(partner, "taxNumber");
        return buyer;
    }

    /** A discount type's id or a percentage from 0 to 100. */
    private Double discount(String value) {
        JsonObject type = find(data.getAsJsonArray("discountTypes"), "id", value);
        if (type != null) {
            return type.get("percent").getAsDouble();
        }
        Double percent = number(value);
        return percent == null || percent < 0 || percent > 100 ? null : percent;
    }

    private String title(String type) {
        JsonObject titles = data.getAsJsonObject("documentTitles");
        return titles.has(base(type)) ? ErpStub.string(titles, base(type)) : "DOKUMENT";
    }

    private static String base(String type) {
        return type.contains("|") ? type.substring(0, type.indexOf('|')) : type;
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            if (ErpStub.string(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Row copy(Row row, int sign) {
        Row copy = new Row();
        copy.name = row.name;
        copy.amount = sign * row.amount;
        copy.price = row.price;
        copy.discount = row.discount;
        copy.comment = row.comment;
        return copy;
    }

    private static double rowTotal(Row row) {
        return Math.round(row.amount * row.price * (100 - row.discount)) / 100.0;
    }

    private static double total(List<Row> rows) {
        double total = 0;
        for (Row row : rows) {
            total += rowTotal(row);
        }
        return Math.round(total * 100) / 100.0;
    }

    private static String qr(Doc doc) {
        return doc.title + ";" + doc.number + ";" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(doc.time)) + ";"
                + String.format(Locale.ROOT, "%.2f", total(doc.rows));
    }

    private static Double number(String value) {
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value).replace('.', ',');
    }

    private static String amount(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().replace('.', ',');
    }

    private static String date(long time) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(time));
    }

    private static String spaces(int count) {
        StringBuilder spaces = new StringBuilder(" ");
        while (spaces.length() < count) {
            spaces.append(' ');
        }
        return spaces.toString();
    }

    private static void line(JsonArray lines, String text, boolean large) {
        JsonObject line = new JsonObject();
        line.addProperty("text", text);
        line.addProperty("font", large ? "Large" : "Normal");
        lines.add(line);
    }

    private static JsonObject element(String index, String description, String tag, String background, String status) {
        JsonObject element = new JsonObject();
        element.addProperty("BackgroundColor", background);
        element.addProperty("Description", description);
        element.addProperty("ForegroundColor", "#ffffff");
        element.addProperty("Index", index);
        element.addProperty("Status", status);
        element.addProperty("Tag", tag);
        return element;
    }

    private static JsonObject cells(String type, String foreground, String background, String... values) {
        return ErpStub.row(type, foreground, background, i -> i == 0 || i == values.length - 1 && values.length > 3 ? "left" : "right", values);
    }

    private static JsonObject table(JsonArray rows, Integer... widths) {
        JsonArray columnWidths = new JsonArray();
        for (Integer width : widths) {
            columnWidths.add(width);
        }
        JsonObject table = new JsonObject();
        table.add("columnWidths", columnWidths);
        table.add("rows", rows);
        return table;
    }

    private static JsonObject get(List<JsonObject> elements) {
        JsonArray array = new JsonArray();
        for (JsonObject element : elements) {
            array.add(element);
        }
        JsonObject answer = new JsonObject();
        answer.add("get", array);
        return answer;
    }

    private static JsonObject info(String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("info", info);
        return answer;
    }

    private static JsonObject set(String errorMessage) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorMessage", errorMessage);
        return answer;
    }

    private static JsonObject data(JsonObject table) {
        JsonObject answer = new JsonObject();
        answer.add("data", table);
        return answer;
    }

    private static JsonObject pairList(JsonArray source) {
        JsonArray pairs = new JsonArray();
        for (JsonElement element : source) {
            JsonObject pair = new JsonObject();
            pair.addProperty("id", ErpStub.string(element.getAsJsonObject(), "id"));
            pair.addProperty("label", ErpStub.string(element.getAsJsonObject(), "label"));
            pairs.add(pair);
        }
        JsonObject answer = new JsonObject();
        answer.add("pairList", pairs);
        return answer;
    }

    private static JsonObject invoice(JsonArray lines, String qrCode, int number) {
        JsonObject invoice = new JsonObject();
        invoice.add("data", lines);
        invoice.addProperty("qrCode", qrCode);
        invoice.addProperty("invoiceNo", number == 0 ? "" : String.valueOf(number));
        JsonObject answer = new JsonObject();
        answer.add("invoice", invoice);
        answer.addProperty("errorMessage", "");
        return answer;
    }

    /**
     * The answer of a call that makes a document: an invoice, or for the ...Remote calls (printed by the
     * service) a set answer. Without a document, an invoice without lines and the error.
     */
    private static JsonObject invoiceOrSet(String op, JsonObject invoice, String error) {
        JsonObject answer = invoice != null ? invoice : invoice(new JsonArray(), "", 0);
        if (invoice == null) {
            answer.addProperty("errorMessage", error);
        }
        return op.endsWith("Remote") && !op.startsWith("Storno") ? set(answer.get("errorMessage").getAsString()) : answer;
    }
}
