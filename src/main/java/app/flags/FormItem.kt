/*
 * Models the rows of a customs declaration form: data classes carry form values, and singleton
 * objects mark fixed rows such as spacer, footer note, divider and submit button.
 */
package app.flags

import customs2.CustomsDeclarationForm

sealed class FormItem {
    data class Heading(
        val formType: CustomsDeclarationForm.FormType,
    ) : FormItem()

    data class Description(
        val destinationCountry: String,
    ) : FormItem()

    data class MoreDetailsSection(
        val fields: List<CustomsDeclarationForm.MoreDetailsField>,
    ) : FormItem()

    data class CustomsDeclarationItem(
        val itemIndex: Int,
        val fields: List<CustomsDeclarationForm.ItemField>,
    ) : FormItem()

    object ItemSpacer : FormItem()

    object FooterNote : FormItem()

    object Divider : FormItem()

    object SubmitButton : FormItem()
}
