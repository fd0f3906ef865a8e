/*
 * Gives its JsonCacheFile base a file name and the VersionedTerms serializer, and keeps each
 * result handed to transform in a private state flow that starts as null.
 */
package app.terms2

import android.content.Context
import app.terms.VersionedTerms
import com.zendeno.jsoncache.common.JsonCacheFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer

class GetParcelsTermsCache(context: Context) : JsonCacheFile<VersionedTerms>(
    context = context,
    fileName = "getparcels-terms-v2.json",
) {

    private val terms = MutableStateFlow<VersionedTerms?>(null)
    
    /**
     * The unchecked cast matches only when T is VersionedTerms.
     */
    override fun <T> deserializationStrategy(): KSerializer<T> =
        VersionedTerms.serializer() as KSerializer<T>
    
    override suspend fun transform(result: VersionedTerms) {
        store(result)
    }
    
    protected suspend fun store(it: VersionedTerms) {
        terms.value = it
    }

}
