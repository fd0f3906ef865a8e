/*
 * Declares the tracking data contract in Kotlin's coroutine calling style. One-shot calls cover
 * lookups by id, URL, reference, phone, token, email and other keys, plus rename, reset, confirm,
 * remove, route, submit and bulk insert or delete. Each returns Object, which is either the direct
 * result or a suspension marker. Ongoing changes are exposed as Flows instead.
 */
package app.tracking.state;

import java.util.List;

import app.core.SupportedCountry;

import app.di.Direction;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Repository of tracking items. Suspending calls take a {@link Continuation} as last argument.
 */
public interface TrackingCommonRepository {
	Object fetchAllByIds(List ids, Continuation continuation);

	Object fetchByUrl(String url, Continuation continuation);

	Object renameById(String id, Continuation continuation);

	Object resetById(String id, Continuation continuation);

	Object confirmById(String id, Continuation continuation);

	Object fetchByPostcode(String trackingId, Continuation continuation);

	Object fetchByAddress(String trackingId, Continuation continuation);

	Object fetchByReference(String reference, Continuation continuation);

	Object fetchByPhone(String phone, Continuation continuation);

	Object fetchByToken(String token, Continuation continuation);

	Object fetchByEmail(String email, Continuation continuation);

	Object fetchByTrackingId(String trackingId, Continuation continuation);

	Object fetchById(String id, Continuation continuation);

	Object refreshAll(Continuation continuation);

	Object removeByKey(String key, Continuation continuation);

	/**
	 * Bulk calls take raw Lists, so the signature does not fix the element type.
	 */
	Object deleteAll(List trackings, Continuation continuation);

	Object insertAll(List trackings, Continuation continuation);

	SupportedCountry getRepository();

	Object submitRequest(String trackingId, boolean amountCollected, boolean amountCancelled, Continuation continuation);

	Object fetchRoute(String itemId, Continuation continuation);

	Flow observeUpdates();

	Flow observeConnection();

	Flow observeEvents();

	Flow observeSessions();

	/**
	 * This is the only observer that takes parameters: a Direction and an includeLocal switch.
	 */
	Flow observeByDirection(Direction direction, boolean includeLocal);
}
