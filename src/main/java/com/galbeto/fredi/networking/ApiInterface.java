package com.galbeto.fredi.networking;

import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.models.ProfileVisitor;
import com.galbeto.fredi.models.User;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The server's calls, relative to AppConfig.BaseUrl. Login and register answer the user with the
 * access token in the "token" header; every other call sends that token back.
 */
public interface ApiInterface {
    @POST("login")
    Call<User> login(@Body User user);

    @POST("register")
    Call<User> register(@Body User user);

    @GET("preferences/{user_id}")
    Call<Preferences> get_preferences(@Path("user_id") int user_id);

    @POST("preferences")
    Call<Preferences> send_preferences(@Body Preferences preferences);

    @GET("photos/{user_id}")
    Call<List<Photos>> get_photos(@Path("user_id") int user_id);

    /**
     * The photo goes as the multipart field "file"; the answer is the stored photo.
     */
    @Multipart
    @POST("photos/{user_id}")
    Call<Photos> send_photo(@Path("user_id") int user_id, @Part MultipartBody.Part file);

    /**
     * Replaces the user's profile photo; the answer is the updated user.
     */
    @Multipart
    @POST("profile_photo/{user_id}")
    Call<User> uploadImage(@Path("user_id") int user_id, @Part MultipartBody.Part file);

    @POST("profile/{user_id}")
    Call<User> update_profile(@Path("user_id") int user_id, @Body User user);

    /**
     * Every user but the one the token belongs to.
     */
    @GET("users")
    Call<List<User>> get_users();

    @POST("messages")
    Call<Message> send_message(@Body Message message);

    /**
     * The message as the JSON part "data" and the photo as "file"; the answer is the stored
     * message, whose text is the photo's path.
     */
    @Multipart
    @POST("message_photo")
    Call<Message> message_photo(@Part("data") RequestBody data, @Part MultipartBody.Part file);

    /**
     * Records a visit to the profile of the user with this id.
     */
    @POST("visits/{user_id}")
    Call<ProfileVisitor> profile_visit(@Path("user_id") int user_id, @Body ProfileVisitor visitor);

    @FormUrlEncoded
    @POST("fcm_token")
    Call<ResponseBody> send_token(@Field("user_id") int user_id, @Field("token") String token);
}
