/*
 * Supplies Moshi adapters for LoggedHttpCall, its Request, and its Error and Success responses,
 * chosen by raw type. Any other type gets null, so Moshi moves on to its next factory. Only the
 * Error adapter is built without the Moshi instance.
 */
package unnamed

import app.cache2.LoggedHttpCall
import app.cache2.LoggedHttpCallErrorJsonAdapter
import app.cache2.LoggedHttpCallJsonAdapter
import app.cache2.LoggedHttpCallRequestJsonAdapter
import app.cache2.LoggedHttpCallSuccessJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

object ModelAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // The raw type drops generic arguments, so a parameterized type still matches its class.
        val rawType = Types.getRawType(type)
        // An annotated request gets no adapter here, even for a listed type.
        if (annotations.isNotEmpty()) return null

        return when (rawType) {
            LoggedHttpCall::class.java -> LoggedHttpCallJsonAdapter(moshi)
            LoggedHttpCall.Request::class.java -> LoggedHttpCallRequestJsonAdapter(moshi)
            LoggedHttpCall.Response.Error::class.java -> LoggedHttpCallErrorJsonAdapter()
            LoggedHttpCall.Response.Success::class.java -> LoggedHttpCallSuccessJsonAdapter(moshi)
            else -> null
        }
    }
}
