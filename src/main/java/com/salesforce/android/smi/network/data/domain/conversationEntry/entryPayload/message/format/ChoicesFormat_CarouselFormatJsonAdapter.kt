/*
 * Reads and writes a CarouselFormat as a JSON object holding two lists, items and images, each
 * handed to a Moshi list adapter built from a parameterized List type. fromJson accepts the keys
 * in any order, skips unknown ones, and requires both lists to be present and non-null. toJson
 * writes items, then images.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.CarouselImage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.CarouselFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

public class ChoicesFormat_CarouselFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarouselFormat>() {
  /**
   * selectName returns 0 for items and 1 for images, matching the when branches below, and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "images")

  /**
   * Types.newParameterizedType gives Moshi the List element type at runtime, which a plain class
   * literal would lose to erasure.
   */
  private val listOfTitleItemWithInteractionsAdapter:
      JsonAdapter<List<TitleItem.TitleItemWithInteractions>> =
      moshi.adapter<List<TitleItem.TitleItemWithInteractions>>(Types.newParameterizedType(List::
      class.java, TitleItem.TitleItemWithInteractions::class.java), emptySet(), "items")

  private val listOfCarouselImageAdapter: JsonAdapter<List<CarouselImage>> =
      moshi.adapter<List<CarouselImage>>(Types.newParameterizedType(List::class.java,
      CarouselImage::class.java), emptySet(), "images")

  override fun toJson(writer: JsonWriter, value_: CarouselFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfTitleItemWithInteractionsAdapter.toJson(writer, value_.items)
    writer.name("images")
    listOfCarouselImageAdapter.toJson(writer, value_.images)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): CarouselFormat {
    var items: List<TitleItem.TitleItemWithInteractions>? = null
    var images: List<CarouselImage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON array is accepted as an empty list; only a literal null throws here.
        0 -> items = listOfTitleItemWithInteractionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        1 -> images = listOfCarouselImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
            "images", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"items":[]} with no images key throws missingProperty for images after
    // endObject.
    return CarouselFormat(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader)
    )
  }

  /**
   * The capacity of 50 is only a StringBuilder size hint for this fixed label.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ChoicesFormat.CarouselFormat").append(')') }
}
