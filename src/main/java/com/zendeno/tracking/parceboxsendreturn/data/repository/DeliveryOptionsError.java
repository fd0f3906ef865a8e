/*
 * Represents two error outcomes as Parcelable values under an abstract base: a ServerError
 * carrying an optional message and an EmptyLockedSpaces singleton carrying no data. Both nested
 * subclasses pass null to the public constructor taking a DefaultConstructorMarker, which only
 * delegates to the private no-argument constructor. Each form has its own CREATOR, so a reader
 * must know which subclass the parcel holds.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository;

import android.os.Parcel;
import android.os.Parcelable;

import intrinsics.DefaultConstructorMarker;
import intrinsics.Preconditions;

public abstract class DeliveryOptionsError implements Parcelable {
    private DeliveryOptionsError() {
    }

    /**
     * The marker argument is ignored, and the nested subclasses pass null.
     */
    public DeliveryOptionsError(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ServerError extends DeliveryOptionsError {
        public static final int PARCELABLE_VERSION = 8;
        public static final Creator<ServerError> CREATOR = new DeliveryOptionsServerErrorCreator();
        private final String message;

        public ServerError(String message) {
            super(null);
            this.message = message;
        }

        // Bit 0 of the mask selects the default message.
        public ServerError(String message, int mask, DefaultConstructorMarker marker) {
            // A mask of 1 or 3 replaces any given message with "Unknown". A mask of 0 or 2 keeps
            // the caller's message, even when it is null.
            this((mask & 1) != 0 ? "Unknown" : message);
        }

        public ServerError() {
            // Because bit 0 is set, this is equivalent to new ServerError("Unknown").
            this(null, 1, null);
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
            // A null message hashes to 0. Otherwise the string's own hash is used.
            return message == null ? 0 : message.hashCode();
        }

        @Override
        public String toString() {
            return "ServerError(message=" + this.message + ')';
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull((Object)parcel, "out");
            // Only the message is written, so the reader gets back exactly the stored string or
            // null, with no "Unknown" substitution.
            parcel.writeString(this.message);
        }

        public static final class DeliveryOptionsServerErrorCreator
        implements Creator<ServerError> {
            @Override
            public final ServerError createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull((Object)parcel, "parcel");
                return new ServerError(parcel.readString());
            }

            @Override
            public final ServerError[] newArray(int size) {
                return new ServerError[size];
            }
        }
    }

    public static final class EmptyLockedSpaces
    extends DeliveryOptionsError {
        public static final int PARCELABLE_VERSION = 8;
        /**
         * This is the only instance: the constructor is private and called only from the static
         * block, and the creator returns this same object. Identity comparison therefore works
         * without an equals override.
         */
        public static final EmptyLockedSpaces INSTANCE;
        public static final Creator<EmptyLockedSpaces> CREATOR;

        static {
            INSTANCE = new EmptyLockedSpaces();
            CREATOR = new EmptyLockedSpacesCreator();
        }

        private EmptyLockedSpaces() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull((Object)parcel, "out");
            // A single int is written, and the creator reads and discards it, so both sides
            // consume the same four bytes.
            parcel.writeInt(1);
        }

        public static final class EmptyLockedSpacesCreator
        implements Creator<EmptyLockedSpaces> {
            @Override
            public final EmptyLockedSpaces createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull((Object)parcel, "parcel");
                parcel.readInt();
                // Unparcelling builds no new object and returns the shared INSTANCE.
                return EmptyLockedSpaces.INSTANCE;
            }

            @Override
            public final EmptyLockedSpaces[] newArray(int size) {
                return new EmptyLockedSpaces[size];
            }
        }
    }
}
