/*
 * Builds the full URL for each server endpoint by appending a fixed path to a base server address.
 * This happens once, when the class is first loaded. Each constant is a plain string that the
 * request classes pass to their parent constructors.
 */
package in.kaka.lib.network;

public class ApiPaths {

    /**
     * Static initializers run in declaration order, and each calls buildUrl. buildUrl reads the
     * system property at class-load time, so setting "api.base.url" after that leaves these
     * constants unchanged.
     */
    public static final String signInPath = buildUrl("/User/SignIn");
    public static final String signOutPath = buildUrl("/User/SignOut");
    public static final String smsPath = buildUrl("/Common/SMS");
    public static final String addChannelPath = buildUrl("/Channel/AddChannel");
    public static final String channelListPath = buildUrl("/Channel/ChannelList");
    public static final String userChannelHistoryPath = buildUrl("/Channel/UserChannelHistory");

    public static final String findPasswordSmsPath = buildUrl("/User/FindPassword_SendSMS");
    public static final String appInfoPath = buildUrl("/Common/AppInfo");
    public static final String notificationListPath = buildUrl("/Notification/List");
    public static final String notificationDeletePath = buildUrl("/Notification/Delete");
    public static final String notificationReadPath = buildUrl("/Notification/Read");
    public static final String registerDevicePath = buildUrl("/User/RegisterDevice");
    public static final String assessmentsPath = buildUrl("/Trade/Assessments");
    public static final String setTradePasswordPath = buildUrl("/User/SetTradePassword");
    public static final String updateTradePasswordPath = buildUrl("/User/UpdateTradePassword");
    public static final String userInfoPath = buildUrl("/User/UserInfo");
    public static final String teacherInfoPath = buildUrl("/Teacher/GetTeacherInfo");
    public static final String setUserInfoPath = buildUrl("/User/SetUserInfo");
    public static final String uploadImgPath = buildUrl("/Common/UploadImg");
    public static final String addUserPhotoPath = buildUrl("/User/AddUserPhoto");
    public static final String settlementPath = buildUrl("/Trade/Settlement");
    public static final String encryptPath = buildUrl("/Common/Encrypt");
    public static final String newActivityPath = buildUrl("/Common/NewActivity");
    public static final String feedbackPath = buildUrl("/Common/Feedback");
    /**
     * The system property "api.base.url", when set, replaces the default server.
     */
    public static String buildUrl(String path) {
        // The path is appended with no separator handling, so every path here starts with "/" and
        // the base must not end with one. For example, "/User/SignIn" is placed directly after the
        // base address.
        return System.getProperty("api.base.url", "https://v1.api.service.example") + path;
    }
}
