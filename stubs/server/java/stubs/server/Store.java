package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in backend's data: named collections of JSON objects, loaded from the seed files
 * (stubs/server/seed/*.json, each an object of collections) and kept in memory while the JVM runs.
 * The server handles one request at a time, so no locking is needed here.
 */
public final class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();

    Store(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + seedDir);
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject seed = JsonParser.parseString(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> list = collection(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list.add(item.getAsJsonObject());
                }
            }
        }
    }

    /** The live list of a collection (made empty on first use). */
    public List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : collection(name)) {
            if (test.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    /** The first object whose field equals the value (compared as text), or null. */
    public JsonObject first(String name, String field, String value) {
        for (JsonObject o : collection(name)) {
            if (value != null && value.equals(text(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Adds an object; when idField is given, it gets the next free number there. */
    public JsonObject add(String name, JsonObject o, String idField) {
        if (idField != null) {
            int max = 0;
            for (JsonObject e : collection(name)) {
                try {
                    max = Math.max(max, Integer.parseInt(text(e, idField)));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part
                }
            }
            o.addProperty(idField, String.valueOf(max + 1));
        }
        collection(name).add(o);
        return o;
    }

    public int remove(String name, Predicate<JsonObject> test) {
        List<JsonObject> list = collection(name);
        int before = list.size();
        list.removeIf(test);
        return before - list.size();
    }

    /** A field as text: "" when absent or null. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of a list: page counted from 0, or from 1 when firstPage is 1. */
    public static JsonArray page(List<JsonObject> list, int page, int size, int firstPage) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - firstPage) * size);
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
