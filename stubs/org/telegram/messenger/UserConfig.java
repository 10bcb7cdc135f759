/*
 * Stand-in for the host app's per-account settings, which are not part of this code. It only keeps
 * the signed-in user of each account; sign-in, which is not rebuilt here, hands that user on
 * through setCurrentUser.
 */
package org.telegram.messenger;

public class UserConfig {

    private static final UserConfig[] accounts = new UserConfig[3];

    public static int selectedAccount;

    private User currentUser;

    public static synchronized UserConfig getInstance(int account) {
        if (accounts[account] == null) {
            accounts[account] = new UserConfig();
        }
        return accounts[account];
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
    }
}
