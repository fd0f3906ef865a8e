/*
 * Builds a Moshi instance with the default adapters and a ThreeTen adapter factory, for
 * serializing the stored preferences.
 */
package account

import app.preferences.JsonAdapters
import app.preferences.ThreeTenAdapterFactory
import com.squareup.moshi.Moshi

internal object MoshiProvider : () -> Moshi {
    override operator fun invoke(): Moshi = Moshi.Builder()
        .add(JsonAdapters.defaultFactory)
        .add(ThreeTenAdapterFactory.instance)
        .build()
}
