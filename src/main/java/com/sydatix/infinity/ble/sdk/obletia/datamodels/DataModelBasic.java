/*
 * Mutable record of one data string with its timestamp and uid strings; DataModelHardware keeps
 * lists of these and, when building JSON, emits only records whose uid matches the locker uid.
 */
package com.sydatix.infinity.ble.sdk.obletia.datamodels;

public class DataModelBasic {

    private String data, ts, uid;

    public DataModelBasic(String data, String ts, String uid) {
        this.data = data;
        this.ts = ts;
        this.uid = uid;
    }

    public String getData() {
        return data;
    }

    public String getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
