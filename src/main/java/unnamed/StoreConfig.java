/*
 * Keeps one mutable store name that is read at call time, so tests can switch it.
 */
package unnamed;

public class StoreConfig {

    // The app store this build is made for; the myket build sets "myket".
    public static String storeName = "bazaar";
}
