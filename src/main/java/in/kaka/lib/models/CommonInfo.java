/*
 * A response whose payload is one string, data, on top of the BaseInfo error code and message;
 * QrCodeRequest delivers its answer as this type.
 */
package in.kaka.lib.models;

public class CommonInfo extends BaseInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Prints only data, not the inherited envelope fields.
     */
    @Override
    public String toString() {
        return "CommonInfo{" +
                "data='" + data + '\'' +
                '}';
    }
}
