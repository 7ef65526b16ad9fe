/*
 * Stores the Firebase instance ID token in a static field whenever a new token is issued. The
 * token is also logged under two tags.
 */
package com.renvanor;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String REG_TOKEN = "REG_TOKEN";
    private static final String TAG = "FireBaseServiceId";
    /**
     * Starts out empty and holds the latest token only after onTokenRefresh has run at least once.
     */
    public static String token = "";
    @Override
    public void onTokenRefresh() {
        //Get default FirebaseInstanceIdService token
         token = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "onTokenRefresh: token "+token);
        Log.d(REG_TOKEN, FirebaseInstanceId.getInstance().getToken());
    }
}
