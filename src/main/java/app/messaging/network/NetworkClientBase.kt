/*
 * Builds the shared networking setup once per instance. The init block maps the SDK logger level
 * to an HTTP logging level and creates an ErrorBody adapter, a LoggingInterceptor at that level,
 * an OkHttpClient.Builder with 20-second timeouts and a Retrofit.Builder. The getters hand out
 * those same builder instances, so whatever one caller configures on them is seen by later
 * callers. createMoshi picks a rich adapter set only when the runtime instance is also a
 * BookingResult, BoxReservation or BoxRegistrationType, and extractErrorMessage uses the resulting
 * ErrorBody adapter to read server error messages.
 */
package app.messaging.network

import app.network.interceptor.LoggingInterceptor
import booking.BookingResult
import box.BoxReservation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicatorType
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.internal.adapters.MessageTimestampsAdapter
import com.salesforce.android.smi.network.internal.adapters.URIAdapter
import com.salesforce.android.smi.network.internal.adapters.UUIDAdapter
import com.salesforce.android.smi.network.internal.dto.response.ErrorBody
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.DeploymentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import enums.EnumAdapter
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import json.FallbackAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import registration.BoxRegistrationType
import retrofit2.Retrofit
import serialization.DefaultAdapters

/**
 * An abstract base class that prepares the shared HTTP client, Retrofit and JSON configuration.
 */
abstract class NetworkClientBase {
    /**
     * This must stay declared above the init block: property initializers and init run in
     * declaration order, and createMoshi, called from init, dereferences it with !!, which would
     * throw if it were still null.
     */
    private val defaultAdapters: DefaultAdapters = DefaultAdapters()
    private val loggingLevel: HttpLoggingInterceptor.Level
    private val okHttpBuilder: OkHttpClient.Builder
    private val webSocketFactory: Retrofit.Builder
    private val httpLogging: LoggingInterceptor
    /**
     * Holds the ErrorBody JsonAdapter produced by createMoshi, not a Moshi instance.
     */
    private val moshi: JsonAdapter<ErrorBody>

    init {
        // The SDK logger level may be unset, in which case HEADERS is used
        val SmiLogLevel: Level? = Logger.getLogger("com.salesforce.android.smi").level
        // Logger.getLevel returns null when no level was set on that logger, and null falls to the
        // else branch. For example, null or WARNING gives HEADERS, INFO gives BASIC and ALL gives
        // BODY.
        loggingLevel = if (SmiLogLevel == Level.OFF) {
            HttpLoggingInterceptor.Level.NONE
        } else if (SmiLogLevel == Level.INFO) {
            HttpLoggingInterceptor.Level.BASIC
        } else if (SmiLogLevel == Level.ALL) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.HEADERS
        }
        // createMoshi runs during construction, but its is-checks already see the concrete
        // subclass, so a subclass that is a BookingResult gets the full adapter set here.
        moshi = createMoshi().adapter(ErrorBody::class.java)
        httpLogging = LoggingInterceptor()
           .level(loggingLevel)

        // Connect, read and write timeouts are 20 seconds each, and callers extend this single
        // builder rather than getting a fresh one.
        okHttpBuilder = newOkHttpBuilder()
           .connectTimeout(20, TimeUnit.SECONDS)
           .readTimeout(20, TimeUnit.SECONDS)
           .writeTimeout(20, TimeUnit.SECONDS)
        webSocketFactory = newWebSocketFactory()
    }

    /**
     * Takes a Retrofit HTTP error body and tries to extract the human readable error message
     * @param responseBody a nullable HTTP error body from Retrofit
     * @return a message on success, otherwise null
     */
    fun extractErrorMessage(responseBody: ResponseBody?): String? {
        // ResponseBody.string() reads and closes the body, so the caller cannot read it again
        // after this.
        val body = responseBody?.string()
        body?.let {
            try {
                // This returns null when the JSON has no message, and the catch also turns
                // malformed JSON or a type mismatch into null.
                return moshi.fromJson(body)?.message
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    fun getHttpLogging(): LoggingInterceptor {
        return httpLogging
    }

    fun createMoshi(): Moshi {
        // The is-checks use the runtime class, so the choice depends on what the concrete subclass
        // also is, not on NetworkClientBase itself.
        return if (this is BookingResult || this is BoxReservation || this is BoxRegistrationType) {
            // Moshi consults adapters in the order they were added, so the specific factories and
            // enum adapters take precedence, and FallbackAdapterFactory, added last, only sees
            // types none of them claimed. Each listed enum gets an EnumAdapter configured through
            // withFallback with a constant, for example ParticipantRoleType with Unknown.
            Moshi.Builder()
               .add(defaultAdapters!!.staticContentFactory())
               .add(defaultAdapters!!.titleItemFactory())
               .add(defaultAdapters!!.typingIndicatorFactory())
               .add(defaultAdapters!!.conversationEntryFactory())
               .add(defaultAdapters!!.entryPayloadFactory())
               .add(defaultAdapters!!.messagePayloadFactory())
               .add(defaultAdapters!!.eventPayloadFactory())
               .add(defaultAdapters!!.preChatFieldFactory())
               .add(defaultAdapters!!.routingResultFactory())
               .add(defaultAdapters!!.choicesFactory())
               .add(defaultAdapters!!.choicesResponseFactory())
               .add(defaultAdapters!!.inputValueFactory())
               .add(defaultAdapters!!.inputFactory())
               .add(defaultAdapters!!.optionItemFactory())
               .add(defaultAdapters!!.formResponseFactory())
               .add(defaultAdapters!!.formFactory())
               .add(defaultAdapters!!.routingWorkResultFactory())
               .add(
                  ProgressIndicatorType::class.java, EnumAdapter.create(ProgressIndicatorType::class.java)
                 .withFallback(ProgressIndicatorType.ProgressUpdateIndicator)
               )
               .add(defaultAdapters!!.progressIndicatorFactory())
               .add(defaultAdapters!!.remoteConfigFactory())
               .add(
                  ParticipantRoleType::class.java, EnumAdapter.create(ParticipantRoleType::class.java)
                 .withFallback(ParticipantRoleType.Unknown)
               )
               .add(
                  ConversationEntryType::class.java, EnumAdapter.create(ConversationEntryType::class.java)
                 .withFallback(ConversationEntryType.UnknownEntry)
               )
               .add(
                  PreChatFieldType::class.java, EnumAdapter.create(PreChatFieldType::class.java)
                 .withFallback(PreChatFieldType.Text)
               )
               .add(
                  DeploymentType::class.java, EnumAdapter.create(DeploymentType::class.java)
                 .withFallback(DeploymentType.Mobile)
               )
               .add(
                  ParticipantChangedOperation::class.java, EnumAdapter.create(ParticipantChangedOperation::class.java)
                 .withFallback(ParticipantChangedOperation.Unknown)
               )
               .add(
                  MessageReason::class.java, EnumAdapter.create(MessageReason::class.java)
                 .withFallback(MessageReason.Unknown)
               )
               .add(UUIDAdapter())
               .add(URIAdapter())
               .add(MessageTimestampsAdapter())
               .add(FallbackAdapterFactory())
               .build()
        } else {
            // Every other subclass gets only FallbackAdapterFactory on top of Moshi's built-in
            // adapters.
            Moshi.Builder()
               .add(FallbackAdapterFactory())
               .build()
        }
    }

    fun getOkHttpBuilder(): OkHttpClient.Builder {
        return okHttpBuilder
    }

    fun getWebSocketFactory(): Retrofit.Builder {
        return webSocketFactory
    }

    companion object {
        /**
         * Each call returns a new builder, while the instance keeps the one created in init.
         */
        fun newOkHttpBuilder(): OkHttpClient.Builder {
            return OkHttpClient.Builder()
        }

        fun newWebSocketFactory(): Retrofit.Builder {
            return Retrofit.Builder()
        }
    }
}
