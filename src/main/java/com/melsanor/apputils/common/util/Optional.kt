/*
 * A sealed wrapper for a value that may be missing, with two cases: the Empty singleton and the
 * Present data class holding a non-null value. The companion invoke and toOptional pick the case
 * from whether the input is null. filter, map and flatMap chain through value and collapse to
 * Empty whenever a step yields null. Equality compares runtime class and value, so two Present
 * instances with equal contents are equal. The Java-style accessors are deprecated at error level
 * and point callers to plain value access.
 */
package com.melsanor.apputils.common.util

import java.util.NoSuchElementException

sealed class Optional<out T : Any> {

	abstract val value: T?

	abstract operator fun component1(): T?

	fun filter(predicate: (T) -> Boolean): Optional<T> {
		// Empty fails the type check first, so the predicate only runs on a present value.
		return if (this is Present && predicate(this.value)) this else Empty
	}

	fun <U : Any> flatMap(mapper: (T) -> Optional<U>?): Optional<U> {
		val v = value ?: return Empty
		// A null returned by the mapper is treated the same as Empty.
		return mapper(v) ?: Empty
	}

	@Deprecated("Use value!! instead", ReplaceWith("value!!"), DeprecationLevel.ERROR)
	fun get(): T {
		return value ?: throw NoSuchElementException("No value present")
	}

	fun isPresent(): Boolean {
		return this is Present
	}

	fun <U : Any> map(mapper: (T) -> U?): Optional<U> {
		val v = value ?: return Empty
		// For example, mapping Present("ab") with { it.length } gives Present(2), while a mapper
		// that returns null gives Empty.
		val o = mapper(v) ?: return Empty
		return Present(o)
	}

	@Deprecated("Use value ?: other()", ReplaceWith("value ?: other() as T"), DeprecationLevel.ERROR)
	fun orElseGet(other: () -> Any?): T {
		@Suppress("UNCHECKED_CAST")
		return value ?: other() as T
	}

	@Deprecated("Use value ?: throw exceptionSupplier()", ReplaceWith("value ?: throw exceptionSupplier()"), DeprecationLevel.ERROR)
	fun <X : Throwable> orElseThrow(exceptionSupplier: () -> X): T {
		return value ?: throw exceptionSupplier()
	}

	@Deprecated("Use value", ReplaceWith("value"), DeprecationLevel.ERROR)
	fun unwrap(): T? {
		return value
	}

	override fun equals(other: Any?) =
		this === other ||
				other is Optional<*> &&
				this.javaClass == other.javaClass &&
				this.value == other.value

	/**
	 * Empty hashes to 0, which stays consistent with equals because only instances of the same
	 * class with equal values compare equal.
	 */
	override fun hashCode() = value?.hashCode() ?: 0

	abstract override fun toString(): String

	/**
	 * Empty extends Optional<Nothing>, which covariance lets stand in for any Optional<T>.
	 */
	object Empty : Optional<Nothing>() {
		override val value get() = null
		override fun component1(): Nothing? = null
		override fun toString() = "Optional.Empty"
	}

	data class Present<out T : Any>(override val value: T) : Optional<T>() {
		override fun toString() = "Optional[$value]"
	}

	companion object {
		@JvmStatic
		operator fun <T : Any> invoke(value: T?): Optional<T> = if (value == null) Empty else Present(value)

		// region JVM static methods
		/**
		 * Explicit method for getting the Optional.Empty instance.
		 */
		@JvmStatic
		@Suppress("UNCHECKED_CAST")
		fun <T : Any> empty(): Optional<T> = Empty as Optional<T>

		/**
		 * Explicit method for getting an Optional.Present instance containing the given non-null [T].
		 * If `null` is passed this will throw an exception.
		 */
		@JvmStatic
		@JvmName("ofNotNull")
		@Deprecated("Use the invoke operator or Optional.Present", ReplaceWith("Optional(value)"), DeprecationLevel.ERROR)
		fun <T : Any> ofNotNull(value: T): Optional<T> = Present(value)

		/**
		 * Explicit method for getting either an Optional.Empty instance or an Optional.Present instance
		 * containing the given non-null [T].
		 */
		@JvmStatic
		@Deprecated("Use the invoke operator", ReplaceWith("Optional(value)"), DeprecationLevel.ERROR)
		fun <T : Any> ofNullable(value: T?): Optional<T> = if (value == null) Empty else Present(value)
		// endregion
	}
}

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) Optional.Empty else Optional.Present(this)
