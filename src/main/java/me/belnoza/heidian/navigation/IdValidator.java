/*
 * While a user is logged in, every id is valid; otherwise an id passes only if it is non-empty and
 * not "0".
 */
package me.belnoza.heidian.navigation;

import android.text.TextUtils;

import in.kaka.lib.account.UserManager;

public class IdValidator {
    public static boolean isValidId(String id) {
        return UserManager.isLoggedIn() || (!TextUtils.isEmpty(id) && !id.equals("0"));
    }
}
