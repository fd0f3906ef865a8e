// Stand-in for Google Pay's client library (com.google.android.gms:play-services-wallet), which no
// registry here serves. Google Pay is a service of another program (Google Play services) and is not
// rebuilt: this plain stand-in holds only the members that Adyen's Google Pay component calls, and its
// payments client reports Google Pay as unavailable (PaymentsClient), so the app offers the other
// payment methods.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;

public final class Wallet {
    private Wallet() {}

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment;

            public Builder() {}

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
