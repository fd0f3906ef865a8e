/*
 * Keeps step-up and level-up as separate sealed hierarchies so each flow can be matched
 * exhaustively, and step-up carries the IAM access token while credentials are required.
 */
package com.zendeno.bankid.signing.mvp

internal sealed class BankIdSigningState {

    sealed class StepUp : BankIdSigningState() {
        object RequiringAccessToken : StepUp()
        data class RequiringCredentials(val iamAccessToken: String) : StepUp()
        object Finished : StepUp()
    }

    sealed class LevelUp : BankIdSigningState() {
        object WaitingForBankIdToken : LevelUp()
        object Finished : LevelUp()
    }
}
