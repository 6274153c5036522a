/*
 * Returns true for a null or an empty list, so callers need no separate null check.
 */
package me.belnoza.heidian.navigation;

import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(List<?> lst){
        if (lst == null || lst.isEmpty()){
            return true;
        }
        return false;
    }
}
