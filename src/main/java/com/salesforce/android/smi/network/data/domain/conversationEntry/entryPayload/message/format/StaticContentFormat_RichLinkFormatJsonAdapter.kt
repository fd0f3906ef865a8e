/*
 * Converts StaticContentFormat.RichLinkFormat to and from a JSON object with the keys image,
 * linkItem and text, passing each value to a nested Moshi adapter. Unknown keys are skipped, and
 * linkItem must be present and non-null. A bitmask records whether image was read, which decides
 * between the plain constructor and a reflectively cached one that fills in image's default.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class StaticContentFormat_RichLinkFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StaticContentFormat.RichLinkFormat>() {
  /**
   * The branch numbers in fromJson are positions in this list, so reordering it changes which
   * adapter reads which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image",
      "linkItem",
      "text")

  private val nullableRichLinkImageAdapter: JsonAdapter<FileAsset.ImageAsset.RichLinkImage?> =
      moshi.adapter(FileAsset.ImageAsset.RichLinkImage::class.java, emptySet(), "image")

  private val linkItemAdapter: JsonAdapter<LinkItem> = moshi.adapter(LinkItem::class.java,
      emptySet(), "linkItem")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<StaticContentFormat.RichLinkFormat>? = null

  override fun toJson(writer: JsonWriter, value: StaticContentFormat.RichLinkFormat?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    nullableRichLinkImageAdapter.toJson(writer, value.image)
    writer.name("linkItem")
    linkItemAdapter.toJson(writer, value.linkItem)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.RichLinkFormat {
    var image: FileAsset.ImageAsset.RichLinkImage? = null
    var linkItem: LinkItem? = null
    var text: String? = null
    // Bit 0 stands for image, the first constructor parameter; a set bit asks the constructor for
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default with null.
          image = nullableRichLinkImageAdapter.fromJson(reader)
          // image was given, so its default is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // Unlike image and text, a null linkItem is rejected at once.
        1 -> linkItem = linkItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkItem",
            "linkItem", reader)
        2 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with image present, -1 and 0xfffffffe gives 0xfffffffe and the constructor is
    // called directly; without image the mask stays -1 and the default is used.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default was read, call the constructor directly
      return StaticContentFormat.RichLinkFormat(
          image = image,
          linkItem = linkItem ?: throw Util.missingProperty("linkItem", "linkItem", reader),
          text = text
      )
    } else {
      // Use the synthetic constructor that fills in the missing defaults
      val localConstructor: Constructor<StaticContentFormat.RichLinkFormat> =
          this.constructorRef ?: StaticContentFormat.RichLinkFormat::class.java.getDeclaredConstructor(
              FileAsset.ImageAsset.RichLinkImage::class.java, LinkItem::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final null fills the marker parameter that identifies this constructor; linkItem is
      // still checked for absence here.
      return localConstructor.newInstance(
          image,
          linkItem ?: throw Util.missingProperty("linkItem", "linkItem", reader),
          text,
          mask0,
          null
      )
    }
  }

  /**
   * 56 is the exact length: 21 for the prefix, 34 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.RichLinkFormat").append(')')
      }
}
