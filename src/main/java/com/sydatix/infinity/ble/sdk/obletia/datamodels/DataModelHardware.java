/*
 * Collects data exchanged with one locker and builds a JSON report from it. Callers fill the three
 * record lists through the getters, which return the internal lists themselves, and set the locker
 * uid and error text. getJson then emits only records whose uid matches that locker uid, together
 * with device details and every entry of Logger's shared in-memory log. clearData resets this
 * per-session state and can also empty that shared log.
 */
package com.sydatix.infinity.ble.sdk.obletia.datamodels;

import android.os.Build;
import android.text.TextUtils;

import com.sydatix.infinity.ble.sdk.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataModelHardware {

    private ArrayList<DataModelBasic> plainDataReceived ;
    private ArrayList<DataModelBasic> dataSent ;
    private ArrayList<DataModelBasic> dataReceived ;
    private String lockerUid, deviceName, platform, errorMessage, appVersion, sdkVersion;

    /**
     * deviceName and platform come from the running device's Build fields; appVersion feeds the
     * top-level ver key, while sdkVersion goes into the info object.
     */
    public DataModelHardware() {
        plainDataReceived = new ArrayList<DataModelBasic>();
        dataSent = new ArrayList<DataModelBasic>();
        dataReceived = new ArrayList<DataModelBasic>();
        lockerUid = "";
        deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        platform = "Android - " + Build.VERSION.RELEASE;
        errorMessage = "";
        appVersion = "1.1.0";
        sdkVersion = "2.0.2";
    }

    /**
     * Keeps deviceName, platform and the version strings. Logger's log is static and shared by all
     * instances, so it is emptied only when clearLogsData is true.
     */
    public void clearData(boolean clearLogsData) {

        lockerUid = "";
        errorMessage = "";
        dataSent.clear();
        dataReceived.clear();
        plainDataReceived.clear();
        if (clearLogsData) {
            Logger.clearLogsArray();
        }

    }

    public ArrayList<DataModelBasic> getDataReceived() {
        return dataReceived;
    }

    public ArrayList<DataModelBasic> getDataSent() {
        return dataSent;
    }

    /**
     * Output shape is ver, lockerUid and data, where data holds the three filtered record arrays
     * and an info object. The appVersionNumber argument goes only into info.appVersion, while ver
     * always carries the appVersion field. Any JSONException is printed and the object built so
     * far is returned.
     */
    public JSONObject getJson(String appVersionNumber) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("ver", appVersion);
            jsonObject.put("lockerUid", lockerUid);

            //plain data received
            JSONArray jsonArray1 = new JSONArray();
            for( int i = 0 ; i < plainDataReceived.size(); i++) {
                // The uid match ignores case: with lockerUid "AB", a record with uid "ab" is kept
                // and one with "CD" is dropped. A record with a null uid never matches.
                if(lockerUid.equalsIgnoreCase(plainDataReceived.get(i).getUid())){
                    JSONObject jsonObject111 = new JSONObject();
                    jsonObject111.put("uid", plainDataReceived.get(i).getUid());
                    jsonObject111.put("data", plainDataReceived.get(i).getData());
                    jsonObject111.put("ts", plainDataReceived.get(i).getTs());
                    jsonArray1.put(jsonObject111);
                }
            }

            //data sent
            JSONArray jsonArray2 = new JSONArray();
            for( int i = 0 ; i < dataSent.size(); i++) {
                if(lockerUid.equalsIgnoreCase(dataSent.get(i).getUid())){
                    JSONObject jsonObject222 = new JSONObject();
                    jsonObject222.put("uid", dataSent.get(i).getUid());
                    jsonObject222.put("data", dataSent.get(i).getData());
                    jsonObject222.put("ts", dataSent.get(i).getTs());
                    jsonArray2.put(jsonObject222);
                }
            }

            //data received
            JSONArray jsonArray3 = new JSONArray();
            for( int i = 0 ; i < dataReceived.size(); i++) {
                if(lockerUid.equalsIgnoreCase(dataReceived.get(i).getUid())){
                    JSONObject jsonObject333 = new JSONObject();
                    jsonObject333.put("uid", dataReceived.get(i).getUid());
                    jsonObject333.put("data", dataReceived.get(i).getData());
                    jsonObject333.put("ts", dataReceived.get(i).getTs());
                    jsonArray3.put(jsonObject333);
                }
            }

            // info
            JSONObject logsObject = new JSONObject();
            logsObject.put("deviceName", deviceName);
            logsObject.put("appVersion", appVersionNumber);
            logsObject.put("sdkVersion", sdkVersion);
            logsObject.put("errorMessage", errorMessage);
            logsObject.put("platform", platform);
            logsObject.put("sdkVariant", "Obletia Multi Connect SDK");

            // adding logs to array
            JSONArray jsonArray4 = new JSONArray();
            // Copies every log entry in insertion order, not only entries about this locker.
            for( int i = 0 ; i < Logger.getLogsArray().size(); i++ ) {
                    jsonArray4.put(Logger.getLogsArray().get(i));
            }

            logsObject.put("logs", jsonArray4);

            JSONObject dataObject = new JSONObject();
            dataObject.put("plainDataReceived", jsonArray1);
            dataObject.put("dataSent", jsonArray2);
            dataObject.put("dataReceived", jsonArray3);
            dataObject.put("info", logsObject);

            jsonObject.put("data",dataObject);

        }catch (JSONException ex){
            ex.printStackTrace();
        }

        return jsonObject;
    }

    public ArrayList<DataModelBasic> getPlainDataReceived() {
        return plainDataReceived;
    }

    /**
     * Appends rather than replaces: after "A" and then "B" the message is "A \n B".
     * TextUtils.isEmpty treats null and "" alike, so the first message is stored as given.
     */
    public void setErrorMessage(String errorMessage) {
        if(TextUtils.isEmpty(this.errorMessage)) {
            this.errorMessage = errorMessage;
        }else {
            this.errorMessage = this.errorMessage + " \n " + errorMessage;
        }
    }

    public void setLockerUID(String lockerUid){
        this.lockerUid = lockerUid;
    }
}
