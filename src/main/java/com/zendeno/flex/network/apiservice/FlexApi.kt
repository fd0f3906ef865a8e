/*
 * Declares the Retrofit HTTP calls for shipments, delivery options, payments, selections and
 * parcel lockers. Every call is a suspend function returning Retrofit's Response, so a non-2xx
 * status reaches the caller as a Response rather than as an exception. All calls except
 * getShipment take their full URL at call time through @Url.
 */
package com.zendeno.flex.network.apiservice

import apiservice.ClientFallbackResponse
import apiservice.DeliveryToOptionalServicePointOptionsBody
import apiservice.DeliveryToRecipientDeliveryOptionsBody
import apiservice.RemoteCompletePaymentDeliveryInstructions
import apiservice.RemotePendingPaymentResponse
import apiservice.RemoteSelectionPaymentRequestResponse
import apiservice.SelectionPaymentRequestBody
import app.errors.LatestParcelLockerState
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import kotlinx.serialization.json.JsonElement

internal interface FlexApi {

  /**
   * Returns the shipment as an untyped JsonElement, so the caller does the parsing; it sends the
   * same identifier header as getShipment.
   */
  @GET
  suspend fun getShipmentByUrl(
    @Url url: String,
    @Header("PN-Shipment-Id") shipmentIdHeader: String
  ): Response<JsonElement>

  /**
   * The only call with a fixed path; it resolves relative to the Retrofit base URL.
   */
  @GET("shipments/{identifier}/")
  suspend fun getShipment(
    @Path("identifier") shipmentId: String,
    @Header("PN-Shipment-Id") shipmentIdHeader: String
  ): Response<JsonElement>

  @GET
  suspend fun getCompletePaymentInstructions(
    @Url url: String,
  ): Response<RemoteCompletePaymentDeliveryInstructions>

  /**
   * With Response<Unit> the reply body is not used, so success can only be judged from the status
   * code.
   */
  @PUT
  suspend fun putRecipientDeliveryOptions(
    @Url url: String,
    @Header("PN-Shipment-Id") shipmentIdHeader: String,
    @Body parameter: DeliveryToRecipientDeliveryOptionsBody
  ): Response<Unit>

  @GET
  suspend fun getPendingPayment(
    @Url url: String,
  ): Response<RemotePendingPaymentResponse>

  /**
   * Unlike putRecipientDeliveryOptions, this call sends no PN-Shipment-Id header.
   */
  @PUT
  suspend fun putOptionalServicePoint(
    @Url url: String,
    @Body body: DeliveryToOptionalServicePointOptionsBody
  ): Response<Unit>

  @GET
  suspend fun getClientFallback(
    @Url url: String,
    @Header("PN-Shipment-Id") shipmentId: String
  ): Response<ClientFallbackResponse>

  @GET
  suspend fun getParcelLockerState(
    @Url url: String,
    @Header("PN-Shipment-Id") shipmentIdHeader: String
  ): Response<LatestParcelLockerState>


  /**
   * If json is omitted, an empty map is sent as the body.
   */
  @POST
  suspend fun postSelection(
    @Url url: String,
    @Header("PN-Shipment-Id") shipmentIdHeader: String,
    @Body json: Map<String, String> = mapOf()
  ): Response<Unit>

  @POST
  suspend fun postSelectionPayment(
    @Url url: String,
    @Body body: SelectionPaymentRequestBody
  ): Response<RemoteSelectionPaymentRequestResponse>

  /**
   * Sends a POST with no request body at all, unlike postSelection's default empty map.
   */
  @POST
  suspend fun postWithoutBody(
    @Url url: String,
  ): Response<Unit>

  /**
   * Takes the same request as postSelection, but the reply is decoded into
   * LatestParcelLockerState.
   */
  @POST
  suspend fun postJalleVanSelection(
    @Url url: String,
    @Header("PN-Shipment-Id") shipmentIdHeader: String,
    @Body json: Map<String, String> = mapOf()
  ): Response<LatestParcelLockerState>
}
