/*
 * Parses a JSON string into a DataModelObletia holding one Locker and its SdkConfig. The top-level
 * locker object and its auth array are required. If either is missing, or a getter meets a wrong
 * type, the JSONException is caught and logged through Logger, and null is returned. Other keys
 * are optional and leave their fields null when absent.
 */
package com.sydatix.infinity.ble.sdk.utils;

import com.sydatix.infinity.ble.sdk.obletia.datamodels.Auth;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Locker;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {


    /**
     * Example: {"locker":{"lockerUid":"A1","auth":[{"challenge":"c"}]}} yields a Locker with uid
     * A1, one Auth with challenge c and a null response, an empty firmware list, and an SdkConfig
     * whose fields are all null.
     */
    public static DataModelObletia convertJson(String stringToConvert) {

        DataModelObletia dataModelObletia;

        try {

            dataModelObletia = new DataModelObletia();

            JSONObject jo = new JSONObject(stringToConvert);
            JSONObject jsonObject = jo.getJSONObject("locker");


            if (jsonObject != null) {

                Locker locker = new Locker();

                if (jsonObject.has("lockerName")) {
                    locker.setLockerName(jsonObject.getString("lockerName"));
                }

                if (jsonObject.has("lockerUid")) {
                    locker.setLockerUid(jsonObject.getString("lockerUid"));
                }

                if (jsonObject.has("lockerLocation")) {
                    locker.setLockerLocation(jsonObject.getString("lockerLocation"));
                }

                if (jsonObject.has("compartmentId")) {
                    // A value that is neither a number nor a numeric string throws JSONException,
                    // which discards the whole result.
                    locker.setCompartmentId(jsonObject.getLong("compartmentId"));
                }

                if (jsonObject.has("parcelToken")) {
                    locker.setParcelToken(jsonObject.getString("parcelToken"));
                }

                // Created even without an sdkConfig key, so callers get a non-null SdkConfig
                // whenever parsing succeeds.
                SdkConfig sdkConfig = new SdkConfig();
                if (jsonObject.has("sdkConfig")) {
                    JSONObject sdkConfigObject = jsonObject.getJSONObject("sdkConfig");
                    if (sdkConfigObject != null) {
                        if (sdkConfigObject.has("sp_id")) {
                            sdkConfig.setSpId(sdkConfigObject.getString("sp_id"));
                        }

                        if (sdkConfigObject.has("clear_log_type")) {
                            sdkConfig.setClearLogType(sdkConfigObject.getString("clear_log_type"));
                        }

                        if (sdkConfigObject.has("reboot_ble")) {
                            sdkConfig.setRebootBle(sdkConfigObject.getString("reboot_ble"));
                        }
                    }
                }

                dataModelObletia.setSdkConfig(sdkConfig);

                // Required: getJSONArray throws when auth is absent or is not an array, so the
                // model built so far is discarded and null is returned.
                JSONArray jsonArrayAuth = jsonObject.getJSONArray("auth");

                List<Auth> preferancesList = new ArrayList<>();

                for (int i = 0; i < jsonArrayAuth.length(); i++) {
                    Auth auth = new Auth();
                    // A non-object element raises ClassCastException, which the JSONException
                    // catch does not handle.
                    JSONObject jsonObjectPreferances = (JSONObject) jsonArrayAuth.get(i);

                    if (jsonObjectPreferances.has("challenge")) {
                        auth.setChallenge(jsonObjectPreferances.getString("challenge"));
                    }

                    if (jsonObjectPreferances.has("response")) {
                        auth.setResponse(jsonObjectPreferances.getString("response"));
                    }
                    preferancesList.add(auth);
                }

                // Reads "firmware" only when the locker object itself has that key.
                if (jsonObject.has("firmware")) {
                    JSONArray jsonArrayFirmware = (JSONArray) jsonObject.get("firmware");
                    for (int i = 0; i < jsonArrayFirmware.length(); i++) {
                        // Elements must be strings; any other type raises ClassCastException,
                        // which is also not caught here.
                        locker.getFirmware().add((String) jsonArrayFirmware.get(i));
                    }
                }
                // Auth entries keep the input order, and duplicates are kept as separate entries.
                locker.setAuth(preferancesList);
                dataModelObletia.setLocker(locker);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // the input holds auth responses and tokens, so it is not logged
            Logger.logEvent("Exception converting Json string", e.getMessage());
            // Null signals failure to the caller; no partial model is returned.
            dataModelObletia = null;
        }

        return dataModelObletia;
    }

}
