package com.zendeno.inappmessaging.api

/**
 * Hosts of the in-app messaging backend, which serves the message list as a JSON file
 * (message/messages.json). AT is the acceptance-test stage; InAppMessagingApiModule picks one from
 * the global API state.
 */
enum class InAppMessagingEnvironment(val baseUrl: String) {
    PROD("https://api2.parcels.example/inappmessaging/"),
    AT("https://atapi2.parcels.example/inappmessaging/"),
}
