/*
 * Holds app settings: social nicknames, Android and iOS version strings, a domain and a hotline,
 * together with mRequestTimeMills. The static helpers write the object to shared preferences under
 * "key_appInfo" through PrefsUtils and read it back. isExpired compares mRequestTimeMills with the
 * current clock, and the restore helper returns null for a copy that isExpired reports as stale.
 */
package in.kaka.lib.models;

import in.kaka.lib.utils.PrefsUtils;

import java.util.concurrent.TimeUnit;

public class AppInfo extends BaseInfo{

    private String weiboNickname;
    private String weixinNickname;
    private String androidVerNum;
    private String androidVer;
    private String iosVerNum;
    private String iosVer;
    private String domain;
    private String hotline;

    /**
     * Set at construction and has no setter; isExpired measures age from it.
     */
    private long mRequestTimeMills = System.currentTimeMillis();

    public void setWeiboNickname(String weiboNickname) {
        this.weiboNickname = weiboNickname;
    }

    public void setAndroidVerNum(String androidVerNum) {
        this.androidVerNum = androidVerNum;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public void setWeixinNickname(String weixinNickname) {
        this.weixinNickname = weixinNickname;
    }

    public void setIosVerNum(String iosVerNum) {
        this.iosVerNum = iosVerNum;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIosVer(String iosVer) {
        this.iosVer = iosVer;
    }


    public String getWeiboNickname() {
        return weiboNickname;
    }

    public String getAndroidVerNum() {
        return androidVerNum;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getWeixinNickname() {
        return weixinNickname;
    }

    public String getIosVerNum() {
        return iosVerNum;
    }

    public String getDomain() {
        return domain;
    }

    public String getIosVer() {
        return iosVer;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    /**
     * The limit is 3 × 86,400,000 = 259,200,000 ms and the test is strict, so an age of exactly
     * that many ms is still fresh and one more ms is expired.
     */
    public boolean isExpired(){
        // 3天更新一次
        return (System.currentTimeMillis() - mRequestTimeMills) > TimeUnit.DAYS.toMillis(3L);
    }

    /**
     * Includes mRequestTimeMills, which helps when checking why a cached copy was treated as
     * expired.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "weiboNickname='" + weiboNickname + '\'' +
                ", weixinNickname='" + weixinNickname + '\'' +
                ", androidVerNum='" + androidVerNum + '\'' +
                ", androidVer='" + androidVer + '\'' +
                ", iosVerNum='" + iosVerNum + '\'' +
                ", iosVer='" + iosVer + '\'' +
                ", domain='" + domain + '\'' +
                ", hotline='" + hotline + '\'' +
                ", mRequestTimeMills=" + mRequestTimeMills +
                '}';
    }

    // 保存到SharedPrefs
    public static void saveToSharedPrefs(AppInfo appInfo) {
        // Must use the same key that restoreFromSharedPrefs reads.
        PrefsUtils.putObject("key_appInfo", appInfo);
    }

    /**
     * Returns null both when nothing is stored and when the stored copy is expired, so callers
     * cannot tell the two cases apart.
     */
    public static AppInfo restoreFromSharedPrefs() {
        AppInfo info = PrefsUtils.getObject("key_appInfo", AppInfo.class);
        if (info != null) {
            return info.isExpired() ? null : info;
        }
        return null;
    }

}
