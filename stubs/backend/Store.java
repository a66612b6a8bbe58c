// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in backend's in-memory store: named collections of JSON records, seeded from the data
 * files in backend/data (one per area), and the files that the app uploads. Every image path that
 * the seed data names is given a small placeholder picture, so that the app can load it.
 */
public final class Store {

    static final String[] DATA_FILES = {"home", "community", "server", "user", "town"};

    private static final Map<String, List<JsonObject>> COLLECTIONS = new HashMap<>();
    private static final Map<String, Backend.Raw> FILES = new HashMap<>();
    private static int uploads;

    private Store() {
    }

    /** Drops everything and loads the seed data again. */
    public static synchronized void reset() {
        COLLECTIONS.clear();
        FILES.clear();
        uploads = 0;
        for (String name : DATA_FILES) {
            InputStream in = Store.class.getResourceAsStream("data/" + name + ".json");
            if (in == null) {
                continue;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                List<JsonObject> records = list(entry.getKey());
                for (JsonElement record : entry.getValue().getAsJsonArray()) {
                    records.add(record.getAsJsonObject());
                    addPlaceholders(record);
                }
            }
        }
    }

    /** The records of a collection, created empty on first use; callers change it in place. */
    public static synchronized List<JsonObject> list(String collection) {
        return COLLECTIONS.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The first record whose field equals value, or null. */
    public static synchronized JsonObject find(String collection, String field, String value) {
        for (JsonObject record : list(collection)) {
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** All records whose field equals value. */
    public static synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list(collection)) {
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record whose field equals value and whose field2 equals value2, or null. */
    public static synchronized JsonObject find(String collection, String field, String value, String field2, String value2) {
        for (JsonObject record : where(collection, field, value)) {
            if (str(record, field2).equals(value2)) {
                return record;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of the field in the collection. */
    public static synchronized String nextId(String collection, String field) {
        long max = 0;
        for (JsonObject record : list(collection)) {
            try {
                max = Math.max(max, record.get(field).getAsLong());
            } catch (Exception ignored) {
                // a record without a numeric id
            }
        }
        return String.valueOf(max + 1);
    }

    /** The rows of one page; pages are counted from firstPage (0 or 1, as the caller's API does). */
    public static <T> List<T> page(List<T> rows, int page, int size, int firstPage) {
        int from = Math.max(0, (page - firstPage) * size);
        if (size <= 0 || from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The page that the request asks for in its pageField (from 1) of sizeField rows (15 when not given). */
    public static <T> List<T> page(List<T> rows, Request request, String pageField, String sizeField) {
        return page(rows, request.intParam(pageField, 1), request.intParam(sizeField, 15), 1);
    }

    /** The records sorted by the numeric field, highest (newest) first; records with equal values keep their order. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> num(r, field)).reversed());
        return sorted;
    }

    /** A field as text: "" when the record or the field is missing or null; a list or object as its JSON. */
    public static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A field as a whole number, 0 when it is missing or not one. */
    public static long num(JsonObject record, String field) {
        try {
            return Long.parseLong(str(record, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps an uploaded file and returns the path that serves it, e.g. "uploads/head_pic/3.jpg". */
    public static synchronized String putFile(String folder, Request.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "uploads/" + folder + "/" + (++uploads) + extension;
        FILES.put(path, new Backend.Raw(contentType(path), part.bytes));
        return path;
    }

    /** Serves a page or picture kept under this path. */
    public static synchronized void putPage(String path, String type, byte[] body) {
        FILES.put(Backend.normalize(path), new Backend.Raw(type, body));
    }

    static synchronized Backend.Raw file(String path) {
        return FILES.get(Backend.normalize(path));
    }

    public static synchronized boolean hasFile(String path) {
        return FILES.containsKey(Backend.normalize(path));
    }

    private static void addPlaceholders(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                addPlaceholders(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) {
                addPlaceholders(item);
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (!value.startsWith("http") && value.matches("[\\w./-]+\\.(png|jpg|jpeg)")) {
                FILES.put(Backend.normalize(value), new Backend.Raw(contentType(value), placeholder(value)));
            }
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** A 32x32 PNG of one colour, taken from the path, so that pictures tell apart. */
    static byte[] placeholder(String path) {
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 32; y++) {
                raw.write(0);
                for (int x = 0; x < 32; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
                deflater.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
