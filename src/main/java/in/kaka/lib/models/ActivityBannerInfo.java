package in.kaka.lib.models;

/**
 * A banner: its image, its link and how the link opens (2 = channel id, 3 = topic id, else URL).
 */
public class ActivityBannerInfo extends BaseInfo {

    private String imgUrl;
    private String link;
    private int openType;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    @Override
    public String toString() {
        return "ActivityBannerInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", link='" + link + '\'' +
                ", openType=" + openType +
                '}';
    }
}
