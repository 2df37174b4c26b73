// Stands in for the maker's push SDK in-memory variables (per process): string sets, booleans
// and integers that other processes reach through SmpPrefProvider.
package variables;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VariableStore {
    private static VariableStore instance;

    public final HashMap<String, Integer> integers = new HashMap<>();
    private final HashMap<String, Boolean> booleans = new HashMap<>();
    private final HashMap<String, Set<String>> stringSets = new HashMap<>();

    public static synchronized VariableStore getInstance() {
        if (instance == null) {
            instance = new VariableStore();
        }
        return instance;
    }

    public synchronized Integer getInteger(int defaultValue, String key) {
        Integer value = integers.get(key);
        return value != null ? value : defaultValue;
    }

    public synchronized Boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = booleans.get(key);
        return value != null ? value : defaultValue;
    }

    public synchronized void putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            booleans.put(key, value);
        }
    }

    /** A copy of the set; empty when nothing was added under the key. */
    public synchronized Set<String> getStringSet(String key) {
        Set<String> set = stringSets.get(key);
        return set != null ? new HashSet<>(set) : new HashSet<>();
    }

    public synchronized void addToStringSet(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        Set<String> set = stringSets.get(key);
        if (set == null) {
            set = new HashSet<>();
            stringSets.put(key, set);
        }
        set.add(value);
    }

    public synchronized void removeFromStringSet(String key, String value) {
        Set<String> set = stringSets.get(key);
        if (set != null) {
            set.remove(value);
        }
    }
}
