package com.zendeno.jsoncache.remoteconfig

/**
 * How an outgoing shipment is handed in, as given by the `type` of the remote config
 * sending-type cases. The keys follow the camelCase style of the other remote config types.
 */
enum class SendingType(val key: String) {
    SendFromServicePoint("sendFromServicePoint"),
    ReturnToServicePoint("returnToServicePoint");

    companion object {
        fun fromKey(key: String?): SendingType? = values().find { it.key == key }
    }
}
