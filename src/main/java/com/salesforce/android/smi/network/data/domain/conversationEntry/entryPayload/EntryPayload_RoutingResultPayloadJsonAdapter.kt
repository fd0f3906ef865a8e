/*
 * Converts a RoutingResultPayload to and from a JSON object with eight keys, using a type-specific
 * adapter from the Moshi instance for each value. Reading gathers values into nullable locals in
 * any key order and skips unknown keys. If recordId, failureReason and estimatedWaitTime all
 * appeared, the primary constructor is called directly. Otherwise a constructor found by
 * reflection receives a bitmask, so the omitted arguments take their declared defaults. entryType
 * and isEwtAvailable are not constructor arguments; they are assigned onto the built object
 * afterwards.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.RoutingResultPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class EntryPayload_RoutingResultPayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<EntryPayload.RoutingResultPayload>() {
  /**
   * The position of each key in this list is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "recordId", "failureType", "routingType", "failureReason", "estimatedWaitTime", "entryType",
      "isEwtAvailable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by recordId and failureReason; unlike stringAdapter it accepts JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "recordId")

  private val routingFailureTypeAdapter: JsonAdapter<RoutingFailureType> =
      moshi.adapter(RoutingFailureType::class.java, emptySet(), "failureType")

  private val routingTypeAdapter: JsonAdapter<RoutingType> =
      moshi.adapter(RoutingType::class.java, emptySet(), "routingType")

  private val nullableEstimatedWaitTimeAdapter: JsonAdapter<EstimatedWaitTime?> =
      moshi.adapter(EstimatedWaitTime::class.java, emptySet(), "estimatedWaitTime")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEwtAvailable")

  @Volatile
  private var constructorRef: Constructor<RoutingResultPayload>? = null

  /**
   * Every property is written, with nullable ones written as JSON null, so the output always
   * carries all eight keys. A null value throws; wrap the adapter with nullSafe() to allow it.
   */
  public override fun toJson(writer: JsonWriter, value_: RoutingResultPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("recordId")
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("failureType")
    routingFailureTypeAdapter.toJson(writer, value_.failureType)
    writer.name("routingType")
    routingTypeAdapter.toJson(writer, value_.routingType)
    writer.name("failureReason")
    nullableStringAdapter.toJson(writer, value_.failureReason)
    writer.name("estimatedWaitTime")
    nullableEstimatedWaitTimeAdapter.toJson(writer, value_.estimatedWaitTime)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.name("isEwtAvailable")
    booleanAdapter.toJson(writer, value_.isEwtAvailable)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): RoutingResultPayload {
    var id: String? = null
    var recordId: String? = null
    var failureType: RoutingFailureType? = null
    var routingType: RoutingType? = null
    var failureReason: String? = null
    var estimatedWaitTime: EstimatedWaitTime? = null
    var entryType: ConversationEntryType? = null
    var isEwtAvailable: Boolean? = null
    // Starts with every bit set. When an optional constructor argument's key is read, its bit is
    // cleared, even if the value is null; bits are numbered by parameter position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> {
          recordId = nullableStringAdapter.fromJson(reader)
          // Clears bit 1, which is recordId's position among the constructor parameters.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> failureType = routingFailureTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("failureType", "failureType", reader)

        3 -> routingType = routingTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("routingType", "routingType", reader)

        4 -> {
          failureReason = nullableStringAdapter.fromJson(reader)
          // Clears bit 4 for failureReason; bits 0, 2 and 3 belong to required arguments and are
          // never cleared.
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          estimatedWaitTime = nullableEstimatedWaitTimeAdapter.fromJson(reader)
          // Clears bit 5 for estimatedWaitTime.
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entryType", "entryType", reader)

        7 -> isEwtAvailable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isEwtAvailable", "isEwtAvailable", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: RoutingResultPayload
    // 0xffffffcd has every bit set except 1, 4 and 5, so it means all three optional keys were
    // present. For example, JSON with only id, failureType, routingType and recordId leaves mask
    // at 0xfffffffd. The else branch then runs, and failureReason and estimatedWaitTime take their
    // defaults.
    if (mask0 == 0xffffffcd.toInt()) {
      result = RoutingResultPayload(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          recordId = recordId,
          failureType = failureType ?: throw Util.missingProperty("failureType", "failureType",
              reader),
          routingType = routingType ?: throw Util.missingProperty("routingType", "routingType",
              reader),
          failureReason = failureReason,
          estimatedWaitTime = estimatedWaitTime
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor =
            RoutingResultPayload::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, RoutingFailureType::class.java, RoutingType::class.java,
            String::class.java, EstimatedWaitTime::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Arguments follow the looked-up signature: the six properties, then the mask, then null for
      // the trailing marker parameter. A missing required field still throws missingProperty here.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          recordId,
          failureType ?: throw Util.missingProperty("failureType", "failureType", reader),
          routingType ?: throw Util.missingProperty("routingType", "routingType", reader),
          failureReason,
          estimatedWaitTime,
          mask0,
          null
      )
    }
    // When the key was absent, this keeps the value the constructed object already holds. An
    // explicit null never reaches here, because reading throws unexpectedNull.
    result.entryType = entryType ?: result.entryType
    result.isEwtAvailable = isEwtAvailable ?: result.isEwtAvailable
    return result
  }

  public override fun toString(): String =
      ("GeneratedJsonAdapter(" + "EntryPayload.RoutingResultPayload" + ")")
}
