/*
 * Collects typed key-value pairs into one Android Bundle, which callers read from the bundle field
 * once it is filled.
 */
package analytics2

import android.os.Bundle

class BundleBuilder {
    val bundle = Bundle()

    /**
     * Each put replaces any earlier value stored under the same key.
     */
    fun putDouble(key: String, value: Double) {
        bundle.putDouble(key, value)
    }

    fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun putParcelableArray(key: String, value: Array<Bundle>) {
        bundle.putParcelableArray(key, value)
    }
}
