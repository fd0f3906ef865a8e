package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

// Remote configuration data: contact details, links, delivery and sending types,
// identification levels, collect code settings, senders, live tracking, customs,
// ETA strings, QR code returns, profile and return settings.
@Serializable
data class RemoteConfig(
    val contactInfo: Map<String, RemoteContactInformation>,
    val links: List<RemoteConfigLink>,
    val deliveryTypes: Map<String, DeliveryType>,

    val sendingTypes: Map<String, SendingType>,
    val identificationLevels: Map<String, List<IdLevel>>,
    val homeDeliverySysaLorSignability: Map<String, HomeDeliverySysaLorSignability>,
    val homeDeliveryEvents: Map<String, List<String>>,

    val sysaLorSignability: Map<String, SysaLorSignability>,
    val sydaTixCompartmentConfigurations: List<RemoteCompartmentConfiguration>?,
    val senders: List<Sender>,
    val liveTracking: Map<String, LiveTracking>,
    val customs: Map<String, Customs>,

    val customsReadyForPayment: Map<String, CustomsReadyForPayment>,
    val defaultEtaString: Map<String, DefaultEtaString>,
    val validQrCodeReturns: ValidQrCodeReturns?,
    val profile: Profile,
    val returns: Map<String, Returns>,
) {
}
