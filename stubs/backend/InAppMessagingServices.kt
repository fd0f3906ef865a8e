// Part of the local backend that stands in for the app's outside services (see LocalBackend): the
// in-app messaging family, the message list that InAppMessagingEnvironment's host serves as a file
// (api2 .../inappmessaging/message/messages.json). Store:
//   "inAppMessages"  the messages as the file lists them (RemoteInAppMessage: id, created, updated,
//                    messageType, displayType, dismissable, from, to, title, message, link, rules)
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun inAppMessagingServices(store: BackendStore): List<BackendService> = listOf(InAppMessages(store))

/** GET message/messages.json: every stored message, in the file's format version 1. */
class InAppMessages(store: BackendStore) : BackendService(store, setOf("api2"), "/inappmessaging/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET" || call.segments != listOf("message", "messages.json")) return null
        return Answer.json(buildJsonObject {
            put("formatVersion", "1")
            put("messages", JsonArray(store.all("inAppMessages")))
        })
    }
}
