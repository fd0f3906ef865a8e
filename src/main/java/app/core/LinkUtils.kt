/*
 * Builds share, collect, tracking and redirect URLs on the carrier hosts with Uri.Builder, and
 * recognises incoming URIs by case-insensitive whole-host regexes, path segments and query
 * parameter names. classifyLink runs the predicates in a fixed order and returns the first
 * matching EntryPoint, so order alone decides when several match. The parsers then pull ids and
 * codes into FlexLinkData, CustomsLinkData or NttLinkData, and the require-based ones expect their
 * predicate to hold.
 */
package app.core

import android.net.Uri
import app.errorreporting.reportError
import com.melsanor.apputils.appcompat.util.queryAsMap as toMap
import com.zendeno.common.utils.MalformedLinkException
import com.zendeno.common.utils.NttLinkData
import java.net.URLEncoder
import kotlin.text.RegexOption.IGNORE_CASE

private val shortHostPattern = "l\\.carrier\\.example".toRegex(IGNORE_CASE)
private val idHostPattern = "id\\.carrier\\.example".toRegex(IGNORE_CASE)
private val changeHostPattern = "(?:at)?change\\.carrier\\.example".toRegex(IGNORE_CASE)
private val portalHostPattern = "(?:at)?portal\\.carrier\\.example".toRegex(IGNORE_CASE)
private val trackingHostPattern = "(?:at)?tracking\\.carrier\\.example".toRegex(IGNORE_CASE)
private val appHostPattern = "app\\.carrier\\.example".toRegex(IGNORE_CASE)

fun buildTrackingMessage(text: String, itemId: String): String =
    "$text ${buildTrackingUrl(itemId)}"

fun buildTrackingUrl(shipmentId: String) =
    Uri.parse("https://tracking.carrier.example/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .build()
        .toString()

/**
 * The require throws IllegalArgumentException for ids under 10 characters; the result has the id
 * host and first segment app, so isIdLink accepts it.
 */
fun buildShareLinkWithAccess(shipmentId: String, itemId: String, data: String, accessId: String): String {
    require(shipmentId.length >= 10) { "Cannot make shareable code for shipmentId less than 10 characters" }
    return Uri.parse("https://id.carrier.example/app/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("data", data)
        .appendQueryParameter("accessId", accessId)
        .build()
        .toString()
}

fun buildRedirectLink(url: String) = Uri.parse("https://app.carrier.example/?redirect=${URLEncoder.encode(url, "UTF-8")}").toString()

/**
 * The first true predicate wins. For example, a tracking-host ?id=X&p=Y without a fragment fails
 * ShipmentWithoutPToken because of p and fails Redirect without redirect or fragment, landing on
 * Tracking.
 */
fun classifyLink(uri: Uri) = when {
    uri.isShareKeskoSpLink() -> EntryPoint.ShareKeskoSP
    uri.isShipmentWithoutPTokenLink() -> EntryPoint.ShipmentWithoutPToken
    uri.isIdLink() -> EntryPoint.Id
    uri.isRedirectLink() -> EntryPoint.Redirect
    uri.isTrackingPortalLink() -> EntryPoint.TrackingPortal
    uri.isDevLink() -> EntryPoint.Dev
    uri.isFlexLink() -> EntryPoint.Flex
    uri.isTrackingLink() -> EntryPoint.Tracking
    uri.isDiagnosticsLink() -> EntryPoint.Diagnostics
    uri.isCustomsLink() -> EntryPoint.Customs
    uri.isFindJalleVanLink() -> EntryPoint.FindJalleVan
    uri.isFindPostboxLink() -> EntryPoint.FindPostbox
    else -> EntryPoint.Other
}

/**
 * Joins split parts 1, 3 and the last, or gives null for fewer than four parts: "a-b-c-d-e" gives
 * "bde", and "a-b-c-d" gives "bdd" since part 3 is also last.
 */
fun normalizeShipmentId(shipmentId: String, delimiter: String): String? {
    val split = shipmentId.split(delimiter)
    return if (split.size < 4) null else String.format("%s%s%s", split[1], split[3], split.last())
}

private fun Uri.firstPathSegmentEquals(value: String) = pathSegments.firstOrNull()?.equals(value, ignoreCase = true) ?: false

fun Uri.parseCustomsLink(): CustomsLinkData {
    require(isCustomsLink()) { "uri must be a valid customs link" }

    val map = toMap()
    // isCustomsLink has already checked through getQueryParameter that code and itemId are present
    // and not blank, which these !! lookups rely on.
    val code = map["code"]!!
    val itemId = map["itemId"]!!

    return CustomsLinkData(code, itemId)
}

/**
 * The tracking id is the id parameter, else the first path segment UserData.isValidId accepts,
 * else fragment text after the first "id=" (the whole fragment if absent); the session id is the
 * trimmed p or null.
 */
fun parseFlexLink(uri: Uri): FlexLinkData {
    require(uri.isFlexLink()) { "uri must be a valid flex link" }

    val map = uri.toMap()

    // First, maybe in query is ok?
    val trackingId = map["id"] ?: uri.pathSegments.firstOrNull { UserData.isValidId(it) } ?: uri.fragment?.substringAfter("id=")
    val sessionId = map["p"]?.trim()

    return FlexLinkData(sessionId, trackingId)
}

/**
 * A NullPointerException from the query map is reported as MalformedLinkException and yields null
 * instead of propagating.
 */
fun toNttLinkData(data: Uri): NttLinkData? {
    val map = try {
        data.toMap()
    } catch (e: NullPointerException) {
        reportError(MalformedLinkException("Failed to get query as map: $data"))
        return null
    }

    // The id parameter or else the whole fragment is used; a "-" picks that delimiter, otherwise
    // ":". For example "x:y:z:w" becomes "yww", while "x-y" becomes null and so does the result.
    val shipmentId = (map["id"] ?: data.fragment)
        ?.let { id ->
            when {
                id.contains("-") -> normalizeShipmentId(id, "-")
                id.contains(":") -> normalizeShipmentId(id, ":")
                else -> id
            }
        }

    if (shipmentId != null) {
        return NttLinkData(shipmentId, map["itemId"], map["code"], map["jallevanCode"])
    }

    return null
}

fun Uri.getRedirectParameter(): String? = getQueryParameter("redirect")

fun parseTrackingLink(uri: Uri): FlexLinkData {
    require(uri.isTrackingLink()) { "uri must be a valid tracking link" }

    val map = uri.toMap()

    // First, maybe in query is ok?
    val trackingId = map["id"] ?: uri.pathSegments.firstOrNull { UserData.isValidId(it) } ?: uri.fragment?.substringAfter("id=")
    val sessionId = map["p"]?.trim()

    return FlexLinkData(sessionId, trackingId)
}

/**
 * Only the portal host is required; reading index 2 relies on the three-segment shape
 * isTrackingPortalLink checks, whose third segment is the shipment id.
 */
fun parseTrackingPortalLink(uri: Uri): NttLinkData {
    require(uri.isPortalLink()) { "uri must be a valid tracking portal link" }

    val shipmentId = uri.pathSegments[2]

    return NttLinkData(shipmentId)
}

/**
 * Needs a portal host, exactly two segments, the first containing "betalmoms" and the second
 * "search" or "shipment", plus non-blank code and itemId, e.g. /betalmoms/search?code=C&itemId=I.
 */
fun Uri.isCustomsLink(): Boolean {
    if (isPortalLink() && pathSegments.size == 2) {
        val dept = pathSegments[0]

        if (!dept.contains("betalmoms")) {
            return false
        }

        if (pathSegments[1] != "search" && pathSegments[1] != "shipment") {
            return false
        }

        getQueryParameter("code").let { code ->
            if (code == null || code.isBlank()) {
                return false
            }
        }

        getQueryParameter("itemId").let { itemId ->
            if (itemId == null || itemId.isBlank()) {
                return false
            }
        }

        return true
    }

    return false
}

fun Uri.isDevLink(): Boolean = firstPathSegmentEquals("engineering")

/**
 * Like isDevLink, this looks only at the first path segment, for any host.
 */
fun Uri.isDiagnosticsLink(): Boolean = firstPathSegmentEquals("diagnostics")

fun Uri.isFindJalleVanLink(): Boolean =
    (host != null && trackingHostPattern.matches(host!!) || (host != null && appHostPattern.matches(host!!))) &&
        getQueryParameter("find") == "jallevan"

fun Uri.isFindPostboxLink(): Boolean =
    (host != null && trackingHostPattern.matches(host!!) || (host != null && appHostPattern.matches(host!!))) &&
        getQueryParameter("find") == "postbox"

fun Uri.isFlexLink(): Boolean = host != null && changeHostPattern.matches(host!!)

fun Uri.isIdLink(): Boolean = host != null && idHostPattern.matches(host!!) && firstPathSegmentEquals("app")

fun Uri.isPortalLink(): Boolean = host?.let { portalHostPattern.matches(it) } ?: false

/**
 * buildServicePointLink produces this shape; classifyLink tests it before ShipmentWithoutPToken,
 * which such links without a p parameter also satisfy.
 */
fun Uri.isShareKeskoSpLink(): Boolean =
    (host != null && appHostPattern.matches(host!!)) &&
        (queryParameterNames.contains("id") || !fragment.isNullOrBlank()) &&
        queryParameterNames.contains("servicePointAccessMethod") &&
        queryParameterNames.contains("servicePointAccessKey")

/*
Links on formats:

1. with query parameters   ?id={TRACKING_CODE}&postcode={POST_CODE}

2. with service point info ?id={TRACKING_CODE}&servicePointAccessMethod={ACCESS_TYPE}&servicePointAccessKey={ACCESS_CODE}

3. with data in fragment:   ?#id={TRACKING_CODE}&postcode={POST_CODE}

Matches only when there is no p-token.
 */
fun Uri.isShipmentWithoutPTokenLink(): Boolean =
    (
        (host?.let { trackingHostPattern.matches(it) } ?: false) ||
            (host?.let { appHostPattern.matches(it) } ?: false)
        ) &&
        (queryParameterNames.contains("id") || !fragment.isNullOrBlank()) &&
        !queryParameterNames.contains("p")

fun Uri.isShortHostLink(): Boolean = host != null && shortHostPattern.matches(host!!)

fun Uri.isTrackingLink(): Boolean = host != null && trackingHostPattern.matches(host!!)

/**
 * Matches e.g. portal-host /tracking/details/<id>: three segments, first containing "tracking",
 * second exactly "details", third accepted by UserData.isValidId.
 */
fun Uri.isTrackingPortalLink(): Boolean = isPortalLink() && pathSegments.size == 3 && pathSegments[0].contains("tracking") && pathSegments[1] == "details" && UserData.isValidId(pathSegments[2])

/**
 * A non-blank fragment alone is enough here, but since ShipmentWithoutPToken is tested first,
 * fragment links reach Redirect through classifyLink only when they also carry p.
 */
fun Uri.isRedirectLink(): Boolean =
    ((host?.let { trackingHostPattern.matches(it) } ?: false) || (host?.let { appHostPattern.matches(it) } ?: false)) &&
        (queryParameterNames.contains("redirect") || !fragment.isNullOrBlank())

fun buildCollectLink(shipmentId: String, itemId: String, sysaLor: String): String {
    require(shipmentId.length >= 10) { "Cannot make shareable code for shipmentId less than 10 characters" }
    return Uri.parse("https://id.carrier.example/app/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("code", sysaLor)
        .build()
        .toString()
}

/**
 * The same itemId fills both id and itemId, and the result satisfies isShareKeskoSpLink.
 */
fun buildServicePointLink(itemId: String, accessCode: String, accessMethod: String): String {
    return Uri.parse("https://app.carrier.example/")
        .buildUpon()
        .appendQueryParameter("id", itemId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("servicePointAccessMethod", accessMethod)
        .appendQueryParameter("servicePointAccessKey", accessCode)
        .build()
        .toString()
}

/**
 * Same shape as buildCollectLink, but the code travels as jallevanCode, which toNttLinkData reads
 * back from the query.
 */
fun buildJallevanLink(shipmentId: String, itemId: String, jallevanCode: String): String {
    require(shipmentId.length >= 10) { "Cannot make shareable code for shipmentId less than 10 characters" }
    return Uri.parse("https://id.carrier.example/app/")
        .buildUpon()
        .appendQueryParameter("id", shipmentId)
        .appendQueryParameter("itemId", itemId)
        .appendQueryParameter("jallevanCode", jallevanCode)
        .build()
        .toString()
}
