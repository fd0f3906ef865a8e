/*
 * Renders one row of a lazy product-detail list by looking up the section at the given index and
 * picking the composable for its ProductSection subtype. All callbacks and shared values come in
 * through the constructor, so one instance can serve every index; each call only reads items and
 * forwards user events to the callbacks. The illustration row measures its image after layout and
 * lays a tinted box of the same height over it, with its opacity set by alpha. Sections matching
 * no branch render nothing.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsIfDeliveryFails
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsOpenTermsButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleHeading2
import com.zendeno.ui.compose.ost.OstSectionHeading

/**
 * Implements the composable lambda type with LazyItemScope as receiver and an Int index, so an
 * instance can be passed wherever such an item-content lambda is expected.
 */
private class ProductItemContent(
    private val items: List<ProductSection>,
    private val padding: Dp,
    private val onValueChange: (ProductSection) -> Unit,
    private val onQuantityChange: (ProductSection) -> Unit,
    private val onInfoClick: (OstInfoType) -> Unit,
    private val onAdditionalServiceChange: (TotalPriceState, ProductSection.AdditionalServices) -> Unit,
    private val onIfDeliveryFailsChange: (ProductSection.IfDeliveryFails) -> Unit,
    private val onMoreSizeInfoClick: (ProductSection.MoreSizeInfo) -> Unit,
    private val onDangerousGoodsClick: () -> Unit,
    private val onOpenTerms: (String) -> Unit,
    private val onMoreLetterSizeInfoClick: (ProductSection.MoreLetterSizeInfo) -> Unit,
    private val alpha: Float
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Precondition: index must lie within items' bounds, so the caller's item count has to
        // come from this same items list.
        when (val section = items[index]) {
            is ProductSection.Illustration -> {
                // Box stacks its children from the same top-start corner, so the second box is
                // drawn over the image; the top padding moves both down by padding.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(LocalColors.current.surfaceOstIllustration)
                        .padding(top = padding)
                ) {
                    // Height of the image, measured after layout, so the overlay can match it
                    var imageHeight by remember { mutableStateOf(0) }
                    // Converts the measured pixel height to dp, e.g. 400 px at density 2.0 gives
                    // 200 dp; on the first composition it is 0, so the overlay has no height until
                    // the positioning callback stores the real height and triggers recomposition.
                    val imageHeightDp = with(LocalDensity.current) { imageHeight.toDp() }
                    // FillWidth scales the image to the full width and keeps its aspect ratio, so
                    // its height depends on the available width and is only known after layout.
                    Image(
                        painter = painterResource(section.imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates -> imageHeight = coordinates.size.height },
                        contentScale = ContentScale.FillWidth
                    )
                    // Overlay in the same colour as the row background: alpha 0 leaves the image
                    // fully visible, alpha 1 covers it with a solid block matching the background.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeightDp)
                            .background(
                                brush = SolidColor(LocalColors.current.surfaceOstIllustration),
                                alpha = alpha
                            )
                    )
                }
            }
            is ProductSection.Heading -> SectionTitleHeading2(title = section.title)
            is ProductSection.Subheading -> OstSectionHeading(title = stringResource(section.titleRes))
            is ProductSection.ProductDestination -> ProductDestination(section, onValueChange)
            is ProductSection.ProductWeight -> ProductWeight(section, onValueChange)
            is ProductSection.Quantity -> ProductQuantity(section, onQuantityChange)
            is ProductSection.DeliveryInformation -> DeliveryInformation(section, onInfoClick)
            is ProductSection.ResponsibilityInformation -> {
                ProductResponsibility(
                    section = section,
                    onInfoClick = onInfoClick
                )
            }
            is ProductSection.AdditionalServices -> {
                AdditionalServicesSection(
                    section = section,
                    onAdditionalServiceChange = onAdditionalServiceChange
                )
            }
            is ProductSection.IfDeliveryFails -> {
                // The country is always Sweden here, whatever the section holds; price, return
                // choice and error flag come from the section.
                ProductDetailsIfDeliveryFails(
                    totalPrice = section.totalPrice,
                    onIfDeliveryFailsChange = onIfDeliveryFailsChange,
                    returnParcel = section.returnParcel,
                    showError = section.showError,
                    country = ZendeNoCountry.Sweden,
                )
            }
            // Matched by equality rather than by type check; unlike the branches below, the
            // divider comes before the content here.
            ProductSection.LetterCodeOutsideEuText -> {
                Divider(16.dp)
                ProductLetterCodeOutsideEuText()
            }
            is ProductSection.MoreSizeInfo -> {
                // The section and its callback are passed through unchanged; the divider separates
                // this row from the next.
                ProductGetMoreSizeInfo(section, onMoreSizeInfoClick)
                Divider(16.dp)
            }
            is ProductSection.DangerousGoods -> {
                DangerousGoodsSection(onClick = onDangerousGoodsClick)
                Divider(16.dp)
            }
            is ProductSection.OpenTerms -> {
                // The terms URL is read from the section on each click and handed to onOpenTerms;
                // nothing here opens it.
                ProductDetailsOpenTermsButton { onOpenTerms(section.termsUrl) }
            }
            is ProductSection.MoreLetterSizeInfo -> {
                LetterGetMoreSizeInfo(section, onMoreLetterSizeInfoClick)
                Divider(16.dp)
            }
            else -> {
            }
        }
    }
}
