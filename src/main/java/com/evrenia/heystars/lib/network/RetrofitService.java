/*
 * Declares the HTTP endpoints as Retrofit methods; each returns a Call that sends nothing until it
 * is executed or enqueued. Paths have no leading slash, so they resolve beneath the base URL's
 * path. The server a method reaches depends only on which RestClient method built the proxy.
 */
package com.evrenia.heystars.lib.network;

import com.evrenia.heystars.model.AnalysisRecordModel;
import com.evrenia.heystars.model.BaseModel;
import com.evrenia.heystars.model.FavoriteDataModel;
import com.evrenia.heystars.model.GetAWSKeyModel;
import com.evrenia.heystars.model.LoginDataModel;
import com.evrenia.heystars.model.TransactionDataModel;
import com.evrenia.heystars.model.UpdatePointsDataModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RetrofitService {
    @Multipart
    @POST("api/stt/")
    Call<AnalysisRecordModel> analysisRecord(
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part file
    );

    /**
     * The Gson converter serializes the map into a JSON object body.
     */
    @POST("api/v1/auth/login-social")
    Call<LoginDataModel> callLogin(@Body HashMap<String, Object> param);

    @Multipart
    @POST("api/v1/records")
    Call<BaseModel> callUploadFile(
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part file_audio
    );

    @POST("api/v1/users/point")
    Call<UpdatePointsDataModel> callUpdatePoints(@Body HashMap<String, Object> param);

    @POST("api/v1/users/history-view")
    Call<BaseModel> callHistoryView(@Body HashMap<String, Object> param);

    @POST("api/v1/videos/favorite/add")
    Call<FavoriteDataModel> callFavoriteVideo(@Body HashMap<String, Object> param);

    @POST("api/v1/users/transaction")
    Call<TransactionDataModel> callTransaction(@Body HashMap<String, Object> param);

    /**
     * Takes no body; Retrofit sends an empty body because PUT requires one.
     */
    @PUT("api/v1/auth/users/update-time")
    Call<BaseModel> callUpdateTime();

    @GET("api/v1/auth/key/s3-aws")
    Call<GetAWSKeyModel> callGetAWSKey();
    @POST("api/v1/push-token")
    Call<BaseModel> callPushFirebaseToken(@Body HashMap<String, Object> param);
}
