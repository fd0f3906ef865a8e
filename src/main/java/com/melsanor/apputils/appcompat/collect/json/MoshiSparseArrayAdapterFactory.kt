/*
 * Lets Moshi read and write five Android and AndroidX sparse array types as JSON objects whose
 * member names are the keys written in decimal. create picks an adapter by exact raw class. The
 * int, long and boolean arrays get stateless singletons, while SparseArrayCompat and
 * LongSparseArray wrap the adapter Moshi supplies for their element type. Every adapter maps a
 * JSON null to null and back, and each read puts the members into the array one by one in document
 * order.
 */
package com.melsanor.apputils.appcompat.collect.json

import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import androidx.collection.LongSparseArray
import androidx.collection.SparseArrayCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object MoshiSparseArrayAdapterFactory : JsonAdapter.Factory {

    /** Adapter for SparseArrayCompat from AndroidX **/
    private class SparseArrayCompatJsonAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<SparseArrayCompat<T?>>() {

        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): SparseArrayCompat<T?>? {
            // A null token is consumed and yields null instead of an empty array.
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

            val sparseArray = SparseArrayCompat<T?>()
            reader.beginObject()
            // Member names go through toInt, so a name such as "x" or "3000000000" throws
            // NumberFormatException. A repeated key is overwritten by put, so the last member
            // wins, and a null element from the delegate is stored as null.
            while (reader.hasNext()) sparseArray.put(reader.nextName().toInt(), delegate.fromJson(reader))
            reader.endObject()
            return sparseArray
        }

        override fun toJson(writer: JsonWriter, value: SparseArrayCompat<T?>?) = writer.writeCompat(value)

        /**
         * Sparse arrays keep their keys sorted, so output runs in ascending key order. Keys 7 and
         * -2 give {"-2":…,"7":…} whatever order they were inserted in.
         */
        private fun JsonWriter.writeCompat(array: SparseArrayCompat<T?>?) {
            if (array == null) {
                nullValue()
                return
            }

            beginObject()
            for (i in 0 until array.size()) {
                name(array.keyAt(i).toString())
                delegate.toJson(this, array.valueAt(i))
            }
            endObject()
        }
    }

    /** Adapter for the SparseIntArray class **/
    object SparseIntArrayJsonAdapter : JsonAdapter<SparseIntArray>() {
        override fun fromJson(reader: JsonReader): SparseIntArray? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

            val sparseArray = SparseIntArray()
            reader.beginObject()
            // nextInt rejects values that are not whole numbers in Int range, such as 1.5, by
            // throwing a Moshi exception.
            while (reader.hasNext()) sparseArray.put(reader.nextName().toInt(), reader.nextInt())
            reader.endObject()
            return sparseArray
        }

        override fun toJson(writer: JsonWriter, value: SparseIntArray?) = writer.writeSparseIntArray(value)

        private fun JsonWriter.writeSparseIntArray(array: SparseIntArray?) {
            if (array == null) {
                nullValue()
                return
            }

            beginObject()
            for (i in 0 until array.size()) {
                name(array.keyAt(i).toString())
                value(array.valueAt(i))
            }
            endObject()
        }
    }

    /** Adapter for the SparseLongArray class **/
    private object SparseLongArrayJsonAdapter : JsonAdapter<SparseLongArray>() {
        override fun fromJson(reader: JsonReader): SparseLongArray? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

            val sparseArray = SparseLongArray()
            reader.beginObject()
            // Values are read with nextLong, but keys still go through toInt, so only the values
            // widen to 64 bits.
            while (reader.hasNext()) sparseArray.put(reader.nextName().toInt(), reader.nextLong())
            reader.endObject()
            return sparseArray
        }

        override fun toJson(writer: JsonWriter, value: SparseLongArray?) = writer.writeSparseLongArray(value)

        private fun JsonWriter.writeSparseLongArray(array: SparseLongArray?) {
            if (array == null) {
                nullValue()
                return
            }

            beginObject()
            for (i in 0 until array.size()) {
                name(array.keyAt(i).toString())
                value(array.valueAt(i))
            }
            endObject()
        }
    }

    /** Adapter for the SparseBooleanArray class **/
    private object SparseBooleanArrayJsonAdapter : JsonAdapter<SparseBooleanArray>() {
        override fun fromJson(reader: JsonReader): SparseBooleanArray? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

            val sparseArray = SparseBooleanArray()
            reader.beginObject()
            // Values must be JSON true or false; nextBoolean does not accept a quoted "true".
            while (reader.hasNext()) sparseArray.put(reader.nextName().toInt(), reader.nextBoolean())
            reader.endObject()
            return sparseArray
        }

        override fun toJson(writer: JsonWriter, value: SparseBooleanArray?) = writer.writeSparseBooleanArray(value)

        private fun JsonWriter.writeSparseBooleanArray(array: SparseBooleanArray?) {
            if (array == null) {
                nullValue()
                return
            }

            beginObject()
            for (i in 0 until array.size()) {
                name(array.keyAt(i).toString())
                value(array.valueAt(i))
            }
            endObject()
        }
    }

    /** Adapter for the LongSparseArray class from Androidx **/
    private class LongSparseArrayJsonAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<LongSparseArray<T?>>() {
        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): LongSparseArray<T?>? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

            val sparseArray = LongSparseArray<T?>()
            reader.beginObject()
            // Keys are parsed as Long here, so a name like "5000000000", which fails in the
            // Int-keyed adapters, is accepted.
            while (reader.hasNext()) sparseArray.put(reader.nextName().toLong(), delegate.fromJson(reader))
            reader.endObject()
            return sparseArray
        }

        override fun toJson(writer: JsonWriter, value: LongSparseArray<T?>?) = writer.writeLongSparseArray(value)

        private fun JsonWriter.writeLongSparseArray(array: LongSparseArray<T?>?) {
            if (array == null) {
                nullValue()
                return
            }

            beginObject()
            repeat(array.size()) {
                name(array.keyAt(it).toString())
                delegate.toJson(this, array.valueAt(it))
            }
            endObject()
        }
    }

    /** Returns the first type found within the [type] parameter passed in.
     * It is assumed that the first parameter is the only type parameter in the [Type] configuration
     *
     * @throws IllegalArgumentException if no type was found within the parameter
     */
    private fun getValueType(type: Type): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.first()
            ?: throw IllegalArgumentException("Received raw type of $type instead of parameterized type. Don't use raw collections or wildcard types")

    /**
     * Comparing the raw class exactly means a subclass of any of these types returns null and
     * falls through to Moshi's other factories. For the generic types, getValueType takes the
     * first type argument, and nextAdapter asks Moshi for its adapter from the factories after
     * this one, passing on the same annotations. A raw SparseArrayCompat or LongSparseArray makes
     * getValueType throw IllegalArgumentException.
     */
    override fun create(type: Type, set: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // We check for the class instead of `is`, since we're only interested in the exact types,
        // and nothing else.
        @Suppress("FoldInitializerAndIfToElvis")
        return when (val rawType = Types.getRawType(type)) {
            // For SparseArrayCompat<String> the element type is String, so values are written and
            // read with Moshi's String adapter.
            SparseArrayCompat::class.java -> SparseArrayCompatJsonAdapter<Any>(moshi.nextAdapter(this, getValueType(type), set))
            // These three adapters hold no state, so one instance serves every request.
            SparseIntArray::class.java -> SparseIntArrayJsonAdapter
            SparseLongArray::class.java -> SparseLongArrayJsonAdapter
            SparseBooleanArray::class.java -> SparseBooleanArrayJsonAdapter
            LongSparseArray::class.java -> LongSparseArrayJsonAdapter<Any>(moshi.nextAdapter(this, getValueType(type), set))
            else -> null // This represents some other raw type
        }
    }
}
