/*
 * Lists three poll outcomes; a switch over it must cover each constant.
 */
package remote;

public enum PollResult { Error, Success, PollForBookingStatus }
