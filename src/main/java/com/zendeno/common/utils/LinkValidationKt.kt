/*
 * Sorts and reads the app's parcel links, and builds links for sharing. Host regexes and path or
 * query checks mark what kind a Uri is. calcLinkType runs those checks in a fixed order and takes
 * the first match, and parcelIDFromBarcode uses them to choose an extractor. Each getXxxData reads
 * one kind of link and should be called only after its matching check. The makeShareable functions
 * build the outgoing links on the same hosts that the checks accept.
 */
package com.zendeno.common.utils

import android.net.Uri
import com.melsanor.apputils.appcompat.util.queryAsMap
import com.zendeno.common.errorreporting.log
import java.net.URLEncoder

private val shortLinkHostPattern = Regex("l\\.parcels\\.example", RegexOption.IGNORE_CASE)
private val idHostPattern = Regex("id\\.parcels\\.example", RegexOption.IGNORE_CASE)

private val flexHostPattern = Regex("(?:at)?change\\.parcels\\.example", RegexOption.IGNORE_CASE)
private val portalHostPattern = Regex("(?:at)?portal\\.parcels\\.example", RegexOption.IGNORE_CASE)
private val trackingHostPattern = Regex("(?:at)?tracking\\.parcels\\.example", RegexOption.IGNORE_CASE)
private val appHostPattern = Regex("app\\.parcels\\.example", RegexOption.IGNORE_CASE)

// A parcel id is 4 to 35 letters and digits with at least one digit, so plain path words such as
// "tracking" or "details" are not taken for an id.
private val parcelIdPattern = Regex("^(?=.*[0-9])[a-zA-Z0-9]{4,35}$")

/**
 * Example: "AB12" and "123456789" pass; "details" fails because it has no digit, and "A1" fails
 * because it is shorter than 4 characters.
 */
private fun validParcelID(id: String): Boolean = parcelIdPattern.matches(id)

/**
 * The parcel id a scanned barcode holds: the id of a tracking, flex, id or tracking portal link,
 * or the barcode text itself. Null when that is no valid parcel id.
 */
fun parcelIDFromBarcode(barcode: String): String? {
    // Leading and trailing whitespace from the scan is removed before parsing, so a padded link or
    // id is still recognised.
    val text = barcode.trim()
    val uri = Uri.parse(text)
    val id = when {
        uri.isTrackingLink() -> getTrackingLinkData(uri).id
        uri.isFlexLink() -> getFlexLinkData(uri).id
        // getNttLinkData returns null for a malformed query or a link with neither an id nor a
        // fragment, and the function then returns null.
        uri.isIdLink() -> getNttLinkData(uri)?.shipmentId
        uri.isTrackingPortalLink() -> getTrackingPortalData(uri).shipmentId
        else -> text
    }
    // Every branch must pass the same id rule, so plain barcode text such as "XYZ9876" is returned
    // as it is, while "hello" gives null.
    return id?.takeIf { validParcelID(it) }
}

fun Uri.isShortCutLink() = host?.matches(shortLinkHostPattern) == true

/**
 * The first path segment must be "app", in any letter case, so other paths on the id host do not
 * count.
 */
fun Uri.isIdLink() = host?.matches(idHostPattern) == true && hasFirstPathSegment("app")

fun Uri.isFlexLink() = host?.matches(flexHostPattern) == true

fun Uri.isFlexLinkWithVersionAboveSupported(supportedVersion: Int): Boolean {
    // The version is checked only for a flex link that names a shipment, through an id parameter
    // or a non-blank fragment. Example: v=3 with supportedVersion 2 gives true; a missing or
    // non-numeric v gives false.
    if (host?.matches(flexHostPattern) == true && (queryParameterNames.contains("id") || !fragment.isNullOrBlank())) {
        val linkVersion = getQueryParameter("v")?.toIntOrNull() ?: return false
        return linkVersion > supportedVersion
    }
    return false
}

fun Uri.isTrackingLink() = host?.matches(trackingHostPattern) == true
fun Uri.isCustomsLink(): Boolean {
    // The link needs exactly two path segments, such as "/xbetalmoms/search". Both code and itemId
    // must be present and non-blank.
    return if (isPortalLink() && pathSegments.size == 2 && pathSegments[0].contains("betalmoms") && (pathSegments[1] == "search" || pathSegments[1] == "shipment")) {
        val code = getQueryParameter("code")
        val itemId = getQueryParameter("itemId")

        !code.isNullOrBlank() && !itemId.isNullOrBlank()
    } else {
        false
    }
}

/**
 * Only the first path segment is checked, so this accepts any host.
 */
fun Uri.isDiagnosticsLink() = hasFirstPathSegment("diagnostics")

fun Uri.isFindJallevanLink(): Boolean {
    if (host?.matches(trackingHostPattern) == true || host?.matches(appHostPattern) == true) {
        return getQueryParameter("find") == "jallevan"
    }
    return false
}

fun Uri.isFindPostboxLink(): Boolean {
    if (host?.matches(trackingHostPattern) == true || host?.matches(appHostPattern) == true) {
        return getQueryParameter("find") == "postbox"
    }
    return false
}

fun Uri.isUrlRedirectLink(): Boolean {
    // A redirect query parameter or any non-blank fragment is enough on a tracking or app host.
    return (host?.matches(trackingHostPattern) == true || host?.matches(appHostPattern) == true) && (queryParameterNames.contains("redirect") || !fragment.isNullOrBlank())
}

fun Uri.isDevLink() = hasFirstPathSegment("engineering")

fun Uri.isPortalLink(): Boolean {
    return host?.matches(portalHostPattern) == true
}

fun Uri.isTrackingPortalLink(): Boolean {
    // Matches paths such as "/tracking/details/AB12CD". The third segment must pass the same id
    // rule that barcodes use.
    return isPortalLink() && pathSegments.size == 3 && pathSegments[0].contains("tracking") && pathSegments[1] == "details" && validParcelID(
        pathSegments[2]
    )
}

fun Uri.isShipmentLinkWithoutPToken(): Boolean {
    if (host?.matches(trackingHostPattern) != true && host?.matches(appHostPattern) != true) {
        return false
    }
    // Example: "?id=AB12" gives true, but "?id=AB12&p=x" gives false. A link with a p-token is
    // left for the later checks.
    return (queryParameterNames.contains("id") || !fragment.isNullOrBlank()) && !queryParameterNames.contains("p")
}

/**
 * An app-host shipment link that carries both service point access parameters, with or without a
 * p-token.
 */
fun Uri.isShareKeskoSpLink(): Boolean = host?.matches(appHostPattern) == true &&
    (queryParameterNames.contains("id") || !fragment.isNullOrBlank()) &&
    queryParameterNames.contains("servicePointAccessMethod") && queryParameterNames.contains("servicePointAccessKey")

private fun Uri.hasFirstPathSegment(segmentToCheck: String): Boolean {
    // The match ignores letter case, and an empty path gives false.
    return pathSegments.firstOrNull()?.equals(segmentToCheck, true) == true
}

@Suppress("CyclomaticComplexMethod")
fun calcLinkType(uri: Uri) = when {
    // Order matters: the first matching check wins, so a tracking or app host link with an id or
    // fragment but no "p" parameter is classified here before Redirect or Tracking are tried. A
    // service point link on the app host satisfies that check too, and comes first.
    uri.isShareKeskoSpLink() -> LinkType.ShareKeskoSP
    uri.isShipmentLinkWithoutPToken() -> LinkType.ShipmentWithoutPToken
    uri.isIdLink() -> LinkType.Id
    uri.isUrlRedirectLink() -> LinkType.Redirect
    uri.isTrackingPortalLink() -> LinkType.TrackingPortal
    // Dev and Diagnostics look only at the path, so they match on any host that none of the
    // earlier checks claimed.
    uri.isDevLink() -> LinkType.Dev
    uri.isFlexLink() -> LinkType.Flex
    uri.isTrackingLink() -> LinkType.Tracking
    uri.isDiagnosticsLink() -> LinkType.Diagnostics
    uri.isCustomsLink() -> LinkType.Customs
    uri.isFindJallevanLink() -> LinkType.FindJalleVan
    uri.isFindPostboxLink() -> LinkType.FindPostbox
    else -> LinkType.Other
}

// Rebuilds the id from the second, fourth and last delimited parts
fun deobfuscateShipmentId(shipmentId: String, delimiter: String): String? {
    // Fewer than four parts returns null from the whole function, because run is inline.
    val split = shipmentId.split(delimiter).run {
        if (size < 4) return null
        this
    }

    // Example with "-": "x-AB-y-12-C9" gives "AB12C9".
    return String.format("%s%s%s", split[1], split[3], split.last())
}

fun Uri.getCustomsLinkData(): CustomsLinkData {
    // A Uri that is not a customs link throws IllegalArgumentException here.
    require(isCustomsLink()) { "uri must be a valid customs link" }

    val linkParameterMap = queryAsMap()
    return CustomsLinkData(
        code = linkParameterMap["code"]!!,
        itemId = linkParameterMap["itemId"]!!
    )
}

fun getTrackingPortalData(uri: Uri): NttLinkData {
    // Only the host is checked, and index 2 needs a third path segment. parcelIDFromBarcode calls
    // this only after isTrackingPortalLink has confirmed that shape.
    require(uri.isPortalLink()) { "uri must be a valid tracking portal link" }

    return NttLinkData(
        shipmentId = uri.pathSegments[2]
    )
}

fun getFlexLinkData(uri: Uri): FlexLinkData {
    require(uri.isFlexLink()) { "uri must be a valid flex link" }

    val linkParameterMap = uri.queryAsMap()
    // The id comes from the first of these that exists: the id parameter, then the first path
    // segment that is a valid parcel id, then the fragment without a leading "id=". Example:
    // "#id=AB12CD" gives "AB12CD". The p value is trimmed.
    val id = linkParameterMap["id"] ?: uri.pathSegments.firstOrNull { validParcelID(it) } ?: uri.fragment?.removePrefix("id=")
    return FlexLinkData(
        p = linkParameterMap["p"]?.trim(),
        id = id
    )
}

fun getTrackingLinkData(uri: Uri): FlexLinkData {
    require(uri.isTrackingLink()) { "uri must be a valid tracking link" }

    val linkParameterMap = uri.queryAsMap()
    // The id fallback order and the p trimming are the same as for flex links, but this applies to
    // the tracking host.
    val id = linkParameterMap["id"] ?: uri.pathSegments.firstOrNull { validParcelID(it) } ?: uri.fragment?.removePrefix("id=")
    return FlexLinkData(
        p = linkParameterMap["p"]?.trim(),
        id = id
    )
}

fun getNttLinkData(data: Uri): NttLinkData? {
    val linkParameterMap = try {
        data.queryAsMap()
    } catch (e: NullPointerException) {
        // The failure is logged as a MalformedLinkException, and the caller gets null instead of
        // an exception.
        MalformedLinkException("Failed to get query as map: $data").log()
        return null
    }

    val fragment = data.fragment
    // The id query parameter wins over the fragment. With neither present there is no shipment to
    // read, so the result is null.
    val deobfuscatedShipmentId = linkParameterMap["id"] ?: fragment
    ?: return null

    val shipmentId = when {
            // "-" is tried before ":", so an id that holds both is split on "-". A split into
            // fewer than four parts makes the whole result null.
            deobfuscatedShipmentId.contains("-") -> deobfuscateShipmentId(deobfuscatedShipmentId, "-")
            deobfuscatedShipmentId.contains(":") -> deobfuscateShipmentId(deobfuscatedShipmentId, ":")
            else -> deobfuscatedShipmentId
        } ?: return null

    return NttLinkData(
        shipmentId = shipmentId,
        itemId = linkParameterMap["itemId"],
        sysaLor = linkParameterMap["code"],
        jallevanCode = linkParameterMap["jallevanCode"]
    )
}

fun Uri.getRedirectQueryParameter(): String? {
    return getQueryParameter("redirect")
}

fun makeShareableQueryString(shipmentId: String): String {
    return Uri.parse("https://tracking.parcels.example/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .build()
        .toString()
}

fun makeShareableJalleVanSendReturnLink(text: String, itemId: String): String {
    val jallevanSendReturnLink = Uri.parse("https://tracking.parcels.example/")
        .buildUpon()
        .appendQueryParameter("id", itemId)
        .build()
        .toString()
    // The caller's text and the link are joined with a single space.
    return "$text $jallevanSendReturnLink"
}

fun makeShareableSysaLorLink(shipmentId: String, itemId: String, sysaLor: String): String {
    // A shipmentId shorter than 10 characters throws IllegalArgumentException. The two functions
    // below use the same guard.
    require(shipmentId.length >= 10) { "Cannot make shareable code for shipmentId less than 10 characters" }
    return Uri.parse("https://id.parcels.example/app/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("code", sysaLor)
        .build()
        .toString()
}

fun makeShareableJalleVanCodeLink(shipmentId: String, itemId: String, jallevanCode: String): String {
    require(shipmentId.length >= 10) { "Cannot make shareable code for shipmentId less than 10 characters" }
    return Uri.parse("https://id.parcels.example/app/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("jallevanCode", jallevanCode)
        .build()
        .toString()
}

fun makeShareableSydaTixLink(shipmentId: String, itemId: String, data: String, accessId: String): String {
    require(shipmentId.length >= 10) { "Cannot make shareable code for shipmentId less than 10 characters" }
    return Uri.parse("https://id.parcels.example/app/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("data", data)
        .appendQueryParameter("accessId", accessId)
        .build()
        .toString()
}

fun makeShareableSydaTixShortEncodedLink(url: String): String {
    // The URL is form-encoded with URLEncoder, so spaces become "+", and it is placed as the
    // redirect value that isUrlRedirectLink recognises.
    return Uri.parse("https://app.parcels.example/?redirect=${URLEncoder.encode(url, "UTF-8")}").toString()
}
