/*
 * Data holder for one image: its url string and an int type, with plain accessors and a toString
 * for logging.
 */
package in.kaka.lib.models;

public class PhotoInfo extends BaseInfo {

    /**
     * 图片url
     */
    private String imgUrl;
    /**
     * 图片类型
     */
    private int type;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * No constants for type values exist in this class.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", type=" + type +
                '}';
    }

}
