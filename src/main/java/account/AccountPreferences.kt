package account

import com.squareup.moshi.JsonClass
import com.zendeno.common.preferences.encrypted.ResidenceType
import com.zendeno.common.preferences.encrypted.UserAddress
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

/**
 * Signed-in account state for one API stage, kept encrypted inside [EncryptedPreferences]:
 * IAM tokens, the user's profile fields and the signing key pair. Every field has a default so a
 * signed-out account is AccountPreferences().
 */
@JsonClass(generateAdapter = true, generator = "kotshi")
data class AccountPreferences(
  val userId: String? = null,
  val accessToken: String? = null,
  val idToken: String? = null,
  val accessTokenExpiry: OffsetDateTime? = null,
  val refreshToken: String? = null,
  val userEmail: String? = null,
  val userPhone: String? = null,
  val mostRecentPaymentId: String? = null,
  val partyId: String? = null,
  val dateOfBirth: LocalDate? = null,
  val firstName: String? = null,
  val familyName: String? = null,
  val userAddress: UserAddress? = null,
  val residenceType: ResidenceType = ResidenceType.House,
  val privateKey: String? = null,
  val publicKey: String? = null,
  val certificateRenewal: OffsetDateTime? = null,
  val certificateExpiry: OffsetDateTime? = null,
)
