/*
 * Renders the customs declaration form with Jetpack Compose. CustomsDeclaration wraps MainContent
 * in a modal bottom sheet layout. MainContent lays out a toolbar, the scrollable form that
 * ItemInformation builds from state.sections, the dialog chosen by state.dialogData, a continue
 * button and a loading overlay. All form data arrives through CustomsDeclarationState and every
 * user action leaves through a callback, so the composables keep only scroll, sheet and focus
 * state. Category, country and currency pickers render in the sheet from state.bottomSheet and
 * hide it after a choice. The private helpers at the end map fields to labels, errors, lengths,
 * keyboards, text and focus, and they must agree on which fields are text inputs.
 */
package com.zendeno.ost.customs.ui

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.ost.common.compose.AddToCartOrSaveButton
import com.zendeno.ost.common.compose.Quantity
import com.zendeno.ost.common.compose.SelectCountry
import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.customs.R
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.CustomsDeclarationCategory
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TableCellOrHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.rememberModalBottomSheetStateHelper
import com.zendeno.ui.compose.stateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Customs declaration screen
 *
 * Wraps input view with a modal bottom sheet layout
 *
 * @param state current ui state
 * @param onContinueClicked invoked when user clicks to continue with customs declaration
 * @param onBackClicked invoked when user clicks back
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomsDeclaration(
    state: CustomsDeclarationState,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onSelectCategoryClicked: () -> Unit,
    onCategorySelected: (CustomsDeclarationCategory) -> Unit,
    onAddItemClicked: () -> Unit,
    onRemoveItemClicked: (index: Int) -> Unit,
    onRemoveItemConfirmed: (itemIndex: Int) -> Unit,
    onQuantityChanged: (quantity: Int, index: Int) -> Unit,
    onCategoryDescriptionChanged: (description: String) -> Unit,
    onCountryOfOriginSelected: (countryCode: String, itemIndex: Int) -> Unit,
    onChangeCountryOfOriginClicked: (itemIndex: Int) -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onItemFieldChanged: (itemIndex: Int, field: OstCustomsDeclarationForm.Field, value: String) -> Unit,
    onMoreDetailsFieldChanged: (field: OstCustomsDeclarationForm.MoreDetailsField, value: String) -> Unit,
    onInfoClicked: (field: OstCustomsDeclarationForm.Field) -> Unit,
    onMoreDetailsInfoClicked: (field: OstCustomsDeclarationForm.MoreDetailsField) -> Unit,
    onDismissDialog: () -> Unit,
    onChangeCurrencyClicked: () -> Unit,
    onChangeCurrencySelected: (currency: String) -> Unit,
) {
    // System back goes to the same onBackClicked as the toolbar back button, so both paths run the
    // caller's back handling.
    BackHandler { onBackClicked() }

    // This scope belongs to the composition. It is handed to stateHelper and BottomSheetContent,
    // which launch sheet hide calls in it, and those coroutines are cancelled when the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The effect is keyed on Unit, so the screen view is logged once when the screen enters
    // composition and not again on each recomposition as state changes.
    LaunchedEffect(key1 = Unit) {
        AnalyticsScreenView.OstCustomsDeclaration.log()
    }

    // The sheet starts hidden and skips the half-expanded stop, so it moves only between hidden
    // and fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val bottomSheetStateHelper = rememberModalBottomSheetStateHelper()
    // stateHelper receives the sheet state, the helper, the scope and a flag that is false when
    // state.bottomSheet is null and true for any other value.
    stateHelper(
        modalBottomSheetState,
        bottomSheetStateHelper,
        coroutineScope,
        when (state.bottomSheet) {
            null -> false
            else -> true
        },
    )

    // The layout and BottomSheetContent share modalBottomSheetState, so a picker hides the same
    // sheet the layout shows. The three wrapped callbacks below call showWhenHasData on the helper
    // first and only then forward the click, so the helper has been called before the caller fills
    // state.bottomSheet with picker data.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetContent = {
            BottomSheetContent(
                scope = coroutineScope,
                sheetState = modalBottomSheetState,
                viewData = state.bottomSheet,
                onCategorySelected = onCategorySelected,
                onCountryOfOriginSelected = onCountryOfOriginSelected,
                onChangeCurrencySelected = onChangeCurrencySelected,
            )
        },
        sheetState = modalBottomSheetState,
        content = {
        MainContent(
            state = state,
            onBackClicked = onBackClicked,
            onContinueClicked = onContinueClicked,
            onSelectCategoryClicked = {
                bottomSheetStateHelper.showWhenHasData()
                onSelectCategoryClicked()
            },
            onAddItemClicked = onAddItemClicked,
            onRemoveItemClicked = onRemoveItemClicked,
            onRemoveItemConfirmed = onRemoveItemConfirmed,
            onQuantityChanged = onQuantityChanged,
            onItemFieldChanged = onItemFieldChanged,
            onMoreDetailsFieldChanged = onMoreDetailsFieldChanged,
            onChangeCountryOfOriginClicked = {
                bottomSheetStateHelper.showWhenHasData()
                onChangeCountryOfOriginClicked(it)
            },
            onAcceptTermsChanged = onAcceptTermsChanged,
            onInfoClicked = onInfoClicked,
            onMoreDetailsInfoClicked = onMoreDetailsInfoClicked,
            onCategoryDescriptionChanged = onCategoryDescriptionChanged,
            onDismissDialog = onDismissDialog,
            onChangeCurrencyClicked = {
                bottomSheetStateHelper.showWhenHasData()
                onChangeCurrencyClicked()
            },
        )
    })
}

/**
 * Walks state.sections in order and emits one block per section, so the caller's section list
 * alone decides which headings, selectors, items, more-details fields and terms appear, and in
 * what order. Section kinds not handled here fall into the empty else branch. Each input reads its
 * value from state.customsDeclaration and reports edits through a callback, so displayed text
 * changes only after the caller writes the new value back. Error display and first-error focusing
 * read state.errorState.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ItemInformation(
    state: CustomsDeclarationState,
    onRemoveItemClicked: (index: Int) -> Unit,
    onAddItemClicked: () -> Unit,
    onSelectCategoryClicked: () -> Unit,
    onQuantityChanged: (quantity: Int, index: Int) -> Unit,
    onItemFieldChanged: (itemIndex: Int, field: OstCustomsDeclarationForm.Field, value: String) -> Unit,
    onInfoClicked: (field: OstCustomsDeclarationForm.Field) -> Unit,
    onChangeCountryOfOriginClicked: (itemIndex: Int) -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onCategoryDescriptionChange: (description: String) -> Unit,
    onChangeCurrencyClicked: () -> Unit,
    onMoreDetailsFieldChanged: (field: OstCustomsDeclarationForm.MoreDetailsField, value: String) -> Unit,
    onMoreDetailsInfoClicked: (field: OstCustomsDeclarationForm.MoreDetailsField) -> Unit,
) {
    // The focus manager is captured here so that the keyboard action on an item's last reachable
    // field can clear focus instead of moving on.
    val focusManager = LocalFocusManager.current
    state.sections.forEach { section ->
        when (section) {
            is CustomsDeclarationSection.Illustration -> {
                // The illustration spans the full width on its own surface color. Its
                // contentDescription is null, so accessibility services skip it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(LocalColors.current.surfaceOstIllustration),
                ) {
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        painter = painterResource(id = R.drawable.graphics_ost_customs_declaration),
                        contentDescription = null,
                    )
                }
            }
            is CustomsDeclarationSection.Heading -> {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives the header the remaining row width, leaving the form-type
                    // tag at its natural size at the end of the row.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 32.dp)
                            .padding(horizontal = 16.dp),
                        text = stringResource(R.string.ost_custom_declaration_header),
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.heading2,
                    )
                    // The tag text follows the form type. This when is an expression, so a new
                    // OstCustomsDeclarationForm.Type value needs a branch here before the code
                    // compiles.
                    val labelId = when (section.formType) {
                        OstCustomsDeclarationForm.Type.CN22 -> R.string.ost_custom_declaration_cn22_label
                        OstCustomsDeclarationForm.Type.CN23 -> R.string.ost_custom_declaration_cn23_label
                    }
                    // The tag is aligned to the bottom of the row with 4 dp bottom padding, while
                    // the header text is pushed down by its own 32 dp top padding.
                    InfoTag(
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .padding(end = 16.dp, bottom = 4.dp),
                        text = stringResource(id = labelId),
                    )
                }
            }

            is CustomsDeclarationSection.Description -> {
                // The title receives the destination country carried by the section itself, not a
                // value read from the declaration.
                CustomsTitle(
                    destinationCountry = section.destinationCountry,
                )
            }
            CustomsDeclarationSection.CategorySelector -> {
                Text(
                    stringResource(R.string.ost_customs_declaration_select_category_header),
                    modifier = Modifier
                        .padding(top = 28.dp)
                        .padding(horizontal = 16.dp),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.heading2,
                )

                // Before a category is chosen, the cell shows a prompt label and the select
                // action. Once state.customsDeclaration.category is set, it shows that category's
                // name through toCategory and getResId, together with the change action.
                TableCell(
                    labelLeft = state.customsDeclaration.category
                        ?.let { category -> stringResource(category.toCategory().getResId()) }
                        ?: stringResource(R.string.ost_customs_declaration_select_category_label),
                    onClick = onSelectCategoryClicked,
                    endContent = TableCell.EndContent.Label(
                        text = if (state.customsDeclaration.category == null)
                            stringResource(id = R.string.ost_customs_select_action)
                        else
                            stringResource(id = R.string.ost_customs_change_action),
                        textColor = LocalColors.current.contentAccent,
                    ),
                )
                Divider(startIndent = 16.dp)

                // createRefs is destructured to get one FocusRequester; only the description field
                // uses it.
                val (focusRequester) = FocusRequester.createRefs()
                // The free-text description exists only for the Other category. For every other
                // category, neither the field nor its focus effect is composed.
                if (state.customsDeclaration.category?.toCategory() == CustomsDeclarationCategory.Other) {
                    // Focus the description field when it holds the first error
                    LaunchedEffect(key1 = state.errorState.shouldScrollToFirstError) {
                        // An unchanged key does not restart the effect, so a second failed submit
                        // refocuses only if the flag returned to false in between. The effect also
                        // runs when this block first composes while the flag is already true.
                        if (state.errorState.shouldScrollToFirstError
                            && state.errorState.categoryDescriptionError
                        ) {
                            focusRequester.requestFocus()
                        }
                    }
                    // The label is blank while the description is empty, leaving only the
                    // placeholder; once text exists, the same string appears as the label. A limit
                    // of 30 is passed as InputLimit, and the error text appears only when
                    // categoryDescriptionError is set.
                    CellInputField(
                        value = state.customsDeclaration.categoryDescription,
                        onValueChange = onCategoryDescriptionChange,
                        label = if (state.customsDeclaration.categoryDescription.isNotEmpty())
                            stringResource(R.string.ost_customs_declaration_category_description_label)
                        else
                            "",
                        placeholder = stringResource(R.string.ost_customs_declaration_category_description_label),
                        error = if (state.errorState.categoryDescriptionError)
                            InputError(stringResource(R.string.ost_customs_declaration_category_description_error))
                        else
                            null,
                        focusRequester = focusRequester,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                        ),
                        inputLimit = InputLimit(30),
                    )
                }
            }
            is CustomsDeclarationSection.CurrencySelector -> {
                // The currency is read straight from the declaration. Unlike the category cell,
                // the end label here is always the change action, whatever the currency value.
                val currency = state.customsDeclaration.currency
                TableCellHeaderAbove(
                    header = stringResource(id = R.string.ost_customs_declaration_select_currency_header),
                    text = currency,
                    endContent = TableCellHeaderAbove.EndContent.Label(
                        text = stringResource(id = R.string.ost_customs_change_action),
                        textColor = LocalColors.current.contentAccent,
                    ),
                    onClick = onChangeCurrencyClicked,
                )
            }
            is CustomsDeclarationSection.CustomsDeclarationItem -> {
                // section.itemIndex must be a valid index into state.customsDeclaration.items, or
                // this lookup throws. Sections and items therefore have to change together when an
                // item is added or removed.
                val item = state.customsDeclaration.items[section.itemIndex]
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The header number is one-based: itemIndex 0 reads as item 1, and
                        // itemIndex 2 as item 3.
                        Text(
                            stringResource(
                                R.string.ost_customs_declaration_item_header,
                                section.itemIndex + 1,
                            ),
                            modifier = Modifier.padding(16.dp),
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.heading2,
                        )
                        // The first item has no remove action, so this screen never offers
                        // removing it. Removal starts with onRemoveItemClicked; the confirmation
                        // dialog appears only when the caller sets a RemoveItemDialogState in
                        // dialogData, and confirming calls onRemoveItemConfirmed.
                        if (section.itemIndex != 0) {
                            Text(
                                text = stringResource(id = com.zendeno.common.translations.R.string.general_remove_action),
                                modifier = Modifier
                                    .padding(top = 24.dp, end = 16.dp)
                                    .clickable { onRemoveItemClicked(section.itemIndex) },
                                color = LocalColors.current.contentAlert,
                                style = TextStyles.bodyEmphasis,
                            )
                        }
                    }

                    // Each item composes its own five requesters, so focus moves stay inside one
                    // item. focusRequesterForField maps each text field to one of them, and both
                    // tariff fields share the fifth.
                    val (focusRequester1, focusRequester2, focusRequester3, focusRequester4, focusRequester5) =
                        FocusRequester.createRefs()
                    // fieldErrors is keyed by item index. An item with no entry gets an empty map
                    // and shows no errors.
                    val itemFieldErrors = state.errorState.fieldErrors[section.itemIndex] ?: emptyMap()
                    // When a submit sets the flag, only the item reported by
                    // itemWithIndexHasFirstError takes focus, on the field it names. A field
                    // without a requester, such as Quantity or CountryOfOrigin, maps to null and
                    // nothing is focused.
                    LaunchedEffect(key1 = state.errorState.shouldScrollToFirstError) {
                        if (state.errorState.shouldScrollToFirstError) {
                            state.errorState.itemWithIndexHasFirstError(section.itemIndex)?.let { firstErrorField ->
                                focusRequesterForField(
                                    firstErrorField,
                                    focusRequester1,
                                    focusRequester2,
                                    focusRequester3,
                                    focusRequester4,
                                    focusRequester5,
                                )?.requestFocus()
                            }
                        }
                    }
                    // Fields are drawn in the section's order, and that same order drives Next
                    // navigation through nextFocusRequesterForField.
                    section.fields.forEachIndexed { _, field ->
                        val fieldError = itemFieldErrors[field]
                        // Missing shows the field's fixed text from itemFieldErrorRes, or nothing
                        // when that returns null, as for HsTariffNumberOptional. Invalid carries
                        // its own message resource. Any other value, including no error at all,
                        // shows nothing.
                        val error = when (fieldError) {
                            FormFieldError.Missing -> {
                                itemFieldErrorRes(field)?.let { error ->
                                    InputError(stringResource(error))
                                }
                            }
                            is FormFieldError.Invalid -> InputError(stringResource(fieldError.errorRes))
                            else -> null
                        }
                        // The six text fields share one CellInputField setup. Quantity and
                        // CountryOfOrigin each have their own control, and the when lists every
                        // field it draws.
                        when (field) {
                            OstCustomsDeclarationForm.Field.DetailsDescription,
                            OstCustomsDeclarationForm.Field.WeightPerItemKg,
                            OstCustomsDeclarationForm.Field.ValuePerItemSek,
                            OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP,
                            OstCustomsDeclarationForm.Field.HsTariffNumber,
                            OstCustomsDeclarationForm.Field.HsTariffNumberOptional,
                            -> {
                                // The foreign-currency value label is formatted with the
                                // declaration's current currency, so it changes after a new
                                // currency is picked. itemFieldLabelRes has no entry for this
                                // field, which is why it takes its own branch.
                                val label = if (field == OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP) {
                                    stringResource(
                                        R.string.ost_customs_declaration_price_per_item__dk_label,
                                        state.customsDeclaration.currency,
                                    )
                                } else {
                                    // The !! holds because itemFieldLabelRes returns a resource
                                    // for every other field in this branch.
                                    stringResource(itemFieldLabelRes(field)!!)
                                }
                                // Every !! in this call relies on itemFieldText,
                                // itemFieldMaxLength, itemFieldKeyboardOptions and
                                // focusRequesterForField being non-null for all six fields of this
                                // branch, so a field added here needs an entry in each. The IME
                                // action is Next when the following field has a requester and Done
                                // otherwise. For example, if Quantity directly follows
                                // DetailsDescription, Quantity has no requester, so the
                                // description shows Done and its action clears focus.
                                CellInputField(
                                    value = itemFieldText(item, field)!!,
                                    onValueChange = { onItemFieldChanged(section.itemIndex, field, it) },
                                    label = if (itemFieldText(item, field)!!.isEmpty()) "" else label,
                                    placeholder = label,
                                    error = error,
                                    trailingIcon = {
                                        InfoButton(onClick = { onInfoClicked(field) })
                                    },
                                    inputLimit = InputLimit(itemFieldMaxLength(field)!!),
                                    keyboardOptions = itemFieldKeyboardOptions(
                                        field,
                                        nextFocusRequesterForField(
                                            field,
                                            section,
                                            focusRequester1,
                                            focusRequester2,
                                            focusRequester3,
                                            focusRequester4,
                                            focusRequester5,
                                        ) != null,
                                    )!!,
                                    keyboardActions = KeyboardActions(
                                        onAny = {
                                            nextFocusRequesterForField(
                                                field,
                                                section,
                                                focusRequester1,
                                                focusRequester2,
                                                focusRequester3,
                                                focusRequester4,
                                                focusRequester5,
                                            )?.requestFocus() ?: focusManager.clearFocus()
                                        },
                                    ),
                                    focusRequester = focusRequesterForField(
                                        field,
                                        focusRequester1,
                                        focusRequester2,
                                        focusRequester3,
                                        focusRequester4,
                                        focusRequester5,
                                    )!!,
                                )
                            }
                            // Quantity receives the item's current quantity and reports changes
                            // together with this item's index. A divider indented 16 dp follows
                            // it.
                            OstCustomsDeclarationForm.Field.Quantity -> {
                                Quantity(
                                    quantity = item.quantity,
                                    labelRes = R.string.ost_customs_declaration_quantity_title,
                                    onQuantityChange = { onQuantityChanged(it, section.itemIndex) },
                                )
                                Divider(startIndent = 16.dp)
                            }
                            // The cell shows the chosen country's name, or no text before a
                            // choice. Its end label switches from the select action to the change
                            // action once countryOfOrigin is set. A tap passes the item index, so
                            // the picked country can be written to this item.
                            OstCustomsDeclarationForm.Field.CountryOfOrigin -> {
                                TableCellOrHeaderAbove(
                                    header = stringResource(itemFieldLabelRes(field)!!),
                                    text = item.countryOfOrigin?.countryName,
                                    endContent = TableCellHeaderAbove.EndContent.Label(
                                        text = if (item.countryOfOrigin == null) {
                                            stringResource(R.string.ost_customs_select_action)
                                        } else {
                                            stringResource(R.string.ost_customs_change_action)
                                        },
                                        textColor = LocalColors.current.contentAccent,
                                    ),
                                    onClick = { onChangeCountryOfOriginClicked(section.itemIndex) },
                                )
                                // With an error, the divider takes the alert color and the message
                                // is drawn as separate text below it.
                                Divider(
                                    16.dp,
                                    16.dp,
                                    color = if (error != null) {
                                        LocalColors.current.contentAlert
                                    } else {
                                        LocalColors.current.dividerPrimary
                                    },
                                )
                                if (error != null) {
                                    Text(
                                        text = error.message!!,
                                        modifier = Modifier.padding(start = 16.dp),
                                        color = LocalColors.current.contentAlert,
                                        style = TextStyles.description,
                                    )
                                }
                                // The add button sits under the country cell of the last item, and
                                // only while there are fewer than five items. With 4 items it
                                // shows under itemIndex 3; with 5 it is gone, so this screen
                                // offers at most five items.
                                if (section.itemIndex == state.customsDeclaration.items.lastIndex
                                    && state.customsDeclaration.items.size < 5
                                ) {
                                    PlatelessButton(
                                        modifier = Modifier.fillMaxWidth(),
                                        text = stringResource(R.string.ost_customs_declaration_add_item_label),
                                        onClick = { onAddItemClicked() },
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is CustomsDeclarationSection.MoreDetailsSection -> {
                // The more-details block receives the whole declaration, its section and the
                // shared error state. It handles its own fields and focus.
                MoreDetails(
                    customsDeclaration = state.customsDeclaration,
                    section = section,
                    errorState = state.errorState,
                    onMoreDetailsFieldChanged = onMoreDetailsFieldChanged,
                    onMoreDetailsInfoClicked = onMoreDetailsInfoClicked,
                )
            }
            CustomsDeclarationSection.Terms -> {
                // A tap anywhere on the cell sends the negation of the current flag. The checkbox
                // therefore changes only after the caller writes hasAcceptedTerms back into state.
                TableCell(
                    labelLeftContent = {
                        Text(
                            text = stringResource(id = com.zendeno.common.translations.R.string.ost_confirmInformation_text),
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.body,
                        )
                    },
                    content = TableCell.StartContent.Checkbox(
                        checked = state.customsDeclaration.hasAcceptedTerms,
                        checkmarkColor = LocalColors.current.backgroundPrimary,
                    ),
                    onClick = { onAcceptTermsChanged(!state.customsDeclaration.hasAcceptedTerms) },
                )
                // The terms error appears as an alert-colored divider plus a message, both
                // indented 56 dp from the start.
                if (state.errorState.termsError) {
                    Divider(
                        56.dp,
                        16.dp,
                        color = LocalColors.current.contentAlert,
                    )
                    Text(
                        modifier = Modifier.padding(start = 56.dp),
                        text = stringResource(id = com.zendeno.common.translations.R.string.ost_confirmInformation_error_text),
                        color = LocalColors.current.contentAlert,
                        style = TextStyles.description,
                    )
                }
                // 42 dp of space closes the terms block.
                Spacer(size = 42.dp)
            }
            else -> {
            }
        }
    }
}

/**
 * Places the toolbar, the scrollable form, the active dialog and the continue button in
 * ZendeNoScaffold, with a loading view stacked above them. The scroll state is created here and
 * passed to the scaffold, so a terms error can scroll the form to its end. The continue button
 * appears only when state.continueButton is set.
 */
@Composable
fun MainContent(
    state: CustomsDeclarationState,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onSelectCategoryClicked: () -> Unit,
    onAddItemClicked: () -> Unit,
    onRemoveItemClicked: (index: Int) -> Unit,
    onRemoveItemConfirmed: (itemIndex: Int) -> Unit,
    onQuantityChanged: (quantity: Int, index: Int) -> Unit,
    onItemFieldChanged: (itemIndex: Int, field: OstCustomsDeclarationForm.Field, value: String) -> Unit,
    onMoreDetailsFieldChanged: (field: OstCustomsDeclarationForm.MoreDetailsField, value: String) -> Unit,
    onChangeCountryOfOriginClicked: (itemIndex: Int) -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onInfoClicked: (field: OstCustomsDeclarationForm.Field) -> Unit,
    onMoreDetailsInfoClicked: (field: OstCustomsDeclarationForm.MoreDetailsField) -> Unit,
    onCategoryDescriptionChanged: (description: String) -> Unit,
    onDismissDialog: () -> Unit,
    onChangeCurrencyClicked: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // When the terms checkbox holds the first error, the form scrolls to Int.MAX_VALUE, which
    // ScrollState clamps to its maximum, bringing the terms at the bottom into view. Other first
    // errors are handled by the focus requests in ItemInformation and MoreDetails.
    LaunchedEffect(key1 = state.errorState.shouldScrollToFirstError) {
        if (state.errorState.shouldScrollToFirstError) {
            if (state.errorState.acceptTermsErrorIsFirstError) {
                scrollState.scrollTo(Int.MAX_VALUE)
            }
        }
    }


    // Box stacks its children, so the loading view added after the scaffold is drawn over it.
    Box(Modifier.fillMaxSize()) {
        ZendeNoScaffold(
            topBar = {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = com.zendeno.common.translations.R.string.ost_declareCustoms_title),
                    navIcon = {
                        ToolbarBackButton(backClicked = onBackClicked)
                    },
                )
            },
            scrollableContent = {
                ItemInformation(
                    state = state,
                    onRemoveItemClicked = onRemoveItemClicked,
                    onAddItemClicked = onAddItemClicked,
                    onSelectCategoryClicked = onSelectCategoryClicked,
                    onQuantityChanged = onQuantityChanged,
                    onItemFieldChanged = onItemFieldChanged,
                    onInfoClicked = onInfoClicked,
                    onChangeCountryOfOriginClicked = onChangeCountryOfOriginClicked,
                    onAcceptTermsChanged = onAcceptTermsChanged,
                    onCategoryDescriptionChange = onCategoryDescriptionChanged,
                    onChangeCurrencyClicked = onChangeCurrencyClicked,
                    onMoreDetailsFieldChanged = onMoreDetailsFieldChanged,
                    onMoreDetailsInfoClicked = onMoreDetailsInfoClicked,
                )

                val context = LocalContext.current
                val uriHandler = LocalUriHandler.current
                when (val dialogData = state.dialogData) {
                    is DialogData.MoreInformationData ->
                        MoreInfoDialog(
                            data = dialogData,
                            onDismissDialog = onDismissDialog,
                            onExtraClicked = {
                                uriHandler.openUri(dialogData.moreInformation.extraButtonLink.withHttpsScheme())
                            },
                        )
                    is DialogData.RemoveItemDialogState ->
                        ConfirmRemoveItemDialog(
                            onRemoveItemConfirmed = onRemoveItemConfirmed,
                            itemIndex = dialogData.itemIndex!!,
                            onDismissDialog = onDismissDialog,
                        )
                    is DialogData.Error -> if (dialogData.isNetworkError) {
                        // An error dialog uses isNetworkError to choose the network or generic
                        // variant; both close through onDismissDialog.
                        NetworkErrorDialog(onDismissDialog)
                    } else {
                        GenericErrorDialog(onDismissDialog)
                    }
                    // With no dialog data, or any other dialog kind, nothing is drawn.
                    null -> {
                    }
                    else -> {
                    }
                }
            },
            scrollState = scrollState,
            bottomBar = {
                state.continueButton?.let { button ->
                    AddToCartOrSaveButton(
                        button = button,
                        onContinueClicked = onContinueClicked,
                    )
                }
            },
        )

        // While isLoading is true, the full-size loading view with the alert background covers the
        // scaffold and its content.
        if (state.isLoading) {
            ZendeNoProgressBarLoadingView(
                modifier = Modifier
                    .background(LocalColors.current.backgroundAlert)
                    .preventClicksBehind(),
            )
        }
    }
}

/**
 * Renders the more-details fields in section order. Each field is a text input with an info
 * button, takes its value from the declaration and its errors from errorState.moreDetailsErrors.
 * Focus works as in the item block but with three requesters, one per field: Next moves to the
 * following field in section.fields, and the last field gets Done.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MoreDetails(
    customsDeclaration: CustomsDeclaration,
    section: CustomsDeclarationSection.MoreDetailsSection,
    errorState: ErrorState,
    onMoreDetailsFieldChanged: (field: OstCustomsDeclarationForm.MoreDetailsField, value: String) -> Unit,
    onMoreDetailsInfoClicked: (field: OstCustomsDeclarationForm.MoreDetailsField) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    val (moreDetailsFocusRequester1, moreDetailsFocusRequester2, moreDetailsFocusRequester3) =
        FocusRequester.createRefs()
    // When the flag becomes true, the field named by moreDetailsHasFirstError is focused. If it is
    // null, no more-details field is focused.
    LaunchedEffect(key1 = errorState.shouldScrollToFirstError) {
        if (errorState.shouldScrollToFirstError) {
            errorState.moreDetailsHasFirstError?.let {
                moreDetailsFocusRequester(
                    field = it,
                    focusRequester1 = moreDetailsFocusRequester1,
                    focusRequester2 = moreDetailsFocusRequester2,
                    focusRequester3 = moreDetailsFocusRequester3,
                )?.requestFocus()
            }
        }
    }

    SectionTitleSubheading1(
        text = stringResource(R.string.ost_customs_declaration_more_details_header),
    )

    // A missing Comment gets no message, because moreDetailsFieldErrorRes returns null for it.
    // Invalid always shows its own resource.
    section.fields.forEach { field ->
        val fieldError = errorState.moreDetailsErrors[field]
        val error = when (fieldError) {
            is FormFieldError.Missing -> {
                moreDetailsFieldErrorRes(field)?.let { error ->
                    InputError(stringResource(error))
                }
            }
            is FormFieldError.Invalid -> InputError(stringResource(fieldError.errorRes))
            else -> null
        }

        // All three MoreDetailsField values share one branch, so every field listed in the section
        // becomes a text input.
        when (field) {
            OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber,
            OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber,
            OstCustomsDeclarationForm.MoreDetailsField.Comment,
            -> {
                // moreDetailsFocusRequester returns a requester for each of the three fields, so
                // the !! holds. For example, with fields [EORIorPersonalIdentityNumber,
                // CommercialInvoiceNumber], the first shows Next and moves to requester 2, while
                // the invoice number shows Done and its action clears focus.
                CellInputField(
                    value = moreDetailsFieldText(customsDeclaration, field),
                    onValueChange = { onMoreDetailsFieldChanged(field, it) },
                    label = if (moreDetailsFieldText(customsDeclaration, field).isEmpty())
                        ""
                    else
                        stringResource(moreDetailsFieldLabelRes(field)),
                    error = error,
                    placeholder = stringResource(moreDetailsFieldLabelRes(field)),
                    trailingIcon = {
                        InfoButton(onClick = { onMoreDetailsInfoClicked(field) })
                    },
                    inputLimit = InputLimit(moreDetailsFieldMaxLength(field)),
                    focusRequester = moreDetailsFocusRequester(
                        field,
                        moreDetailsFocusRequester1,
                        moreDetailsFocusRequester2,
                        moreDetailsFocusRequester3,
                    )!!,
                    keyboardOptions = moreDetailsFieldKeyboardOptions(
                        field,
                        nextFocusRequesterForMoreDetailsField(
                            field,
                            section,
                            moreDetailsFocusRequester1,
                            moreDetailsFocusRequester2,
                            moreDetailsFocusRequester3,
                        ) != null,
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            nextFocusRequesterForMoreDetailsField(
                                field,
                                section,
                                moreDetailsFocusRequester1,
                                moreDetailsFocusRequester2,
                                moreDetailsFocusRequester3,
                            )?.requestFocus() ?: focusManager.clearFocus()
                        },
                    ),
                )
            }
        }
    }
}

/**
 * Lists the given categories in a lazy column under a heading, and a tap reports that category.
 * navigationBarsPadding keeps the bottom of the list clear of the system navigation bar.
 */
@Composable
fun SelectCategory(
    items: List<CustomsDeclarationCategory>,
    onCategorySelected: (CustomsDeclarationCategory) -> Unit,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .navigationBarsPadding()
    ) {
        Spacer(size = 8.dp)

        SectionTitleSubheading1(
            text =
            stringResource(R.string.ost_customs_declaration_select_category_label),
        )

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(items) { _, category ->
                SelectCategoryItem(
                    category = category,
                    onClick = {
                        onCategorySelected(category)
                    },
                )
            }
        }
    }
}

/**
 * Lists the currency items in a lazy column under a heading. Each row shows the item's own
 * selected flag, and a tap reports that item's currency code.
 */
@Composable
fun SelectDkCurrency(
    items: List<SelectCurrencyListItem>,
    onChangeCurrencySelected: (currency: String) -> Unit,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .navigationBarsPadding()
    ) {
        Spacer(size = 8.dp)
        SectionTitleSubheading1(
            text =
            stringResource(R.string.ost_customs_declaration_select_currency_label),
        )

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(items) { _, item ->
                SelectCurrencyItem(
                    currency = item.currency,
                    selected = item.selected,
                    onClick = {
                        onChangeCurrencySelected(item.currency)
                    },
                )
            }
        }
    }
}

/**
 * Picks the picker from the sheet's view data. Each choice is reported to the caller first, then
 * the sheet is hidden in the given scope. A country pick passes the itemIndex stored in the view
 * data, so the result reaches the item that opened the picker. Null or any other data leaves the
 * sheet empty.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetContent(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    viewData: BottomSheetViewData?,
    onCategorySelected: (CustomsDeclarationCategory) -> Unit,
    onCountryOfOriginSelected: (countryCode: String, itemIndex: Int) -> Unit,
    onChangeCurrencySelected: (currency: String) -> Unit,
) {
    when (viewData) {
        is BottomSheetViewData.SelectCategoryList ->
            SelectCategory(
                items = viewData.items,
                onCategorySelected = {
                    onCategorySelected(it)
                    scope.launch { sheetState.hide() }
                },
            )
        is BottomSheetViewData.SelectCountryOfOrigin ->
            SelectCountry(
                items = viewData.items,
                onCountrySelected = {
                    onCountryOfOriginSelected(it, viewData.itemIndex)
                    scope.launch { sheetState.hide() }
                },
                searchHint = R.string.ost_customs_declaration_origin_picker_search_hint,
                labelRes = R.string.ost_customs_declaration_select_origin_title,
            )
        is BottomSheetViewData.SelectCurrency -> {
            SelectDkCurrency(
                items = viewData.items,
                onChangeCurrencySelected = {
                    onChangeCurrencySelected(it)
                    scope.launch { sheetState.hide() }
                },
            )
        }
        else -> {}
    }
}

/**
 * Cancel calls onDismissDialog. Remove calls only onRemoveItemConfirmed with the index, so closing
 * the dialog after a removal is up to the caller's state update.
 */
@Composable
private fun ConfirmRemoveItemDialog(
    onRemoveItemConfirmed: (itemIndex: Int) -> Unit,
    itemIndex: Int,
    onDismissDialog: () -> Unit,
) {
    ZendeNoDialog(
        title = stringResource(id = R.string.ost_customs_declaration_remove_item_dialog_title),
        message = stringResource(id = R.string.ost_customs_declaration_remove_item_dialog_description),
        buttons = listOf(
            DialogButton(
                text = stringResource(id = com.zendeno.common.translations.R.string.cancel),
                onClick = {
                    onDismissDialog()
                },
            ),
            DialogButton(
                text = stringResource(id = com.zendeno.common.translations.R.string.general_remove_action),
                onClick = {
                    onRemoveItemConfirmed(itemIndex)
                },
            )
        ),
    )
}

/**
 * Main title of customs declaration screen
 *
 * @param destinationCountry country to which the shipment should be sent
 */
@Composable
private fun CustomsTitle(destinationCountry: String) {
    // The language text is loaded separately so that it can be located inside the formatted title
    // and emphasized.
    val languageSupported = stringResource(R.string.ost_customs_declaration_language_supported)
    val title = stringResource(
        R.string.ost_customs_declaration_title,
        destinationCountry,
        languageSupported,
    )
    // Country and supported language are emphasized within the secondary title text
    val annotatedTitle = buildAnnotatedString {
        // The whole title first gets the secondary color at body weight; the addStyle calls below
        // then override two ranges.
        withStyle(
            SpanStyle(
                color = LocalColors.current.contentSecondary,
                fontWeight = TextStyles.body.fontWeight,
            ),
        ) {
            append(title)
        }
        // indexOf finds the first occurrence, and the range covers exactly the name's length, end
        // exclusive. For example, with title "Ship to X in Y" and country "X", countryStart is 8
        // and characters 8 to 9 are emphasized. If the name also appeared earlier in the title,
        // that earlier occurrence would be styled instead.
        val countryStart = title.indexOf(destinationCountry)
        addStyle(
            SpanStyle(
                color = LocalColors.current.contentPrimary,
                fontWeight = TextStyles.bodyEmphasis.fontWeight,
            ),
            countryStart,
            countryStart + destinationCountry.length,
        )
        // The language text gets the same primary color and emphasis, again at its first
        // occurrence in the title.
        val languageStart = title.indexOf(languageSupported)
        addStyle(
            SpanStyle(
                color = LocalColors.current.contentPrimary,
                fontWeight = TextStyles.bodyEmphasis.fontWeight,
            ),
            languageStart,
            languageStart + languageSupported.length,
        )
    }
    // The color and style given here apply only outside the spans; inside annotatedTitle's ranges,
    // the spans take precedence.
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.body,
        text = annotatedTitle,
    )
}

@Composable
private fun InfoButton(onClick: () -> Unit) {
    // clip comes before clickable, so the press indication is circular. padding comes after
    // clickable, so the 12 dp lies inside the clickable area and enlarges the touch target around
    // the small icon. contentDescription gives the icon a spoken label.
    Icon(
        painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_info_circle_small),
        contentDescription = stringResource(id = com.zendeno.common.translations.R.string.general_moreInfo_vo),
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(12.dp),
        tint = LocalColors.current.contentAccent,
    )
}

/**
 * Small rounded box containing useful information text
 *
 * @param modifier opt. additional modifiers
 * @param text information text to display
 */
@Composable
private fun InfoTag(
    modifier: Modifier = Modifier, text: String,
) {
    // background is applied before padding, so the rounded 4 dp background also covers the padding
    // around the text.
    Text(
        modifier = modifier
            .background(
                color = LocalColors.current.surfaceSecondary,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        color = LocalColors.current.contentAccent,
        text = text,
        style = TextStyles.descriptionEmphasis,
    )
}

/**
 * Dialog showing extra information for certain fields
 *
 * @param data the data to display in the dialog
 * @param onDismissDialog invoked when user dismisses the dialog
 * @param onExtraClicked invoked when user clicks extra button if available
 */
@Composable
private fun MoreInfoDialog(data: DialogData.MoreInformationData, onDismissDialog: () -> Unit, onExtraClicked: () -> Unit) {
    // Title and message come from the resources stored in the dialog data.
    ZendeNoDialog(
        title = stringResource(id = data.moreInformation.titleRes),
        message = stringResource(id = data.moreInformation.descriptionRes),
        buttons = buildList {
            // An extra button appears only when both a label resource and a non-empty link exist,
            // and Cancel then sits beside it; otherwise a single OK button dismisses. The extra
            // button calls onExtraClicked, which in MainContent opens the link after
            // withHttpsScheme, and it does not dismiss the dialog by itself.
            if (data.moreInformation.extraButtonLabelRes != null && data.moreInformation.extraButtonLink.isNotEmpty()) {
                add(
                    DialogButton(
                        text = stringResource(id = data.moreInformation.extraButtonLabelRes),
                        onClick = { onExtraClicked() },
                    )
                )
                add(
                    DialogButton(
                        text = stringResource(id = com.zendeno.common.translations.R.string.info_dialog_cancel),
                        onClick = onDismissDialog,
                    )
                )
            } else {
                add(
                    DialogButton(
                        text = stringResource(id = com.zendeno.common.translations.R.string.info_dialog_ok),
                        onClick = onDismissDialog,
                    )
                )
            }
        }
    )
}

@Composable
internal fun SelectCategoryItem(
    category: CustomsDeclarationCategory,
    onClick: () -> Unit,
) {
    // Each category row shows its name and a radio button that is passed selected = false for
    // every category.
    TableCell(
        labelLeft = stringResource(category.getResId()),
        onClick = onClick,
        endContent = TableCell.EndContent.RadioButton(
            selected = false,
        ),
    )
}

@Composable
internal fun SelectCurrencyItem(
    currency: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The currency row shows the code and a radio button that reflects the item's selected flag.
    TableCell(
        labelLeft = currency,
        onClick = onClick,
        endContent = TableCell.EndContent.RadioButton(
            selected = selected,
        ),
    )
}

internal fun String.withHttpsScheme(): String {
    val uri = Uri.parse(this)
    val scheme = uri.scheme
    return if (scheme.isNullOrEmpty()) {
        "https://$this"
    } else {
        this
    }
}

/**
 * Maps each category to exactly one label resource. This when is exhaustive, so a new category
 * needs a branch here.
 */
private fun CustomsDeclarationCategory.getResId() = when (this) {
    CustomsDeclarationCategory.Document -> R.string.ost_customs_declaration_category_document
    CustomsDeclarationCategory.Gift -> R.string.ost_customs_declaration_category_gift
    CustomsDeclarationCategory.Return -> R.string.ost_customs_declaration_category_return
    CustomsDeclarationCategory.Sample -> R.string.ost_customs_declaration_category_sample
    CustomsDeclarationCategory.SaleOfGoods -> R.string.ost_customs_declaration_category_sale_of_goods
    CustomsDeclarationCategory.Other -> R.string.ost_customs_declaration_category_other
}

/**
 * Each field is bound to a fixed requester number, whatever the section order. Focus order comes
 * from section.fields, not from this numbering.
 */
private fun moreDetailsFocusRequester(
    field: OstCustomsDeclarationForm.MoreDetailsField,
    focusRequester1: FocusRequester?,
    focusRequester2: FocusRequester?,
    focusRequester3: FocusRequester?,
) = when (field) {
    OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber -> focusRequester1
    OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber -> focusRequester2
    OstCustomsDeclarationForm.MoreDetailsField.Comment -> focusRequester3
}

/**
 * Returns the requester of the field that follows the given one in the section, or null when the
 * field is last.
 */
private fun nextFocusRequesterForMoreDetailsField(
    field: OstCustomsDeclarationForm.MoreDetailsField,
    section: CustomsDeclarationSection.MoreDetailsSection,
    focusRequester1: FocusRequester?,
    focusRequester2: FocusRequester?,
    focusRequester3: FocusRequester?,
): FocusRequester? {
    // Callers pass a field taken from section.fields, so indexOf finds it and +1 selects the next
    // entry; past the end, getOrNull yields null. For example, with [Comment,
    // EORIorPersonalIdentityNumber], Comment's next is EORI, which maps to requester 1.
    return section.fields
        .getOrNull(section.fields.indexOf(field) + 1)
        ?.let { moreDetailsFocusRequester(it, focusRequester1, focusRequester2, focusRequester3) }
}


/**
 * The same resource serves as both the label and the placeholder of a more-details input.
 */
private fun moreDetailsFieldLabelRes(field: OstCustomsDeclarationForm.MoreDetailsField): Int = when (field) {
    OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber -> R.string.ost_customs_declaration_eori_personal_number_label
    OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber -> R.string.ost_customs_declaration_commercial_invoice_label
    OstCustomsDeclarationForm.MoreDetailsField.Comment -> R.string.ost_customs_declaration_comment_label
}

/**
 * Returns null for Quantity and for ValuePerItemDkkEurUsdGBP; the latter uses a currency-formatted
 * label instead. The country cell uses this function for its header.
 */
private fun itemFieldLabelRes(field: OstCustomsDeclarationForm.Field): Int? = when (field) {
    OstCustomsDeclarationForm.Field.DetailsDescription -> R.string.ost_customs_declaration_detailed_description_label
    OstCustomsDeclarationForm.Field.WeightPerItemKg -> R.string.ost_customs_declaration_weight_per_item_label
    OstCustomsDeclarationForm.Field.ValuePerItemSek -> R.string.ost_customs_declaration_price_per_item_se_label
    OstCustomsDeclarationForm.Field.CountryOfOrigin -> R.string.ost_customs_declaration_country_of_origin_label
    OstCustomsDeclarationForm.Field.HsTariffNumber -> R.string.ost_customs_declaration_hs_tariff_label
    OstCustomsDeclarationForm.Field.HsTariffNumberOptional -> R.string.ost_customs_declaration_hs_tariff__optional_label
    else -> null
}


/**
 * Gives the fixed message shown for a Missing error. Both value fields share one message.
 * HsTariffNumberOptional and Quantity return null, so a Missing error on them shows no text.
 */
private fun itemFieldErrorRes(field: OstCustomsDeclarationForm.Field): Int? = when (field) {
    OstCustomsDeclarationForm.Field.DetailsDescription -> R.string.ost_customs_declaration_detailed_description_error
    OstCustomsDeclarationForm.Field.WeightPerItemKg -> R.string.ost_customs_declaration_weight_error
    OstCustomsDeclarationForm.Field.ValuePerItemSek,
    OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP,
    -> R.string.ost_customs_declaration_custom_value_error
    OstCustomsDeclarationForm.Field.CountryOfOrigin -> R.string.ost_customs_declaration_country_of_origin_error
    OstCustomsDeclarationForm.Field.HsTariffNumber -> R.string.ost_customs_declaration_hs_tariff_number_error
    else -> null
}

/**
 * Comment has no missing-field message, so only an Invalid error can show text under it.
 */
private fun moreDetailsFieldErrorRes(field: OstCustomsDeclarationForm.MoreDetailsField): Int? = when (field) {
    OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber -> R.string.ost_customs_declaration_eori_personal_number_error
    OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber -> R.string.ost_customs_declaration_invoice_number_error
    OstCustomsDeclarationForm.MoreDetailsField.Comment -> null
}

/**
 * Every field gets Next when showImeAction is true and Done otherwise.
 * EORIorPersonalIdentityNumber capitalizes all characters, CommercialInvoiceNumber uses the number
 * keyboard, and Comment capitalizes sentences.
 */
private fun moreDetailsFieldKeyboardOptions(
    moreDetailsField: OstCustomsDeclarationForm.MoreDetailsField,
    showImeAction: Boolean,
): KeyboardOptions = when (moreDetailsField) {
    OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber -> KeyboardOptions(
        capitalization = KeyboardCapitalization.Characters,
        keyboardType = KeyboardType.Text,
        imeAction = if (showImeAction) ImeAction.Next else ImeAction.Done,
    )
    OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber -> KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = if (showImeAction) ImeAction.Next else ImeAction.Done,
    )
    OstCustomsDeclarationForm.MoreDetailsField.Comment -> KeyboardOptions(
        capitalization = KeyboardCapitalization.Sentences,
        keyboardType = KeyboardType.Text,
        imeAction = if (showImeAction) ImeAction.Next else ImeAction.Done,
    )
}


/**
 * Weight, both value fields and both tariff fields use the number keyboard, and the description
 * uses sentence capitalization. Quantity and CountryOfOrigin return null because they are not text
 * inputs, which is why the caller's !! holds only for text fields.
 */
private fun itemFieldKeyboardOptions(field: OstCustomsDeclarationForm.Field, showImeAction: Boolean): KeyboardOptions? =
    when (field) {
        OstCustomsDeclarationForm.Field.WeightPerItemKg,
        OstCustomsDeclarationForm.Field.ValuePerItemSek,
        OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP,
        OstCustomsDeclarationForm.Field.HsTariffNumber,
        OstCustomsDeclarationForm.Field.HsTariffNumberOptional,
        -> KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = if (showImeAction) ImeAction.Next else ImeAction.Done,
        )
        OstCustomsDeclarationForm.Field.DetailsDescription -> KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = if (showImeAction) ImeAction.Next else ImeAction.Done,
        )
        OstCustomsDeclarationForm.Field.Quantity,
        OstCustomsDeclarationForm.Field.CountryOfOrigin,
        -> null
    }

/**
 * Limits are 30 for the description, 5 for weight and both value fields, 6 for the tariff number
 * and 12 for the optional tariff number. Non-text fields return null.
 */
private fun itemFieldMaxLength(field: OstCustomsDeclarationForm.Field): Int? =
    when (field) {
        OstCustomsDeclarationForm.Field.DetailsDescription -> 30
        OstCustomsDeclarationForm.Field.WeightPerItemKg -> 5
        OstCustomsDeclarationForm.Field.ValuePerItemSek,
        OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP,
        -> 5
        OstCustomsDeclarationForm.Field.HsTariffNumber -> 6
        OstCustomsDeclarationForm.Field.HsTariffNumberOptional -> 12
        OstCustomsDeclarationForm.Field.Quantity -> null
        OstCustomsDeclarationForm.Field.CountryOfOrigin -> null
    }

/**
 * EORIorPersonalIdentityNumber is limited to 12, and the invoice number and comment to 30 each.
 */
private fun moreDetailsFieldMaxLength(field: OstCustomsDeclarationForm.MoreDetailsField): Int =
    when (field) {
        OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber -> 12
        OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber,
        OstCustomsDeclarationForm.MoreDetailsField.Comment,
        -> 30
    }

/**
 * Reads the declaration-level value behind each more-details input. The result is used directly
 * with isEmpty and as the field value.
 */
private fun moreDetailsFieldText(
    customsDeclaration: CustomsDeclaration,
    field: OstCustomsDeclarationForm.MoreDetailsField,
) = when (field) {
    OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber -> customsDeclaration.eoriOrPersonalIdentityNumber
    OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber -> customsDeclaration.commercialInvoiceNumber
    OstCustomsDeclarationForm.MoreDetailsField.Comment -> customsDeclaration.comment
}

/**
 * Both value fields read customsValue and both tariff fields read hsTariffNumber, so either
 * variant of a field shows the same stored text. Non-text fields return null.
 */
private fun itemFieldText(item: CustomsDeclaration.Item, field: OstCustomsDeclarationForm.Field) = when (field) {
    OstCustomsDeclarationForm.Field.DetailsDescription -> item.description
    OstCustomsDeclarationForm.Field.WeightPerItemKg -> item.weight
    OstCustomsDeclarationForm.Field.ValuePerItemSek,
    OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP,
    -> item.customsValue
    OstCustomsDeclarationForm.Field.HsTariffNumber,
    OstCustomsDeclarationForm.Field.HsTariffNumberOptional,
    -> item.hsTariffNumber
    OstCustomsDeclarationForm.Field.CountryOfOrigin,
    OstCustomsDeclarationForm.Field.Quantity,
    -> null
}

/**
 * Returns the requester of the field that follows the given one in the item section. The result is
 * null when the field is last, or when the next field, such as Quantity, has no requester.
 */
private fun nextFocusRequesterForField(
    field: OstCustomsDeclarationForm.Field,
    section: CustomsDeclarationSection,
    focusRequester1: FocusRequester?,
    focusRequester2: FocusRequester?,
    focusRequester3: FocusRequester?,
    focusRequester4: FocusRequester?,
    focusRequester5: FocusRequester?,
): FocusRequester? {
    // Every caller passes a CustomsDeclarationItem section and one of its own fields, so the cast
    // succeeds and indexOf finds the field before +1 selects the next one.
    return (section as CustomsDeclarationSection.CustomsDeclarationItem).fields
        .getOrNull(section.fields.indexOf(field) + 1)
        ?.let { focusRequesterForField(it, focusRequester1,focusRequester2,focusRequester3,focusRequester4,focusRequester5) }
}

/**
 * Requesters 1 to 4 go to description, weight, the SEK value and the other-currency value. Both
 * tariff fields share requester 5, and every other field maps to null.
 */
private fun focusRequesterForField(
    field: OstCustomsDeclarationForm.Field,
    focusRequester1: FocusRequester?,
    focusRequester2: FocusRequester?,
    focusRequester3: FocusRequester?,
    focusRequester4: FocusRequester?,
    focusRequester5: FocusRequester?,
): FocusRequester? {
    return when (field) {
        OstCustomsDeclarationForm.Field.DetailsDescription -> focusRequester1
        OstCustomsDeclarationForm.Field.WeightPerItemKg -> focusRequester2
        OstCustomsDeclarationForm.Field.ValuePerItemSek -> focusRequester3
        OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP -> focusRequester4
        OstCustomsDeclarationForm.Field.HsTariffNumber,
        OstCustomsDeclarationForm.Field.HsTariffNumberOptional,
        -> focusRequester5
        else -> null
    }
}
