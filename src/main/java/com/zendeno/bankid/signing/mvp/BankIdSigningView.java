/*
 * Declares, beyond SysaLor, what a signing view offers: two i_2 getters, messages, a dialog built
 * from an a_2, finishing, and Object-returning calls taking an e_2 that submit text, load extras
 * and handle errors.
 */
package com.zendeno.bankid.signing.mvp;

import com.zendeno.bankid.api.data.BankIdError;
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsError;
import com.zendeno.data.BankIdSigningExtras;

import presenter.SysaLor;

import g60.e_2;

import i90.i_2;

import p60.a_2;

public interface BankIdSigningView extends SysaLor {
    i_2 getSigningFlow();
    Object submitSigningText(String str, e_2 continuation);
    void showMessage(String str);
    void showDialog(a_2 function0);
    void dismissDialog();
    void finishSigning();
    Object loadSigningExtras(BankIdSigningExtras bankIdSigningExtras, e_2 continuation);
    i_2 getStatusFlow();
    /**
     * Both a_2 arguments share one type, so swapping them at a call site still compiles.
     */
    Object handleSigningError(BankIdError bankIdError, a_2 function0, a_2 function02, e_2 continuation);
    Object handleCredentialsError(BankIdSigningCredentialsError bankIdSigningCredentialsError, a_2 function0, a_2 function02, a_2 function03, BankIdSigningExtras bankIdSigningExtras, e_2 continuation);
}
