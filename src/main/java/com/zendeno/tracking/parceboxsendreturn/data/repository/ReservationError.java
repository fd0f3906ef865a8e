/*
 * Represents a reservation error as an abstract Parcelable base with a nested ServerError subclass
 * carrying an optional message string. ServerError reaches the base through the public constructor
 * taking a DefaultConstructorMarker, passing null. It parcels only its message with writeString,
 * which its creator reads back with readString.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository;

import android.os.Parcel;
import android.os.Parcelable;

import intrinsics.DefaultConstructorMarker;
import intrinsics.Preconditions;

public abstract class ReservationError implements Parcelable {
    private ReservationError() {
    }

    public ReservationError(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ServerError extends ReservationError {
        public static final int PARCELABLE_VERSION = 8;
        public static final Creator<ServerError> CREATOR = new ReservationServerErrorCreator();
        /**
         * The message may be null. This ServerError has no "Unknown" default constructor, so null
         * passes unchanged through hashCode and the parcel round trip.
         */
        private final String message;

        public ServerError(String message) {
            super(null);
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ServerError)) {
                return false;
            }
            ServerError serverError = (ServerError)object;
            return Preconditions.areEqual((Object)this.message, (Object)serverError.message);
        }

        @Override
        public int hashCode() {
            String message = this.message;
            // Null messages hash to 0. Otherwise the string's own hash is used, so equal messages
            // give equal hashes.
            return message == null ? 0 : message.hashCode();
        }

        @Override
        public String toString() {
            return "ServerError(message=" + (Object)this.message + ')';
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull((Object)parcel, "out");
            parcel.writeString(this.message);
        }

        public static final class ReservationServerErrorCreator
        implements Creator<ServerError> {
            @Override
            public final ServerError createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull((Object)parcel, "parcel");
                // Reads the single string written by writeToParcel, so a message written as null
                // comes back as null.
                return new ServerError(parcel.readString());
            }

            @Override
            public final ServerError[] newArray(int size) {
                return new ServerError[size];
            }
        }
    }
}
