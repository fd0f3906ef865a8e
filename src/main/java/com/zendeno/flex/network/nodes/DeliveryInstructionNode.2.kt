/*
 * Turns a HAL resource describing one delivery option into a typed DeliveryInstructionNode. The
 * resource's JSON data is decoded first, giving the mode of delivery, the sort index and an
 * optional price. The selection and terms links are then read, and the mode string picks which
 * embedded or linked sub-resources to load. The private relation helpers resolve each sub-resource
 * from _embedded first, then from _links by fetching it, and otherwise give null; require turns
 * that null into a parse error for sub-resources a mode cannot do without. Any mode string not
 * handled here becomes UnsupportedModeOfDelivery, which keeps only its localized names.
 */
package com.zendeno.flex.network.nodes

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.LocationType
import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.flex.network.optionalLocationType
import com.zendeno.flex.network.requiredLocationType
import com.zendeno.net.hal.LinkTransformer
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.Serializable
import timber.log.Timber

/**
 * The transformer in the companion creates every variant, choosing it by the decoded
 * modeOfDelivery string.
 */
internal sealed class DeliveryInstructionNode {
    abstract val modeOfDelivery: String
    /**
     * Null when the resource has no usable selection or payment selection link.
     */
    abstract val selection: SelectionLink?
    abstract val sortIndex: Int

    sealed class DistributionPointDelivery : DeliveryInstructionNode() {
        abstract val countryCode: String
        /**
         * Nullable here only so DeliveryToOptionalServicePoint can leave it out; the other two
         * variants override it as non-null.
         */
        abstract val locationId: String?
        abstract val locationType: LocationType?
        abstract val termsAndConditions: RemoteLink?

        data class PickupAtDistributionPoint(
            override val countryCode: String,
            override val locationId: String,
            override val locationType: LocationType,
            override val selection: SelectionLink?,
            override val modeOfDelivery: String,
            override val sortIndex: Int,
            override val termsAndConditions: RemoteLink?
        ) : DistributionPointDelivery()

        /**
         * Built from the same PickupAtLocationNode shape as pickup, plus an optional text set and
         * the predictable delivery time flag.
         */
        data class DeliveryToServicePoint(
            override val countryCode: String,
            override val locationId: String,
            override val locationType: LocationType,
            override val selection: SelectionLink?,
            override val modeOfDelivery: String,
            override val sortIndex: Int,
            override val termsAndConditions: RemoteLink?,
            val texts: TextSetNode?,
            val predictableDeliveryTime: Boolean
        ) : DistributionPointDelivery()

        /**
         * The only variant whose location id and type may be missing, and the only one that
         * carries a price, a map centre and a payment cancellation link.
         */
        data class DeliveryToOptionalServicePoint(
            override val countryCode: String,
            override val locationId: String?,
            override val locationType: LocationType?,
            override val selection: SelectionLink?,
            override val modeOfDelivery: String,
            override val sortIndex: Int,
            override val termsAndConditions: RemoteLink?,
            val payablePrice: Price?,
            val centerAt: LatLng,
            val servicePointsTypeIds: List<Int>?,
            val optionalServicePointOptions: RemoteLink?,
            val paymentCancellationLink: RemoteLink?,
            val predictableDeliveryTime: Boolean
        ) : DistributionPointDelivery()
    }

    /**
     * Needs an embedded or linked deliveryToRecipient resource and a deliveryOptionsRuleSet
     * resource; the text set is optional.
     */
    data class DeliveryToRecipient(
        override val modeOfDelivery: String,
        override val sortIndex: Int,
        override val selection: SelectionLink?,
        val timeSlot: RemoteTimeSlot,
        val options: DeliveryToRecipientNode.Data.Options,
        val optionsLink: RemoteLink?,
        val optionsRules: DeliveryToRecipientDeliveryOptionsRuleSetNode,
        val texts: TextSetNode?,
        val termsAndConditions: RemoteLink?,
    ) : DeliveryInstructionNode()

    /**
     * The transformer never passes a selection here, so the selection built that way is always
     * null.
     */
    data class UnsupportedModeOfDelivery(
        override val modeOfDelivery: String,
        override val sortIndex: Int,
        override val selection: SelectionLink? = null,
        val localizedNames: Map<String, String>
    ) : DeliveryInstructionNode()

    companion object : NodeFactory<DeliveryInstructionNode> {
        /**
         * Delegates to transformer with nodeContext as its receiver, so relation fetches use that
         * context's halApiService and path.
         */
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = nodeContext.transformer(resource)

        val transformer: suspend NodeContext.(RemoteHalResource) -> DeliveryInstructionNode = { current ->
            val parsed: ApiResult<DeliveryInstructionData> = try {
                // Only modeOfDelivery, sortIndex and payablePrice are read from current.data; the
                // links and embedded resources are read separately below.
                ApiResult.Success(JsonConverterFactory.json.decodeFromString(DeliveryInstructionData.serializer(), current.data))
            } catch (e: Exception) {
                // A decode error is logged and wrapped as FailedToParse, so it surfaces through
                // the same ApiResult path as a failed fetch.
                Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val data = parsed.execute()

            val selectionLink = relation(current, "selection", LinkTransformer).execute()

            val termsAndConditionsLink = relation(current, "termsAndConditions", LinkTransformer).execute()

            when (data.modeOfDelivery) {
                "pickupAtLocation" -> {
                    // require turns a missing pickupAtLocation relation into FailedToParse with
                    // RequiredRelationNotFound("pickupAtLocation").
                    val embedded = relation(current, "pickupAtLocation", PickupAtLocationNode)
                        .require("pickupAtLocation").execute()

                    DistributionPointDelivery.PickupAtDistributionPoint(
                        countryCode = embedded.data.countryCode,
                        locationId = embedded.data.locationId,
                        locationType = requiredLocationType(embedded.data.locationType).toResult().execute(),
                        selection = selectionLink?.toFreeSelectionLink(),
                        modeOfDelivery = data.modeOfDelivery,
                        sortIndex = data.sortIndex,
                        termsAndConditions = termsAndConditionsLink
                    )
                }
                "deliveryToServicePoint" -> {
                    val embedded = relation(current, "deliveryToServicePoint", PickupAtLocationNode)
                        .require("deliveryToServicePoint").execute()
                    // requiredLocationType gives an Either; toResult converts it so the same
                    // execute step is used as for the relations.
                    val locationType = requiredLocationType(embedded.data.locationType).toResult().execute()
                    // The text set is optional, so no require is used; a missing textSet relation
                    // leaves texts null.
                    val textSet = relation(current, "textSet", TextSetNode).execute()

                    DistributionPointDelivery.DeliveryToServicePoint(
                        countryCode = embedded.data.countryCode,
                        locationId = embedded.data.locationId,
                        locationType = locationType,
                        selection = selectionLink?.toFreeSelectionLink(),
                        modeOfDelivery = data.modeOfDelivery,
                        sortIndex = data.sortIndex,
                        termsAndConditions = termsAndConditionsLink,
                        texts = textSet,
                        predictableDeliveryTime = embedded.data.predictableDeliveryTime,
                    )
                }
                "deliveryToOptionalServicePoint" -> {
                    // OptionalServicePointNode supplies deliveryOptions, centerAt,
                    // servicePointTypeIds, optionsLink and predictableDeliveryTime.
                    val embedded = relation(current, "deliveryToOptionalServicePoint", OptionalServicePointNode)
                        .require("deliveryToOptionalServicePoint").execute()

                    // Passing LinkTransformer picks the overload that only reads _links, so the
                    // payment request link is never fetched and never taken from _embedded.
                    val paymentSelectionLink = relation(current, "selectionPaymentRequest", LinkTransformer).execute()
                    // Unlike requiredLocationType, its result is used directly without execute, so
                    // a missing location type stays null here.
                    val locationType = optionalLocationType(embedded.deliveryOptions.locationType)
                    val pendingPayment = relation(current, "pendingPayment", PendingPaymentNode).execute()
                    // A payment selection wins over the free one. With both links present, the
                    // payment link is used; with only the plain selection link, the free link is
                    // used; with neither, the selection is null.
                    val selection = paymentSelectionLink?.toPaymentSelectionLink() ?: selectionLink?.toFreeSelectionLink()

                    // LatLng takes latitude first, so northing goes in as latitude and easting as
                    // longitude.
                    DistributionPointDelivery.DeliveryToOptionalServicePoint(
                        countryCode = embedded.deliveryOptions.countryCode,
                        locationId = embedded.deliveryOptions.locationId,
                        locationType = locationType,
                        selection = selection,
                        modeOfDelivery = data.modeOfDelivery,
                        sortIndex = data.sortIndex,
                        termsAndConditions = termsAndConditionsLink,
                        payablePrice = data.payablePrice?.toPrice(),
                        centerAt = LatLng(embedded.centerAt.northing, embedded.centerAt.easting),
                        servicePointsTypeIds = embedded.servicePointTypeIds,
                        optionalServicePointOptions = embedded.optionsLink,
                        paymentCancellationLink = pendingPayment?.cancellationLink,
                        predictableDeliveryTime = embedded.predictableDeliveryTime,
                    )
                }
                "deliveryToRecipient" -> {
                    val textSet = relation(current, "textSet", TextSetNode).execute()
                    val optionReglKey = "deliveryOptionsRuleSet"
                    // The rule set is required; its absence fails the whole node, even when
                    // deliveryToRecipient itself is present.
                    val optionsRules = relation(current, optionReglKey, DeliveryToRecipientDeliveryOptionsRuleSetNode)
                        .require(optionReglKey).execute()
                    val embedded = relation(current, "deliveryToRecipient", DeliveryToRecipientNode)
                        .require("deliveryToRecipient").execute()

                    DeliveryToRecipient(
                        modeOfDelivery = data.modeOfDelivery,
                        sortIndex = data.sortIndex,
                        selection = selectionLink?.toFreeSelectionLink(),
                        timeSlot = embedded.timeSlot,
                        options = embedded.deliveryOptions,
                        optionsLink = embedded.optionsLink,
                        optionsRules = optionsRules,
                        texts = textSet,
                        termsAndConditions = termsAndConditionsLink,
                    )
                }
                else -> {
                    // An unknown mode still yields a node, provided the JSON data decoded; the
                    // name texts are optional.
                    val text = relation(current, "modeOfDeliveryName", TextsNode).execute()

                    // When there is no modeOfDeliveryName relation, the translations list is empty
                    // and localizedNames becomes an empty map.
                    val translations = text?.translations.orEmpty()

                    // associate keeps the last entry for a repeated key. Translations ("en", "A")
                    // then ("en", "B") give the map {"en" to "B"}.
                    val localizedNames = translations.associate { it.data.language to it.data.translatedText }

                    UnsupportedModeOfDelivery(
                        modeOfDelivery = data.modeOfDelivery,
                        sortIndex = data.sortIndex,
                        localizedNames = localizedNames
                    )
                }
            }
        }
    }

    /**
     * Mirrors the resource's data JSON; decoding fails if modeOfDelivery or sortIndex is absent.
     */
    @Serializable
    data class DeliveryInstructionData(
        val modeOfDelivery: String,
        val sortIndex: Int,
        val payablePrice: PayablePrice?,
    ) {
        /**
         * Amounts are plain Ints paired with a currency code; toPrice turns them into a Price for
         * DeliveryToOptionalServicePoint only.
         */
        @Serializable
        data class PayablePrice(
            val vatAmount: Int,
            val totalAmount: Int,
            val currencyCode: String,
        )
    }
}

/**
 * Resolves the relation [name] of [resource] with [factory]. An embedded resource is built as it is,
 * a linked one is fetched first; a fetch failure is passed on unchanged as the result, and a missing
 * relation resolves to null.
 */
private suspend fun <T> NodeContext.relation(
    resource: RemoteHalResource,
    name: String,
    factory: NodeFactory<T>,
): ApiResult<T?> {
    // Embedded is checked before links, so a relation present in both is built from the embedded
    // copy and never fetched.
    if (resource._embedded.containsKey(name)) {
        return ApiResult.Success(factory.create(this, resource._embedded.getValue(name)))
    }
    if (resource._links.containsKey(name)) {
        // The link's href is fetched with the context's path, and only a successful response is
        // passed to the factory.
        return when (val linked = halApiService.fetch(resource._links.getValue(name).link.href, path)) {
            is ApiResult.Failure -> linked
            is ApiResult.Success -> ApiResult.Success(factory.create(this, linked.value))
        }
    }
    return ApiResult.Success(null)
}

/**
 * A plain link relation is handed back as it is, never fetched; a missing one resolves to null.
 */
@Suppress("UNUSED_PARAMETER")
private fun relation(
    resource: RemoteHalResource,
    name: String,
    transformer: LinkTransformer,
): ApiResult<RemoteLink?> = ApiResult.Success(resource._links[name]?.link)

/** Turns a missing relation into a parse error naming the relation. */
private fun <T : Any> ApiResult<T?>.require(name: String): ApiResult<T> = when (this) {
    is ApiResult.Failure -> this
    is ApiResult.Success -> {
        // The value is copied to a local so that the null check below can narrow its type to T.
        val found = value
        // Only a null value becomes an error; an existing Failure passes through with its original
        // cause.
        if (found == null) {
            // The error carries the relation name, so a missing relation such as
            // "deliveryToRecipient" can be told apart in the logged cause.
            ApiResult.Failure(ApiError.FailedToParse(RequiredRelationNotFound(name)))
        } else {
            ApiResult.Success(found)
        }
    }
}

/** The location type check gives an [Either]; as a result it leaves the loader through execute. */
private fun <T> Either<ApiError, T>.toResult(): ApiResult<T> = when (this) {
    is Either.Error -> ApiResult.Failure(value)
    is Either.Success -> ApiResult.Success(value)
}
