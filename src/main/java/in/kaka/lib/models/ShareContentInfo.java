/*
 * A response carrying what a share needs: a title, a link and an image URL, each a plain string,
 * on top of the BaseInfo error code, message and show flag.
 */
package in.kaka.lib.models;

public class ShareContentInfo extends BaseInfo {

    private String title;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Prints only the three share fields; the error code and message of BaseInfo are left out.
     */
    @Override
    public String toString() {
        return "ShareContentInfo{" +
                "title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
