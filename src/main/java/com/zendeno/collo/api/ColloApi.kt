package com.zendeno.collo.api

import com.zendeno.collo.api.data.RegisterRequestBody
import com.zendeno.collo.api.data.UnregisterRequestBody
import com.zendeno.collo.api.data.ValidateRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The collo subscription API: an e-mail address or phone number (the key) subscribed to get its
 * parcels. A subscription that does not exist answers 404; errors carry "faults" (ColloErrorResponse).
 */
internal interface ColloApi {
    @GET("subscriptions/{key}")
    suspend fun getSubscription(@Path("key") key: String): Response<ResponseBody>

    @PUT("subscriptions/{key}")
    suspend fun register(@Path("key") key: String, @Body body: RegisterRequestBody): Response<ResponseBody>

    @HTTP(method = "DELETE", path = "subscriptions/{key}", hasBody = true)
    suspend fun unregister(@Path("key") key: String, @Body body: UnregisterRequestBody): Response<ResponseBody>

    /** Validates a registered key with the code (token) that was sent to it. */
    @POST("subscriptions/{key}/validate")
    suspend fun validate(@Path("key") key: String, @Body body: ValidateRequestBody): Response<ResponseBody>
}

/** Hosts of the collo API; ColloModule picks the stage from GlobalApiState. */
enum class ColloApiEnvironment(val baseUrl: String) {
    PROD("https://api2.parcels.example/rest/collo/v1/"),
    AT("https://atapi2.parcels.example/rest/collo/v1/"),
}

/** The error answer as a ColloApiException of its first fault code (ErrorFactory). */
internal fun Response<*>.toColloApiException(): ColloApiException {
    val faults = runCatching { JSONObject(errorBody()!!.string()).getJSONArray("faults") }.getOrNull()
    val errors = faults?.let { array ->
        (0 until array.length()).map { i ->
            val fault = array.getJSONObject(i)
            val params = fault.optJSONArray("paramValues")
            ColloErrorResponse.Error(
                fault.optString("faultCode"),
                params?.let { p -> (0 until p.length()).map { ColloErrorResponse.Param(p.getJSONObject(it).optString("param"), p.getJSONObject(it).optString("value")) } },
            )
        }
    }
    return ErrorFactory.INSTANCE.invoke(this, ColloErrorResponse(errors))
}
