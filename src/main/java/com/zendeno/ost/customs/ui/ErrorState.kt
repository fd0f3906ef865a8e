/*
 * Holds the validation errors of a customs declaration form and picks the single error that counts
 * as first, ranking a category description error, then the lowest-indexed item with field errors,
 * then more-details fields, then the terms flag.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField

data class ErrorState(
    val shouldScrollToFirstError: Boolean = false,
    val categoryDescriptionError: Boolean = false,
    val fieldErrors: Map<Int, Map<Field, FormFieldError>> = emptyMap(),
    val moreDetailsErrors: Map<MoreDetailsField, FormFieldError> = emptyMap(),
    val termsError: Boolean = false
) {
    // Position of the first item that has field errors, or -1 if none has any
    private val firstErrorItemIndex = fieldErrors.filterValues { it.isNotEmpty() }.keys.minOrNull() ?: -1
    /**
     * True if any item has at least one field error; an item mapped to an empty map does not
     * count.
     */
    private val hasAnyFieldError = fieldErrors.values.any { it.isNotEmpty() }
    /**
     * Example: items 0 (empty map) and 2 ({A: Missing}) give first index 2, so only item 2 returns
     * A, the first entry of its map, and a category description error makes every item return
     * null.
     */
    fun itemWithIndexHasFirstError(itemIndex: Int): Field? {
        return if (!categoryDescriptionError && firstErrorItemIndex == itemIndex) {
            fieldErrors[itemIndex]?.entries?.first()?.key
        } else {
            null
        }
    }

    /**
     * Null whenever a category or item field error outranks it.
     */
    val moreDetailsHasFirstError: MoreDetailsField? by lazy {
        if (categoryDescriptionError || hasAnyFieldError) return@lazy null
        moreDetailsErrors.entries.firstOrNull()?.key
    }
    /**
     * True only when terms is the one error left after every higher-ranked kind is absent.
     */
    val acceptTermsErrorIsFirstError by lazy {
        if (categoryDescriptionError || hasAnyFieldError) return@lazy false
        moreDetailsErrors.entries.firstOrNull()?.key == null && termsError
    }
}
