/*
 * Maps each concrete OstProduct subclass to its ProductType and builds a display name for a
 * product. productName tries a sources in order: the translated title from titleRes, then the
 * first selected addon with a baseProductName, then the first active service of an OstSeProduct
 * that has one, and finally the product's own baseProductName. Because only the DK types have a
 * title resource, the DK products always take their name from resources, while the Swedish
 * products fall through to service or product names.
 */
package com.zendeno.ost.common.data

import android.content.Context
import com.zendeno.ost.data.OstExtraSecureLetter
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSePackage
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSendHome

/**
 * Checks the subtype in the order written. Any product outside these eight classes throws
 * IllegalStateException through error(), so a new OstProduct subclass needs a branch here before
 * it can be shown.
 */
val OstProduct.productType: ProductType
    get() = when (this) {
        is OstLetter -> ProductType.DK_LETTER
        is OstLetterInternational -> ProductType.DK_LETTER_INTERNATIONAL
        is OstPackage -> ProductType.DK_PACKAGE
        is OstExtraSecureLetter -> ProductType.SE_REK
        is OstSeLetter -> ProductType.SE_LETTER
        is OstSePackage -> ProductType.SE_PACKAGE
        is OstSeSendHome -> ProductType.SE_HOME
        is OstSePostPaket -> ProductType.SE_POST_PAKET
        else -> error("Unsupported product $this")
    }

/**
 * For example, an OstLetter maps to DK_LETTER, which has a title, so the context string wins and
 * selectedAddons is ignored. An OstSeLetter gets a null title and falls through to the addons.
 */
fun OstProduct.productName(context: Context, selectedAddons: List<OstSeAdditionalService> = emptyList()) =
    productType.titleRes()?.let(context::getString)
        ?: selectedAddons.firstOrNull { it.baseProductName != null }?.baseProductName
        ?: (this as? OstSeProduct)
            ?.activeServices
            ?.firstOrNull { it.baseProductName != null }
            ?.baseProductName
        ?: baseProductName
