/*
 * Exposes a shared Moshi adapter factory, set to AppTypeAdapterFactory, for application types.
 */
package app.preferences

import com.squareup.moshi.JsonAdapter.Factory

internal abstract class JsonAdapters : Factory {
    companion object {
        @JvmField
        internal val defaultFactory: JsonAdapters = AppTypeAdapterFactory
    }
}
