/*
 * Wraps the app's default SharedPreferences to hold login state, flags, tokens, version info, and
 * the User and Place objects as Gson JSON strings. Every setter writes through one shared Editor
 * and calls apply(), which updates memory at once and writes to disk in the background. Getters
 * read the stored value on every call, and getUser and getPlace parse a new object each time.
 * Changes to a returned object are therefore not saved unless it is passed back to a setter.
 */
package com.galbeto.fredi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galbeto.fredi.models.Place;
import com.galbeto.fredi.models.User;
import com.google.gson.Gson;

public class Settings  {
    private User user;
    private SharedPreferences prereference;
    /**
     * All setters share this single Editor, and each apply() commits whatever edits it holds at
     * that moment.
     */
    private SharedPreferences.Editor medit;
    private boolean isStarted;
    public boolean isStarted(){
        // Defaults to false until setStarted(true) is written.
        return prereference.getBoolean("started",false );

    }/*****************************set started************************************************/
    public void setStarted(boolean started){
        medit.putBoolean("started",started);
        medit.apply();
    }
    public boolean isLoggedIn(){
        return prereference.getBoolean("logged_in",false );

    }
    public boolean isPlace(){
        return prereference.getBoolean("is_place",false );

    }
    public void setIsPlace(boolean is_place){
        medit.putBoolean("is_place",is_place);
        medit.apply();
    }

    public boolean isPref(){
        return prereference.getBoolean("pref",false );

    }
    public void setPref(boolean pref){
        medit.putBoolean("pref",pref);
        medit.apply();
    }
    /********************************set logged in*************************************************/

    public void setLoggedIn(boolean LoggedIn){
        medit.putBoolean("logged_in",LoggedIn);
        medit.apply();
    }
    /********************************set gps*************************************************/
    public void setGps(boolean gps){
        medit.putBoolean("set_gps",gps);
        medit.apply();
    }
    /********************************get gps*************************************************/
    public boolean getGps(){
       return prereference.getBoolean("set_gps",false);
    }

    /********************************set device name*************************************************/
    public void setDeviceName(String _name){
        medit.putString("device_name",_name);
        medit.apply();
    }
    /********************************get device name*************************************************/
    public String getDeviceName(){
       // Defaults to "unknown" until a name is stored.
       return prereference.getString("device_name","unknown");
    }
    /***************************set app code********************************************************/
    public void setapp_code(int app_code){
        // The app code is stored under the key "version_code" and reads back as 0 if it was never
        // set.
        medit.putInt("version_code",app_code).apply();
    }
    /********************************get app code*************************************************/
    public int getapp_code(){
        return prereference.getInt("version_code",0);

    }
    /***************************set app name********************************************************/
    public void setapp_name(String app_name){
        medit.putString("version_name",app_name).apply();
    }
    /********************************get app name*************************************************/
    public String getapp_name(){
        return prereference.getString("version_name","unknown");
    }
    /***************************set app token********************************************************/
    public void setapp_token(String app_token){
        medit.putString("app_token",app_token).apply();
    }

    /***************************get app token********************************************************/
    public String getapp_token(){
        return prereference.getString("app_token","unknown");
    }
    public void setPlace(Place place){
        String json = new Gson().toJson(place);
        medit.putString("place",json);
        medit.apply();
    }
    public Place getPlace(){
        // If no place is stored, the empty default string parses to null.
        return new Gson().fromJson(prereference.getString("place", ""), Place.class);
    }
    public Settings(Context context) {
        // Uses the app's default preferences file, so keys such as the notification settings read
        // below are shared with anything else that uses that file.
        prereference= PreferenceManager.getDefaultSharedPreferences(context);
        medit=prereference.edit();
    }

    public User getUser(){
        // Gson turns the empty default into null, so callers get null when no user is stored.
        return new Gson().fromJson(prereference.getString("user", ""), User.class);
    }
    /**
     * With no stored user, getUser() returns null, the getId call throws, and the catch returns 0.
     */
    public int getUser_id(){
        try {
            return getUser().getId();
        }catch (NullPointerException e){
            return 0;
        }
    }
    /**
     * setUser(null) stores the JSON text "null", which getUser reads back as null.
     */
    public void setUser(User user){
        String json = new Gson().toJson(user);
        medit.putString("user",json);
        medit.apply();
    }
    public void remove(){
        // Clears every key in the default preferences file, not only the ones this class defines.
        medit.clear().apply();
    }
    public void setFcmToken(String token){
        medit.putString("token",token);
        medit.apply();
    }
    public String getFcmToken(){
        return prereference.getString("token", "");
    }
    /**
     * Removes only the login flag, the user and the access token; is_place, pref and the other
     * keys stay. setLoggedIn applies first, and the removals go in a second apply.
     */
    public void logout(){
        setLoggedIn(false);
        medit.remove("user");
        medit.remove("access_token");
        medit.apply();
    }
    public String getRingtone(){
        // Reads the same key as getNotificationSound, but with "Silent" as the default instead of
        // "DEFAULT_SOUND".
        return prereference.getString("notifications_new_message_ringtone", "Silent");
    }
    public void setAccessToken(String token){
        medit.putString("access_token",token);
        medit.apply();
    }
    public String getAccessToken(){
        return prereference.getString("access_token","");
    }
    /**********************************************check if a user will allow notifications************************************************/
    public boolean allowNotifications(){
        // Notifications stay off until the key is explicitly set to true.
        return prereference.getBoolean("notifications_new_message",false);
    }
    /*********************************************get tone***************************************************/
    public String getNotificationSound(){
        return prereference.getString("notifications_new_message_ringtone","DEFAULT_SOUND");
    }
}
