/*
 * Builds server addresses from the alquran.server system property, falling back to a local address
 * when it is unset.
 */
package server;

/**
 * Addresses on the app's web server, which is not part of this project. The system property
 * "alquran.server" gives its base address, ending in a slash.
 */
public class ServerUrls {
    public static String baseUrl() {
        return System.getProperty("alquran.server", "http://localhost:8080/");
    }

    public static String notifInfoUrl() {
        return baseUrl() + "html/info-notif/index.php";
    }
}
