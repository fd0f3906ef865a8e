/*
 * Converts StreamingTokenValidationResult to and from a JSON object with a valid field and a
 * reason field. Reading uses a bit mask to track whether the defaulted reason parameter appeared.
 * When reason is present, it calls the normal constructor. When reason is absent, it calls the
 * synthetic default-argument constructor through reflection, so Kotlin supplies the default value.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
internal class StreamingTokenValidationResultJsonAdapter(moshi: Moshi) :
  JsonAdapter<StreamingTokenValidationResult>() {
  /**
   * In the when below, valid selects branch 0 and reason selects branch 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("valid", "reason")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "valid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  @Volatile
  private var constructorRef: Constructor<StreamingTokenValidationResult>? = null

  public override fun toJson(writer: JsonWriter, value_: StreamingTokenValidationResult?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valid")
    booleanAdapter.toJson(writer, value_.valid)
    writer.name("reason")
    // A null reason becomes "reason": null only if the writer serializes nulls. Otherwise Moshi
    // drops the name as well.
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): StreamingTokenValidationResult {
    var valid: Boolean? = null
    var reason: String? = null
    // A set bit marks a parameter that should take its default. Starting at -1 sets every bit, so
    // reason counts as missing until it is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // valid has no default, so the mask never tracks it. An explicit null for valid fails
        // immediately.
        0 -> valid = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("valid", "valid",
            reader)
        // Clearing bit 1 marks reason as present even when its JSON value is null, so an explicit
        // null is kept rather than replaced by the default. For example, -1 and 0xfffffffd gives
        // 0xfffffffd.
        1 -> {
          reason = nullableStringAdapter.fromJson(reader)
          // Mark the defaulted "reason" parameter as present.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffd only when reason's bit was cleared. For example, {"valid":true}
    // leaves mask0 at -1 and takes the reflective path.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StreamingTokenValidationResult(
          valid = valid ?: throw missingProperty("valid", "valid", reader),
          reason = reason
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<StreamingTokenValidationResult> =
          this.constructorRef ?: StreamingTokenValidationResult::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic constructor's order: the two fields, the mask that
      // tells it which defaults to apply, and a null marker. A missing valid still fails before
      // the call.
      return localConstructor.newInstance(
          valid ?: throw missingProperty("valid", "valid", reader),
          reason,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * The capacity 52 is exactly the length of the resulting string.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("StreamingTokenValidationResult")
      append(')')
    }
}
