/*
 * Renders one row of a lazy product details list. renderItem takes the DeliveryOption2 at the
 * given index, branches on its subtype and calls the matching section composable with the callback
 * for that section from the constructor. Input values and error flags for pickup instructions,
 * letter type and return to sender come from the OstDkProductDetailsState passed in, not from the
 * items, so this object must be rebuilt with the current state for those rows to update. The
 * illustration row measures its image through CoordinatesSizeListener and places a background
 * spacer of the same height below it.
 */
package app.checkout.state

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.core.SupportedCountry
import app.ui.compose.LocalThemeColors
import app.ui.compose.SectionTitleHeading2
import ost.productdetail.common.ProductDetailsIfDeliveryFails
import ui.ost.OstSectionHeading

/**
 * Item content of the product details list; renders each section according to its type.
 */
class LazyItemsIndexedContent(
  private val items: List<DeliveryOption2>,
  private val itemSpacing: Dp,
  private val onDestinationChange: (Int) -> Unit,
  private val onWeightChange: (Int) -> Unit,
  private val onAdditionalServiceChange: (Int, Boolean) -> Unit,
  private val state: OstDkProductDetailsState,
  private val onPickupInstructionsChange: (String) -> Unit,
  private val onDeliveryOptionChange: (Int) -> Unit,
  private val onMeasureClick: () -> Unit,
  private val onLetterTypeChange: (ShipmentContent) -> Unit,
  private val onQuantityInfoClick: () -> Unit,
  private val onDeliveryFailsClick: (Int) -> Unit,
  private val onDangerousGoodsClick: () -> Unit,
  private val backgroundAlpha: Float,
) {
    /**
     * Must run in a composition; only one row is drawn per call, and subtypes not listed here draw
     * nothing.
     */
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // items[index] throws IndexOutOfBoundsException when index is outside 0 until items.size.
        when (val item = items[index]) {
            is DeliveryOption2.Illustration -> {
                // Fills the width with the theme background, and its top padding of itemSpacing
                // separates this row from the one above.
                Box(modifier = Modifier.fillMaxWidth().background(LocalThemeColors.current.background).padding(top = itemSpacing)) {
                    // Remembered per row so the measured height survives recomposition; it starts
                    // at 0, so the spacer has no height until the image has been laid out once.
                    val itemSizeState = remember { mutableStateOf(0) }
                    val density = LocalDensity.current
                    // Converts the stored pixel height to Dp with the current density; for
                    // example, 300 px at density 2.0 gives 150 dp.
                    val topPadding = with(density) { itemSizeState.value.toDp() }
                    Image(
                        painter = painterResource(item.imageRes),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().onGloballyPositioned(remember(itemSizeState) { CoordinatesSizeListener(itemSizeState) }),
                        contentScale = ContentScale.Fit,
                    )
                    // Matches the image's measured height and paints the theme background at
                    // backgroundAlpha; at alpha 0 it still takes up space but is not visible.
                    Spacer(modifier = Modifier.fillMaxWidth().height(topPadding).background(SolidColor(LocalThemeColors.current.background), alpha = backgroundAlpha))
                }
            }
            is DeliveryOption2.Heading -> {
                SectionTitleHeading2(title = item.productName)
            }
            is DeliveryOption2.Subheading -> {
                OstSectionHeading(title = stringResource(item.titleRes))
            }
            is DeliveryOption2.DestinationAndDimensions -> {
                destinationAndDimensionsSection(item, onDestinationChange, onWeightChange)
            }
            is DeliveryOption2.AdditionalServices -> {
                additionalServicesSection(item, onAdditionalServiceChange)
            }
            is DeliveryOption2.Loading -> {
                // The Loading item draws the pickup instructions input, with text and error flag
                // taken from state rather than from the item.
                pickupInstructionsSection(state.pickupInstructions, state.showPickupInstructionsError, onPickupInstructionsChange)
            }
            is DeliveryOption2.DeliveryOptions -> {
                deliveryOptionsSection(item, onDeliveryOptionChange)
            }
            is DeliveryOption2.HowToMeasure -> {
                howToMeasureSection(item, onMeasureClick)
            }
            is DeliveryOption2.ShippingInstructions -> {
                shippingInstructionsSection(item)
            }
            is DeliveryOption2.LetterType -> {
                // The current letter choice and its error flag come from state, and the user's
                // pick is reported through onLetterTypeChange.
                selectLetterType(item, state.letterProductType, state.showLetterTypeError, onLetterTypeChange)
            }
            is DeliveryOption2.Quantity -> {
                // Quantity changes go through onWeightChange, the same callback that the
                // destination and dimensions section receives.
                quantitySection(item.quantity, onWeightChange)
            }
            is DeliveryOption2.QuantityWithInfoButton -> {
                quantityWithInfoSection(item.quantity, onQuantityInfoClick)
            }
            is DeliveryOption2.IfDeliveryFails -> {
                // The country is fixed to Denmark here; the return-to-sender choice, which may be
                // null, and its error flag come from state.
                ProductDetailsIfDeliveryFails(
                    itemPrice = item.totalPrice,
                    onPickupByRecipientDeliveryFailsClick = onDeliveryFailsClick,
                    returnToSender = state.returnToSenderSelected,
                    showChoiceError = state.showReturnToSenderError,
                    country = SupportedCountry.Denmark,
                )
            }
            // Empty is matched as a single object rather than with is, and it draws the dangerous
            // goods section.
            DeliveryOption2.Empty -> {
                dangerousGoodsSection(onDangerousGoodsClick)
            }
            else -> Unit
        }
    }
}
