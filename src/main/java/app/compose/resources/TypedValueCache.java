/*
 * Memoizes resolved TypedValues per resource id, so repeated lookups skip Resources.getValue.
 * Reads and clears both lock on the instance, so a lookup and its fill cannot interleave with
 * another caller or with clear.
 */
package app.compose.resources;

import android.content.res.Resources;
import android.util.TypedValue;

import collections.ObjectCache;

import kotlin.Unit;

public final class TypedValueCache {
    private final ObjectCache cache;

    public TypedValueCache() {
        this.cache = new ObjectCache(0, 1, null);
    }

    public final void clear() {
        synchronized (this) {
            this.cache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final TypedValue getTypedValue(Resources resources, int id) {
        synchronized (this) {
            TypedValue value = (TypedValue) cache.get(id);
            if (value == null) {
                value = new TypedValue();
                // The final true resolves references, so an id that points at another resource
                // stores the value it finally points to.
                resources.getValue(id, value, true);
                cache.put(id, value);
            }

            return value;
        }
    }
}
