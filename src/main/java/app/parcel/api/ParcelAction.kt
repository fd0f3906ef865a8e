package app.parcel.api

/**
 * What a revoke request asks the access service to do with the parcel; apiName is the value the
 * service expects in RemoteRevokeBody.parcelAction.
 */
enum class ParcelAction(val apiName: String) {
    ChangeServicePoint("ChangeServicePoint"),
    CancelParcel("CancelParcel"),
}
