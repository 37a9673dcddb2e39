package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Navigation menu, actions on it, and logout. Each session gets its own copy of the menu tree of
 * navigation.json; an action "PUB_Akcija|Nova<Label>" adds a leaf of the cumulative
 * PrometPartnerjev, labelled "<Label> <n>", to the top level.
 */
class CoreArea {

    static void register(final ErpStub stub) {
        stub.register("navigation", (session, path, query, body) -> {
            JsonObject answer = new JsonObject();
            answer.add("navigation", menu(session));
            return ErpStub.Answer.ok(answer.toString());
        });
        stub.register("action", (session, path, query, body) -> {
            String action = ErpStub.string(ErpStub.GSON.fromJson(body, JsonObject.class), "RawRequest");
            String[] parts = action.split("\\|");
            if (parts.length < 2 || !parts[0].equals("PUB_Akcija") || !parts[1].startsWith("Nova")) {
                return ErpStub.Answer.error(400, "Neznana akcija: " + action);
            }
            String name = parts[1].substring("Nova".length());
            JsonArray children = menu(session).getAsJsonArray("children");
            JsonObject leaf = new JsonObject();
            leaf.addProperty("id", "a" + children.size());
            leaf.addProperty("idName", "Kumulativa|PrometPartnerjev");
            leaf.addProperty("label", name + " " + children.size());
            leaf.add("children", new JsonArray());
            children.add(leaf);
            return ErpStub.Answer.ok("OK");
        });
        stub.register("logout", (session, path, query, body) -> {
            stub.endSession(session);
            return ErpStub.Answer.ok("OK");
        });
    }

    private static JsonObject menu(ErpStub.Session session) {
        Object menu = session.state.get("navigation");
        if (menu == null) {
            menu = ErpStub.data("navigation.json").getAsJsonObject("navigation");
            session.state.put("navigation", menu);
        }
        return (JsonObject) menu;
    }
}
