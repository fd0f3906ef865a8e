package ntt.data

import com.zendeno.common.utils.getDeliveryCountryCode
import org.threeten.bp.ZoneId

// Picks the consignee's Nordic time zone; any other or missing country uses the device zone.
fun TIShipment.resolveTimeZone(): ZoneId {
    // Matching is exact against the normalized string, so only what toCountryCode returns as these
    // uppercase codes selects a Nordic zone.
    return consignee?.address?.countryCode
        ?.let { it.normalizeCountryCode() }
        ?.let { cc ->
            when (cc) {
                "DK" -> ZoneId.of("Europe/Copenhagen")
                "FI" -> ZoneId.of("Europe/Helsinki")
                "NO" -> ZoneId.of("Europe/Oslo")
                "SE" -> ZoneId.of("Europe/Stockholm")
                else -> ZoneId.systemDefault()
            }
        }
        ?: ZoneId.systemDefault()
}

fun String.normalizeCountryCode(): String {
    return getDeliveryCountryCode(this)
}
