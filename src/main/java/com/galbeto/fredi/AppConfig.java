package com.galbeto.fredi;

/**
 * Where the server is. Both point at this machine unless the system properties fredi.base_url and
 * fredi.image_base_url say otherwise; tests and the start set them to the stand-in server.
 */
public class AppConfig {
    /**
     * Base of every API call, ending in "/".
     */
    public static String BaseUrl = System.getProperty("fredi.base_url", "http://localhost:8080/api/");
    /**
     * Prefix of every stored photo path.
     */
    public static String ImageBaseUrl = System.getProperty("fredi.image_base_url", "http://localhost:8080/files/");
}
