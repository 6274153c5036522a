/*
 * Profile data of one user, kept by UserManager in shared preferences as an object and read back
 * the same way. When nothing is stored UserManager hands out a new UserInfo, so callers may get
 * one with every string null and gender false. The gender flag is read through isMale but written
 * through setGender; the JSON name on the getter keeps both sides of the pairing on the key
 * "gender".
 */
package in.kaka.lib.models;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfo extends BaseInfo {

    private String userId;
    private String nickname;
    /**
     * A boolean, so a user whose gender was never set reads as not male.
     */
    private boolean gender;
    /**
     * Kept as the server's text; nothing here parses or checks its format.
     */
    private String birthday;
    private String school;
    private String city;
    private String profile;
    private String headShowUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stored and sent as "gender" (true = male), so a saved copy reads back the same.
     */
    @JSONField(name = "gender")
    public boolean isMale() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    /**
     * Prints the raw gender field and only this class's fields, not the inherited error code and
     * message.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", school='" + school + '\'' +
                ", city='" + city + '\'' +
                ", profile='" + profile + '\'' +
                ", headShowUrl='" + headShowUrl + '\'' +
                '}';
    }
}
