/*
 * Declares, beyond SysaLor, how an authentication view shows a BankIdError, saves TokenData, reads
 * and writes a BankIdModelImpl.State, and runs four Object-returning calls that take an e_2.
 */
package com.zendeno.bankid.authentication.mvp;

import com.zendeno.bankid.api.data.BankIdError;
import com.zendeno.bankid.repositories.TokenData;

import presenter.SysaLor;

import g60.e_2;

public interface BankIdAuthenticationView extends SysaLor {

    void showError(BankIdError error);
    void saveToken(TokenData tokenData);
    Object awaitAuthentication(e_2 continuation);
    void setState(BankIdModelImpl.State value);
    BankIdModelImpl.State getState();
    Object loadCredentials(e_2 continuation);
    Object fetchSessionStatus(e_2 continuation);
    Object setLoading(boolean isLoading, e_2 continuation);
}
