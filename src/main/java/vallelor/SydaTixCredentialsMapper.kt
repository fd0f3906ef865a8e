/*
 * Converts SydaTixCredentials into the remote shape, nesting the locker fields and every challenge
 * pair under a single RemoteLocker.
 */
package vallelor

import sybetra.RemoteSydaTixCredentials

/**
 * Maps credentials to the remote form; obletiaAccessId, pieceId, createdAt and hasBeenConsumed are
 * not carried over.
 */
fun SydaTixCredentials.toSydaTixDto(): RemoteSydaTixCredentials {
    // Challenge order is kept one-to-one; an empty list gives an empty lockerCredentials.
    val lockerCredentials: List<RemoteSydaTixCredentials.RemoteLocker.RemoteAuth> = challenges.map { challenge ->
        RemoteSydaTixCredentials.RemoteLocker.RemoteAuth(
            encodedChallenge = challenge.encodedChallenge,
            encodedChallengeResponse = challenge.encodedChallengeResponse,
        )
    }

    // The UUID is sent in its toString form and the location as its enum name. A null
    // compartmentCount or lockerModel passes through unchanged.
    val locker = RemoteSydaTixCredentials.RemoteLocker(
        lockerName = lockerName,
        lockerModel = lockerModel,
        lockerId = lockerId.toString(),
        lockerLocation = location.name,
        compartmentNumber = compartmentNumber,
        compartmentCount = compartmentCount,
        lockerCredentials = lockerCredentials,
        encodedToken = encodedToken,
    )
    return RemoteSydaTixCredentials(
        lockers = locker,
    )
}
