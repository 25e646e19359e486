/*
 * Builds Retrofit proxies for a caller-chosen service interface, each backed by an OkHttp client
 * with two interceptors: a header-rewriting one specific to the method, then a logging one shared
 * by the whole RestClient instance. The logging interceptor is created on the first call of any
 * method and reused by every later call. getSpeech2TextData caches its proxy against the
 * speech-to-text base URL, while each call* method builds a new client and proxy against the API
 * base URL every time. The okHttpClient field is overwritten by each build, so it always holds the
 * latest client only.
 */
package com.evrenia.heystars.lib.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * T is the service interface type, and serviceClass must be an interface, because Retrofit.create
 * rejects classes.
 */
public class RestClient<T> {
    /**
     * Shared by every client this instance builds, so the Authorization redaction set below
     * applies to all of them.
     */
    private HttpLoggingInterceptor interceptor;
    /**
     * Replaced on every build; proxies returned earlier keep a reference to their own client.
     */
    private OkHttpClient okHttpClient;
    /**
     * Cache used only by getSpeech2TextData; the call* methods never read or set it.
     */
    private T maumService;

    /**
     * Server settings: the system properties heystars.api.url and heystars.stt.url, read on every
     * call, name other servers than the app's own (for example stand-ins on this machine).
     */
    static String apiBaseUrl() {
        // The default applies when the property is unset; any override must end with "/" because
        // Retrofit's baseUrl throws for a base path without a trailing slash.
        return System.getProperty("heystars.api.url", "https://app.backend.example/");
    }

    static String sttBaseUrl() {
        return System.getProperty("heystars.stt.url", "https://api.maum.ai/");
    }
    /**
     * The proxy is built only on the first call. Later calls return the cached instance and ignore
     * serviceClass.
     */
    public T getSpeech2TextData(Class<? extends T> serviceClass) {
        if (this.maumService == null) {
            if (this.interceptor == null) {
                this.interceptor = new HttpLoggingInterceptor();
                // BASIC logs only each request line and response status, never headers or bodies,
                // so tokens and personal data stay out of the device log.
                this.interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                // The header interceptor is added before this one, so it runs first and its
                // Authorization header reaches the logger, which prints it as redacted.
                this.interceptor.redactHeader("Authorization");
            }
            // OkHttp runs application interceptors in the order they are added, so the logger sees
            // the request after these headers are set.
            this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    // header() replaces any Content-Type the request already had instead of adding
                    // a second one.
                    builder.header("Content-Type", "multipart/form-data");
                    builder.method(request.method(), request.body());
                    return chain.proceed(builder.build());
                }
            }).addInterceptor(this.interceptor).build();
            // The base URL is read once here, so changing heystars.stt.url after the first call
            // has no effect on the cached proxy.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(sttBaseUrl())
                    .client(this.okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            this.maumService = retrofit.create(serviceClass);
        }
        return this.maumService;
    }
    /**
     * Sends no Authorization header; lang is captured by the interceptor and sent as
     * X-localization on every request made through the returned proxy.
     */
    public T callLoginSocial(Class<? extends T> serviceClass,final String lang){
        if (this.interceptor == null) {
            this.interceptor = new HttpLoggingInterceptor();
            this.interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            this.interceptor.redactHeader("Authorization");
        }
            // Each new OkHttpClient built from a fresh Builder has its own connection pool and
            // dispatcher, so proxies from separate calls share no connections.
            this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    builder.header("Content-Type", "application/json");
                    builder.header("X-localization",lang);
                    builder.method(request.method(), request.body());
                    return chain.proceed(builder.build());
                }
            }).addInterceptor(this.interceptor).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(apiBaseUrl())
                    .client(this.okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
           return retrofit.create(serviceClass);
    }
    /**
     * The token is fixed when the proxy is built; after a token change the caller needs a new
     * proxy from a new call.
     */
    public T callUploadFile(Class<? extends T> serviceClass,final String token){
        if (this.interceptor == null) {
            this.interceptor = new HttpLoggingInterceptor();
            this.interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            this.interceptor.redactHeader("Authorization");
        }
        this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                builder.header("Content-Type", "multipart/form-data");
                // With token "abc" the header is "Bearer abc"; a null token is concatenated into
                // the header as "Bearer null".
                builder.header("Authorization","Bearer " + token);
                builder.method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        }).addInterceptor(this.interceptor).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiBaseUrl())
                .client(this.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
    /**
     * callPostAPI, callPutAPI and callGetAPI build identical clients; the HTTP verb comes from the
     * service interface's annotations, not from which of them is called.
     */
    public T callPostAPI(Class<? extends T> serviceClass,final String token){
        if (this.interceptor == null) {
            this.interceptor = new HttpLoggingInterceptor();
            this.interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            this.interceptor.redactHeader("Authorization");
        }
        this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                builder.header("Content-Type", "application/json");
                builder.header("Authorization","Bearer " + token);
                builder.method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        }).addInterceptor(this.interceptor).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiBaseUrl())
                .client(this.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
    /**
     * Same configuration as callPostAPI: a JSON Content-Type and a bearer token.
     */
    public T callPutAPI(Class<? extends T> serviceClass,final String token){
        if (this.interceptor == null) {
            this.interceptor = new HttpLoggingInterceptor();
            this.interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            this.interceptor.redactHeader("Authorization");
        }
        this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                builder.header("Content-Type", "application/json");
                builder.header("Authorization","Bearer " + token);
                builder.method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        }).addInterceptor(this.interceptor).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiBaseUrl())
                .client(this.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
    /**
     * Same configuration as callPostAPI; the name does not limit the proxy to GET methods.
     */
    public T callGetAPI(Class<? extends T> serviceClass,final String token){
        if (this.interceptor == null) {
            this.interceptor = new HttpLoggingInterceptor();
            this.interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            this.interceptor.redactHeader("Authorization");
        }
        this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                builder.header("Content-Type", "application/json");
                builder.header("Authorization","Bearer " + token);
                builder.method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        }).addInterceptor(this.interceptor).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiBaseUrl())
                .client(this.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
