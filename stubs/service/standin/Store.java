// Stand-in of the app's web service, for runs and tests: its in-memory data.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables of rows; a row maps column names to text values. Seeded from a data file whose
 * format is described at the top of stubs/service/seed.txt.
 */
public class Store {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
    private final Map<String, Long> lastIds = new HashMap<String, Long>();

    /** The live list of a table's rows, created empty on first use. */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, String>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** One more than the largest numeric "id" the table has held, so ids are never reused. */
    public synchronized long nextId(String table) {
        long max = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        for (Map<String, String> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get("id")));
            } catch (NumberFormatException e) {
                // rows without a numeric id do not count
            }
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    /** Adds a row from alternating columns and values; an "id" is given when none is passed. */
    public synchronized Map<String, String> insert(String table, String... columnsAndValues) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        if (!row.containsKey("id")) {
            Map<String, String> withId = new LinkedHashMap<String, String>();
            withId.put("id", String.valueOf(nextId(table)));
            withId.putAll(row);
            row = withId;
        }
        table(table).add(row);
        return row;
    }

    /** The rows whose column equals the value, in table order. */
    public synchronized List<Map<String, String>> find(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(column))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose column equals the value, or null. */
    public synchronized Map<String, String> first(String table, String column, String value) {
        List<Map<String, String>> found = find(table, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The wanted column of the first row whose column equals the value, or "" when none. */
    public synchronized String lookup(String table, String column, String value, String wanted) {
        Map<String, String> row = first(table, column, value);
        return row == null || row.get(wanted) == null ? "" : row.get(wanted);
    }

    /**
     * Adds the rows of a seed file: lines "table | column=value | column=value ...", '#' lines
     * and blank lines skipped.
     */
    public synchronized void load(Path file) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8));
        try {
            String line;
            int no = 0;
            while ((line = in.readLine()) != null) {
                no++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    if (eq < 0) {
                        throw new IOException(file + ":" + no + ": expected column=value, got '" + parts[i].trim() + "'");
                    }
                    row.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
                }
                table(parts[0].trim()).add(row);
            }
        } finally {
            in.close();
        }
    }
}
