// Stand-in for the app's backend (test code): a small JSON helper over Gson for the local stand-in server.
package com.garritec.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Builds and reads JSON leniently: the client writes some bodies by hand (quoted numbers, a stray brace). */
final class Json {

    private Json() {
    }

    /** Reads the first JSON value of the text; anything after it (such as an extra '}') is ignored. */
    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) return JsonNull.INSTANCE;
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        return JsonParser.parseReader(reader);
    }

    static JsonElement read(InputStream in) {
        JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        reader.setLenient(true);
        return JsonParser.parseReader(reader);
    }

    static JsonObject obj(String text) {
        JsonElement e = parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** An object from alternating keys and values. */
    static JsonObject o(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], el(keysAndValues[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(el(v));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return a((Collection<?>) v);
        } else if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    /** An int from a number or a numeric string; def when absent, null or not a number. */
    static int i(JsonObject o, String key, int def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return def;
        try {
            return (int) Math.round(Double.parseDouble(o.get(key).getAsString().trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double d(JsonObject o, String key, double def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return def;
        try {
            return Double.parseDouble(o.get(key).getAsString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String s(JsonObject o, String key, String def) {
        if (!has(o, key)) return def;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A boolean from true/false, a non-zero number, or the strings "true"/"1". */
    static boolean b(JsonObject o, String key, boolean def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return def;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        if (p.isBoolean()) return p.getAsBoolean();
        String v = p.getAsString().trim();
        return v.equalsIgnoreCase("true") || (p.isNumber() && p.getAsDouble() != 0) || v.equals("1");
    }

    static JsonObject child(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** Ints from a JSON array of numbers or from a comma-separated string. */
    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (!has(o, key)) return out;
        JsonElement e = o.get(key);
        List<String> parts = new ArrayList<>();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) parts.add(x.getAsString());
            }
        } else {
            for (String x : e.getAsString().split(",")) {
                parts.add(x);
            }
        }
        for (String p : parts) {
            try {
                if (!p.trim().isEmpty()) out.add((int) Double.parseDouble(p.trim()));
            } catch (NumberFormatException ignored) {
                // not a number: skipped
            }
        }
        return out;
    }
}
