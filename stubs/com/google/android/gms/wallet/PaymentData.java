// Stand-in for Google Pay's client library (see Wallet): no Google Pay sheet ever returns payment
// data here, so a result intent carries none.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String toJson() {
        return json;
    }
}
