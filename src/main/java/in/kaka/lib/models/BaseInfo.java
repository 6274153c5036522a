package in.kaka.lib.models;

import java.io.Serializable;

/**
 * The envelope every response carries: errorCode (0 = success), message, and show (whether the
 * message is meant to be shown to the user).
 */
public class BaseInfo implements Serializable {

    private int errorCode;
    private String message;
    private boolean show;

    public BaseInfo() {
    }

    public BaseInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * A missing code is no error; any code other than 0 is.
     */
    public static boolean isErrorCode(Integer code) {
        return code != null && code != 0;
    }

    @Override
    public String toString() {
        return "BaseInfo{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", show=" + show +
                '}';
    }
}
