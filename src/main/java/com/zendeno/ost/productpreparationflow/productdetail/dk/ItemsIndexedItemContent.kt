/*
 * Renders one product-detail section of a lazy list, picking the composable by the concrete type
 * of the section at the given index. Each branch passes section data, fields of the shared details
 * state and the matching callback to a section composable, so user input leaves through those
 * callbacks and is not stored here. The illustration branch also measures the drawn image and lays
 * a tinted box of the same height over it, with an opacity that follows illustrationAlpha. Section
 * types not listed draw nothing.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsIfDeliveryFails
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleHeading2
import com.zendeno.ui.compose.ost.OstSectionHeading

/**
 * Holds everything one list row may need; sectionSpacing is applied as dp padding above the
 * illustration, and illustrationAlpha is the opacity of the overlay tint, where 0 leaves the image
 * visible and 1 covers it in the surface color.
 */
private class ItemsIndexedItemContent(
    private val sections: List<OstDkProductSection>,
    private val sectionSpacing: Float,
    private val onDestinationChanged: (String) -> Unit,
    private val onWeightChanged: (String) -> Unit,
    private val onAdditionalServicesChanged: (OstDkProductSection.AdditionalServices, Any?) -> Unit,
    private val state: OstDkProductDetailsState,
    private val onPickupInstructionsChanged: (String) -> Unit,
    private val onDeliveryOptionsChanged: (OstDkProductSection.DeliveryOptions) -> Unit,
    private val onHowToMeasureClick: () -> Unit,
    private val onLetterTypeChanged: (LetterType) -> Unit,
    private val onQuantityInfoClick: () -> Unit,
    private val onIfDeliveryFailsChanged: (Any?) -> Unit,
    private val onDangerousGoodsClick: () -> Unit,
    private val illustrationAlpha: Float
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // An index outside sections throws, so it must come from the same list the lazy layout was
        // given.
        when (val section = sections[index]) {
            is OstDkProductSection.Illustration -> {
                // Image height in pixels, remembered across recompositions; it starts at 0, so the
                // overlay has no height until the first layout reports the real size.
                val imageHeightPx = remember { mutableStateOf(0) }
                // Uses the current density so the overlay matches the image; for example, 300 px
                // at density 2 gives 150 dp.
                val imageHeightDp = with(LocalDensity.current) { imageHeightPx.value.toDp() }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = LocalColors.current.surfaceOstIllustration)
                        .padding(top = sectionSpacing.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Scaled to full width, so its height follows the image's aspect ratio and is
                    // known only after layout; writing that height to the state recomposes the row
                    // with the new overlay height.
                    Image(
                        painter = painterResource(section.imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                imageHeightPx.value = coordinates.size.height
                            },
                        contentScale = ContentScale.FillWidth
                    )
                    // Comes after the image in the same Box, so it is drawn on top of it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeightDp)
                            .background(
                                brush = SolidColor(LocalColors.current.surfaceOstIllustration),
                                alpha = illustrationAlpha
                            )
                    )
                }
            }

            is OstDkProductSection.Heading -> {
                SectionTitleHeading2(section.productName)
            }

            is OstDkProductSection.Subheading -> {
                OstSectionHeading(title = stringResource(id = section.titleRes))
            }

            is OstDkProductSection.DestinationAndDimensions -> {
                DestinationAndDimensionsSection(section, onDestinationChanged, onWeightChanged)
            }

            is OstDkProductSection.AdditionalServices -> {
                AdditionalServicesSection(section, onAdditionalServicesChanged)
            }

            is OstDkProductSection.PickupInstructions -> {
                // Text and error flag are read from the shared state, not from the section.
                PickupInstructionsSection(
                    state.pickupInstructions,
                    state.showPickupInstructionsError,
                    onPickupInstructionsChanged
                )
            }

            is OstDkProductSection.DeliveryOptions -> {
                DeliveryOptionsSection(section, onDeliveryOptionsChanged)
            }

            is OstDkProductSection.HowToMeasure -> {
                HowToMeasureSection(section, onHowToMeasureClick)
            }

            is OstDkProductSection.ShippingInstructions -> {
                ShippingInstructionsSection(section)
            }

            is OstDkProductSection.LetterType -> {
                // The chosen letter type and the error flag also come from the shared state.
                SelectLetterType(section, state.letterProductType, state.showLetterTypeError, onLetterTypeChanged)
            }

            is OstDkProductSection.Quantity -> {
                // Reports changes through onWeightChanged, the same callback given to the
                // destination and dimensions section.
                QuantitySection(section.quantity, onWeightChanged)
            }

            is OstDkProductSection.QuantityWithInfoButton -> {
                QuantityWithInfoSection(section.quantity, onQuantityInfoClick)
            }

            is OstDkProductSection.IfDeliveryFails -> {
                // Country is fixed to Denmark; the selection and error flags come from state.
                ProductDetailsIfDeliveryFails(
                    section.totalPrice,
                    onIfDeliveryFailsChanged,
                    state.returnToSenderSelected,
                    state.showReturnToSenderError,
                    country = ZendeNoCountry.Denmark
                )
            }

            // Matched by equality with DangerousGoods rather than by a type check.
            OstDkProductSection.DangerousGoods -> {
                DangerousGoodsSection(onDangerousGoodsClick)
            }

            else -> {}
        }
    }
}
