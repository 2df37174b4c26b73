/*
 * Looks up a Provider by id by walking Provider.entries through a ModeIterator and comparing each
 * entry's id with the requested one.
 */
package app.keylookup;

import enumsupport.EnumEntryList;
import iteration.ModeIterator;

public final class KeyFinder {
    // Returns the first entry whose id equals the given one, or null.
    public static Provider find(String providerId) {
        Object found = null;
        // A null id returns null before any entries are walked.
        if (providerId == null) {
            return null;
        }
        EnumEntryList entries = Provider.entries;
        ModeIterator iterator = new ModeIterator(6, entries);
        while (iterator.hasNext()) {
            Object provider = iterator.next();
            if (((Provider) provider).id.equals(providerId)) {
                // The break keeps the earliest match in iteration order, so a later entry with the
                // same id is never returned.
                found = provider;
                break;
            }
        }
        return (Provider) found;
    }
}
