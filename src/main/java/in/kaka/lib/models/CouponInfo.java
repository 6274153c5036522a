/*
 * Data holder for a coupon: a string id and text, an int type, a double realFee and three dates
 * kept as strings (end, used and created). Accessors read and write fields directly, and toString
 * lists every field for logging.
 */
package in.kaka.lib.models;

public class CouponInfo extends BaseInfo {
    private String endDate;
    private String usedDate;
    /**
     * The id is a string, unlike the int ids held by AssessmentInfo.
     */
    private String couponId;
    /**
     * Type is a bare int; no constants for its values are defined in this class.
     */
    private int type;
    private String createDate;
    /**
     * A double, so amounts are subject to binary floating-point rounding.
     */
    private double realFee;
    private String couponTxt;

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getRealFee() {
        return realFee;
    }

    public void setRealFee(double realFee) {
        this.realFee = realFee;
    }

    public String getCouponTxt() {
        return couponTxt;
    }

    public void setCouponTxt(String couponTxt) {
        this.couponTxt = couponTxt;
    }

    @Override
    public String toString() {
        return "CouponInfo{" +
                "endDate='" + endDate + '\'' +
                ", usedDate='" + usedDate + '\'' +
                ", type=" + type +
                ", createDate='" + createDate + '\'' +
                ", couponId='" + couponId + '\'' +
                ", realFee=" + realFee +
                ", couponTxt='" + couponTxt + '\'' +
                '}';
    }
}
