/*
 * Robolectric tests of AppPreferences, the static settings store that reads and writes an Android
 * preferences file. They pin down its defaults, the text values it treats specially, and how it
 * falls back to the application context when given a null context. Restrictions are stored per
 * signed-in account, found through UserConfig.selectedAccount and the user's phone. The class
 * tests shared static state: StoreConfig.storeName, UserConfig and
 * ApplicationLoader.applicationContext. setUp records what it needs and tearDown puts it back, so
 * one test's changes do not reach the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.User;
import org.telegram.messenger.UserConfig;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private Context context;
    private String storeName;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Saved because myketBuildReportsIranAsShopType overwrites this static, and static fields
        // outlive a single test.
        storeName = StoreConfig.storeName;
    }

    @After
    public void tearDown() throws Exception {
        StoreConfig.storeName = storeName;
        UserConfig.selectedAccount = 0;
        // Signed-in users from restrictionsAreKeptPerSignedInAccount would otherwise make later
        // restriction writes land in a per-account store.
        UserConfig.getInstance(0).setCurrentUser(null);
        UserConfig.getInstance(1).setCurrentUser(null);
        // Undoes withoutAnyContextReadsGiveFiveOrFalse, which nulls this static; the context
        // captured in setUp is the same application object.
        setApplicationContext(context);
    }

    // Through the application class that the manifest names, as the host created it.
    private static void setApplicationContext(Context value) throws Exception {
        // getField sees only public fields, and the receiver is null because the field is static.
        RuntimeEnvironment.getApplication().getClass().getField("applicationContext").set(null, value);
    }

    /**
     * The account index goes straight to UserConfig.getInstance, which in the stub holds only
     * indexes 0 to 2.
     */
    private static void signIn(int account, String phone) {
        User user = new User();
        user.phone = phone;
        UserConfig.getInstance(account).setCurrentUser(user);
    }

    @Test
    public void stringSettingsRoundTrip() {
        // Unset string settings read back as an empty string.
        assertEquals("", AppPreferences.getShopType(context));
        assertEquals("", AppPreferences.getPrivacy(context));
        assertEquals("", AppPreferences.getDownloadImage(context));
        assertEquals("", AppPreferences.getIsAgree(context));
        assertEquals("", AppPreferences.getCoinJoin(context));

        AppPreferences.setShopType(context, "global");
        AppPreferences.setPrivacy(context, "accepted");
        AppPreferences.setDownloadImage(context, "wifi");
        AppPreferences.setIsAgree(context, "yes");
        AppPreferences.setCoinJoin(context, "channel");
        assertEquals("global", AppPreferences.getShopType(context));
        assertEquals("accepted", AppPreferences.getPrivacy(context));
        assertEquals("wifi", AppPreferences.getDownloadImage(context));
        assertEquals("yes", AppPreferences.getIsAgree(context));
        assertEquals("channel", AppPreferences.getCoinJoin(context));

        // Storing "normal" for privacy or coin join reads back as empty, the same as never having
        // set it.
        AppPreferences.setPrivacy(context, "normal");
        AppPreferences.setCoinJoin(context, "normal");
        assertEquals("", AppPreferences.getPrivacy(context));
        assertEquals("", AppPreferences.getCoinJoin(context));

        AppPreferences.setToken(context, "token-1");
        AppPreferences.setFaqReaded(context, "true");
        AppPreferences.setTgUserId(context, "42");
        // Each setter writes under the key named here, which the generic getter then reads.
        assertEquals("token-1", AppPreferences.getStringValue(context, "Token"));
        assertEquals("true", AppPreferences.getStringValue(context, "FaqReaded"));
        assertEquals("42", AppPreferences.getStringValue(context, "TgUserId"));
    }

    @Test
    public void myketBuildReportsIranAsShopType() {
        AppPreferences.setShopType(context, "global");
        // The store name is checked when the shop type is read, so the stored "global" is
        // overridden by "iran".
        StoreConfig.storeName = "myket";
        assertEquals("iran", AppPreferences.getShopType(context));
    }

    @Test
    public void firstJoinIsTrueUntilSetAndOnlyForTrue() {
        assertTrue(AppPreferences.isFirstJoin(context));
        // An unset flag reads true. "TRUE" keeps it true and "false" turns it off.
        AppPreferences.setFirstJoin(context, "TRUE");
        assertTrue(AppPreferences.isFirstJoin(context));
        AppPreferences.setFirstJoin(context, "false");
        assertFalse(AppPreferences.isFirstJoin(context));
    }

    @Test
    public void coinsAreSetAddedAndUnreadableTextCountsAsZero() {
        assertEquals(0, AppPreferences.getCoins(context));
        AppPreferences.setCoins(context, 12);
        AppPreferences.addCoins(context, 5);
        assertEquals(17, AppPreferences.getCoins(context));
        // Coins are kept as text. Text that is not a number reads as 0, so adding 3 afterwards
        // gives 3, not an error.
        AppPreferences.putString(context, "coins", "many");
        assertEquals(0, AppPreferences.getCoins(context));
        AppPreferences.addCoins(context, 3);
        assertEquals(3, AppPreferences.getCoins(context));
    }

    @Test
    public void messageIdAndPlayAudio() {
        assertEquals(-1, AppPreferences.getMessageId(context));
        AppPreferences.setMessageId(context, 7);
        assertEquals(7, AppPreferences.getMessageId(context));
        // The message id falls back to -1 when unset and when the text is not a number.
        AppPreferences.putString(context, "messageid", "seven");
        assertEquals(-1, AppPreferences.getMessageId(context));

        assertFalse(AppPreferences.isPlayAudio(context));
        AppPreferences.setPlayAudio(context, true);
        assertTrue(AppPreferences.isPlayAudio(context));
    }

    @Test
    public void lastTimeIsTheTimeOfTheFirstRecordedJoin() {
        assertEquals(0, AppPreferences.getLastTime(context));
        long before = System.currentTimeMillis();
        // The first join stores the current time, so it must fall between the two clock readings.
        AppPreferences.recordJoin(context);
        long after = System.currentTimeMillis();
        long lastTime = AppPreferences.getLastTime(context);
        assertTrue(before <= lastTime && lastTime <= after);

        // A null context still counts the join through the application context. The counter
        // reaches "2", but the first join's time is kept.
        AppPreferences.recordJoin(null);
        assertEquals(lastTime, AppPreferences.getLastTime(context));
        assertEquals("2", AppPreferences.getStringValue(context, "JoinCounter"));
    }

    @Test
    public void restrictionsAreKeptPerSignedInAccount() {
        AppPreferences.setTimeRestriction(context, "30");
        AppPreferences.setCurrentTimeRestriction(context, 5000L);
        // With no signed-in user, both restriction writes are dropped: the "telemember" file stays
        // empty and both reads give 0.
        assertTrue(context.getSharedPreferences("telemember", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, AppPreferences.getTimeRestriction(context));
        assertEquals(0, AppPreferences.getCurrentTimeRestriction(context));

        signIn(0, "+1111");
        signIn(1, "+2222");
        AppPreferences.setTimeRestriction(context, "30");
        AppPreferences.setCurrentTimeRestriction(context, 5000L);
        UserConfig.selectedAccount = 1;
        assertEquals(0, AppPreferences.getTimeRestriction(context));
        assertEquals(0, AppPreferences.getCurrentTimeRestriction(context));
        // The time restriction is written as seconds in text and read as milliseconds: "45"
        // becomes 45000. The current restriction is stored unchanged.
        AppPreferences.setTimeRestriction(context, "45");
        AppPreferences.setCurrentTimeRestriction(context, 9000L);
        assertEquals(45000, AppPreferences.getTimeRestriction(context));
        assertEquals(9000L, AppPreferences.getCurrentTimeRestriction(context));

        // Switching back to account 0 finds its own "30" (30000) and 5000, which account 1's
        // writes did not touch.
        UserConfig.selectedAccount = 0;
        assertEquals(30000, AppPreferences.getTimeRestriction(context));
        assertEquals(5000L, AppPreferences.getCurrentTimeRestriction(context));
    }

    @Test
    public void nullContextFallsBackToTheApplication() {
        // Null contexts write through the application context, so the same values are read through
        // the real one.
        AppPreferences.putString(null, "name", "value");
        AppPreferences.putBoolean(null, "flag", true);
        assertEquals("value", AppPreferences.getStringValue(context, "name"));
        assertTrue(AppPreferences.getBooleanValue(context, "flag", false));
        // getStringValue returns "five" for a key that was never set, unlike the named getters,
        // which return "".
        assertEquals("five", AppPreferences.getStringValue(context, "unset"));
    }

    @Test
    public void withoutAnyContextReadsGiveFiveOrFalse() throws Exception {
        AppPreferences.putString(context, "name", "value");
        AppPreferences.putBoolean(context, "flag", true);
        // With no context left to fall back on, stored values cannot be reached.
        setApplicationContext(null);
        assertEquals("five", AppPreferences.getStringValue(null, "name"));
        // The "five" and false results ignore the caller's defaults ("default" and true).
        assertEquals("five", AppPreferences.getStringWithDefault(null, "name", "default"));
        assertFalse(AppPreferences.getBooleanValue(null, "flag", true));
    }
}
