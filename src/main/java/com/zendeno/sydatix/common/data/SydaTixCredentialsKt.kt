/*
 * Maps local credentials onto the nested remote locker structure, with one remote auth per
 * challenge.
 */
package com.zendeno.sydatix.common.data

import com.zendeno.sybetra.api.RemoteSydaTixCredentials

/**
 * pieceId, hasBeenConsumed, obletiaAccessId and createdAt are not sent; the UUID goes as its
 * string form and location as its enum name, e.g. "OUTDOOR".
 */
internal fun SydaTixCredentials.toRemoteSydaTixCredentials() = RemoteSydaTixCredentials(
    locker = RemoteSydaTixCredentials.RemoteLocker(
        lockerName = lockerName,
        lockerModel = lockerModel,
        lockerUid = lockerId.toString(),
        lockerLocation = location.name,
        compartmentId = compartmentNumber,
        compartmentCount = compartmentCount,
        auths = challenges.map { challenge ->
            RemoteSydaTixCredentials.RemoteLocker.RemoteAuth(
                challenge = challenge.encodedChallenge,
                response = challenge.encodedChallengeResponse
            )
        },
        parcelToken = encodedToken
    )
)
