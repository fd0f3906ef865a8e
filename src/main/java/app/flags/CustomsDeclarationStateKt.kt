/*
 * Holds the logic behind the customs declaration screen: summing item values, trimming a
 * declaration to the fields a form asks for, listing currency choices, converting an item's value
 * for a market, building the rows to render, and validating items and extra details. Each public
 * function only forwards to a private counterpart with the same arguments. Both validators read
 * the state's form with a non-null assertion, so they must only run after a form has been set.
 * Their result maps are the shapes that ErrorState stores as field and extra-details errors.
 */
package app.flags

import app.checkout.CustomsGoodsType
import app.delivery.types.ProductType
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.CustomsDeclaration.Item
import customs2.CurrencyCode
import customs2.CustomsDeclarationForm
import customs2.CustomsDeclarationForm.FormType
import customs2.CustomsDeclarationForm.ItemField
import customs2.CustomsDeclarationForm.MoreDetailsField
import customs2.CustomsFormBuilder.ItemValue
import customs2.CustomsFormBuilder.Market
import customs2.OstStringIds

public fun calculateTotalValue(declaration: CustomsDeclaration): Double {
  return calculateTotalValue2(declaration);
}

public fun copyWithFormOptions(declaration: CustomsDeclaration, form: CustomsDeclarationForm):
    CustomsDeclaration {
  return copyWithFormOptions2(declaration, form);
}

public fun buildCountrySelections(selectedCurrency: String): List<SelectCurrencyListItem> {
  return buildCountrySelections2(selectedCurrency);
}

public fun Item.toValueForCountry(market: Market): ItemValue {
  return toValueForCountry2(this, market);
}

public fun buildFieldList(
  destinationCountry: String?,
  goodsType: CustomsGoodsType?,
  form: CustomsDeclarationForm,
  showDivider: Boolean,
  items: List<Item>,
  isCompact: Boolean,
): List<FormItem> {
  return buildFieldList2(destinationCountry, goodsType, form, showDivider, items, isCompact);
}

public fun CustomsDeclarationState.validateItems(productType: ProductType): Map<Int,
    Map<ItemField, ValidationResult>> {
  return validateItems2(productType);
}

public fun CustomsDeclarationState.validateForm(): Map<MoreDetailsField, ValidationResult> {
  return validateForm2();
}

private fun calculateTotalValue2(declaration: CustomsDeclaration): Double {
  var total = 0.0;
  declaration.items.map { item -> total += item.customsValue.toDouble() };
  return total;
}

private fun copyWithFormOptions2(declaration: CustomsDeclaration, form: CustomsDeclarationForm):
    CustomsDeclaration {
  // Starts a fresh declaration whose category is the form's label, for example "CN 23" for a CN23
  // form, and carries over type of category, other description and currency; every other field is
  // left as the constructor sets it.
  var updatedDeclaration: CustomsDeclaration = CustomsDeclaration(
    category = formatCustomsLabel(form.type),
    typeOfCategory = declaration.typeOfCategory,
    otherDescriptionText = declaration.otherDescriptionText,
    currencyCode = declaration.currencyCode,
  );
  for (item: Item in declaration.items) {
    // countryOfOrigin is copied for every item through the constructor, even when the form lists
    // no CountryOfOrigin field.
    val tmpItem: Item = Item(countryOfOrigin = item.countryOfOrigin);
    // Only the fields that the form asks for are carried over
    for (key: ItemField in form.itemFields) {
      when (key) {
        ItemField.Quantity -> {
          tmpItem.quantity = item.quantity;
        }
        ItemField.CountryOfOrigin -> {
          tmpItem.countryOfOrigin = item.countryOfOrigin;
        }
        ItemField.DetailsDescription -> {
          tmpItem.description = item.description;
        }
        ItemField.WeightPerItemKg -> {
          tmpItem.weight = item.weight;
        }
        ItemField.ValuePerItemSek, ItemField.ValuePerItemDkkEurUsdGBP -> {
          tmpItem.customsValue = item.customsValue;
        }
        ItemField.HsTariffNumber, ItemField.HsTariffNumberOptional -> {
          tmpItem.hsTariffNumber = item.hsTariffNumber;
        }
      }
    }
    // Each rebuilt item is appended with copy, so the result keeps the input order and item count.
    updatedDeclaration = updatedDeclaration.copy(items = updatedDeclaration.items + tmpItem);
  }
  // Only the extra details the form lists are copied, so an EORI number on a form without that
  // field is dropped.
  for (key: MoreDetailsField in form.moreDetailsFields) {
    when (key) {
      MoreDetailsField.EORIorPersonalIdentityNumber -> {
        updatedDeclaration =
            updatedDeclaration.copy(eoriOrPersonalIdentityNumber = declaration.eoriOrPersonalIdentityNumber);
      }
      MoreDetailsField.CommercialInvoiceNumber -> {
        updatedDeclaration =
            updatedDeclaration.copy(commercialInvoiceNumber = declaration.commercialInvoiceNumber);
      }
      MoreDetailsField.Comment -> {
        updatedDeclaration = updatedDeclaration.copy(comment = declaration.comment);
      }
    }
  }
  return updatedDeclaration;
}

private fun buildCountrySelections2(selectedCurrency: String): List<SelectCurrencyListItem> {
  // One entry per CurrencyCode constant, marked selected when its name equals selectedCurrency
  // exactly; an unknown or differently cased code leaves every entry unselected.
  return CurrencyCode.values().map { item ->
    SelectCurrencyListItem(codeName = item.name, selected = item.name == selectedCurrency)
  };
}

private fun toValueForCountry2(item: Item, market: Market): ItemValue {
  // A value that does not parse becomes 0.0, so "12.5" gives SekValue(12.5) for Sweden while "abc"
  // gives SekValue(0.0) rather than failing.
  val doubleValue = (item.customsValue.toDoubleOrNull() ?: 0.0);
  return when (market) {
    Market.Sweden -> ItemValue.SekValue(doubleValue);
    Market.Denmark -> ItemValue.DkkValue(doubleValue);
  };
}

private fun formatCustomsLabel(formType: FormType): String {
  return when (formType) {
    FormType.CN22 -> "CN 22";
    FormType.CN23 -> "CN 23";
  };
}

private fun buildFieldList2(
  destinationCountry: String?,
  goodsType: CustomsGoodsType?,
  form: CustomsDeclarationForm,
  showDivider: Boolean,
  items: List<Item>,
  isCompact: Boolean,
): List<FormItem> {
  // Compact mode keeps only the spacer; otherwise the submit button and heading lead, and the
  // description row appears only when a destination country is known.
  val header: List<FormItem> = listOfNotNull<FormItem>(
    if (!isCompact) FormItem.SubmitButton else null,
    if (!isCompact) FormItem.Heading(form.type) else null,
    if (destinationCountry != null && !isCompact) FormItem.Description(destinationCountry) else null,
    FormItem.ItemSpacer,
  );
  // Item sections are only shown once a goods type has been chosen
  val body: List<FormItem> = if (goodsType == null) {
    emptyList();
  } else {
    // Order is divider, one row per item index, the extra-details section when the form has such
    // fields, then the footer note; for example two items, no divider and no extra fields give
    // Item(0), Item(1), FooterNote after the header.
    listOfNotNull<FormItem>(if (showDivider) FormItem.Divider else null) +
        List<FormItem>(items.size) { index -> FormItem.CustomsDeclarationItem(index, form.itemFields) } +
        listOfNotNull<FormItem>(
          FormItem.MoreDetailsSection(form.moreDetailsFields).takeIf { form.moreDetailsFields.isNotEmpty() },
          FormItem.FooterNote,
        );
  };
  return header + body;
}

private fun CustomsDeclarationState.validateItems2(productType: ProductType):
    Map<Int, Map<ItemField, ValidationResult>> {
  // Every item index gets an entry even when it has no errors, in which case its map is empty;
  // fields that pass are left out, and Quantity is never checked.
  return customsDeclaration.items.mapIndexed { index, item ->
    index to form!!.itemFields.mapNotNull { field ->
      when (field) {
        ItemField.Quantity -> null;
        ItemField.CountryOfOrigin ->
          if (item.countryOfOrigin == null) field to ValidationResult.Empty else null;
        ItemField.DetailsDescription ->
          if (item.description.isEmpty()) field to ValidationResult.Empty else null;
        ItemField.WeightPerItemKg -> when {
          item.weight.isEmpty() -> field to ValidationResult.Empty;
          item.weight.toDoubleOrNull() == null ->
            field to ValidationResult.Invalid(OstStringIds.ost_customs_declaration_weight_error);
          // The weight limits are strict, so 2.0 kg passes for a Danish international letter and
          // 2.01 fails; other product types get no upper weight bound here.
          productType == ProductType.DK_LETTER_INTERNATIONAL && item.weight.toDouble() > 2.0 ->
            field to ValidationResult.Invalid(OstStringIds.ost_customs_declaration_weight_limit_dk_letter);
          productType == ProductType.DK_PACKAGE && item.weight.toDouble() > 20.0 ->
            field to ValidationResult.Invalid(OstStringIds.ost_customs_declaration_weight_limit_dk_parcel);
          else -> null;
        };
        ItemField.ValuePerItemSek, ItemField.ValuePerItemDkkEurUsdGBP -> when {
          item.customsValue.isEmpty() -> field to ValidationResult.Empty;
          item.customsValue.toDoubleOrNull() == null ->
            field to ValidationResult.Invalid(OstStringIds.ost_customs_declaration_custom_value_error);
          // Checks run in order and the first hit wins: values must lie from 1.0 to 25000.0
          // inclusive, and SE_REK also caps at 2000.0, so 30000 on SE_REK reports the general
          // upper-limit error.
          item.customsValue.toDouble() < 1.0 ->
            field to ValidationResult.Invalid(
              OstStringIds.ost_customs_declaration_custom_value_less_than_invalid_error
            );
          item.customsValue.toDouble() > 25000.0 ->
            field to ValidationResult.Invalid(
              OstStringIds.ost_customs_declaration_custom_value_more_than_invalid_error
            );
          item.customsValue.toDouble() > 2000.0 && productType == ProductType.SE_REK ->
            field to ValidationResult.Invalid(
              OstStringIds.ost_customs_declaration_custom_value_more_than_rek_invalid_error
            );
          else -> null;
        };
        ItemField.HsTariffNumber -> when {
          // Empty is reported as Empty before the format is checked; "123456" passes, while
          // "12345" and "12a456" are Invalid.
          item.hsTariffNumber.isEmpty() -> field to ValidationResult.Empty;
          // Must be digits that parse as Long and have at least six characters; a ten-digit code
          // is accepted.
          item.hsTariffNumber.toLongOrNull() != null && item.hsTariffNumber.length >= 6 -> null;
          else ->
            field to ValidationResult.Invalid(OstStringIds.ost_customs_declaration_hs_tariff_number_invalid_error);
        };
        // Unlike the required variant, an empty number passes; a filled one must consist only of
        // ASCII digits and be at least six characters long.
        ItemField.HsTariffNumberOptional ->
          if (item.hsTariffNumber.isNotEmpty()) {
            if (Regex("[0-9]+").matches(item.hsTariffNumber) && item.hsTariffNumber.length >= 6) {
              null;
            } else {
              field to ValidationResult.Invalid(
                OstStringIds.ost_customs_declaration_hs_tariff_number_optional_invalid_error
              );
            }
          } else {
            null;
          };
      }
    }.toMap()
  }.toMap();
}

private fun CustomsDeclarationState.validateForm2(): Map<MoreDetailsField, ValidationResult> {
  // Only the EORI or personal identity number and the commercial invoice number must be non-empty;
  // Comment is always accepted, and fields the form does not list are not checked.
  return form!!.moreDetailsFields.mapNotNull { field ->
    when (field) {
      MoreDetailsField.EORIorPersonalIdentityNumber ->
        if (customsDeclaration.eoriOrPersonalIdentityNumber.isEmpty()) field to ValidationResult.Empty else null;
      MoreDetailsField.CommercialInvoiceNumber ->
        if (customsDeclaration.commercialInvoiceNumber.isEmpty()) field to ValidationResult.Empty else null;
      MoreDetailsField.Comment -> null;
    }
  }.toMap();
}
