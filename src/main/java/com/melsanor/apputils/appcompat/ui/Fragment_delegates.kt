package com.melsanor.apputils.appcompat.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import java.util.Collections

/**
 * Creates a new [BooleanArray] object property delegate for the type nullable [BooleanArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: BooleanArray? by booleanArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun booleanArrayFragmentArguments(): ReadWriteProperty<Fragment, BooleanArray?> =
        object : NullableFragmentArgumentsProperty<BooleanArray>() {
            // The array is stored by reference in the Bundle. Editing the returned array changes
            // what later reads see until the Bundle is parceled.
            override fun Bundle.getValue(key: String): BooleanArray? = getBooleanArray(key)
            // The array is put as given, not copied, so later edits by the caller also reach the
            // stored argument.
            override fun Bundle.setValue(key: String, value: BooleanArray) = putBooleanArray(key, value)
        }

/**
 * Creates a new [Boolean] object property delegate for the type nullable [Boolean]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Boolean? by booleanFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun booleanFragmentArguments(): ReadWriteProperty<Fragment, Boolean?> =
        object : NullableFragmentArgumentsProperty<Boolean>() {
            override fun Bundle.getValue(key: String): Boolean? = getBoolean(key)
            override fun Bundle.setValue(key: String, value: Boolean) = putBoolean(key, value)
        }

/**
 * Creates a new [ByteArray] object property delegate for the type nullable [ByteArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: ByteArray? by byteArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun byteArrayFragmentArguments(): ReadWriteProperty<Fragment, ByteArray?> =
        object : NullableFragmentArgumentsProperty<ByteArray>() {
            // The array is stored by reference in the Bundle. Editing the returned array changes
            // what later reads see until the Bundle is parceled.
            override fun Bundle.getValue(key: String): ByteArray? = getByteArray(key)
            // The array is put as given, not copied, so later edits by the caller also reach the
            // stored argument.
            override fun Bundle.setValue(key: String, value: ByteArray) = putByteArray(key, value)
        }

/**
 * Creates a new [Byte] object property delegate for the type nullable [Byte]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Byte? by byteFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun byteFragmentArguments(): ReadWriteProperty<Fragment, Byte?> =
        object : NullableFragmentArgumentsProperty<Byte>() {
            override fun Bundle.getValue(key: String): Byte? = getByte(key)
            override fun Bundle.setValue(key: String, value: Byte) = putByte(key, value)
        }

/**
 * Creates a new [CharArray] object property delegate for the type nullable [CharArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: CharArray? by charArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun charArrayFragmentArguments(): ReadWriteProperty<Fragment, CharArray?> =
        object : NullableFragmentArgumentsProperty<CharArray>() {
            override fun Bundle.getValue(key: String): CharArray? = getCharArray(key)
            override fun Bundle.setValue(key: String, value: CharArray) = putCharArray(key, value)
        }

/**
 * Creates a new [Char] object property delegate for the type nullable [Char]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Char? by charFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun charFragmentArguments(): ReadWriteProperty<Fragment, Char?> =
        object : NullableFragmentArgumentsProperty<Char>() {
            override fun Bundle.getValue(key: String): Char? = getChar(key)
            override fun Bundle.setValue(key: String, value: Char) = putChar(key, value)
        }

/**
 * Creates a new [CharSequence] object property delegate for the type nullable [CharSequence]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: CharSequence? by charSequenceFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun charSequenceFragmentArguments(): ReadWriteProperty<Fragment, CharSequence?> =
        object : NullableFragmentArgumentsProperty<CharSequence>() {
            // getCharSequence returns null when nothing is stored under this key.
            override fun Bundle.getValue(key: String): CharSequence? = getCharSequence(key)
            // The CharSequence keeps its span data when put as a CharSequence rather than as a
            // String.
            override fun Bundle.setValue(key: String, value: CharSequence) = putCharSequence(key, value)
        }

/**
 * Creates a new [List<CharSequence>] object property delegate for the type nullable [List<CharSequence>]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: List<CharSequence>? by charSequenceListFragmentArguments()
 *
 */
fun charSequenceListFragmentArguments(): ReadWriteProperty<Fragment, List<CharSequence>?> =
        object : NullableFragmentArgumentsProperty<List<CharSequence>>() {
            // The stored list is wrapped read-only, so callers cannot change the Bundle's own list
            // through the returned value. Writes must go through the setter.
            override fun Bundle.getValue(key: String): List<CharSequence>? = getCharSequenceArrayList(key)?.run { Collections.unmodifiableList(this) }
            // Bundle only accepts an ArrayList here, so any List is copied into a new one.
            // Changing the caller's list afterwards does not alter the stored argument.
            override fun Bundle.setValue(key: String, value: List<CharSequence>) = putCharSequenceArrayList(key, ArrayList(value))
        }

/**
 * Creates a new [DoubleArray] object property delegate for the type nullable [DoubleArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: DoubleArray? by doubleArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun doubleArrayFragmentArguments(): ReadWriteProperty<Fragment, DoubleArray?> =
        object : NullableFragmentArgumentsProperty<DoubleArray>() {
            override fun Bundle.getValue(key: String): DoubleArray? = getDoubleArray(key)
            override fun Bundle.setValue(key: String, value: DoubleArray) = putDoubleArray(key, value)
        }

/**
 * Creates a new [Double] object property delegate for the type nullable [Double]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Double? by doubleFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun doubleFragmentArguments(): ReadWriteProperty<Fragment, Double?> =
        object : NullableFragmentArgumentsProperty<Double>() {
            override fun Bundle.getValue(key: String): Double? = getDouble(key)
            override fun Bundle.setValue(key: String, value: Double) = putDouble(key, value)
        }

/**
 * Creates a new [FloatArray] object property delegate for the type nullable [FloatArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: FloatArray? by floatArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun floatArrayFragmentArguments(): ReadWriteProperty<Fragment, FloatArray?> =
        object : NullableFragmentArgumentsProperty<FloatArray>() {
            override fun Bundle.getValue(key: String): FloatArray? = getFloatArray(key)
            override fun Bundle.setValue(key: String, value: FloatArray) = putFloatArray(key, value)
        }

/**
 * Creates a new [Float] object property delegate for the type nullable [Float]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Float? by floatFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun floatFragmentArguments(): ReadWriteProperty<Fragment, Float?> =
        object : NullableFragmentArgumentsProperty<Float>() {
            override fun Bundle.getValue(key: String): Float? = getFloat(key)
            override fun Bundle.setValue(key: String, value: Float) = putFloat(key, value)
        }

/**
 * Creates a new [IntArray] object property delegate for the type nullable [IntArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: IntArray? by intArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun intArrayFragmentArguments(): ReadWriteProperty<Fragment, IntArray?> =
        object : NullableFragmentArgumentsProperty<IntArray>() {
            override fun Bundle.getValue(key: String): IntArray? = getIntArray(key)
            override fun Bundle.setValue(key: String, value: IntArray) = putIntArray(key, value)
        }

/**
 * Creates a new [Int] object property delegate for the type nullable [Int]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Int? by intFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun intFragmentArguments(): ReadWriteProperty<Fragment, Int?> =
        object : NullableFragmentArgumentsProperty<Int>() {
            override fun Bundle.getValue(key: String): Int? = getInt(key)
            override fun Bundle.setValue(key: String, value: Int) = putInt(key, value)
        }

/**
 * Creates a new [LongArray] object property delegate for the type nullable [LongArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: LongArray? by longArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun longArrayFragmentArguments(): ReadWriteProperty<Fragment, LongArray?> =
        object : NullableFragmentArgumentsProperty<LongArray>() {
            override fun Bundle.getValue(key: String): LongArray? = getLongArray(key)
            override fun Bundle.setValue(key: String, value: LongArray) = putLongArray(key, value)
        }

/**
 * Creates a new [Long] object property delegate for the type nullable [Long]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Long? by longFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun longFragmentArguments(): ReadWriteProperty<Fragment, Long?> =
        object : NullableFragmentArgumentsProperty<Long>() {
            override fun Bundle.getValue(key: String): Long? = getLong(key)
            override fun Bundle.setValue(key: String, value: Long) = putLong(key, value)
        }

/**
 * Creates a new [P] object property delegate for the type nullable [P]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: P? by parcelableFragmentArguments()
 *
 */
inline fun <reified P : Parcelable> parcelableFragmentArguments(): ReadWriteProperty<Fragment, P?> =
        object : NullableFragmentArgumentsProperty<P>() {
            // P is reified, so getParcelable is read back as the property's own type. The value is
            // null when the key is absent.
            override fun Bundle.getValue(key: String): P? = getParcelable(key)
            // The Parcelable is put under the property key. Setting it again replaces the earlier
            // entry for that key.
            override fun Bundle.setValue(key: String, value: P) = putParcelable(key, value)
        }

/**
 * Creates a new [List<P>] object property delegate for the type nullable [List<P>]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: List<P>? by parcelableListFragmentArguments()
 *
 */
inline fun <reified P : Parcelable> parcelableListFragmentArguments(): ReadWriteProperty<Fragment, List<P>?> =
        object : NullableFragmentArgumentsProperty<List<P>>() {
            // The reified P fixes the element type of the read, so the list comes back typed as
            // List<P> without a cast at the call site.
            override fun Bundle.getValue(key: String): List<P>? = getParcelableArrayList<P>(key)
            // putParcelableArrayList requires an ArrayList, so the given list is copied. Later
            // changes to the caller's list are not seen in the arguments.
            override fun Bundle.setValue(key: String, value: List<P>) = putParcelableArrayList(key, ArrayList(value))
        }

/**
 * Creates a new [ShortArray] object property delegate for the type nullable [ShortArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: ShortArray? by shortArrayFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun shortArrayFragmentArguments(): ReadWriteProperty<Fragment, ShortArray?> =
        object : NullableFragmentArgumentsProperty<ShortArray>() {
            override fun Bundle.getValue(key: String): ShortArray? = getShortArray(key)
            override fun Bundle.setValue(key: String, value: ShortArray) = putShortArray(key, value)
        }

/**
 * Creates a new [Short] object property delegate for the type nullable [Short]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: Short? by shortFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun shortFragmentArguments(): ReadWriteProperty<Fragment, Short?> =
        object : NullableFragmentArgumentsProperty<Short>() {
            override fun Bundle.getValue(key: String): Short? = getShort(key)
            override fun Bundle.setValue(key: String, value: Short) = putShort(key, value)
        }

/**
 * Creates a new [String] object property delegate for the type nullable [String]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: String? by stringFragmentArguments()
 *
 */
@Suppress("NOTHING_TO_INLINE")
inline fun stringFragmentArguments(): ReadWriteProperty<Fragment, String?> =
        object : NullableFragmentArgumentsProperty<String>() {
            // getString returns null when nothing is stored under this key.
            override fun Bundle.getValue(key: String): String? = getString(key)
            override fun Bundle.setValue(key: String, value: String) = putString(key, value)
        }

/**
 * Creates a new [List<String>] object property delegate for the type nullable [List<String>]
 * property that is stored by the [Fragment.getArguments] of the [Fragment].
 *
 *
 * Use this like this:
 *
 *     var myProperty: List<String>? by stringListFragmentArguments()
 *
 */
fun stringListFragmentArguments(): ReadWriteProperty<Fragment, List<String>?> =
        object : NullableFragmentArgumentsProperty<List<String>>() {
            // The stored list is wrapped read-only, so callers cannot change the Bundle's own list
            // through the returned value. Writes must go through the setter.
            override fun Bundle.getValue(key: String): List<String>? = getStringArrayList(key)?.run { Collections.unmodifiableList(this) }
            // Bundle only accepts an ArrayList here, so any List is copied into a new one.
            // Changing the caller's list afterwards does not alter the stored argument.
            override fun Bundle.setValue(key: String, value: List<String>) = putStringArrayList(key, ArrayList(value))
        }

/**
 * Creates a new [BooleanArray] object property delegate for the type not-null [BooleanArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: BooleanArray by booleanArrayFragmentArguments(defaultValue: BooleanArray)
 *
 * @param defaultValue
 *            the default value that [BooleanArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun booleanArrayFragmentArguments(defaultValue: BooleanArray): ReadWriteProperty<Fragment, BooleanArray> =
        object : NonNullFragmentArgumentsProperty<BooleanArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): BooleanArray? = getBooleanArray(key)
            override fun Bundle.setValue(key: String, value: BooleanArray) = putBooleanArray(key, value)
        }

/**
 * Creates a new [Boolean] object property delegate for the type not-null [Boolean]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Boolean by booleanFragmentArguments(defaultValue: Boolean)
 *
 * @param defaultValue
 *            the default value that [Boolean]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun booleanFragmentArguments(defaultValue: Boolean): ReadWriteProperty<Fragment, Boolean> =
        object : NonNullFragmentArgumentsProperty<Boolean>(defaultValue) {
            // Bundle.getBoolean yields false for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Boolean = getBoolean(key)
            override fun Bundle.setValue(key: String, value: Boolean) = putBoolean(key, value)
        }

/**
 * Creates a new [ByteArray] object property delegate for the type not-null [ByteArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: ByteArray by byteArrayFragmentArguments(defaultValue: ByteArray)
 *
 * @param defaultValue
 *            the default value that [ByteArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun byteArrayFragmentArguments(defaultValue: ByteArray): ReadWriteProperty<Fragment, ByteArray> =
        object : NonNullFragmentArgumentsProperty<ByteArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): ByteArray? = getByteArray(key)
            override fun Bundle.setValue(key: String, value: ByteArray) = putByteArray(key, value)
        }

/**
 * Creates a new [Byte] object property delegate for the type not-null [Byte]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Byte by byteFragmentArguments(defaultValue: Byte)
 *
 * @param defaultValue
 *            the default value that [Byte]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun byteFragmentArguments(defaultValue: Byte): ReadWriteProperty<Fragment, Byte> =
        object : NonNullFragmentArgumentsProperty<Byte>(defaultValue) {
            // Bundle.getByte yields 0 for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Byte = getByte(key)
            override fun Bundle.setValue(key: String, value: Byte) = putByte(key, value)
        }

/**
 * Creates a new [CharArray] object property delegate for the type not-null [CharArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: CharArray by charArrayFragmentArguments(defaultValue: CharArray)
 *
 * @param defaultValue
 *            the default value that [CharArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun charArrayFragmentArguments(defaultValue: CharArray): ReadWriteProperty<Fragment, CharArray> =
        object : NonNullFragmentArgumentsProperty<CharArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): CharArray? = getCharArray(key)
            override fun Bundle.setValue(key: String, value: CharArray) = putCharArray(key, value)
        }

/**
 * Creates a new [Char] object property delegate for the type not-null [Char]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Char by charFragmentArguments(defaultValue: Char)
 *
 * @param defaultValue
 *            the default value that [Char]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun charFragmentArguments(defaultValue: Char): ReadWriteProperty<Fragment, Char> =
        object : NonNullFragmentArgumentsProperty<Char>(defaultValue) {
            // Bundle.getChar yields the zero char for an absent key, so this read never returns
            // null.
            override fun Bundle.getValue(key: String): Char = getChar(key)
            override fun Bundle.setValue(key: String, value: Char) = putChar(key, value)
        }

/**
 * Creates a new [CharSequence] object property delegate for the type not-null [CharSequence]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: CharSequence by charSequenceFragmentArguments(defaultValue: CharSequence)
 *
 * @param defaultValue
 *            the default value that [CharSequence]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
fun charSequenceFragmentArguments(defaultValue: CharSequence): ReadWriteProperty<Fragment, CharSequence> =
        object : NonNullFragmentArgumentsProperty<CharSequence>(defaultValue) {
            // getCharSequence returns null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): CharSequence? = getCharSequence(key)
            override fun Bundle.setValue(key: String, value: CharSequence) = putCharSequence(key, value)
        }

/**
 * Creates a new [List<CharSequence>] object property delegate for the type not-null [List<CharSequence>]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: List<CharSequence> by charSequenceListFragmentArguments(defaultValue: List<CharSequence>)
 *
 * @param defaultValue
 *            the default value that [List<CharSequence>]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
fun charSequenceListFragmentArguments(defaultValue: List<CharSequence>): ReadWriteProperty<Fragment, List<CharSequence>> =
        object : NonNullFragmentArgumentsProperty<List<CharSequence>>(defaultValue) {
            // The list is returned as the Bundle holds it, without a read-only wrapper. Its
            // element type is CharSequence, so a List<String> default and a stored list read the
            // same way.
            override fun Bundle.getValue(key: String): List<CharSequence>? = getCharSequenceArrayList(key)
            // Bundle only accepts an ArrayList here, so the value is copied. The copy also
            // detaches the stored argument from later edits to the caller's list.
            override fun Bundle.setValue(key: String, value: List<CharSequence>) = putCharSequenceArrayList(key, ArrayList(value))
        }

/**
 * Creates a new [DoubleArray] object property delegate for the type not-null [DoubleArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: DoubleArray by doubleArrayFragmentArguments(defaultValue: DoubleArray)
 *
 * @param defaultValue
 *            the default value that [DoubleArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun doubleArrayFragmentArguments(defaultValue: DoubleArray): ReadWriteProperty<Fragment, DoubleArray> =
        object : NonNullFragmentArgumentsProperty<DoubleArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): DoubleArray? = getDoubleArray(key)
            override fun Bundle.setValue(key: String, value: DoubleArray) = putDoubleArray(key, value)
        }

/**
 * Creates a new [Double] object property delegate for the type not-null [Double]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Double by doubleFragmentArguments(defaultValue: Double)
 *
 * @param defaultValue
 *            the default value that [Double]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun doubleFragmentArguments(defaultValue: Double): ReadWriteProperty<Fragment, Double> =
        object : NonNullFragmentArgumentsProperty<Double>(defaultValue) {
            // Bundle.getDouble yields 0.0 for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Double = getDouble(key)
            override fun Bundle.setValue(key: String, value: Double) = putDouble(key, value)
        }

/**
 * Creates a new [FloatArray] object property delegate for the type not-null [FloatArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: FloatArray by floatArrayFragmentArguments(defaultValue: FloatArray)
 *
 * @param defaultValue
 *            the default value that [FloatArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun floatArrayFragmentArguments(defaultValue: FloatArray): ReadWriteProperty<Fragment, FloatArray> =
        object : NonNullFragmentArgumentsProperty<FloatArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): FloatArray? = getFloatArray(key)
            override fun Bundle.setValue(key: String, value: FloatArray) = putFloatArray(key, value)
        }

/**
 * Creates a new [Float] object property delegate for the type not-null [Float]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Float by floatFragmentArguments(defaultValue: Float)
 *
 * @param defaultValue
 *            the default value that [Float]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun floatFragmentArguments(defaultValue: Float): ReadWriteProperty<Fragment, Float> =
        object : NonNullFragmentArgumentsProperty<Float>(defaultValue) {
            // Bundle.getFloat yields 0.0f for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Float = getFloat(key)
            override fun Bundle.setValue(key: String, value: Float) = putFloat(key, value)
        }

/**
 * Creates a new [IntArray] object property delegate for the type not-null [IntArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: IntArray by intArrayFragmentArguments(defaultValue: IntArray)
 *
 * @param defaultValue
 *            the default value that [IntArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun intArrayFragmentArguments(defaultValue: IntArray): ReadWriteProperty<Fragment, IntArray> =
        object : NonNullFragmentArgumentsProperty<IntArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): IntArray? = getIntArray(key)
            override fun Bundle.setValue(key: String, value: IntArray) = putIntArray(key, value)
        }

/**
 * Creates a new [Int] object property delegate for the type not-null [Int]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Int by intFragmentArguments(defaultValue: Int)
 *
 * @param defaultValue
 *            the default value that [Int]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun intFragmentArguments(defaultValue: Int): ReadWriteProperty<Fragment, Int> =
        object : NonNullFragmentArgumentsProperty<Int>(defaultValue) {
            // Bundle.getInt yields 0 for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Int = getInt(key)
            override fun Bundle.setValue(key: String, value: Int) = putInt(key, value)
        }

/**
 * Creates a new [LongArray] object property delegate for the type not-null [LongArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: LongArray by longArrayFragmentArguments(defaultValue: LongArray)
 *
 * @param defaultValue
 *            the default value that [LongArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun longArrayFragmentArguments(defaultValue: LongArray): ReadWriteProperty<Fragment, LongArray> =
        object : NonNullFragmentArgumentsProperty<LongArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): LongArray? = getLongArray(key)
            override fun Bundle.setValue(key: String, value: LongArray) = putLongArray(key, value)
        }

/**
 * Creates a new [Long] object property delegate for the type not-null [Long]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Long by longFragmentArguments(defaultValue: Long)
 *
 * @param defaultValue
 *            the default value that [Long]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun longFragmentArguments(defaultValue: Long): ReadWriteProperty<Fragment, Long> =
        object : NonNullFragmentArgumentsProperty<Long>(defaultValue) {
            // Bundle.getLong yields 0L for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Long = getLong(key)
            override fun Bundle.setValue(key: String, value: Long) = putLong(key, value)
        }

/**
 * Creates a new [P] object property delegate for the type not-null [P]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: P by parcelableFragmentArguments(defaultValue: P)
 *
 * @param defaultValue
 *            the default value that [P]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
inline fun <reified P : Parcelable> parcelableFragmentArguments(defaultValue: P): ReadWriteProperty<Fragment, P> =
        object : NonNullFragmentArgumentsProperty<P>(defaultValue) {
            // A null result means no Parcelable of this key is stored. The declared type stays
            // nullable so that case can be reported.
            override fun Bundle.getValue(key: String): P? = getParcelable(key)
            // The value is stored under the property key and replaces any earlier entry there.
            override fun Bundle.setValue(key: String, value: P) = putParcelable(key, value)
        }

/**
 * Creates a new [List<P>] object property delegate for the type not-null [List<P>]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: List<P> by parcelableListFragmentArguments(defaultValue: List<P>)
 *
 * @param defaultValue
 *            the default value that [List<P>]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
inline fun <reified P : Parcelable> parcelableListFragmentArguments(defaultValue: List<P>): ReadWriteProperty<Fragment, List<P>> =
        object : NonNullFragmentArgumentsProperty<List<P>>(defaultValue) {
            // The reified P gives the read its element type. A null result means no list is stored
            // under this key.
            override fun Bundle.getValue(key: String): List<P>? = getParcelableArrayList<P>(key)
            // putParcelableArrayList requires an ArrayList, so the given list is copied before it
            // is stored.
            override fun Bundle.setValue(key: String, value: List<P>) = putParcelableArrayList(key, ArrayList(value))
        }

/**
 * Creates a new [ShortArray] object property delegate for the type not-null [ShortArray]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: ShortArray by shortArrayFragmentArguments(defaultValue: ShortArray)
 *
 * @param defaultValue
 *            the default value that [ShortArray]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun shortArrayFragmentArguments(defaultValue: ShortArray): ReadWriteProperty<Fragment, ShortArray> =
        object : NonNullFragmentArgumentsProperty<ShortArray>(defaultValue) {
            // Array getters return null for an absent key. The declared type stays nullable so
            // that case reaches the caller.
            override fun Bundle.getValue(key: String): ShortArray? = getShortArray(key)
            override fun Bundle.setValue(key: String, value: ShortArray) = putShortArray(key, value)
        }

/**
 * Creates a new [Short] object property delegate for the type not-null [Short]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: Short by shortFragmentArguments(defaultValue: Short)
 *
 * @param defaultValue
 *            the default value that [Short]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun shortFragmentArguments(defaultValue: Short): ReadWriteProperty<Fragment, Short> =
        object : NonNullFragmentArgumentsProperty<Short>(defaultValue) {
            // Bundle.getShort yields 0 for an absent key, so this read never returns null.
            override fun Bundle.getValue(key: String): Short = getShort(key)
            override fun Bundle.setValue(key: String, value: Short) = putShort(key, value)
        }

/**
 * Creates a new [String] object property delegate for the type not-null [String]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: String by stringFragmentArguments(defaultValue: String)
 *
 * @param defaultValue
 *            the default value that [String]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun stringFragmentArguments(defaultValue: String): ReadWriteProperty<Fragment, String> =
        object : NonNullFragmentArgumentsProperty<String>(defaultValue) {
            // getString returns null for an absent key. The declared type stays nullable so that
            // case reaches the caller.
            override fun Bundle.getValue(key: String): String? = getString(key)
            override fun Bundle.setValue(key: String, value: String) = putString(key, value)
        }

/**
 * Creates a new [List<String>] object property delegate for the type not-null [List<String>]
 * property that is stored by the [Fragment.getArguments] of the [Fragment] and that is given a default value.
 *
 *
 * Use this like this:
 *
 *     var myProperty: List<String> by stringListFragmentArguments(defaultValue: List<String>)
 *
 * @param defaultValue
 *            the default value that [List<String>]-objects
 *            will return when their `getValue()`-method are being called but no value has yet been set.
 */
fun stringListFragmentArguments(defaultValue: List<String>): ReadWriteProperty<Fragment, List<String>> =
        object : NonNullFragmentArgumentsProperty<List<String>>(defaultValue) {
            // The list is returned as the Bundle holds it, without a read-only wrapper. A null
            // result means no list is stored under this key.
            override fun Bundle.getValue(key: String): List<String>? = getStringArrayList(key)
            // Bundle only accepts an ArrayList here, so the value is copied. The copy also
            // detaches the stored argument from later edits to the caller's list.
            override fun Bundle.setValue(key: String, value: List<String>) = putStringArrayList(key, ArrayList(value))
        }
