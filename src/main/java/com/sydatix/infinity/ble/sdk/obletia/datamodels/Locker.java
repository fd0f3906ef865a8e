/*
 * Mutable description of one locker as parsed by JsonConverter: name, uid, location, a boxed
 * compartment id, a parcel token, auth challenge and response pairs, and firmware strings. Fields
 * absent from the input stay null, except firmware, which getFirmware creates on demand.
 */
package com.sydatix.infinity.ble.sdk.obletia.datamodels;

import java.util.ArrayList;
import java.util.List;

public class Locker {

        private String lockerName ;
        private String lockerUid;
        private String lockerLocation;
        /**
         * Null when the input had no compartmentId key.
         */
        private Long compartmentId;
        private String parcelToken;
        private List<Auth> auth;
        private List<String> firmware;

        public String getLockerName() {
            return lockerName;
        }

        public String getLockerUid() {
            return lockerUid;
        }

        public String getLockerLocation() {
            return lockerLocation;
        }

        public Long getCompartmentId() {
            return compartmentId;
        }

        public String getParcelToken() {
            return parcelToken;
        }

        /**
         * Null until setAuth is called.
         */
        public List<Auth> getAuth() {
            return auth;
        }

        /**
         * Creates the list on first access, so JsonConverter can add entries to it directly. After
         * setFirmware(null), the next call returns a new empty list.
         */
        public List<String> getFirmware() {
            if (firmware == null) {
                firmware = new ArrayList<>();
            }
            return firmware;
        }

        public void setLockerName(String lockerName) {
            this.lockerName = lockerName;
        }

        public void setLockerUid(String lockerUid) {
            this.lockerUid = lockerUid;
        }

        public void setLockerLocation(String lockerLocation) {
            this.lockerLocation = lockerLocation;
        }

        public void setCompartmentId(Long compartmentId) {
            this.compartmentId = compartmentId;
        }

        public void setParcelToken(String parcelToken) {
            this.parcelToken = parcelToken;
        }

        public void setAuth(List<Auth> auth) {
            this.auth = auth;
        }

        public void setFirmware(List<String> firmware) {
            this.firmware = firmware;
        }
    }
