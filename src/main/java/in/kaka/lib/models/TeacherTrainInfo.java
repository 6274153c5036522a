/*
 * Data holder for a teacher's profile: location, distance, contact, ratings, counts, photos and
 * prices. Nearly all accessors read or write one field. The exceptions are getDistance, which
 * narrows the stored double to an int, and getScore, which turns the stored score string into a
 * float through TagParser.parseScore. For both fields the getter and setter types differ.
 */
package in.kaka.lib.models;

import in.kaka.lib.utils.TagParser;

import java.util.List;

public class TeacherTrainInfo extends BaseInfo {


    /** 距离 */
    private double distance;

    /**
     * A text form of the distance, held apart from the numeric distance; nothing here keeps the
     * two in step.
     */
    private String distanceTxt;


    /** 助手的id */
    private int userId;
    /**
     * Coordinates are plain doubles with no conversion, set through setLng and setLat.
     */
    private double lng;
    /** 助手的手机号码 */
    private String phone;
    private double lat;
    /** 昵称 */
    private String nickname;
    /** 是否是认证信息 */
    private boolean approve;
    /**  头像地址 */
    private String headShowUrl;
    /** 年龄 */
    private String age;
    /** 性别 */
    private boolean gender;
    /** 评分 */
    private String score;
    /** 评价数量 */
    private int assCount;
    /** 累计交易 */
    private int tradeCount;
    /** 工作里程 */
    private int workAge;
    /** 学员名额 */
    private int planCount;
    /** 学员数量 */
    private int studentCount;
    /** 进行中订单数量 */
    private int workingOrderCount;
    /** 工作地点 */
    private String workPlace;
    /** 价位信息（元/节） */
    private String point;

    /**
     * Stored and returned as the same list object, with no copy.
     */
    private List<PhotoInfo> userPhotos;
    /**
     * Kept as a string, unlike the numeric fields around it.
     */
    private String minPrice;

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    /**
     * This class does not fix which boolean value stands for which gender.
     */
    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setWorkAge(int workAge) {
        this.workAge = workAge;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setAssCount(int assCount) {
        this.assCount = assCount;
    }

    /**
     * Stores the raw string, which is read back only through the parsing in getScore.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setWorkingOrderCount(int workingOrderCount) {
        this.workingOrderCount = workingOrderCount;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getPlanCount() {
        return planCount;
    }

    public boolean isGender() {
        return gender;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    /**
     * The cast to int truncates toward zero: 2.9 becomes 2 and -0.5 becomes 0, so fractional
     * distances are lost.
     */
    public int getDistance() {
        return ((int) distance);
    }

    public int getWorkAge() {
        return workAge;
    }

    public int getUserId() {
        return userId;
    }

    public String getPoint() {
        return point;
    }

    public int getAssCount() {
        return assCount;
    }

    /**
     * The stored value stays a string and each call parses it again, so setScore takes a String
     * while this returns a float.
     */
    public float getScore() {
        return TagParser.parseScore(score);
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getWorkingOrderCount() {
        return workingOrderCount;
    }

    public String getAge() {
        return age;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    /**
     * Reads the flag set by setApprove, which is false until set.
     */
    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public List<PhotoInfo> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(List<PhotoInfo> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getDistanceTxt() {
        return distanceTxt;
    }

    public void setDistanceTxt(String distanceTxt) {
        this.distanceTxt = distanceTxt;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
