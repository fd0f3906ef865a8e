package app.cache2

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class TeeResponseBody(
    private val delegate: RequestBody,
    private val id: String,
    private val storage: CacheStore
) : RequestBody() {

    override fun contentLength(): Long = delegate.contentLength()
    override fun contentType(): MediaType? = delegate.contentType()
    override fun isOneShot(): Boolean = delegate.isOneShot()
    override fun isDuplex(): Boolean = delegate.isDuplex()

    // Writes the body to the given sink and to the storage at the same time
    override fun writeTo(sink: BufferedSink) {
        TeeSink(sink, storage.sink(id).buffer()).buffer().use(delegate::writeTo)
    }

}
