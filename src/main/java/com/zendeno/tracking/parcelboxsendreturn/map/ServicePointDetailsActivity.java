/*
 * Hosts a MapDetailsFragment for one service point, identified by a service point id and a country
 * code taken from the launching intent's string extras. Both extras are read through Lazy fields,
 * whose lambdas look them up on first access. onCreate builds the fragment input from them only
 * when the activity is first created.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendeno.R;
import com.zendeno.data.MapDetailsInput;
import com.zendeno.map.ui.details.MapDetailsFragment;

import core.WindowSetupKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServicePointDetailsActivity extends BaseServicePointDetailsActivity
{
	public static final Companion Companion = new Companion(null);
	public static final int $stable;
	private static final String EXTRA_COUNTRY_CODE = "extra_country_code";
	private static final String EXTRA_SERVICE_POINT_ID = "extra_service_point_id";
	/**
	 * The lambda runs once, on the first getValue call inside onCreate, when the activity already
	 * has its intent; later calls return the cached string.
	 */
	private final Lazy servicePointId = LazyKt.lazy(new ServicePointIdLambda());
	private final Lazy countryCode = LazyKt.lazy(new CountryCodeLambda());

	static
	{
		$stable = 8;
	}
	
	private final String getCountryCode()
	{
		return (String)this.countryCode.getValue();
	}
	
	private final String getServicePointId()
	{
		return (String)this.servicePointId.getValue();
	}
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// The layout must be in place first so that fragment_container exists when the transaction
		// below runs.
		setContentView(R.layout.activity_base);
		WindowSetupKt.setupWindow(this);
		// On recreation the FragmentManager restores the fragment already in the container. The
		// replace therefore runs only once, and a recreated activity keeps its restored fragment
		// and state instead of getting a fresh one. On that path the extras are not read here
		// either.
		if (paramBundle == null)
		{
			FragmentManager manager = getSupportFragmentManager();
			Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
			FragmentTransaction transaction = manager.beginTransaction();
			Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
			// Lets the FragmentManager reorder and merge the operations within this transaction.
			transaction.setReorderingAllowed(true);
			transaction.replace(R.id.fragment_container,
					MapDetailsFragment.Companion.newInstance(new MapDetailsInput.ServicePoint(getServicePointId(), getCountryCode())));
			transaction.commit();
		}
	}

	// Reads the service point id from the launching intent; the extra is required.
	private final class ServicePointIdLambda extends Lambda<String> implements Function0<String>
	{
		ServicePointIdLambda()
		{
			super(0);
		}

		@Override
		public final String invoke()
		{
			String stringExtra = ServicePointDetailsActivity.this.getIntent().getStringExtra(EXTRA_SERVICE_POINT_ID);
			// Throws when the launching intent lacks the extra, which ends onCreate on a first
			// launch before any fragment is added.
			Intrinsics.checkNotNull(stringExtra);
			Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(EXTRA_SERVICE_POINT_ID)!!");
			return stringExtra;
		}
	}

	// Reads the country code from the launching intent; the extra is required.
	private final class CountryCodeLambda extends Lambda<String> implements Function0<String>
	{
		CountryCodeLambda()
		{
			super(0);
		}

		@Override
		public final String invoke()
		{
			String stringExtra = ServicePointDetailsActivity.this.getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
			// As with the id, a missing country code throws here during the first onCreate.
			Intrinsics.checkNotNull(stringExtra);
			Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(EXTRA_COUNTRY_CODE)!!");
			return stringExtra;
		}
	}

	public static final class Companion
	{
		private Companion() {}

		public Companion(DefaultConstructorMarker marker)
		{
			this();
		}
	}
}
