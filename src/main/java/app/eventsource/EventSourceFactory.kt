/*
 * Builds an OkHttp EventSource.Factory whose event sources connect as soon as they are created. If
 * a request has no Accept header, the factory adds Accept: text/event-stream before connecting.
 */
package app.eventsource

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

object EventSourceFactory {

    @JvmStatic
    fun createEventSourceFactory(client: OkHttpClient): EventSource.Factory {
        return EventSource.Factory { request, listener ->
            createEventSource(client, request, listener)
        }
    }

    private fun createEventSource(
        client: OkHttpClient,
        request: Request,
        listener: EventSourceListener
    ): EventSource {
        var requestToSend = request
        // An Accept header set by the caller is kept. The SSE type is added only when none exists,
        // so the request never gets a second Accept header.
        val acceptHeaderPresent = requestToSend.header("Accept") != null
        if (!acceptHeaderPresent) {
            requestToSend = requestToSend
                .newBuilder()
                .addHeader("Accept", "text/event-stream")
                .build()
        }
        val eventSource = RealEventSource(requestToSend, listener)
        // connect starts the call on the given client, so the source is already live when returned
        // and the listener can get callbacks at once.
        eventSource.connect(client)
        return eventSource
    }
}
