// Part of the local backend that stands in for the app's *.parcels.example services (see
// LocalBackend): a plain stand-in for the sign-in service (the identity provider at
// account.parcels.example), which is not rebuilt. It signs in the one test user of the data file
// (collection "iamUsers": the user info it reports, with its "userId" naming its entry in
// "accounts"; -Diam.user=<userId> picks one, else the first): the authorize page answers, as the provider would once that user has entered their
// credentials (a user with no created_at signs up there first: its account is made then), with a redirect to the app's callback carrying a one-time code; the token endpoint
// exchanges the code (PKCE checked) for an access and a refresh token, which it writes on the
// user's account, so that the other services find the account by its bearer token. User info,
// revoke (the token leaves the account), level-down, device registration and its renewal, and the
// refresh grant (a JWT signed with the registered device key) work on the same account. The TelriTra
// level-up: the level-up address is the same authorize page (idp=telritra); the code exchange
// (grant authorization_code, idp=telritra, the signed-in user's access token as client assertion)
// gives the user the identity that its "telriTra" entry holds (party id, verified names, address,
// birth date, verified with) and a new access token.
package backend

import java.math.BigInteger
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.RSAPublicKeySpec
import java.time.Instant
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class IamService(store: BackendStore) : BackendService(store, setOf("account"), "/") {
    private class Grant(val userId: String, val clientId: String, val redirectUri: String, val challenge: String?)

    /** Codes handed out by the authorize page, each good for one exchange. */
    private val codes = mutableMapOf<String, Grant>()

    private val issuer = "https://account.parcels.example"

    /** Where the TelriTra sign-in sends its code: the app's level-up screen takes it. */
    private val telriTraRedirect = "https://localhost/callback/telritra"

    override fun answer(call: BackendCall): Answer? = route(call.copy(path = "/" + call.path.removePrefix("/")))

    private fun route(call: BackendCall): Answer? = when {
        call.method == "GET" && call.path == "/.well-known/openid-configuration" -> Answer.json(discovery())
        call.method == "GET" && call.path == "/oauth2/authorize" -> authorize(call)
        call.method == "POST" && call.path == "/oauth2/token" -> token(call, form(call.body) + call.params.mapValues { it.value.orEmpty() })
        call.method == "GET" && call.path == "/oauth2/userinfo" -> userInfo(call)
        call.method == "GET" && call.path == "/api/v1/telritra/levelup/authuri" -> Answer.json(buildJsonObject {
            put("url", "$issuer/oauth2/authorize?idp=telritra&response_type=code&client_id=telritra&redirect_uri=$telriTraRedirect")
        })
        call.method == "POST" && call.path == "/oauth2/revoke" -> revoke(form(call.body))
        call.method == "POST" && call.segments.size == 5 && call.segments[2] == "users" && call.segments[4] == "leveldown" -> levelDown(call)
        call.method == "POST" && call.path == "/api/v1/devices" -> registerDevice(call)
        call.method == "PUT" && call.segments.size == 4 && call.segments[2] == "devices" -> renewDevice(call)
        else -> null
    }

    private fun discovery() = buildJsonObject {
        put("issuer", issuer)
        put("authorization_endpoint", "$issuer/oauth2/authorize")
        put("token_endpoint", "$issuer/oauth2/token")
        put("userinfo_endpoint", "$issuer/oauth2/userinfo")
        put("revocation_endpoint", "$issuer/oauth2/revoke")
        put("jwks_uri", "$issuer/oauth2/jwks")
        put("response_types_supported", buildJsonArray { add(JsonPrimitive("code")) })
        put("subject_types_supported", buildJsonArray { add(JsonPrimitive("public")) })
        put("id_token_signing_alg_values_supported", buildJsonArray { add(JsonPrimitive("RS256")) })
        put("code_challenge_methods_supported", buildJsonArray { add(JsonPrimitive("S256")) })
    }

    private fun user(): JsonObject? = System.getProperty("iam.user")?.takeIf { it.isNotBlank() }
        ?.let { id -> store.find("iamUsers") { it.str("userId") == id } }
        ?: store.all("iamUsers").firstOrNull()

    private fun userOf(account: JsonObject): JsonObject? = store.find("iamUsers") { it.str("userId") == account.str("id") }

    /** The sign-in page: the data file's test user signs in; the answer is the redirect with a code. */
    private fun authorize(call: BackendCall): Answer {
        val p = call.params
        val redirectUri = p["redirect_uri"] ?: return oauthError("invalid_request", "redirect_uri missing")
        val clientId = p["client_id"] ?: return oauthError("invalid_request", "client_id missing")
        if (p["response_type"] != "code") return oauthError("unsupported_response_type", "only code")
        var user = user() ?: return Answer.error(401, "NO_USER", "no test user in the data file (iamUser)")
        // A user with no account yet (no created_at) signs up on the page: the account is made now.
        if (user.str("created_at") == null) {
            user = user.with("created_at" to JsonPrimitive(Instant.now().epochSecond))
            store.put("iamUsers", user, "signed up ${user.str("userId")}") { it.str("userId") == user.str("userId") }
        }
        val code = UUID.randomUUID().toString()
        synchronized(codes) { codes[code] = Grant(user.str("userId")!!, clientId, redirectUri, p["code_challenge"]) }
        val state = p["state"]?.let { "&state=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: ""
        return Answer(302, ByteArray(0), null, mapOf("Location" to "$redirectUri?code=$code$state"))
    }

    private fun token(call: BackendCall, f: Map<String, String>): Answer = when (f["grant_type"]) {
        "authorization_code" -> if (f["idp"] == "telritra") levelUp(f) else {
            val grant = synchronized(codes) { codes.remove(f["code"]) }
            when {
                grant == null -> oauthError("invalid_grant", "unknown or used code")
                grant.redirectUri != f["redirect_uri"] -> oauthError("invalid_grant", "redirect_uri differs")
                grant.challenge != null && grant.challenge != s256(f["code_verifier"].orEmpty()) -> oauthError("invalid_grant", "code_verifier does not match")
                else -> issueTokens(grant.userId)
            }
        }
        "urn:ietf:params:oauth:grant-type:jwt-bearer" -> refresh(f["assertion"].orEmpty())
        else -> oauthError("unsupported_grant_type", "grant ${f["grant_type"]}")
    }

    /** The TelriTra code of the signed-in user (its access token is the assertion): the user is levelled up. */
    private fun levelUp(f: Map<String, String>): Answer {
        val grant = synchronized(codes) { codes.remove(f["code"]) }
        val account = store.find("accounts") { it.str("token") != null && it.str("token") == f["client_assertion"] }
        val user = grant?.let { g -> store.find("iamUsers") { it.str("userId") == g.userId } }
        val identity = user?.get("telriTra") as? JsonObject
        return when {
            grant == null || grant.redirectUri != f["redirect_uri"] -> oauthError("invalid_grant", "unknown or used code")
            account == null || account.str("id") != grant.userId -> oauthError("invalid_client", "assertion is not the token of the code's user")
            identity == null -> oauthError("access_denied", "no TelriTra identity for ${grant.userId}")
            else -> {
                store.put("iamUsers", JsonObject(user + identity), "levelled up ${grant.userId}") { it.str("userId") == grant.userId }
                val access = "at-" + UUID.randomUUID()
                store.put("accounts", account.with("token" to JsonPrimitive(access)), "access token of ${grant.userId}") { it.str("id") == grant.userId }
                Answer.json(buildJsonObject { put("access_token", access); put("token_type", "Bearer"); put("expires_in", 3600) })
            }
        }
    }

    /** New tokens for [userId], written on its account (the account is made when it has none). */
    private fun issueTokens(userId: String): Answer {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        val account = store.find("accounts") { it.str("id") == userId } ?: buildJsonObject { put("id", userId) }
        store.put("accounts", account.with("token" to JsonPrimitive(access), "refreshToken" to JsonPrimitive(refresh)), "tokens of $userId") { it.str("id") == userId }
        return Answer.json(buildJsonObject {
            put("access_token", access)
            put("token_type", "Bearer")
            put("expires_in", 3600)
            put("refresh_token", refresh)
        })
    }

    /** The refresh grant: a JWT (RS256) of the user, carrying its refresh token, signed with its registered device key. */
    private fun refresh(assertion: String): Answer {
        val parts = assertion.split('.')
        if (parts.size != 3) return oauthError("invalid_grant", "assertion is no JWT")
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        val account = store.find("accounts") { it.str("id") == claims.str("sub") }
            ?: return oauthError("invalid_grant", "unknown user")
        if (account.str("refreshToken") != claims.str("refresh_token")) return oauthError("invalid_grant", "refresh token revoked")
        val exp = (claims["exp"] as? JsonPrimitive)?.content?.toLongOrNull() ?: 0
        if (exp * 1000 < System.currentTimeMillis()) return oauthError("invalid_grant", "assertion expired")
        val jwk = account["deviceKey"] as? JsonObject ?: return oauthError("invalid_grant", "no device registered")
        val key = KeyFactory.getInstance("RSA").generatePublic(
            RSAPublicKeySpec(BigInteger(1, Base64.getUrlDecoder().decode(jwk.str("n"))), BigInteger(1, Base64.getUrlDecoder().decode(jwk.str("e")))),
        )
        val ok = Signature.getInstance("SHA256withRSA").run {
            initVerify(key); update("${parts[0]}.${parts[1]}".toByteArray()); verify(Base64.getUrlDecoder().decode(parts[2]))
        }
        if (!ok) return oauthError("invalid_grant", "assertion signature")
        val access = "at-" + UUID.randomUUID()
        store.put("accounts", account.with("token" to JsonPrimitive(access)), "access token of ${account.str("id")}") { it.str("id") == account.str("id") }
        return Answer.json(buildJsonObject { put("access_token", access); put("expires_in", 3600); put("id_token", "") })
    }

    private fun userInfo(call: BackendCall): Answer {
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "unknown token")
        val user = userOf(account) ?: return Answer.error(404, "NOT_FOUND", "no user ${account.str("id")}")
        val fields = listOf("email", "userId", "phone_number", "created_at", "party_id", "address_verified", "birthdate_verified", "names_verified", "user_verified_with")
        return Answer.json(JsonObject(fields.associateWith { user[it] ?: JsonNull }))
    }

    private fun revoke(f: Map<String, String>): Answer {
        val token = f["token"] ?: return oauthError("invalid_request", "token missing")
        store.find("accounts") { it.str("token") == token }?.let { account ->
            store.put("accounts", JsonObject(account - "token"), "revoked the access token of ${account.str("id")}") { it.str("id") == account.str("id") }
        }
        return Answer.empty()
    }

    private fun levelDown(call: BackendCall): Answer {
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "unknown token")
        val user = userOf(account)?.takeIf { it.str("userId") == call.segments[3] }
            ?: return Answer.error(403, "FORBIDDEN", "not this user")
        val verified = listOf("party_id", "names_verified", "address_verified", "birthdate_verified", "user_verified_with")
        store.put("iamUsers", JsonObject(user + verified.associateWith { JsonNull }), "levelled down ${account.str("id")}") { it.str("userId") == call.segments[3] }
        return Answer.empty()
    }

    /** Registers the app installation's key for the account of the bearer (the registration's subject). */
    private fun registerDevice(call: BackendCall): Answer {
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "unknown token")
        val body = call.jsonBody()
        val jwk = body["jwk"] as? JsonObject ?: throw BadBody("jwk missing")
        val deviceId = body.str("app_installation_id") ?: throw BadBody("app_installation_id missing")
        if (body.str("sub") != account.str("id")) return Answer.error(403, "FORBIDDEN", "sub is not the token's user")
        store.put("accounts", account.with("deviceKey" to jwk, "deviceId" to JsonPrimitive(deviceId)), "device $deviceId of ${account.str("id")}") { it.str("id") == account.str("id") }
        return Answer.empty(201)
    }

    /** Renews the registered installation's key (a new key, expiry and push token); another installation is unknown. */
    private fun renewDevice(call: BackendCall): Answer {
        val account = store.account(call) ?: return Answer.error(401, "UNAUTHORIZED", "unknown token")
        if (account.str("deviceId") != call.segments[3]) return Answer.error(404, "NOT_FOUND", "no device ${call.segments[3]}")
        val jwk = call.jsonBody()["jwk"] as? JsonObject ?: throw BadBody("jwk missing")
        store.put("accounts", account.with("deviceKey" to jwk), "renewed device ${call.segments[3]} of ${account.str("id")}") { it.str("id") == account.str("id") }
        return Answer.empty()
    }

    private fun s256(verifier: String) =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun oauthError(error: String, description: String) =
        Answer.json(buildJsonObject { put("error", error); put("error_description", description) }, 400)
}
