/*
 * Hosts a TrackingNotificationFragment for one shipment inside the activity_base layout, with
 * short fade transitions on open and close. The shipment id arrives in the intent extra
 * "shipmentId", which Companion.createIntent writes. ShipmentIdInitializer reads it lazily on the
 * first getShipmentId call, which onCreate makes when it adds the fragment.
 */
package com.zendeno.tracking.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendeno.data.ShipmentId;

import edgetoedge.EdgeToEdgeHelper;

import core.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackingNotificationSettingsActivity extends TrackingNotificationBaseActivity {
   public static final TrackingNotificationSettingsActivity.Companion companion = new TrackingNotificationSettingsActivity.Companion(null);
   public static final int $stable = 8;
   private final Lazy shipmentId$delegate = LazyKt.lazy(new ShipmentIdInitializer());

   // Reads the shipment id from the launching intent on first access.
   private final class ShipmentIdInitializer extends Lambda implements Function0 {
      ShipmentIdInitializer() {
         super(0);
      }

      @Override
      public final Object invoke() {
         String shipmentId = TrackingNotificationSettingsActivity.this.getIntent().getStringExtra("shipmentId");
         // Throws NullPointerException when the extra is absent; because onCreate reads the id on
         // a fresh start, launching without the extra fails at once.
         Intrinsics.checkNotNull(shipmentId);
         Intrinsics.checkNotNullExpressionValue(shipmentId, "intent.getStringExtra(INTENT_EXTRA_SHIPMENT_ID)!!");
         return ShipmentId.box(ShipmentId.constructorImpl(shipmentId));
      }
   }

   @Override
   public void finish() {
      super.finish();
      this.overridePendingTransition(com.zendeno.common.views.R.anim.fade_in_short, com.zendeno.common.views.R.anim.fade_out_short);
   }

   public final String getShipmentId() {
      return ((ShipmentId)this.shipmentId$delegate.getValue()).unbox();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.overridePendingTransition(com.zendeno.common.views.R.anim.fade_in_short, com.zendeno.common.views.R.anim.fade_out_short);
      this.setContentView(R.layout.activity_base);
      EdgeToEdgeHelper.enable(this);
      // The fragment is added only on a fresh start. After recreation the fragment manager
      // restores the existing fragment, and adding it again would put a second copy in the
      // container.
      if (savedInstanceState == null) {
         this.getSupportFragmentManager()
            .beginTransaction()
            .p(R.id.fragment_container, TrackingNotificationFragment.Companion.newInstance(this.getShipmentId()))
            .v(0)
            .h();
      }
   }

   public static final class Companion {
      /**
       * Puts the id under the same "shipmentId" key that ShipmentIdInitializer reads; the overlay
       * activity opens this screen through this method.
       */
      public final Intent createIntent(Context context, String shipmentId) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(shipmentId, "shipmentId");
         Intent intent = new Intent(context, TrackingNotificationSettingsActivity.class);
         intent.putExtra("shipmentId", shipmentId);
         return intent;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
