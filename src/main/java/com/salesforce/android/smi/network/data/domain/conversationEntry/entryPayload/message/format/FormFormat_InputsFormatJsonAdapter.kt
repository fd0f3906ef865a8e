/*
 * Converts FormFormat.InputsFormat to and from a JSON object with the keys formTitle, message,
 * sections and images. fromJson reads the keys in any order into local nullable variables and
 * skips unknown keys. It then builds the object with the plain constructor when images was
 * present, or through a reflectively found constructor that takes a default mask when it was
 * absent. toJson writes all four keys in a fixed order. formTitle and message share one
 * DefaultTitleItem adapter, and the constructor found by reflection is cached in a field that
 * every call on the same adapter instance shares.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormFormat_InputsFormatJsonAdapter(moshi: Moshi) : JsonAdapter<FormFormat.InputsFormat>() {
    /**
     * selectName returns the position of the matched name in this list, so the order here must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formTitle",
            "message", "sections", "images")

    /**
     * Serves both formTitle and message, since both are DefaultTitleItem values.
     */
    private val defaultTitleItemAdapter: JsonAdapter<TitleItem.DefaultTitleItem> =
            moshi.adapter(TitleItem.DefaultTitleItem::class.java, emptySet(), "formTitle")

    private val listOfInputSectionAdapter: JsonAdapter<List<InputSection>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InputSection::class.java), emptySet(),
                    "sections")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "images")

    @Volatile
    private var constructorRef: Constructor<FormFormat.InputsFormat>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FormFormat.InputsFormat").append(')')
    }

    override fun fromJson(reader: JsonReader): FormFormat.InputsFormat {
        var formTitle: TitleItem.DefaultTitleItem? = null
        var message: TitleItem.DefaultTitleItem? = null
        var sections: List<InputSection>? = null
        var images: List<String>? = null
        // Each set bit marks a constructor parameter that is still unset; starting at -1 sets
        // every bit, and only bit 3 (the fourth parameter, images) is ever cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; a name not in
            // options yields -1.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here as unexpected, while an absent key is
                    // reported as missing only after the loop.
                    formTitle = defaultTitleItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("formTitle", "formTitle", reader)
                }

                1 -> {
                    message = defaultTitleItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "message", reader)
                }

                2 -> {
                    sections = listOfInputSectionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sections",
                                    "sections", reader)
                }

                3 -> {
                    // A JSON null is accepted here and still counts as supplied, so the class
                    // default for images is not used.
                    images = nullableListOfStringAdapter.fromJson(reader)
                    // Clears bit 3: -1 and 0xfffffff7 gives -9.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -0x9 only when images appeared, even as null, so every argument is known
        // and the ordinary constructor runs; otherwise mask0 is still -1.
        if (mask0 == -0x9) {
            return FormFormat.InputsFormat(
                    formTitle ?: throw Util.missingProperty("formTitle", "formTitle", reader),
                    message ?: throw Util.missingProperty("message", "message", reader),
                    sections ?: throw Util.missingProperty("sections", "sections", reader),
                    images
            )
        } else {
            // The extra Int parameter receives mask0, so the class supplies its own default for
            // images, and the null passed for images is not used.
            val localConstructor: Constructor<FormFormat.InputsFormat> = this.constructorRef
                    ?: FormFormat.InputsFormat::class.java.getDeclaredConstructor(
                            TitleItem.DefaultTitleItem::class.java,
                            TitleItem.DefaultTitleItem::class.java,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.encryptedPreferences
                    ).also { this.constructorRef = it }
            // A missing required field throws while the arguments are evaluated, before
            // newInstance is reached.
            return localConstructor.newInstance(
                    formTitle ?: throw Util.missingProperty("formTitle",
                            "formTitle", reader),
                    message ?: throw Util.missingProperty("message", "message",
                            reader),
                    sections ?: throw Util.missingProperty("sections",
                            "sections", reader),
                    images,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FormFormat.InputsFormat?) {
        // A null value is rejected; an adapter wrapped with nullSafe() deals with nulls before
        // this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("formTitle")
            defaultTitleItemAdapter.toJson(writer, value_.formTitle)
            writer.name("message")
            defaultTitleItemAdapter.toJson(writer, value_.message)
            writer.name("sections")
            listOfInputSectionAdapter.toJson(writer, value_.sections)
            writer.name("images")
            // A null images list is handed to the nullable adapter, which writes it as a JSON
            // null.
            nullableListOfStringAdapter.toJson(writer, value_.images)
            writer.endObject()
        }
    }

}
