/*
 * Collects validation errors for the customs form and decides which single error to highlight, in
 * priority order: category description, then the first item with errors, then extra details, then
 * terms.
 */
package app.flags

import customs2.CustomsDeclarationForm.ItemField
import customs2.CustomsDeclarationForm.MoreDetailsField

data class ErrorState(
    val shouldScrollToFirstError: Boolean = false,
    val categoryDescriptionError: Boolean = false,
    val fieldErrors: Map<Int, Map<ItemField, ValidationResult>> = emptyMap(),
    val moreDetailsErrors: Map<MoreDetailsField, ValidationResult> = emptyMap(),
    val termsError: Boolean = false,
) {
    /**
     * Index of the first item with errors, or -1 when there is none.
     */
    private val firstErrorIndex = fieldErrors.filterValues { it.isNotEmpty() }.keys.minOrNull() ?: -1

    /**
     * Returns a field only for the lowest item index that has errors, taken as the first entry in
     * that item's map; for example errors at items 2 and 4 mark only item 2.
     */
    fun firstFieldErrorAt(index: Int): ItemField? {
        if (categoryDescriptionError) return null
        return if (firstErrorIndex == index) {
            fieldErrors[index]?.entries?.firstOrNull()?.key
        } else {
            null
        }
    }

    /**
     * True when any item has a field error; this, not moreDetailsErrors, suppresses the
     * extra-details and terms highlights.
     */
    private val hasMoreDetailsErrors = fieldErrors.values.any { it.isNotEmpty() }
    val firstMoreDetailsError: MoreDetailsField? by lazy {
        if (categoryDescriptionError) return@lazy null
        if (hasMoreDetailsErrors) return@lazy null
        moreDetailsErrors.entries.firstOrNull()?.key
    }
    /**
     * Terms are flagged only when termsError is set and no category, item or extra-details error
     * is pending.
     */
    val termsErrorVisible by lazy {
        !categoryDescriptionError && !hasMoreDetailsErrors && moreDetailsErrors.entries.firstOrNull()?.key == null && termsError
    }
}
