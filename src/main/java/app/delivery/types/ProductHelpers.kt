/*
 * Turns OstProduct subclasses into ProductType values and builds a display name on top of that
 * mapping. getDisplayName calls the conversion first, so an unsupported subclass throws before any
 * name fallback is tried.
 */
package app.delivery.types

import android.content.Context
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstExtraSecureLetter
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSePackage
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSendHome

/**
 * Any OstProduct not listed here ends in error, which throws IllegalStateException, and
 * getDisplayName then fails too.
 */
fun OstProduct.toPostageProductType(): ProductType {
    return when (this) {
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
}

// Title resource first, then the first named selected add-on, then the first named service of the product,
// and finally the base product name.
fun OstProduct.getDisplayName(
    context: Context,
    selectedAddons: List<OstSeAdditionalService> = emptyList()
): String {
    // Danish products always get their title string, so add-ons and services are read only for
    // Swedish types. For example, a Swedish product whose first named add-on is "X" yields "X";
    // with no named add-ons or active services, baseProductName is used.
    return toPostageProductType().getTitleRes()?.let { context.getString(it) }
        ?: selectedAddons.firstNotNullOfOrNull { it.name }
        ?: (this as? OstSeProduct)?.activeServices?.firstNotNullOfOrNull { it.name }
        ?: baseProductName
}
