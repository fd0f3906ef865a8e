// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): the sign-in service's delegate family (account.parcels.example, as
// network/delegate/IamDelegateApiService calls it): the emails and phone numbers that have access to
// a signed-in user's parcels. Store:
//   "delegates"  one per request: id, userId (the account that grants access), identity (the email
//                or phone number), status (REQUESTED|APPROVED|DENIED), requestedAt, approvedAt (epoch
//                seconds), key and otp (the four-digit one-time code the service sends to the identity while it
//                is requested; each send is recorded as "OTP <code> sent to <identity>", which is what
//                the delegate reads in their mail or SMS).
// The primary phone number is the user's "phone_number" in "iamUsers".
package backend

import java.security.SecureRandom
import java.util.UUID
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun delegateServices(store: BackendStore): List<BackendService> = listOf(PersonsService(store), DelegatesService(store))

private val random = SecureRandom()

private fun isEmail(identity: String) = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(identity)

private fun isPhone(identity: String) = Regex("\\+?[0-9]{8,15}").matches(identity)

/** A new key and one-time code for the delegate, "sent" to its identity. */
private fun BackendStore.sendOtp(delegate: JsonObject, what: String): JsonObject {
    val otp = (random.nextInt(9_000) + 1_000).toString()
    val sent = delegate.with("key" to JsonPrimitive(UUID.randomUUID().toString()), "otp" to JsonPrimitive(otp))
    put("delegates", sent, "$what; OTP $otp sent to ${delegate.str("identity")}") { it.str("id") == delegate.str("id") }
    return sent
}

private fun keyAnswer(delegate: JsonObject) = Answer.json(buildJsonObject {
    put("delegate_id", delegate.str("id"))
    put("key", delegate.str("key"))
})

/**
 * persons/{userId}/...: the user's delegates (GET has-access-to, as emails and phone numbers), a new
 * one (POST has-access-to/{identity}: 400 for an identity that is no email or phone number, 409 for
 * one that already has or awaits access or is the user's own), its removal (DELETE
 * has-access-to/{identity}: 404 for an unknown one), an approved phone number made primary (PATCH
 * set-as-primary/{phoneNumber}: 400 if it is no approved delegate) and the primary phone number
 * removed (PUT remove-phone-number). Only the account of the bearer token: else 401, another user 403.
 */
class PersonsService(store: BackendStore) : BackendService(store, setOf("account"), "/persons/") {
    override fun answer(call: BackendCall): Answer? {
        val s = call.segments
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "unknown token")
        val userId = s.firstOrNull() ?: return null
        if (account.str("id") != userId) return Answer.error(403, "FORBIDDEN", "not this user")
        val mine = store.all("delegates").filter { it.str("userId") == userId }
        return when {
            call.method == "GET" && s.size == 2 && s[1] == "has-access-to" -> Answer.json(buildJsonObject {
                put("emails", buildJsonArray { mine.filter { isEmail(it.str("identity")!!) }.forEach { add(remote(it)) } })
                put("phone_numbers", buildJsonArray { mine.filter { !isEmail(it.str("identity")!!) }.forEach { add(remote(it)) } })
            })
            call.method == "POST" && s.size == 3 && s[1] == "has-access-to" -> create(userId, s[2], mine)
            call.method == "DELETE" && s.size == 3 && s[1] == "has-access-to" -> {
                if (store.remove("delegates", "access of ${s[2]} to $userId revoked") { it.str("userId") == userId && it.str("identity") == s[2] } == 0) {
                    Answer.error(404, "NOT_FOUND", "no delegate ${s[2]}")
                } else {
                    Answer.empty()
                }
            }
            call.method == "PATCH" && s.size == 3 && s[1] == "set-as-primary" -> {
                if (mine.none { it.str("identity") == s[2] && it.str("status") == "APPROVED" }) {
                    Answer.error(400, "BAD_REQUEST", "${s[2]} is no approved delegate")
                } else {
                    setPhone(userId, JsonPrimitive(s[2]))
                }
            }
            call.method == "PUT" && s.size == 2 && s[1] == "remove-phone-number" -> setPhone(userId, JsonNull)
            else -> null
        }
    }

    private fun create(userId: String, identity: String, mine: List<JsonObject>): Answer {
        if (!isEmail(identity) && !isPhone(identity)) return Answer.error(400, "INVALID_FORMAT", "$identity is no email or phone number")
        val user = store.find("iamUsers") { it.str("userId") == userId }
        if (identity == user?.str("email") || mine.any { it.str("identity") == identity && it.str("status") != "DENIED" }) {
            return Answer.error(409, "CONFLICT", "$identity already has access")
        }
        val delegate = buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("userId", userId)
            put("identity", identity)
            put("status", "REQUESTED")
            put("requestedAt", System.currentTimeMillis() / 1000)
        }
        return keyAnswer(store.sendOtp(delegate, "access of $identity to $userId requested"))
    }

    private fun setPhone(userId: String, phone: JsonPrimitive): Answer {
        val user = store.find("iamUsers") { it.str("userId") == userId } ?: return Answer.error(404, "NOT_FOUND", "no user $userId")
        store.put("iamUsers", user.with("phone_number" to phone), "primary phone number of $userId: $phone") { it.str("userId") == userId }
        return Answer.empty()
    }

    private fun remote(d: JsonObject) = buildJsonObject {
        val identity = d.str("identity")!!
        put("id", d.str("id"))
        put("user_id", d.str("userId"))
        put("email", if (isEmail(identity)) identity else null)
        put("phone_number", if (isEmail(identity)) null else identity)
        put("requested_at", d["requestedAt"] ?: JsonNull)
        put("approved_at", d["approvedAt"] ?: JsonNull)
        put("status", d.str("status"))
    }
}

/**
 * delegates/{id}/...: approve-by-otp (PUT {key, code}: the code sent with that key approves the
 * request; another key or code is 400) and resend-otp (POST: a new key and code). A delegate that is
 * not requested (or unknown) is 404.
 */
class DelegatesService(store: BackendStore) : BackendService(store, setOf("account"), "/delegates/") {
    override fun answer(call: BackendCall): Answer? {
        val s = call.segments
        if (s.size != 2) return null
        val delegate = store.find("delegates") { it.str("id") == s[0] && it.str("status") == "REQUESTED" }
            ?: return Answer.error(404, "NOT_FOUND", "no requested delegate ${s[0]}")
        return when {
            call.method == "PUT" && s[1] == "approve-by-otp" -> {
                val body = call.jsonBody()
                if (body.str("key") != delegate.str("key") || body.str("code") != delegate.str("otp")) {
                    return Answer.error(400, "INVALID_CODE", "wrong code")
                }
                val approved = JsonObject(delegate - "key" - "otp").with(
                    "status" to JsonPrimitive("APPROVED"),
                    "approvedAt" to JsonPrimitive(System.currentTimeMillis() / 1000),
                )
                store.put("delegates", approved, "access of ${delegate.str("identity")} to ${delegate.str("userId")} approved") { it.str("id") == s[0] }
                Answer.empty()
            }
            call.method == "POST" && s[1] == "resend-otp" -> keyAnswer(store.sendOtp(delegate, "new code for ${delegate.str("identity")}"))
            else -> null
        }
    }
}
