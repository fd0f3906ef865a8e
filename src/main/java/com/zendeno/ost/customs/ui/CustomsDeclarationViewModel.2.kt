/*
 * Helpers for the customs declaration screen, all driven by an OstCustomsDeclarationForm whose
 * itemFields and moreDetailsFields decide what is shown, kept and checked. buildSections lays out
 * the screen, with one CustomsDeclarationItem section per item index. applyFormFields copies only
 * the fields the form lists into a fresh declaration. itemFieldErrors and moreDetailsErrors check
 * those same fields and return only the failing ones, keyed by item index and field. Both error
 * functions dereference state.form with !!, so a form must be set before they run.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.ProductType.DK_LETTER_INTERNATIONAL
import com.zendeno.ost.common.data.ProductType.DK_PACKAGE
import com.zendeno.ost.common.data.ProductType.SE_REK
import com.zendeno.ost.customs.DkCurrency
import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.CountryOfOrigin
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.DetailsDescription
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.HsTariffNumber
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.HsTariffNumberOptional
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.Quantity
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.ValuePerItemSek
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.WeightPerItemKg
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField.Comment
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Type.CN22
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Type.CN23
import com.zendeno.ost.customs.OstCustomsDeclarationResolver
import com.zendeno.ost.customs.OstCustomsDeclarationResolver.ItemValue
import com.zendeno.ost.customs.OstCustomsDeclarationResolver.Market.Denmark
import com.zendeno.ost.customs.OstCustomsDeclarationResolver.Market.Sweden
import com.zendeno.ost.customs.R
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.CategorySelector
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.CurrencySelector
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.CustomsDeclarationItem
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.Description
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.Heading
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.Illustration
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.MoreDetailsSection
import com.zendeno.ost.customs.ui.CustomsDeclarationSection.Terms
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.CustomsDeclarationCategory

internal fun CustomsDeclaration.totalCustomsValue() = items
    .map { it.customsValue.toDouble() }
    .sum()

// Builds a new declaration that only carries the values of the fields shown by the given form.
internal fun CustomsDeclaration.applyFormFields(form: OstCustomsDeclarationForm): CustomsDeclaration {
    // Only type, category, categoryDescription and currency carry over at first; every other
    // property takes the constructor's default unless a form field below copies it in.
    var declaration = CustomsDeclaration(
        type = form.type.mapToDeclarationType(),
        category = category,
        categoryDescription = categoryDescription,
        currency = currency
    )
    // Items are appended in source order, so index n here still matches index n used by
    // buildSections and itemFieldErrors.
    items.forEach { item ->
        declaration = declaration.copy(
            items = declaration.items + CustomsDeclaration.Item(
                countryOfOrigin = item.countryOfOrigin
            ).also {
                // `it` is the new Item, so any field the form does not list keeps the Item
                // default. countryOfOrigin is already passed to the constructor, so it carries
                // over even when the form omits CountryOfOrigin.
                form.itemFields.forEach { field ->
                    when (field) {
                        Quantity -> it.quantity = item.quantity
                        CountryOfOrigin -> it.countryOfOrigin = item.countryOfOrigin
                        DetailsDescription -> it.description = item.description
                        WeightPerItemKg -> it.weight = item.weight
                        // Both value fields write the same property; only the form's choice of
                        // field tells SEK apart from the other currencies.
                        ValuePerItemSek, ValuePerItemDkkEurUsdGBP -> it.customsValue = item.customsValue
                        HsTariffNumber, HsTariffNumberOptional -> it.hsTariffNumber = item.hsTariffNumber
                    }
                }
            }
        )
    }
    // Declaration-level fields are copied only when the form lists them; otherwise they stay at
    // the defaults set above.
    form.moreDetailsFields.forEach { field ->
        when (field) {
            EORIorPersonalIdentityNumber -> declaration =
                declaration.copy(eoriOrPersonalIdentityNumber = eoriOrPersonalIdentityNumber)
            CommercialInvoiceNumber -> declaration =
                declaration.copy(commercialInvoiceNumber = commercialInvoiceNumber)
            Comment -> declaration = declaration.copy(comment = comment)
        }
    }
    return declaration
}

/**
 * Yields one entry per DkCurrency constant, in declaration order. A constant is selected only if
 * its name equals selectedCurrency exactly, so an unknown code selects none.
 */
internal fun buildCurrencyItems(selectedCurrency: String) = DkCurrency.values()
    .map {
        SelectCurrencyListItem(it.name, it.name == selectedCurrency)
    }

/**
 * An empty or unparseable customsValue becomes 0.0 instead of failing. The market alone picks SEK
 * or DKK; the declaration's currency is not consulted. Example: "abc" for Denmark gives DKK(0.0).
 */
internal fun CustomsDeclaration.Item.getItemValue(market: OstCustomsDeclarationResolver.Market): ItemValue = customsValue
    .toDoubleOrNull()
    .let {
        if (it == null) {
            when (market) {
                Sweden -> ItemValue.SEK(0.0)
                Denmark -> ItemValue.DKK(0.0)
            }
        } else {
            when (market) {
                Sweden -> ItemValue.SEK(it)
                Denmark -> ItemValue.DKK(it)
            }
        }
    }

/**
 * Produces the spaced labels stored in the declaration's type, e.g. CN22 gives "CN 22".
 */
private fun OstCustomsDeclarationForm.Type.mapToDeclarationType() = when (this) {
    CN22 -> "CN 22"
    CN23 -> "CN 23"
}

/**
 * Illustration, heading and description are dropped when isFromCart is true, and the description
 * also needs a non-null destinationCountry. CategorySelector is always present. Example: from cart
 * with no category chosen, the list is just [CategorySelector].
 */
internal fun buildSections(
    destinationCountry: String?,
    selectedCategory: CustomsDeclarationCategory?,
    form: OstCustomsDeclarationForm,
    showSelectCurrency: Boolean,
    items: List<CustomsDeclaration.Item>,
    isFromCart: Boolean
) = listOfNotNull(
    Illustration.takeIf { !isFromCart },
    Heading(form.type).takeIf { !isFromCart },
    destinationCountry?.takeIf { !isFromCart }
        ?.let { Description(it) },
    CategorySelector
) + selectedCategory?.let {
    // Runs only once a category is chosen; orEmpty adds nothing when selectedCategory is null.
    // Order: optional currency selector, one item section per index, more details only if the form
    // has any, then Terms.
    listOfNotNull(
        CurrencySelector.takeIf { showSelectCurrency }
    ) + items.mapIndexed { index, _ ->
        CustomsDeclarationItem(index, form.itemFields)
    } + listOfNotNull(
        MoreDetailsSection(form.moreDetailsFields).takeIf { form.moreDetailsFields.isNotEmpty() },
        Terms
    )
}.orEmpty()

// Validation errors of each item, keyed by the item's index.
internal fun CustomsDeclarationState.itemFieldErrors(productType: ProductType) = customsDeclaration.items
    .mapIndexed { index, item ->
        index to form!!.itemFields
            .mapNotNull { field ->
                field to when (field) {
                    // Quantity never reports an error.
                    Quantity -> null
                    CountryOfOrigin -> FormFieldError.Missing.takeIf { item.countryOfOrigin == null }
                    DetailsDescription -> item.description.takeIf { it.isEmpty() }?.let { FormFieldError.Missing }
                    WeightPerItemKg -> item.weight
                        .takeIf { it.isEmpty() }?.let { FormFieldError.Missing }
                        ?: item.weight.takeIf { it.toDoubleOrNull() == null }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_weight_error) }
                        ?: item.weight.takeIf { productType == DK_LETTER_INTERNATIONAL && item.weight.toDouble() > 2 }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_weight_limit_dk_letter) }
                        ?: item.weight.takeIf { productType == DK_PACKAGE && item.weight.toDouble() > 20 }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_weight_limit_dk_parcel) }
                    // The first matching check wins: empty, non-numeric, below 1, above 25 000,
                    // then above 2000 only for SE_REK. Example: "0.5" gives the less-than error.
                    // "30000" gives the general more-than error before the SE_REK check. "3000"
                    // with SE_REK gives the rek error.
                    ValuePerItemSek, ValuePerItemDkkEurUsdGBP -> item.customsValue
                        .takeIf { it.isEmpty() }?.let { FormFieldError.Missing }
                        ?: item.customsValue.takeIf { it.toDoubleOrNull() == null }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_custom_value_error) }
                        ?: item.customsValue.takeIf { it.toDouble() < 1 }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_custom_value_less_than_invalid_error) }
                        ?: item.customsValue.takeIf { it.toDouble() > 25_000 }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_custom_value_more_than_invalid_error) }
                        ?: item.customsValue.takeIf { it.toDouble() > 2000 && productType == SE_REK }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_custom_value_more_than_rek_invalid_error) }
                    // A required code must be non-empty, parse as a Long and have at least six
                    // characters. Example: "12345" is Invalid, while "123456" passes.
                    HsTariffNumber -> item.hsTariffNumber
                        .takeIf { it.isEmpty() }?.let { FormFieldError.Missing }
                        ?: item.hsTariffNumber.takeIf { it.toLongOrNull() == null || it.length < 6 }
                            ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_hs_tariff_number_invalid_error) }
                    // An empty optional code yields null, meaning no error. A filled one must be
                    // digits only and at least six long.
                    HsTariffNumberOptional -> item.hsTariffNumber
                        .takeIf { it.isNotEmpty() }
                        ?.let { hsTariffNumber ->
                            hsTariffNumber.takeIf { !Regex("[0-9]+").matches(it) || (it.length < 6) }
                                ?.let { FormFieldError.Invalid(R.string.ost_customs_declaration_hs_tariff_number_optional_invalid_error) }
                        }
                }
            }
            .mapNotNull {
                // Null errors are dropped, so each inner map holds only failing fields. The outer
                // map still has an entry for every item index, possibly empty.
                it.second?.let { secondValue ->
                    it.first to secondValue
                }
            }
            .toMap()
    }
    .toMap()

/**
 * Throws NullPointerException if form is null.
 */
internal fun CustomsDeclarationState.moreDetailsErrors() = form!!.moreDetailsFields
    .mapNotNull { field ->
        field to when (field) {
            // Empty means Missing; any non-empty text passes.
            EORIorPersonalIdentityNumber -> customsDeclaration.eoriOrPersonalIdentityNumber
                .takeIf { it.isEmpty() }
                ?.let { FormFieldError.Missing }
            CommercialInvoiceNumber -> customsDeclaration.commercialInvoiceNumber
                .takeIf { it.isEmpty() }
                ?.let { FormFieldError.Missing }
            // Comment is free text and never produces an error.
            Comment -> null
        }
    }
    .mapNotNull {
        // Drops fields without an error, so an empty map means all listed details are filled.
        it.second?.let { secondValue ->
            it.first to secondValue
        }
    }
    .toMap()

// The declaration stores its category as CustomsGoodsType; the screen and resolver use
// CustomsDeclarationCategory, whose constants carry the same names.
internal fun app.checkout.CustomsGoodsType.toCategory() = CustomsDeclarationCategory.valueOf(name)

/**
 * Inverse of toCategory. valueOf throws IllegalArgumentException if the name has no matching
 * constant.
 */
internal fun CustomsDeclarationCategory.toGoodsType() = app.checkout.CustomsGoodsType.valueOf(name)
