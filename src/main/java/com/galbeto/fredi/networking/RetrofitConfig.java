package com.galbeto.fredi.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galbeto.fredi.AppConfig;
import com.galbeto.fredi.Settings;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. Every request carries the stored access token in the "token"
 * header, and every callback runs on the main thread.
 */
public class RetrofitConfig {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(Context context) {
        // Built again only when AppConfig.BaseUrl has changed since the last call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.BaseUrl)) {
            final Settings settings = new Settings(context.getApplicationContext());
            final Handler main = new Handler(Looper.getMainLooper());
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = settings.getAccessToken();
                        if (token != null) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BaseUrl)
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
