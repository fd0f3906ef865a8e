/*
 * Describes a customs declaration as its CN22 or CN23 type plus ordered lists of per-item fields
 * and extra detail fields to show.
 */
package com.zendeno.ost.customs

data class OstCustomsDeclarationForm(
    val type: Type,
    val itemFields: List<Field>,
    val moreDetailsFields: List<MoreDetailsField>
) {
    enum class Type {
        CN22, CN23
    }

    enum class Field {
        DetailsDescription,
        Quantity,
        WeightPerItemKg,
        ValuePerItemSek,
        ValuePerItemDkkEurUsdGBP,
        HsTariffNumber,
        /**
         * Marks the tariff number as not required; the resolver gives it to Denmark, while Sweden
         * gets HsTariffNumber.
         */
        HsTariffNumberOptional,
        CountryOfOrigin
    }

    enum class MoreDetailsField {
        EORIorPersonalIdentityNumber,
        CommercialInvoiceNumber,
        Comment
    }
}
