/*
 * Builds property delegates for `Activity` properties whose values are stored in a `Bundle`, with
 * one factory for each value type the `Bundle` API supports. Each factory returns an anonymous
 * subclass of `NullableActivityArgumentsProperty` or `NonNullActivityArgumentsProperty` that
 * supplies only two hooks: `getValue(bundle, key)` calls the matching typed `Bundle` getter, and
 * `setValue(bundle, key, value)` calls the matching putter. Which `Bundle` and key are used, and
 * when the hooks run, is decided by those base classes. Each type has two overloads, told apart by
 * arity: without arguments the property is nullable, and with `defaultValue` it is non-null and
 * the default goes to the base class constructor.
 */
package com.melsanor.apputils.common.ui

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import kotlin.properties.ReadWriteProperty

/**
 * No-argument overload, so the property type is `Boolean?`; writing `var flag by
 * booleanActivityArguments()` in an `Activity` gives a nullable property backed by these hooks.
 */
public fun booleanActivityArguments(): ReadWriteProperty<Activity, Boolean?>
    = object:NullableActivityArgumentsProperty<Boolean>() {
        // `Bundle.getBoolean` returns `false`, not null, when the key is absent, so this hook
        // never returns null itself, and a missing key looks the same as a stored `false` here.
        override fun getValue(bundle: Bundle, key: String) = bundle.getBoolean(key)
        // The generic parameter is non-null, so this hook only ever receives a real `Boolean`;
        // handling a null assignment to the property is left to the base class.
        override fun setValue(bundle: Bundle, key: String, value: Boolean) = bundle.putBoolean(key, value)
    }

public fun booleanArrayActivityArguments(): ReadWriteProperty<Activity, BooleanArray?>
    = object:NullableActivityArgumentsProperty<BooleanArray>() {
        // Unlike the primitive getters, array getters return null for a missing key, so absence
        // shows up here as null.
        override fun getValue(bundle: Bundle, key: String): BooleanArray? = bundle.getBooleanArray(key)
        override fun setValue(bundle: Bundle, key: String, value: BooleanArray) = bundle.putBooleanArray(key, value)
    }

public fun byteActivityArguments(): ReadWriteProperty<Activity, Byte?>
    = object:NullableActivityArgumentsProperty<Byte>() {
        // `getByte` returns 0 for a missing key, so 0 and "not set" cannot be told apart in this
        // hook.
        override fun getValue(bundle: Bundle, key: String) = bundle.getByte(key)
        override fun setValue(bundle: Bundle, key: String, value: Byte) = bundle.putByte(key, value)
    }

public fun byteArrayActivityArguments(): ReadWriteProperty<Activity, ByteArray?>
    = object:NullableActivityArgumentsProperty<ByteArray>() {
        override fun getValue(bundle: Bundle, key: String): ByteArray? = bundle.getByteArray(key)
        override fun setValue(bundle: Bundle, key: String, value: ByteArray) = bundle.putByteArray(key, value)
    }

public fun charActivityArguments(): ReadWriteProperty<Activity, Char?>
    = object:NullableActivityArgumentsProperty<Char>() {
        // `getChar` returns the zero char for a missing key rather than null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getChar(key)
        override fun setValue(bundle: Bundle, key: String, value: Char) = bundle.putChar(key, value)
    }

public fun charArrayActivityArguments(): ReadWriteProperty<Activity, CharArray?>
    = object:NullableActivityArgumentsProperty<CharArray>() {
        override fun getValue(bundle: Bundle, key: String): CharArray? = bundle.getCharArray(key)
        override fun setValue(bundle: Bundle, key: String, value: CharArray) = bundle.putCharArray(key, value)
    }

public fun charSequenceActivityArguments(): ReadWriteProperty<Activity, CharSequence?>
    = object:NullableActivityArgumentsProperty<CharSequence>() {
        // `getCharSequence` returns null when the key is absent.
        override fun getValue(bundle: Bundle, key: String): CharSequence? = bundle.getCharSequence(key)
        override fun setValue(bundle: Bundle, key: String, value: CharSequence) = bundle.putCharSequence(key, value)
    }

public fun charSequenceListActivityArguments(): ReadWriteProperty<Activity, List<CharSequence>?>
    = object:NullableActivityArgumentsProperty<List<CharSequence>>() {
        // The `?.` stops on a null from the `Bundle`, so `unmodifiable()` is only applied to a
        // list that actually exists; the stored `ArrayList` is exposed as a `List` only through
        // that call.
        override fun getValue(bundle: Bundle, key: String): List<CharSequence>? = bundle.getCharSequenceArrayList(key)?.unmodifiable()
        // `putCharSequenceArrayList` takes only an `ArrayList`, so the incoming `List` is copied
        // into a new one; assigning `listOf("a", "b")` stores a fresh two-element `ArrayList`, and
        // later changes to the caller's own mutable list do not reach it.
        override fun setValue(bundle: Bundle, key: String, value: List<CharSequence>) = bundle.putCharSequenceArrayList(key, ArrayList(value))
    }

public fun doubleActivityArguments(): ReadWriteProperty<Activity, Double?>
    = object:NullableActivityArgumentsProperty<Double>() {
        // `getDouble` yields 0.0 for a missing key, never null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getDouble(key)
        override fun setValue(bundle: Bundle, key: String, value: Double) = bundle.putDouble(key, value)
    }

public fun doubleArrayActivityArguments(): ReadWriteProperty<Activity, DoubleArray?>
    = object:NullableActivityArgumentsProperty<DoubleArray>() {
        override fun getValue(bundle: Bundle, key: String): DoubleArray? = bundle.getDoubleArray(key)
        override fun setValue(bundle: Bundle, key: String, value: DoubleArray) = bundle.putDoubleArray(key, value)
    }

public fun floatActivityArguments(): ReadWriteProperty<Activity, Float?>
    = object:NullableActivityArgumentsProperty<Float>() {
        // `getFloat` yields 0.0f for a missing key, never null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getFloat(key)
        override fun setValue(bundle: Bundle, key: String, value: Float) = bundle.putFloat(key, value)
    }

public fun floatArrayActivityArguments(): ReadWriteProperty<Activity, FloatArray?>
    = object:NullableActivityArgumentsProperty<FloatArray>() {
        override fun getValue(bundle: Bundle, key: String): FloatArray? = bundle.getFloatArray(key)
        override fun setValue(bundle: Bundle, key: String, value: FloatArray) = bundle.putFloatArray(key, value)
    }

public fun intActivityArguments(): ReadWriteProperty<Activity, Int?>
    = object:NullableActivityArgumentsProperty<Int>() {
        // `getInt` returns 0 when the key is absent, so a stored 0 and no entry give the same
        // result from this hook.
        override fun getValue(bundle: Bundle, key: String) = bundle.getInt(key)
        override fun setValue(bundle: Bundle, key: String, value: Int) = bundle.putInt(key, value)
    }

public fun intArrayActivityArguments(): ReadWriteProperty<Activity, IntArray?>
    = object:NullableActivityArgumentsProperty<IntArray>() {
        override fun getValue(bundle: Bundle, key: String): IntArray? = bundle.getIntArray(key)
        override fun setValue(bundle: Bundle, key: String, value: IntArray) = bundle.putIntArray(key, value)
    }

public fun longActivityArguments(): ReadWriteProperty<Activity, Long?>
    = object:NullableActivityArgumentsProperty<Long>() {
        // `getLong` returns 0L for a missing key, never null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getLong(key)
        override fun setValue(bundle: Bundle, key: String, value: Long) = bundle.putLong(key, value)
    }

public fun longArrayActivityArguments(): ReadWriteProperty<Activity, LongArray?>
    = object:NullableActivityArgumentsProperty<LongArray>() {
        override fun getValue(bundle: Bundle, key: String): LongArray? = bundle.getLongArray(key)
        override fun setValue(bundle: Bundle, key: String, value: LongArray) = bundle.putLongArray(key, value)
    }

/**
 * `P` is inferred from the declared property type at the use site, so one generic factory serves
 * every `Parcelable` class.
 */
public fun <P : Parcelable> parcelableActivityArguments(): ReadWriteProperty<Activity, P?>
    = object:NullableActivityArgumentsProperty<P>() {
        // Returns null when nothing is stored under the key.
        override fun getValue(bundle: Bundle, key: String): P? = bundle.getParcelable<P>(key)
        override fun setValue(bundle: Bundle, key: String, value: P) = bundle.putParcelable(key, value)
    }

public fun <P : Parcelable> parcelableListActivityArguments(): ReadWriteProperty<Activity, List<P>?>
    = object:NullableActivityArgumentsProperty<List<P>>() {
        // Unlike the `CharSequence` and `String` list getters, this returns the `Bundle`'s
        // `ArrayList` as is, with no `unmodifiable()` step.
        override fun getValue(bundle: Bundle, key: String): List<P>? = bundle.getParcelableArrayList<P>(key)
        // The `List` is copied into a new `ArrayList` because the putter accepts only that class;
        // the stored list is then independent of the caller's list object.
        override fun setValue(bundle: Bundle, key: String, value: List<P>) = bundle.putParcelableArrayList(key, ArrayList(value))
    }

public fun shortActivityArguments(): ReadWriteProperty<Activity, Short?>
    = object:NullableActivityArgumentsProperty<Short>() {
        // `getShort` returns 0 for a missing key, never null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getShort(key)
        override fun setValue(bundle: Bundle, key: String, value: Short) = bundle.putShort(key, value)
    }

public fun shortArrayActivityArguments(): ReadWriteProperty<Activity, ShortArray?>
    = object:NullableActivityArgumentsProperty<ShortArray>() {
        override fun getValue(bundle: Bundle, key: String): ShortArray? = bundle.getShortArray(key)
        override fun setValue(bundle: Bundle, key: String, value: ShortArray) = bundle.putShortArray(key, value)
    }

public fun stringActivityArguments(): ReadWriteProperty<Activity, String?>
    = object:NullableActivityArgumentsProperty<String>() {
        // `getString` returns null when the key is absent.
        override fun getValue(bundle: Bundle, key: String): String? = bundle.getString(key)
        override fun setValue(bundle: Bundle, key: String, value: String) = bundle.putString(key, value)
    }

public fun stringListActivityArguments(): ReadWriteProperty<Activity, List<String>?>
    = object:NullableActivityArgumentsProperty<List<String>>() {
        // Same pattern as the `CharSequence` list: a null from the `Bundle` short-circuits, and
        // otherwise the list goes through `unmodifiable()` before being returned.
        override fun getValue(bundle: Bundle, key: String): List<String>? = bundle.getStringArrayList(key)?.unmodifiable()
        // The copy into `ArrayList` matches what `putStringArrayList` requires and detaches the
        // stored list from the argument.
        override fun setValue(bundle: Bundle, key: String, value: List<String>) = bundle.putStringArrayList(key, ArrayList(value))
    }

// with default value

public fun booleanActivityArguments(defaultValue: Boolean): ReadWriteProperty<Activity, Boolean>
    = object:NonNullActivityArgumentsProperty<Boolean>(defaultValue) {
        // The explicit `Boolean?` matches the base class's nullable hook type, but `getBoolean`
        // gives `false` for a missing key, so this line never yields null on its own.
        override fun getValue(bundle: Bundle, key: String): Boolean? = bundle.getBoolean(key)
        override fun setValue(bundle: Bundle, key: String, value: Boolean) = bundle.putBoolean(key, value)
    }

/**
 * With `defaultValue` the property type becomes non-null `BooleanArray`, and the default is handed
 * to the base class constructor; `getBooleanArray` still returns null when the key is absent.
 */
public fun booleanArrayActivityArguments(defaultValue: BooleanArray): ReadWriteProperty<Activity, BooleanArray>
    = object:NonNullActivityArgumentsProperty<BooleanArray>(defaultValue) {
        override fun getValue(bundle: Bundle, key: String): BooleanArray? = bundle.getBooleanArray(key)
        override fun setValue(bundle: Bundle, key: String, value: BooleanArray) = bundle.putBooleanArray(key, value)
    }

public fun byteActivityArguments(defaultValue: Byte): ReadWriteProperty<Activity, Byte>
    = object:NonNullActivityArgumentsProperty<Byte>(defaultValue) {
        // Whatever `defaultValue` is, `getByte` hands this hook 0 for a missing key.
        override fun getValue(bundle: Bundle, key: String) = bundle.getByte(key)
        override fun setValue(bundle: Bundle, key: String, value: Byte) = bundle.putByte(key, value)
    }

public fun byteArrayActivityArguments(defaultValue: ByteArray): ReadWriteProperty<Activity, ByteArray>
    = object:NonNullActivityArgumentsProperty<ByteArray>(defaultValue) {
        override fun getValue(bundle: Bundle, key: String): ByteArray? = bundle.getByteArray(key)
        override fun setValue(bundle: Bundle, key: String, value: ByteArray) = bundle.putByteArray(key, value)
    }

public fun charActivityArguments(defaultValue: Char): ReadWriteProperty<Activity, Char>
    = object:NonNullActivityArgumentsProperty<Char>(defaultValue) {
        // `getChar` returns the zero char for a missing key regardless of the default passed in.
        override fun getValue(bundle: Bundle, key: String) = bundle.getChar(key)
        override fun setValue(bundle: Bundle, key: String, value: Char) = bundle.putChar(key, value)
    }

public fun charArrayActivityArguments(defaultValue: CharArray): ReadWriteProperty<Activity, CharArray>
    = object:NonNullActivityArgumentsProperty<CharArray>(defaultValue) {
        override fun getValue(bundle: Bundle, key: String): CharArray? = bundle.getCharArray(key)
        override fun setValue(bundle: Bundle, key: String, value: CharArray) = bundle.putCharArray(key, value)
    }

public fun charSequenceActivityArguments(defaultValue: CharSequence): ReadWriteProperty<Activity, CharSequence>
    = object:NonNullActivityArgumentsProperty<CharSequence>(defaultValue) {
        // Returns null for a missing key; the non-null result type of the property depends on the
        // base class and the supplied default.
        override fun getValue(bundle: Bundle, key: String): CharSequence? = bundle.getCharSequence(key)
        override fun setValue(bundle: Bundle, key: String, value: CharSequence) = bundle.putCharSequence(key, value)
    }

public fun charSequenceListActivityArguments(defaultValue: List<CharSequence>): ReadWriteProperty<Activity, List<CharSequence>>
    = object:NonNullActivityArgumentsProperty<List<CharSequence>>(defaultValue) {
        // This non-null variant returns the `Bundle`'s `ArrayList` directly, without the
        // `unmodifiable()` step used by the no-argument `charSequenceListActivityArguments`.
        override fun getValue(bundle: Bundle, key: String): List<CharSequence>? = bundle.getCharSequenceArrayList(key)
        // Copies into a new `ArrayList`, as the putter requires, so the stored list is independent
        // of `value`.
        override fun setValue(bundle: Bundle, key: String, value: List<CharSequence>) = bundle.putCharSequenceArrayList(key, ArrayList(value))
    }

public fun doubleActivityArguments(defaultValue: Double): ReadWriteProperty<Activity, Double>
    = object:NonNullActivityArgumentsProperty<Double>(defaultValue) {
        // For example, `doubleActivityArguments(1.5)` passes 1.5 to the base class, while
        // `getDouble` on an absent key returns 0.0 to this hook.
        override fun getValue(bundle: Bundle, key: String) = bundle.getDouble(key)
        override fun setValue(bundle: Bundle, key: String, value: Double) = bundle.putDouble(key, value)
    }

public fun doubleArrayActivityArguments(defaultValue: DoubleArray): ReadWriteProperty<Activity, DoubleArray>
    = object:NonNullActivityArgumentsProperty<DoubleArray>(defaultValue) {
        // The return type is inferred from `getDoubleArray`'s platform type, which fits the
        // nullable hook return; an absent key gives null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getDoubleArray(key)
        override fun setValue(bundle: Bundle, key: String, value: DoubleArray) = bundle.putDoubleArray(key, value)
    }

public fun floatActivityArguments(defaultValue: Float): ReadWriteProperty<Activity, Float>
    = object:NonNullActivityArgumentsProperty<Float>(defaultValue) {
        // `getFloat` returns 0.0f when the key is absent, independent of `defaultValue`.
        override fun getValue(bundle: Bundle, key: String) = bundle.getFloat(key)
        override fun setValue(bundle: Bundle, key: String, value: Float) = bundle.putFloat(key, value)
    }

public fun floatArrayActivityArguments(defaultValue: FloatArray): ReadWriteProperty<Activity, FloatArray>
    = object:NonNullActivityArgumentsProperty<FloatArray>(defaultValue) {
        // The inferred platform-typed result is null when no float array is stored under the key.
        override fun getValue(bundle: Bundle, key: String) = bundle.getFloatArray(key)
        override fun setValue(bundle: Bundle, key: String, value: FloatArray) = bundle.putFloatArray(key, value)
    }

public fun intActivityArguments(defaultValue: Int): ReadWriteProperty<Activity, Int>
    = object:NonNullActivityArgumentsProperty<Int>(defaultValue) {
        // With `intActivityArguments(7)`, the 7 goes to the base class constructor, while this
        // hook returns `getInt`'s 0 for a key that was never put.
        override fun getValue(bundle: Bundle, key: String) = bundle.getInt(key)
        override fun setValue(bundle: Bundle, key: String, value: Int) = bundle.putInt(key, value)
    }

public fun intArrayActivityArguments(defaultValue: IntArray): ReadWriteProperty<Activity, IntArray>
    = object:NonNullActivityArgumentsProperty<IntArray>(defaultValue) {
        // An absent key makes `getIntArray` return null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getIntArray(key)
        override fun setValue(bundle: Bundle, key: String, value: IntArray) = bundle.putIntArray(key, value)
    }

public fun longActivityArguments(defaultValue: Long): ReadWriteProperty<Activity, Long>
    = object:NonNullActivityArgumentsProperty<Long>(defaultValue) {
        // `getLong` returns 0L for a missing key, whatever default was given.
        override fun getValue(bundle: Bundle, key: String) = bundle.getLong(key)
        override fun setValue(bundle: Bundle, key: String, value: Long) = bundle.putLong(key, value)
    }

public fun longArrayActivityArguments(defaultValue: LongArray): ReadWriteProperty<Activity, LongArray>
    = object:NonNullActivityArgumentsProperty<LongArray>(defaultValue) {
        // An absent key makes `getLongArray` return null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getLongArray(key)
        override fun setValue(bundle: Bundle, key: String, value: LongArray) = bundle.putLongArray(key, value)
    }

public fun <P : Parcelable> parcelableActivityArguments(defaultValue: P): ReadWriteProperty<Activity, P>
    = object:NonNullActivityArgumentsProperty<P>(defaultValue) {
        // `P` is inferred from the property type, and the supplied default must be of that same
        // type; a missing key gives null here.
        override fun getValue(bundle: Bundle, key: String) = bundle.getParcelable<P>(key)
        override fun setValue(bundle: Bundle, key: String, value: P) = bundle.putParcelable(key, value)
    }

public fun <P : Parcelable> parcelableListActivityArguments(defaultValue: List<P>): ReadWriteProperty<Activity, List<P>>
    = object:NonNullActivityArgumentsProperty<List<P>>(defaultValue) {
        // Returns the `Bundle`'s `ArrayList` as is, without the wrapping used by the `String` and
        // `CharSequence` nullable list variants.
        override fun getValue(bundle: Bundle, key: String): List<P>? = bundle.getParcelableArrayList<P>(key)
        // Copies `value` into a new `ArrayList` because `putParcelableArrayList` takes only that
        // class.
        override fun setValue(bundle: Bundle, key: String, value: List<P>) = bundle.putParcelableArrayList(key, ArrayList(value))
    }

public fun shortActivityArguments(defaultValue: Short): ReadWriteProperty<Activity, Short>
    = object:NonNullActivityArgumentsProperty<Short>(defaultValue) {
        // `getShort` returns 0 for a missing key, never null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getShort(key)
        override fun setValue(bundle: Bundle, key: String, value: Short) = bundle.putShort(key, value)
    }

public fun shortArrayActivityArguments(defaultValue: ShortArray): ReadWriteProperty<Activity, ShortArray>
    = object:NonNullActivityArgumentsProperty<ShortArray>(defaultValue) {
        // An absent key makes `getShortArray` return null.
        override fun getValue(bundle: Bundle, key: String) = bundle.getShortArray(key)
        override fun setValue(bundle: Bundle, key: String, value: ShortArray) = bundle.putShortArray(key, value)
    }

public fun stringActivityArguments(defaultValue: String): ReadWriteProperty<Activity, String>
    = object:NonNullActivityArgumentsProperty<String>(defaultValue) {
        // The result type is inferred from `getString`'s platform type, and it is null when the
        // key is absent.
        override fun getValue(bundle: Bundle, key: String) = bundle.getString(key)
        override fun setValue(bundle: Bundle, key: String, value: String) = bundle.putString(key, value)
    }

public fun stringListActivityArguments(defaultValue: List<String>): ReadWriteProperty<Activity, List<String>>
    = object:NonNullActivityArgumentsProperty<List<String>>(defaultValue) {
        // Unlike the nullable `stringListActivityArguments`, this returns the stored `ArrayList`
        // directly without `unmodifiable()`.
        override fun getValue(bundle: Bundle, key: String) = bundle.getStringArrayList(key)
        // Converts to a new `ArrayList` for `putStringArrayList`, so later edits to the caller's
        // list do not change the stored one.
        override fun setValue(bundle: Bundle, key: String, value: List<String>) = bundle.putStringArrayList(key, ArrayList(value))
    }
