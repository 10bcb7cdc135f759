/*
 * Stand-in for the host app's user record, which is not part of this code. It holds only the phone
 * number that AppPreferences keys each account's values by.
 */
package org.telegram.messenger;

public class User {

    public String phone;
}
