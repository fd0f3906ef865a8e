package com.melsanor.apputils.appcompat.ui

import android.content.Context

import com.google.android.material.textfield.TextInputLayout

import kotlin.ranges.IntRange
import kotlin.text.Regex

/**
 * Add validations to [TextInputLayout]s.
 *
 * The validation rules may return coded messages as [CharSequence] as argument for [TextInputLayout.setError].
 */
@ExperimentalTextInputLayoutValidations
fun TextInputLayout.validations(trimWhitespace: Boolean = false, validateOnChange: Boolean = false, block: TextInputLayoutValidations.() -> Unit): TextInputLayoutValidations {
    // Building the implementation applies the block right away; the rules, mapper and flags it
    // sets are fixed from that point.
    return TextInputLayoutValidationsImpl(
        textInputLayout = this,
        trimWhitespace = trimWhitespace,
        validateOnChange = validateOnChange,
        block = block,
    )
}

/**
 * @see [validations]
 */
@ExperimentalTextInputLayoutValidations
@TextInputLayoutValidationsDsl
interface TextInputLayoutValidations {

    /**
     * The validation rules.
     */
    val rules: Rules

    /**
     * Optional mapper function for the text value
     */
    fun valueMapper(mapper: ((CharSequence) -> CharSequence)?)

    /**
     * If the validation should be triggered on text changes.
     * Defaults to `false` (only validation errors are re-validated on text changes, to clear out errors as fast as possible).
     */
    var validateOnChange: Boolean

    /**
     * Will trim any leading and trailing whitespace on the input before passing it along to validators.
     * Defaults to `false`.
     */
    var trimWhitespace: Boolean

    /**
     * Get the current (mapped) value.
     */
    val value: String

    /**
     * @return A coded message for the first **invalid** rule, or `null` if all rules are valid.
     */
    fun validate(): String?

    /**
     * @return `true` if the [rules] are valid (no messages), `false` otherwise
     */
    fun isValid(): Boolean

    /**
     * @see [validations]
     */
    @ExperimentalTextInputLayoutValidations
    @TextInputLayoutValidationsDsl
    interface Rules {
        /**
         * Rules are checked in the order they are declared, and validate reports the message of
         * the first one that fails.
         */
        fun required(messageProvider: (context: Context) -> CharSequence)
        /**
         * The message provider gets a suffix built by the rule, so the caller only supplies the
         * leading text of the message.
         */
        fun length(range: IntRange, messageProvider: (context: Context, messageSuffix: CharSequence) -> CharSequence)
        fun minLength(minLength: Int, messageProvider: (context: Context, messageSuffix: CharSequence) -> CharSequence)
        fun maxLength(maxLength: Int, messageProvider: (context: Context, messageSuffix: CharSequence) -> CharSequence)
        fun matches(regex: Regex, messageProvider: (context: Context, messageSuffix: CharSequence) -> CharSequence)
        fun allowedValues(values: Collection<String>, messageProvider: (context: Context, messageSuffix: CharSequence) -> CharSequence)
        fun disallowedValues(values: Collection<String>, messageProvider: (context: Context, messageSuffix: CharSequence) -> CharSequence)
        /**
         * Both prefixes are passed so the message can name this field and the other field it must
         * match.
         */
        fun equalTo(other: TextInputLayout, messageProvider: (context: Context, thisMessagePrefix: CharSequence, otherMessagePrefix: CharSequence) -> CharSequence)
        /**
         * Returning null means the value is valid; any other text becomes the error shown on the
         * field.
         */
        fun custom(validator: (context: Context, value: CharSequence) -> CharSequence?)
    }

}
