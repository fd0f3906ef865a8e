/*
 * Hosts the subscription list screen in a single fragment container and, when asked, opens code
 * validation for a given key on top of it. Callers build the launching intent with one of the two
 * createIntent methods. Each puts either a SubscriptionType or a raw key under a fixed extra name
 * that onCreate reads back. onCreate maps the optional type onto the fragment's contact type
 * through the WhenMappings ordinal table and adds the fragment. If a key extra is present, it also
 * guesses the key type and starts ValidateActivity.
 */
package com.zendeno.collo.subscriptionslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendeno.collo.register.RegisterBaseActivity;
import com.zendeno.collo.validate.ValidateActivity;
import com.zendeno.collo.validate.ValidationType;
import com.zendeno.common.translations.R;
import com.zendeno.common.utils.EdgeToEdgeUtilsKt;

import java.io.Serializable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscriptionsActivity extends RegisterBaseActivity {
    public static final SubscriptionsActivity.Companion Companion = new SubscriptionsActivity.Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtilsKt.applyEdgeToEdge(this);
        this.setContentView(R.layout.activity_base);
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment, so repeating it would add a second fragment and start validation again.
        if (savedInstanceState == null) {
            Serializable serializableExtra = this.getIntent().getSerializableExtra("subscriptionType");
            SubscriptionType subscriptionType;
            // A missing extra and an extra of another type both end up as null, which skips the
            // mapping and gives the fragment a null contact type.
            if (serializableExtra instanceof SubscriptionType) {
                subscriptionType = (SubscriptionType) serializableExtra;
            } else {
                subscriptionType = null;
            }

            SubscriptionFragment.ContactType contactType;
            if (subscriptionType == null) {
                contactType = null;
            } else {
                // Phone has ordinal 0 and mapping[0] is 1, so case 1 picks ContactType.Phone;
                // Email goes through 2 to ContactType.Email. A constant with no table entry reads
                // 0 and falls to the default throw.
                switch (WhenMappings.$EnumSwitchMapping$0[subscriptionType.ordinal()]) {
                    case 1:
                        contactType = SubscriptionFragment.ContactType.Phone;
                        break;
                    case 2:
                        contactType = SubscriptionFragment.ContactType.Email;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            SubscriptionFragment subscriptionFragment = SubscriptionFragment.Companion.newInstance(contactType);
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, subscriptionFragment).commit();
            // Start validation of a subscription key passed with the intent
            if (this.getIntent().hasExtra("subscriptionKey")) {
                String subscriptionKey = this.getIntent().getStringExtra("subscriptionKey");
                // hasExtra only proves the name exists, so a non-string value stored under it
                // gives null here and fails with a NullPointerException.
                Intrinsics.checkNotNull(subscriptionKey);
                Intrinsics.checkNotNullExpressionValue(subscriptionKey, "intent.getStringExtra(EXTRA_SUBSCRIPTION_KEY)!!");
                //TYPE DETERMINED FROM PHONE NUMBER OR EMAIL ADDRESS
                ValidateActivity.KeyType keyType = ValidateActivity.KeyType.PHONE;
                // Any key containing '@' is treated as an email; everything else, such as a
                // digits-only number, is treated as a phone.
                if (StringsKt.contains(subscriptionKey, '@', false)) {
                    keyType = ValidateActivity.KeyType.EMAIL;
                }
                // No token: the code is typed.
                Intent intent = ValidateActivity.Companion.createIntent(this, ValidationType.CREATE, keyType, subscriptionKey, null);
                this.startActivity(intent);
            }
        }

    }

    // The companion's intents as static members, as the Kotlin callers name them.
    public static Intent createIntent(Context context, SubscriptionType subscriptionType) {
        return Companion.createIntent(context, subscriptionType);
    }

    public static Intent createIntent(Context context, String subscriptionKey) {
        return Companion.createIntent(context, subscriptionKey);
    }

    public static final class Companion {
        public final Intent createIntent(Context context, SubscriptionType subscriptionType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(subscriptionType, "subscriptionType");
            // The extra names here must match the ones onCreate reads, or the activity opens with
            // no type or no key.
            Intent intent = new Intent(context, SubscriptionsActivity.class);
            intent.putExtra("subscriptionType", subscriptionType);
            return intent;
        }

        /** Opens the list and, on it, the code check of the key. */
        public final Intent createIntent(Context context, String subscriptionKey) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(subscriptionKey, "subscriptionKey");
            Intent intent = new Intent(context, SubscriptionsActivity.class);
            intent.putExtra("subscriptionKey", subscriptionKey);
            return intent;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public enum SubscriptionType {
        Phone,
        Email,
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // The table is indexed by ordinal, and its entries start at 1 so that 0 marks an
            // unmapped constant.
            int[] mapping = new int[SubscriptionType.values().length];
            mapping[SubscriptionType.Phone.ordinal()] = 1;
            mapping[SubscriptionType.Email.ordinal()] = 2;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
