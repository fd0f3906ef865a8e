/*
 * Converts StaticContentFormat.AttachmentsFormat to and from a JSON object with the keys text,
 * attachments and attachmentType, passing each value to a nested Moshi adapter. Reading accepts
 * the keys in any order and skips unknown ones. It also keeps a bitmask that records whether
 * attachmentType was present. If it was, the plain constructor is called; otherwise a constructor
 * found by reflection takes the mask and fills in that parameter's default.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class StaticContentFormat_AttachmentsFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StaticContentFormat.AttachmentsFormat>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text",
      "attachments",
      "attachmentType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val listOfFileAssetAdapter: JsonAdapter<List<FileAsset>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileAsset::class.java), emptySet(),
      "attachments")

  private val attachmentTypeAdapter: JsonAdapter<AttachmentType> =
      moshi.adapter(AttachmentType::class.java, emptySet(), "attachmentType")

  @Volatile
  private var constructorRef: Constructor<StaticContentFormat.AttachmentsFormat>? = null

  override fun toJson(writer: JsonWriter, value: StaticContentFormat.AttachmentsFormat?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("attachments")
    listOfFileAssetAdapter.toJson(writer, value.attachments)
    writer.name("attachmentType")
    attachmentTypeAdapter.toJson(writer, value.attachmentType)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.AttachmentsFormat {
    var text: String? = null
    var attachments: List<FileAsset>? = null
    var attachmentType: AttachmentType? = null
    // All bits start set, meaning defaults are still needed; bit 2 stands for attachmentType, the
    // third constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for attachments fails at once, while an absent key fails only
        // after the object is closed.
        1 -> attachments = listOfFileAssetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments",
            "attachments", reader)
        2 -> {
          attachmentType = attachmentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachmentType",
              "attachmentType", reader)
          // attachmentType was given, so its default is not needed
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading attachmentType turns -1 into exactly 0xfffffffb, so this branch runs; if
    // the key was absent the mask stays -1 and the else branch supplies the default. The cast
    // holds because bit 2 is cleared only after a non-null read.
    if (mask0 == 0xfffffffb.toInt()) {
      // Every parameter with a default was read, call the constructor directly
      return StaticContentFormat.AttachmentsFormat(
          text = text,
          attachments = attachments ?: throw Util.missingProperty("attachments", "attachments", reader),
          attachmentType = attachmentType as AttachmentType
      )
    } else {
      // Use the synthetic constructor that fills in the missing defaults
      val localConstructor: Constructor<StaticContentFormat.AttachmentsFormat> =
          this.constructorRef ?: StaticContentFormat.AttachmentsFormat::class.java.getDeclaredConstructor(
              String::class.java, List::class.java, AttachmentType::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the mask select defaults, and the trailing null fills the marker parameter of
      // this constructor.
      return localConstructor.newInstance(
          text,
          attachments ?: throw Util.missingProperty("attachments", "attachments", reader),
          attachmentType,
          mask0,
          null
      )
    }
  }

  /**
   * 59 is the exact length: 21 for the prefix, 37 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.AttachmentsFormat").append(')')
      }
}
