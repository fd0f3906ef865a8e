/*
 * Builds the field lists for CN22 and CN23 customs forms from the sending market and whether the
 * category is sale of goods, and checks the SEK value limit.
 * OstCustomsDeclarationResolver.resolveForm picks the form type first, then calls the matching
 * item and detail builders here. Each builder returns fields in display order and drops null
 * entries through listOfNotNull.
 */
@file:JvmName("OstCustomsDeclarationResolverKt")

package com.zendeno.ost.customs

import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.*
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField.*
import com.zendeno.ost.customs.OstCustomsDeclarationResolver.ItemValue
import com.zendeno.ost.customs.OstCustomsDeclarationResolver.Market

// True when the values are given in SEK and their sum exceeds 2000
internal fun List<ItemValue>.isSekTotalOverLimit() = firstOrNull() is ItemValue.SEK &&
        sumOf { (it as ItemValue.SEK).value } > 2_000.0

internal fun cn22ItemFields(market: Market, categoryIsSaleOfGoods: Boolean): List<Field> {
    val valuePerItem = when (market) {
        Market.Sweden -> ValuePerItemSek
        Market.Denmark -> ValuePerItemDkkEurUsdGBP
    }
    // Sweden without sale of goods leaves both tariff entries null, so its list has five fields,
    // while Denmark always has six.
    val hsTariffNumber = if (categoryIsSaleOfGoods && market == Market.Sweden) HsTariffNumber else null
    val hsTariffNumberOptional = if (market == Market.Denmark) HsTariffNumberOptional else null
    return listOfNotNull(
        DetailsDescription,
        Quantity,
        WeightPerItemKg,
        valuePerItem,
        hsTariffNumber,
        hsTariffNumberOptional,
        CountryOfOrigin
    )
}

internal fun cn22MoreDetailsFields(market: Market): List<MoreDetailsField> {
    // Sweden yields just the identity field and Denmark yields an empty list.
    return listOfNotNull(
        if (market == Market.Sweden) EORIorPersonalIdentityNumber else null
    )
}

internal fun cn23ItemFields(market: Market, categoryIsSaleOfGoods: Boolean): List<Field> {
    val valuePerItem = when (market) {
        Market.Sweden -> ValuePerItemSek
        Market.Denmark -> ValuePerItemDkkEurUsdGBP
    }
    // The tariff choice gives the same result as in CN22, but as one nullable value.
    val hsTariffNumber = when (market) {
        Market.Sweden -> if (categoryIsSaleOfGoods) HsTariffNumber else null
        // "optional" for DK as in "not required"
        Market.Denmark -> HsTariffNumberOptional
    }
    return listOfNotNull(
        DetailsDescription,
        Quantity,
        WeightPerItemKg,
        valuePerItem,
        hsTariffNumber,
        CountryOfOrigin,
    )
}

internal fun cn23MoreDetailsFields(market: Market, categoryIsSaleOfGoods: Boolean): List<MoreDetailsField> {
    return when (market) {
        // Sweden with sale of goods gets three detail fields, otherwise two, and Denmark gets
        // none.
        Market.Sweden -> listOfNotNull(
            EORIorPersonalIdentityNumber,
            if (categoryIsSaleOfGoods) CommercialInvoiceNumber else null,
            Comment,
        )

        Market.Denmark -> emptyList()
    }
}
