/*
 * Shows a modal overlay for one shipment with two buttons: one closes it, and the other closes it
 * and opens TrackingNotificationSettingsActivity for the same shipment. Callers build the launch
 * intent with Companion.createIntent, which stores the shipment id under the same extra key that
 * the lazy ShipmentIdInitializer reads back, so the two keys must stay in step. onCreate inflates
 * the binding, enables edge-to-edge insets, swaps the status bar to the modal background colour
 * and wires both buttons. onDestroy puts the saved colour back. Opening and closing both play
 * short fade transitions.
 */
package com.zendeno.tracking.details.notificationoverlay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zendeno.common.views.R;
import com.zendeno.data.ShipmentId;
import com.zendeno.tracking.notifications.TrackingNotificationSettingsActivity;

import edgetoedge.EdgeToEdgeHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import databinding.TrackingDetailsNotificationOverlayBinding;

import activity.BaseActivity;

public final class TrackingDetailsNotificationOverlayActivity extends BaseActivity {
   private TrackingDetailsNotificationOverlayBinding binding;
   /**
    * Holds the status bar colour captured in onCreate just before it is replaced, so onDestroy can
    * write it back.
    */
   private int originalStatusBarColor = -1;
   /**
    * Resolved on the first getShipmentId call, not when the activity is created. The id is only
    * read when the settings button is tapped, so a missing extra fails only at that point.
    */
   private final Lazy shipmentId$delegate = LazyKt.lazy(new ShipmentIdInitializer());
   public static final TrackingDetailsNotificationOverlayActivity.Companion companion = new TrackingDetailsNotificationOverlayActivity.Companion(null);

   // Reads the shipment id from the launching intent on first access.
   private final class ShipmentIdInitializer extends Lambda implements Function0 {
      ShipmentIdInitializer() {
         super(0);
      }

      @Override
      public final Object invoke() {
         String shipmentId = TrackingDetailsNotificationOverlayActivity.this.getIntent().getStringExtra("extra_shipment_id");
         // A missing extra throws NullPointerException here instead of yielding a null id.
         Intrinsics.checkNotNull(shipmentId);
         Intrinsics.checkNotNullExpressionValue(shipmentId, "intent.getStringExtra(EXTRA_SHIPMENT_ID)!!");
         return ShipmentId.box(ShipmentId.constructorImpl(shipmentId));
      }
   }

   private static final void closeOverlay$lambda$1(TrackingDetailsNotificationOverlayActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   private final String getShipmentId() {
      return ((ShipmentId)this.shipmentId$delegate.getValue()).unbox();
   }

   private static final void openNotificationSettings$lambda$0(TrackingDetailsNotificationOverlayActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // finish() runs first so the overlay leaves the back stack and pressing back from settings
      // does not return to it. The activity is still a valid Context for the startActivity call
      // that follows.
      activity.finish();
      activity.startActivity(TrackingNotificationSettingsActivity.companion.createIntent(activity, activity.getShipmentId()));
   }

   @Override
   public void finish() {
      super.finish();
      // Applied after super.finish() so closing uses the short fade pair instead of the default
      // transition.
      this.overridePendingTransition(com.zendeno.common.views.R.anim.fade_in_short, com.zendeno.common.views.R.anim.fade_out_short);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The same fade pair replaces the default opening transition.
      this.overridePendingTransition(com.zendeno.common.views.R.anim.fade_in_short, com.zendeno.common.views.R.anim.fade_out_short);
      TrackingDetailsNotificationOverlayBinding inflated = TrackingDetailsNotificationOverlayBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      TrackingDetailsNotificationOverlayBinding currentBinding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      } else {
         currentBinding = this.binding;
      }

      this.setContentView(currentBinding.getRoot());
      EdgeToEdgeHelper.enable(this);
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      } else {
         currentBinding = this.binding;
      }

      LinearLayout root = currentBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      EdgeToEdgeHelper.applyInsets$default(root, false, false, false, null, 15, null);
      // The colour is captured before it is overwritten on the next line; swapping the two lines
      // would save the modal colour and onDestroy would then restore the wrong one.
      this.originalStatusBarColor = this.getWindow().getStatusBarColor();
      this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.backgroundModal));
      // Orientation stays unspecified on API 26, portrait otherwise.
      int orientation;
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
         orientation = -1;
      } else {
         orientation = 1;
      }

      this.setRequestedOrientation(orientation);
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      } else {
         currentBinding = this.binding;
      }

      // Both listeners forward to the static helpers above, passing this activity explicitly.
      currentBinding.notificationSettingsButton.setOnClickListener(view -> openNotificationSettings$lambda$0(this, view));
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      } else {
         currentBinding = this.binding;
      }

      currentBinding.closeButton.setOnClickListener(view -> closeOverlay$lambda$1(this, view));
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Restores the colour captured in onCreate so screens underneath get their own status bar
      // colour back.
      this.getWindow().setStatusBarColor(this.originalStatusBarColor);
   }

   public static final class Companion {
      /**
       * Builds an explicit intent carrying the shipment id under extra_shipment_id, the key
       * ShipmentIdInitializer reads.
       */
      public final Intent createIntent(Context context, String shipmentId) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(shipmentId, "shipmentId");
         Intent intent = new Intent(context, TrackingDetailsNotificationOverlayActivity.class);
         intent.putExtra("extra_shipment_id", shipmentId);
         return intent;
      }

      private Companion() {
      }

      /**
       * Public constructor used to create the static companion field; the marker is ignored.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
