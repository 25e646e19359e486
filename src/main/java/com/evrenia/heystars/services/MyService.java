package com.evrenia.heystars.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrenia.heystars.lib.network.RestClient;
import com.evrenia.heystars.lib.network.RetrofitService;
import com.evrenia.heystars.model.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A started service that holds the auth token so it can report session time when the task is
 * removed.
 */
public class MyService extends Service {
    private Intent serviceIntent;
    private String auth;
    private RestClient<RetrofitService> restClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Report the session time before the service goes away
        callUpdateTime(auth);

        super.onTaskRemoved(rootIntent);
        stopService(serviceIntent);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        restClient = new RestClient<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a restart the system delivers the last intent again, so auth is set once more.
        serviceIntent = intent;
        if(serviceIntent != null && serviceIntent.getExtras() != null) {
            auth = serviceIntent.getStringExtra("Auth");

        }
        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and to
        // hand it the intent with the token again, not a null one.
        return START_REDELIVER_INTENT;
    }

    private void callUpdateTime(String token){
        // Both callbacks are empty, so the result of the call is never checked.
        restClient.callPutAPI(RetrofitService.class, token).callUpdateTime().enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {

            }
        });
    }


}
