/*
 * Exposes two value stores, PrefsStore and VariableStore, through content URIs of the form
 * <package>.smp.provider/<kind>/<key>[/<extra>]. resolveUriType turns the kind segment into a
 * numeric type, and query, update and delete branch on that number. Reads come back as
 * single-column "value" cursors. Writes take the key and value from ContentValues. Deletes take
 * their targets from the path. insert and getType do nothing and return null.
 */
package com.samsung.android.sdk.smp;

import app.network.PrefsStore;

import variables.VariableStore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import logging.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SmpPrefProvider extends ContentProvider {
    /**
     * A null value gives a null cursor instead of an empty one; otherwise the result has exactly
     * one row in column "value".
     */
    public static MatrixCursor toCursor(Object obj) {
        if (obj == null) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"value"}, 1);
        matrixCursor.newRow().add(obj);
        return matrixCursor;
    }

    /**
     * Returns -1 for a foreign authority or for a path with other than 2 or 3 segments. Otherwise
     * the first segment maps as follows: pref_string→1, pref_boolean→2, pref_integer→3,
     * pref_long→4, pref_delete→5, variable_string_set→6, variable_delete_string_set→7,
     * variable_boolean→8, variable_integer→9. For example, the path pref_long/count gives 4.
     */
    public static int resolveUriType(Context context, Uri uri) {
        if (!(context.getPackageName() + ".smp.provider").equals(uri.getAuthority())) {
            Logger2.error("SmpPrefProvider", "Error : invalid authority");
            return -1;
        }
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() == 2 || pathSegments.size() == 3) {
            int c;
            String kind = pathSegments.get(0);
            switch (kind) {
                case "pref_boolean":
                    c = 0;
                    break;
                case "pref_long":
                    c = 1;
                    break;
                case "variable_delete_string_set":
                    c = 2;
                    break;
                case "variable_string_set":
                    c = 3;
                    break;
                case "variable_integer":
                    c = 4;
                    break;
                case "pref_integer":
                    c = 5;
                    break;
                case "pref_delete":
                    c = 6;
                    break;
                case "pref_string":
                    c = 7;
                    break;
                case "variable_boolean":
                    c = 8;
                    break;
                default:
                    c = -1;
                    break;
            }
            // This second switch turns the name index into the type codes that query, update and
            // delete compare against; changing a code here means changing those branches too.
            switch (c) {
                case 0:
                    return 2;
                case 1:
                    return 4;
                case 2:
                    return 7;
                case 3:
                    return 6;
                case 4:
                    return 9;
                case 5:
                    return 3;
                case 6:
                    return 5;
                case 7:
                    return 1;
                case 8:
                    return 8;
                default:
                    break;
            }
        }
        return -1;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        if (context == null) {
            Logger2.error("SmpPrefProvider", "query error : context is null");
            return null;
        } else if (uri == null) {
            Logger2.error("SmpPrefProvider", "query error : uri is null");
            return null;
        } else {
            PrefsStore instance = PrefsStore.getInstance(context);
            int resolveUriType = resolveUriType(context, uri);
            Object obj = null;
            if (resolveUriType == 9) {
                return toCursor(VariableStore.getInstance().getInteger(-1, uri.getPathSegments().get(1)));
            } else if (resolveUriType == 2) {
                // The default comes from the third path segment and is true only when that segment
                // is exactly "true", so pref_boolean/k/false and pref_boolean/k/yes both default
                // to false.
                boolean defaultValue = "true".equals(uri.getPathSegments().get(2));
                return toCursor(instance.getBoolean(uri.getPathSegments().get(1), defaultValue));
            } else if (resolveUriType == 3) {
                // -99999999 is passed to getInt, and any result equal to it becomes a null cursor,
                // so a stored value of exactly -99999999 is reported the same way as a missing
                // one. The long branch below follows the same rule.
                Integer integer = instance.getInt(-99999999, uri.getPathSegments().get(1));
                return toCursor(integer.intValue() != -99999999 ? integer : null);
            } else if (resolveUriType == 4) {
                Long value = instance.getLong(-99999999L, uri.getPathSegments().get(1));
                return toCursor(value.longValue() != -99999999L ? value : null);
            } else if (resolveUriType == 6) {
                // A null set gives a null cursor, an empty set gives a cursor with zero rows, and
                // otherwise there is one row per member.
                Set<String> values = VariableStore.getInstance().getStringSet(uri.getPathSegments().get(1));
                if (values == null) {
                    return null;
                }
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{"value"}, 1);
                for (String value : values) {
                    matrixCursor.newRow().add(value);
                }
                return matrixCursor;
            } else if (resolveUriType == 8) {
                boolean defaultValue = "true".equals(uri.getPathSegments().get(2));
                return toCursor(VariableStore.getInstance().getBoolean(uri.getPathSegments().get(1), defaultValue));
            } else if (resolveUriType != 1) {
                Logger2.error("SmpPrefProvider", "query error : not supported uri - " + uri.toString());
                return null;
            } else {
                String key = uri.getPathSegments().get(1);
                // Locks the same PrefsStore instance that delete locks before it touches prefs.
                synchronized (instance) {
                    if (key != null) {
                        obj = instance.prefs.getString(key, null);
                    }
                }
                return toCursor(obj);
            }
        }
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            Logger2.error("SmpPrefProvider", "delete error : context is null");
            return 0;
        } else if (uri == null) {
            Logger2.error("SmpPrefProvider", "delete error : uri is null");
            return 0;
        } else {
            int resolveUriType = resolveUriType(context, uri);
            // pref_delete removes the key named by the second segment and reports 1 whether or not
            // the key existed.
            if (resolveUriType == 5) {
                PrefsStore instance = PrefsStore.getInstance(getContext());
                String key = uri.getPathSegments().get(1);
                synchronized (instance) {
                    instance.prefs.edit().remove(key).apply();
                }
                return 1;
            } else if (resolveUriType != 7) {
                Logger2.error("SmpPrefProvider", "delete error : not supported uri - " + uri.toString());
                return 0;
            } else {
                // The second segment names the set and the third names the member to remove, so
                // this path needs three segments.
                VariableStore.getInstance().removeFromStringSet(uri.getPathSegments().get(1), uri.getPathSegments().get(2));
                return 1;
            }
        }
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            Logger2.error("SmpPrefProvider", "update error : context is null");
            return 0;
        } else if (uri == null) {
            Logger2.error("SmpPrefProvider", "update error : uri is null");
            return 0;
        } else if (contentValues == null) {
            Logger2.error("SmpPrefProvider", "update error : values are null");
            return 0;
        } else {
            PrefsStore instance = PrefsStore.getInstance(context);
            // For writes, the key comes from ContentValues "key" and not from the URI; the URI
            // only selects the type.
            String asString = contentValues.getAsString("key");
            int resolveUriType = resolveUriType(context, uri);
            if (resolveUriType == 1) {
                // A string write always reports 1, even when "value" is absent or null.
                instance.putString(asString, contentValues.getAsString("value"));
                return 1;
            } else if (resolveUriType == 2) {
                // Typed writes report 1 only when "value" converts; for example, "abc" sent to
                // pref_integer gives null, falls through to the error log and returns 0.
                Boolean asBoolean = contentValues.getAsBoolean("value");
                if (asBoolean != null) {
                    instance.putBoolean(asString, asBoolean);
                    return 1;
                }
            } else if (resolveUriType == 3) {
                Integer asInteger2 = contentValues.getAsInteger("value");
                if (asInteger2 != null) {
                    // PrefsStore takes the value before the key in putInt and putLong.
                    instance.putInt(asInteger2, asString);
                    return 1;
                }
            } else if (resolveUriType == 4) {
                Long asLong = contentValues.getAsLong("value");
                if (asLong != null) {
                    instance.putLong(asLong, asString);
                    return 1;
                }
            } else if (resolveUriType == 6) {
                String asString3 = contentValues.getAsString("value");
                // A string-set add always reports 1, including when "value" is missing.
                VariableStore.getInstance().addToStringSet(asString, asString3);
                return 1;
            } else if (resolveUriType == 8) {
                Boolean asBoolean = contentValues.getAsBoolean("value");
                if (asBoolean != null) {
                    VariableStore.getInstance().putBoolean(asString, asBoolean);
                    return 1;
                }
            } else if (resolveUriType == 9) {
                Integer asInteger = contentValues.getAsInteger("value");
                if (asInteger != null) {
                    VariableStore variableStore = VariableStore.getInstance();
                    int intValue = asInteger;
                    // The integer goes straight into the integers map while the store is locked;
                    // an empty key is logged and skipped, but the call still returns 1.
                    synchronized (variableStore) {
                        if (TextUtils.isEmpty(asString)) {
                            Logger2.error("a", "putInteger Error. key null");
                        } else {
                            ((HashMap) variableStore.integers).put(asString, intValue);
                        }
                    }
                    return 1;
                }
            }
            Logger2.error("SmpPrefProvider", "update error : not supported uri - " + uri.toString());
            return 0;
        }
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }
}
