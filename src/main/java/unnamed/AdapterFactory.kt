/*
 * Forwards every Moshi adapter request unchanged to ModelAdapterFactory, so registering this
 * object installs that factory's adapters.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object AdapterFactory : JsonAdapter.Factory {
    private val delegate = ModelAdapterFactory

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        delegate.create(type, annotations, moshi)
}
