/*
 * Renders one row of the product-details lazy list, choosing the composable by the ProductInfoItem
 * subtype found at the given index. An instance holds the full item list and every row callback,
 * and drawLazyItem has to be called as an extension inside a LazyItemScope. Most branches pass the
 * item and its matching callback to another composable. The illustration branch measures its image
 * through CoordinatesSizeListener and covers it with a background-coloured overlay of the same
 * height. The overlay's opacity is overlayAlpha. Subtypes without a branch draw nothing.
 */
package app.navigation.choice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.SupportedCountry
import app.ui.compose.Divider
import app.ui.compose.SectionTitleHeading2
import app.ui.compose.ThemeColors
import ost.productdetail.common.OpenTermsButton
import ost.productdetail.common.ProductDetailsIfDeliveryFails
import ui.ost.OstSectionHeading

/**
 * topPadding is read as dp and applies only to the illustration. overlayAlpha runs from 0, which
 * leaves the image fully visible, to 1, which hides it under solid background colour, so 0.4 lets
 * 60 percent of the image show through.
 */
class LazyItemContent(
    private val items: List<ProductInfoItem>,
    private val topPadding: Float,
    private val onDestinationClick: (ProductInfoItem) -> Unit,
    private val onQuantityChange: (ProductInfoItem.Quantity) -> Unit,
    private val onInfoClick: (ProductInfoItem) -> Unit,
    private val onAdditionalServicesChange: (ProductInfoItem, Boolean) -> Unit,
    private val onDeliveryFailAction: (ProductInfoItem.IfDeliveryFails) -> Unit,
    private val onSizeInfoClick: (ProductInfoItem.MoreSizeInfo) -> Unit,
    private val onDangerousGoodsClick: () -> Unit,
    private val onTermsClick: (String) -> Unit,
    private val onLetterSizeInfoClick: (ProductInfoItem.MoreLetterSizeInfo) -> Unit,
    private val overlayAlpha: Float
) {
    @Composable
    fun LazyItemScope.drawLazyItem(index: Int) {
        // An index outside items throws, so the list's item count must equal items.size.
        val item = items[index]
        // Because of the else branch, subtypes not listed below compile and render as empty rows.
        when (item) {
            is ProductInfoItem.Illustration -> {
                val primaryColor = ThemeColors.current.backgroundColor()
                // Measured image height in pixels; it starts at 0, so the overlay has no height
                // until a layout pass reports the real size and triggers recomposition.
                val rectSizeState = remember { mutableStateOf(0) }
                val density = LocalDensity.current
                // Converts pixels to dp for the height modifier, e.g. 600 px at density 3.0
                // becomes 200.dp.
                val rectHeightDp = with(density) { rectSizeState.value.toDp() }
                // Image and overlay share the top-start corner below the padding, so the overlay
                // lines up with the image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = primaryColor)
                        .padding(top = topPadding.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A null contentDescription keeps the picture out of accessibility; Crop
                    // scales it to cover the full width.
                    Image(
                        painter = painterResource(item.imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned(
                                remember(rectSizeState) {
                                    // remember keyed on rectSizeState keeps one listener across
                                    // recompositions, so onGloballyPositioned gets the same
                                    // callback and each layout pass writes the image height into
                                    // rectSizeState.
                                    CoordinatesSizeListener(
                                        sizeState = rectSizeState
                                    )::reportSize
                                }
                            ),
                        contentScale = ContentScale.Crop
                    )
                    // Overlay of the image's height, tinted with the background colour
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(rectHeightDp)
                            .background(brush = SolidColor(primaryColor), alpha = overlayAlpha)
                    )
                }
            }

            is ProductInfoItem.Heading -> {
                SectionTitleHeading2(
                    title = item.title
                )
            }

            is ProductInfoItem.Subheading -> {
                // Subheadings hold a string resource id that is resolved here, while headings
                // already carry their text.
                OstSectionHeading(
                    title = stringResource(item.titleRes)
                )
            }

            is ProductInfoItem.ProductDestination -> {
                productDestination(
                    item = item,
                    onDestinationClick = onDestinationClick
                )
            }

            is ProductInfoItem.ProductWeight -> {
                // Weight rows reuse onDestinationClick, the same callback as destination rows.
                productWeight(
                    item = item,
                    onDestinationClick = onDestinationClick
                )
            }

            is ProductInfoItem.Quantity -> {
                productQuantity(
                    item = item,
                    onQuantityChange = onQuantityChange
                )
            }

            is ProductInfoItem.DeliveryInformation -> {
                deliveryInformation(
                    item = item,
                    onInfoClick = onInfoClick
                )
            }

            is ProductInfoItem.ResponsibilityInformation -> {
                productResponsibility(
                    item = item,
                    onInfoClick = onInfoClick
                )
            }

            is ProductInfoItem.AdditionalServices -> {
                additionalServicesSection(
                    item = item,
                    onAdditionalServicesChange = onAdditionalServicesChange
                )
            }

            is ProductInfoItem.IfDeliveryFails -> {
                // The country is fixed to SupportedCountry.Sweden; the return choice, price and
                // error flag come from the item.
                ProductDetailsIfDeliveryFails(
                    isFailedDelivery = item.returnParcel,
                    onIfReturnAction = onDeliveryFailAction,
                    price = item.totalPrice,
                    isShowError = item.isShowError,
                    supportedCountry = SupportedCountry.Sweden
                )
            }

            // Matched by equality, not by type, and its 16 dp gap comes before the text, unlike
            // the branches below.
            ProductInfoItem.NoMoreInformation -> {
                Divider(size = 16.dp)
                productLetterCodeOutsideEuText()
            }

            is ProductInfoItem.MoreSizeInfo -> {
                productGetMoreSizeInfo(item, onSizeInfoClick)
                Divider(size = 16.dp)
            }

            is ProductInfoItem.Separator -> {
                // Separator items draw the dangerous-goods section; the item itself is not passed
                // on.
                dangerousGoodsSection(onDangerousGoodsClick)
                Divider(size = 16.dp)
            }

            is ProductInfoItem.OpenTerms -> {
                OpenTermsButton(
                    onClick = remember(onTermsClick, item) {
                        // Keyed on callback and item, so the handler is rebuilt only when either
                        // changes; the runner's cast to OpenTerms always holds in this branch.
                        ItemActionRunner(onTermsClick, item)::runItemAction
                    },
                )
            }

            is ProductInfoItem.MoreLetterSizeInfo -> {
                letterGetMoreSizeInfo(item, onLetterSizeInfoClick)
                Divider(size = 16.dp)
            }

            else -> {}
        }
    }
}
