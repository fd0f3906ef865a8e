/*
 * Shows either a map or the details of one service point, chosen from the extras of the launching
 * intent. IntentFactory, exposed as the static Companion, builds those intents with the same extra
 * keys that onCreate reads. onCreate picks the fragment only on a fresh start. onNewIntent
 * restarts the activity, so a later intent goes through the same path.
 */
package com.zendeno.map.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import b60.h_2;
import b60.o_2;

import com.zendeno.MapFilter;
import com.zendeno.data.ItemId;

import common.R;

import display.EdgeToEdgeHelper;

import map.MapDetailsFragment;
import map.MapPointType;

public final class MapActivity extends BaseMapActivity {
    public static final com.zendeno.map.ui.MapActivity.IntentFactory Companion = new com.zendeno.map.ui.MapActivity.IntentFactory(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is absent when the intent came from createServicePointIntent or
        // createItemIntent, and the banner flag then defaults to false.
        MapFilter filter = (MapFilter) this.getIntent().getParcelableExtra("extra_map_filter");
        boolean showBanner = this.getIntent().getBooleanExtra("extra_show_service_point_banner", false);
        this.setContentView(R.layout.activity_base);
        EdgeToEdgeHelper.apply(this);
        String servicePointId = this.getIntent().getStringExtra("extra_service_point_id");
        String countryCode = this.getIntent().getStringExtra("extra_country_code");
        String itemIdBase = this.getIntent().getStringExtra("extra_item_id");
        // The item extra goes through ItemId.create only when present; otherwise itemId stays null
        // and the item branch below cannot be chosen.
        String itemId = itemIdBase != null ? com.zendeno.data.ItemId.create(itemIdBase) : null;
        // The fragment is chosen only on first creation. After recreation savedInstanceState is
        // non-null and this step is skipped.
        if (savedInstanceState == null) {
            // The cases are tested in order. With a service point, country and item
            // (createItemIntent), details open with the item. With a service point and country
            // only (createServicePointIntent), details open without an item. Anything else,
            // including only one of the two ids, shows the map with the filter and banner flag.
            this.M5().o().p(R.id.fragment_container,
                    servicePointId != null && countryCode != null && itemId != null
                    ? MapDetailsFragment.Factory.newInstanceWithDefaults(MapDetailsFragment.Companion, servicePointId,
                    countryCode, MapPointType.ServicePoint, null, itemId, false, null, null, false, 488, null)
                    : servicePointId != null && countryCode != null
                    ? MapDetailsFragment.Factory.newInstanceWithDefaults(MapDetailsFragment.Companion, servicePointId,
                    countryCode, MapPointType.ServicePoint, null, null, false, null, null, false, 504, null)
                    : MapFragment.Companion.newInstance(filter, showBanner)).h();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Instead of updating in place, the activity finishes and starts again with the new
        // intent, so onCreate reads the new extras.
        super.onNewIntent(intent);
        this.finish();
        this.startActivity(intent);
    }

    public static final class IntentFactory {
        /**
         * The filter is put as given, with no check. The banner extra is left out, so onCreate
         * reads false.
         */
        public final Intent createIntent(Context context, MapFilter filter) {
            o_2.j(context, "context");
            Intent intent = new Intent(context, com.zendeno.map.ui.MapActivity.class);
            intent.putExtra("extra_map_filter", filter);
            return intent;
        }

        /**
         * Leaves out the item extra, so onCreate opens details without an item.
         */
        public final Intent createServicePointIntent(Context context, String servicePointId, String countryCode) {
            o_2.j(context, "context");
            o_2.j(servicePointId, "servicePointId");
            o_2.j(countryCode, "countryCode");
            Intent intent = new Intent(context, com.zendeno.map.ui.MapActivity.class);
            intent.putExtra("extra_service_point_id", servicePointId);
            intent.putExtra("extra_country_code", countryCode);
            return intent;
        }

        public final Intent createItemIntent(Context context, String servicePointId, String countryCode, String itemId) {
            o_2.j(context, "context");
            o_2.j(servicePointId, "servicePointId");
            o_2.j(countryCode, "countryCode");
            o_2.j(itemId, "itemId");
            Intent intent = new Intent(context, com.zendeno.map.ui.MapActivity.class);
            intent.putExtra("extra_service_point_id", servicePointId);
            intent.putExtra("extra_country_code", countryCode);
            intent.putExtra("extra_item_id", itemId);
            return intent;
        }

        /**
         * This is the only factory method that sets the banner flag.
         */
        public final Intent createIntentWithBanner(Context context, MapFilter filter, boolean showBanner) {
            o_2.j(context, "context");
            o_2.j(filter, "filter");
            Intent intent = new Intent(context, com.zendeno.map.ui.MapActivity.class);
            intent.putExtra("extra_map_filter", filter);
            intent.putExtra("extra_show_service_point_banner", showBanner);
            return intent;
        }

        private IntentFactory() {}

        public IntentFactory(h_2 marker) {
            this();
        }

    }
}
