/*
 * Turns the letter code items that the orders repository reports for one cart into the rows of a
 * list screen. The cart ID comes from saved state, letterCodeItemsFlow filters and maps the
 * repository's flow, and stateIn keeps the latest result as stateFlow for the UI. Each state built
 * from a list holds a heading, one product row per code, a second heading and two buttons, and
 * toListItem handles the per-code mapping.
 */
package com.zendeno.ost.lettercode.se.list

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.LetterCodeItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.ShipmentType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class OstSeLetterCodeListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext val context: Context,
    private val ordersRepository: OstOrdersRepository<OstSeOrderItem>,
) : ViewModel() {
    /**
     * The saved state must contain "extra_cart_id", or the not-null assertion throws while the
     * ViewModel is built. Eagerly starts collecting at once in viewModelScope, so the empty
     * default state is shown until the first non-empty list arrives.
     */
    val stateFlow: StateFlow<OstSeLetterCodeListState> =
        letterCodeItemsFlow(savedStateHandle.get<String>("extra_cart_id")!!)
            .stateIn(viewModelScope, SharingStarted.Eagerly, OstSeLetterCodeListState())

    /**
     * Empty lists are dropped before mapping, which keeps items.first() from throwing and leaves
     * the previous state in place. For dividers with 3 codes, indexes 0 and 1 get one and index 2
     * does not, while a single code always gets one because size == 1 makes the check true.
     */
    private fun letterCodeItemsFlow(cartId: String) =
        ordersRepository.getLetterCodeItems(cartId = cartId)
            .filter { items ->
                items.isNotEmpty()
            }
            .mapNotNull { items ->
                // The heading shows the expiry date of the first item
                val headingItemTitle = context.getString(
                    R.string.ost_se_letter_code_list_not_marked_as_used_title,
                    DateFormats.longDate.format(items.first().validUntil)
                )
                val buttonHeadingItemTitle = context.getString(R.string.ost_se_letter_code_list_button_title)
                // The order is fixed: heading, products, button heading, tutorial button, find
                // service point button. With 3 codes this gives 1 + 3 + 3 = 7 rows. Only the
                // tutorial button draws a bottom divider, separating it from the find button.
                OstSeLetterCodeListState(
                    listOf(OstSeLetterCodeListItem.HeadingItem(headingItemTitle)) +
                        // show bottom divider for all items apart from the last one, if there is at least 2 items
                        items.mapIndexed { index, letterCodeItem ->
                            letterCodeItem.toListItem(showBottomDivider = index != items.lastIndex || items.size == 1)
                        } +
                        listOf(
                            OstSeLetterCodeListItem.HeadingItem(buttonHeadingItemTitle),
                            OstSeLetterCodeListItem.Button(
                                type = OstSeLetterCodeListButtonType.Tutorial,
                                showBottomDivider = true
                            ),
                            OstSeLetterCodeListItem.Button(
                                type = OstSeLetterCodeListButtonType.FindServicePoint,
                                showBottomDivider = false
                            ),
                        )
                )
            }
}

/**
 * The when has no else branch, so every ShipmentType value must be handled here for this to
 * compile, and weight is passed on as its toString text.
 */
private fun LetterCodeItem.toListItem(showBottomDivider: Boolean) =
    OstSeLetterCodeListItem.ProductItem(
        code = code,
        weight = weight.toString(),
        isInternational = when (shipmentType) {
            ShipmentType.International -> true
            ShipmentType.Domestic -> false
        },
        showBottomDivider = showBottomDivider
    )
