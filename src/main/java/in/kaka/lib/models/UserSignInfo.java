/*
 * The user id and token of a sign-in, the same two values UserManager stores and needs non-empty
 * for isLoggedIn to be true.
 */
package in.kaka.lib.models;

public class UserSignInfo extends BaseInfo {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Leaves out the inherited error code and message.
     */
    @Override
    public String toString() {
        return "UserSignInfo{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
