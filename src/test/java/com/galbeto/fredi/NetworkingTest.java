/*
 * Checks that the app's API client sends the stored access token on each call: the user list
 * returns Bob with the login token, and after the stored token changes the same client gets 401.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;

import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;

import org.junit.Test;

public class NetworkingTest extends AppTestBase {

    @Test
    public void everyCallCarriesTheStoredToken() throws Exception {
        logIn("Ann", "ann@example.com");
        server.addUser("Bob", "bob@example.com", "secret", 31);
        ApiInterface api = RetrofitConfig.getClient(app).create(ApiInterface.class);
        assertEquals("Bob", api.get_users().execute().body().get(0).getName());
        settings.setAccessToken("stale");
        assertEquals(401, api.get_users().execute().code());
    }
}
