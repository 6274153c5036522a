package in.kaka.lib.utils;

/**
 * Error texts shared by more than one screen.
 */
public class ErrorMessages {

    public static String passwordTooShort() {
        return "密码不能少于6位";
    }
}
