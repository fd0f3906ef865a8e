/*
 * Supplies Moshi with the JSON adapter for each location and service-point model class, chosen by
 * the raw class of the requested type. Moshi calls create for each type it needs an adapter for. A
 * null return tells Moshi to try its other factories, which happens for any unlisted class and for
 * any request that carries annotations. Adapters built with the Moshi instance use it to fetch
 * adapters for their nested fields, as the Countries and Diff adapters do.
 */
package com.zendeno.location

import com.zendeno.location.api.FindNearestByAddressResponse
import com.zendeno.location.api.FindServicePointResponse
import com.zendeno.location.api.KotshiFindNearestByAddressResponseJsonAdapter
import com.zendeno.location.api.KotshiFindNearestByAddressResponse_FindNearestServicePointInformationResponseJsonAdapter
import com.zendeno.location.api.KotshiFindServicePointResponseJsonAdapter
import com.zendeno.location.api.KotshiFindServicePointResponse_DistributionPointsJsonAdapter
import com.zendeno.location.api.KotshiNearestByAddressServicePointJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointAddressJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointCoordinateJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointDropOffJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointDropOff_RemoteProductJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointDropOff_RemoteProduct_RemoteGuaranteedDropOffTimeJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointDropOff_RemoteProduct_RemoteTimeSlotsJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointEligibleParcelOutletJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointOpeningHourJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointOpeningHoursJsonAdapter
import com.zendeno.location.api.KotshiRemoteServicePointSpecialDateJsonAdapter
import com.zendeno.location.api.KotshiRemoteTypeJsonAdapter
import com.zendeno.location.api.KotshiRemoteType_RemoteBoxTypeJsonAdapter
import com.zendeno.location.api.NearestByAddressServicePoint
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.api.RemoteServicePointAddress
import com.zendeno.location.api.RemoteServicePointCoordinate
import com.zendeno.location.api.RemoteServicePointDropOff
import com.zendeno.location.api.RemoteServicePointEligibleParcelOutlet
import com.zendeno.location.api.RemoteServicePointOpeningHour
import com.zendeno.location.api.RemoteServicePointOpeningHours
import com.zendeno.location.api.RemoteServicePointSpecialDate
import com.zendeno.location.api.RemoteType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * A single stateless object, so one instance serves every Moshi that registers it. Each create
 * call constructs a new adapter.
 */
public object KotshiLocationJsonAdapterFactory : LocationJsonAdapterFactory() {
    public override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Moshi passes qualifier annotations here. Declining whenever there is any annotation
        // keeps these plain adapters from standing in for a qualified one.
        if (annotations.isNotEmpty()) return null

        // getRawType drops type arguments, so a parameterized request matches on its class alone.
        // The branches compare exact classes, so a subclass of a listed class gets no adapter
        // here.
        return when (Types.getRawType(type)) {
            // The top-level Countries and Diff are separate classes from
            // RemoteMailboxDiffResponse.Countries and .Diff below. Because matching is by exact
            // class, each gets its own adapter.
            Countries::class.java -> KotshiCountriesJsonAdapter(moshi)
            Diff::class.java -> KotshiDiffJsonAdapter(moshi)
            PersistedOpeningHour::class.java -> KotshiPersistedOpeningHourJsonAdapter(moshi)
            PersistedOpeningHour.OpeningHour::class.java -> KotshiPersistedOpeningHour_OpeningHourJsonAdapter(moshi)
            // Adapters created without arguments receive no Moshi instance from this factory.
            PersistedOpeningHour.OpeningHour.Interval::class.java -> KotshiPersistedOpeningHour_OpeningHour_IntervalJsonAdapter()
            RemoteCompositeFault::class.java -> KotshiRemoteCompositeFaultJsonAdapter(moshi)
            RemoteCompositeFault.RemoteFault::class.java -> KotshiRemoteCompositeFault_RemoteFaultJsonAdapter(moshi)
            RemoteCompositeFault.RemoteFault.RemoteParamValues::class.java -> KotshiRemoteCompositeFault_RemoteFault_RemoteParamValuesJsonAdapter()
            RemoteMailboxDiffResponse::class.java -> KotshiRemoteMailboxDiffResponseJsonAdapter(moshi)
            RemoteMailboxDiffResponse.Countries::class.java -> KotshiRemoteMailboxDiffResponse_CountriesJsonAdapter(moshi)
            RemoteMailboxDiffResponse.Diff::class.java -> KotshiRemoteMailboxDiffResponse_DiffJsonAdapter(moshi)
            RemoteMailbox::class.java -> KotshiRemoteMailboxJsonAdapter(moshi)
            RemoteMailbox.Geometry::class.java -> KotshiRemoteMailbox_GeometryJsonAdapter(moshi)
            RemoteMailbox.Pickup::class.java -> KotshiRemoteMailbox_PickupJsonAdapter()
            RemoteMailbox.Properties::class.java -> KotshiRemoteMailbox_PropertiesJsonAdapter()
            // From here on the classes come from the api package imported above, and they go
            // through the same lookup as the local model classes.
            FindNearestByAddressResponse::class.java -> KotshiFindNearestByAddressResponseJsonAdapter(moshi)
            FindNearestByAddressResponse.FindNearestServicePointInformationResponse::class.java -> KotshiFindNearestByAddressResponse_FindNearestServicePointInformationResponseJsonAdapter(moshi)
            FindServicePointResponse::class.java -> KotshiFindServicePointResponseJsonAdapter(moshi)
            FindServicePointResponse.DistributionPoints::class.java -> KotshiFindServicePointResponse_DistributionPointsJsonAdapter(moshi)
            NearestByAddressServicePoint::class.java -> KotshiNearestByAddressServicePointJsonAdapter(moshi)
            RemoteServicePointAddress::class.java -> KotshiRemoteServicePointAddressJsonAdapter()
            RemoteServicePointCoordinate::class.java -> KotshiRemoteServicePointCoordinateJsonAdapter()
            RemoteServicePointDropOff::class.java -> KotshiRemoteServicePointDropOffJsonAdapter(moshi)
            RemoteServicePointDropOff.RemoteProduct::class.java -> KotshiRemoteServicePointDropOff_RemoteProductJsonAdapter(moshi)
            RemoteServicePointDropOff.RemoteProduct.RemoteGuaranteedDropOffTime::class.java -> KotshiRemoteServicePointDropOff_RemoteProduct_RemoteGuaranteedDropOffTimeJsonAdapter()
            RemoteServicePointDropOff.RemoteProduct.RemoteTimeSlots::class.java -> KotshiRemoteServicePointDropOff_RemoteProduct_RemoteTimeSlotsJsonAdapter(moshi)
            RemoteServicePointEligibleParcelOutlet::class.java -> KotshiRemoteServicePointEligibleParcelOutletJsonAdapter()
            RemoteServicePoint::class.java -> KotshiRemoteServicePointJsonAdapter(moshi)
            RemoteServicePointOpeningHour::class.java -> KotshiRemoteServicePointOpeningHourJsonAdapter()
            RemoteServicePointOpeningHours::class.java -> KotshiRemoteServicePointOpeningHoursJsonAdapter(moshi)
            RemoteServicePointSpecialDate::class.java -> KotshiRemoteServicePointSpecialDateJsonAdapter()
            RemoteType::class.java -> KotshiRemoteTypeJsonAdapter(moshi)
            // This is the last listed class. A model class added elsewhere needs its own branch
            // here, or it falls to else and Moshi looks to its other factories for it.
            RemoteType.RemoteBoxType::class.java -> KotshiRemoteType_RemoteBoxTypeJsonAdapter(moshi)
            else -> null
        }
    }
}
