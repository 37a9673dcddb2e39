package erpstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in's smaller core paths. "idscanning" keeps the hotel guests posted from ID scans when
 * each field that guestRequired names is filled. "update" serves the apps' version changelogs
 * (android-&lt;app&gt;-update-changelog.json) and their latest APK files from the versions it
 * holds; it is reached under /api/update/ without a session, since the update check runs before
 * login.
 */
public class CoreExtrasArea {
    private static final Map<ErpStub, CoreExtrasArea> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String CHANGELOG = "-update-changelog.json";

    private final JsonObject data = ErpStub.data("coreextras.json");
    private final List<JsonObject> guests = Collections.synchronizedList(new ArrayList<>());

    static void register(ErpStub stub) {
        CoreExtrasArea area = new CoreExtrasArea();
        AREAS.put(stub, area);
        stub.register("idscanning", area::saveGuest);
        stub.register("update", area::update);
    }

    private ErpStub.Answer saveGuest(ErpStub.Session session, String path, String query, String body) {
        JsonObject guest = ErpStub.GSON.fromJson(body, JsonObject.class).getAsJsonObject("guest");
        boolean complete = guest != null;
        for (JsonElement field : data.getAsJsonArray("guestRequired")) {
            complete = complete && !ErpStub.string(guest, field.getAsString()).isEmpty();
        }
        if (complete) {
            guests.add(guest);
        }
        return ErpStub.Answer.ok(Collections.singletonMap("success", complete));
    }

    private synchronized ErpStub.Answer update(ErpStub.Session session, String path, String query, String body) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        for (Map.Entry<String, JsonElement> app : versions().entrySet()) {
            JsonObject version = app.getValue().getAsJsonObject();
            if (file.equals("android-" + app.getKey() + CHANGELOG)) {
                return ErpStub.Answer.ok(version);
            }
            if (file.equals(ErpStub.string(version, "apk"))) {
                return ErpStub.Answer.ok(apk(app.getKey(), version));
            }
        }
        return ErpStub.Answer.error(404, "No such file: " + file);
    }

    private JsonObject versions() {
        return data.getAsJsonObject("versions");
    }

    /** The content served as the latest APK of an app. */
    private static String apk(String app, JsonObject version) {
        return "APK " + app + " " + ErpStub.string(version, "latestVersion");
    }

    /** Publishes a new latest version of an app (ordertab, bironext, idscanning). */
    public static void release(ErpStub stub, String app, String version, int code, String notes) {
        CoreExtrasArea area = AREAS.get(stub);
        synchronized (area) {
            JsonObject latest = area.versions().getAsJsonObject(app);
            latest.addProperty("latestVersion", version);
            latest.addProperty("latestVersionCode", code);
            latest.addProperty("releaseNotes", notes);
        }
    }

    /** The guests this stand-in has kept, in the order they came. */
    public static List<JsonObject> guests(ErpStub stub) {
        return AREAS.get(stub).guests;
    }
}
