/*
 * Holds versioned terms loaded through JsonCache: initCache decodes the stored file, or else the
 * bundled asset, with the serializer returned here, then passes the result to populateCache.
 */
package com.zendeno.jsoncache.colloterms

import android.content.Context
import com.zendeno.jsoncache.common.JsonCache
import com.zendeno.net.terms.VersionedTerms
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer

const val GETPARCELS_TERMS_JSON = "getparcels-terms-v2.json"

@Singleton
class GetParcelsTermsCache @Inject constructor(
        @ApplicationContext context: Context,
) : JsonCache<VersionedTerms>(context, GETPARCELS_TERMS_JSON) {
    /**
     * Stays null until a file is decoded, and remains null if both files fail.
     */
    private val termsState = MutableStateFlow<VersionedTerms?>(null)

    /**
     * The cast holds because the base requests the serializer for its own type argument,
     * VersionedTerms.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> deserializationStrategy(): KSerializer<T> = VersionedTerms.serializer() as KSerializer<T>

    override suspend fun populateCache(content: VersionedTerms) {
        termsState.value = content
    }
}
