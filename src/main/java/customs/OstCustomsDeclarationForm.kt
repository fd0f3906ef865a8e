/*
 * Describes a customs declaration as a form type plus the ordered item and extra-detail fields it
 * asks for, filled in by OstCustomsDeclarationResolver.
 */
package customs

data class OstCustomsDeclarationForm(
    val type: FormType,
    val itemFields: List<ItemField>,
    val moreDetailsFields: List<MoreDetailsField>,
) {
    enum class FormType {
        CN22,
        CN23,
    }

    enum class ItemField {
        DetailsDescription,
        Quantity,
        WeightPerItemKg,
        ValuePerItemSek,
        ValuePerItemDkkEurUsdGBP,
        HsTariffNumber,
        /**
         * The resolver uses this for the Danish market in place of HsTariffNumber.
         */
        HsTariffNumberOptional,
        CountryOfOrigin,
    }

    enum class MoreDetailsField {
        EORIorPersonalIdentityNumber,
        CommercialInvoiceNumber,
        Comment,
    }
}
