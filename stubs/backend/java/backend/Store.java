// Backend replacement (test code): the in-memory tables of the stand-in for the app's own HTTP server,
// seeded from the seed/*.json resources (each {"table": [ {row}, ... ]}; keys starting with "_" are notes).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();

    /** Adds the tables of one seed file; rows of a table already present are appended. */
    void load(String json) {
        JSONObject doc = JSON.parseObject(json, Feature.OrderedField);
        for (Map.Entry<String, Object> e : doc.entrySet()) {
            if (e.getKey().startsWith("_") || !(e.getValue() instanceof JSONArray)) continue;
            for (Object row : (JSONArray) e.getValue()) {
                table(e.getKey()).add(new LinkedHashMap<>((JSONObject) row));
            }
        }
    }

    /** The live rows of a table (created empty when unknown). */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** The first row whose column equals value, compared as strings; null when none. */
    public Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(column), value)) return row;
        }
        return null;
    }

    public List<Map<String, Object>> findAll(String table, String column, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(column), value)) out.add(row);
        }
        return out;
    }

    /** Appends the row, giving it the next numeric "id" of its table when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            long max = 0;
            for (Map<String, Object> r : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
                } catch (NumberFormatException ignored) {
                    // rows without a numeric id take no part in the count
                }
            }
            row.put("id", (int) (max + 1));
        }
        table(table).add(row);
        return row;
    }

    public void delete(String table, Map<String, Object> row) {
        table(table).removeIf(r -> r == row);
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
