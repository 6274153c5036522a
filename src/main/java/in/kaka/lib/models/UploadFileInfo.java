/*
 * A response to a file upload that carries one file name, on top of the BaseInfo error code and
 * message.
 */
package in.kaka.lib.models;

public class UploadFileInfo extends BaseInfo {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "UploadFileInfo{" +
                "fileName='" + fileName + '\'' +
                '}';
    }
}
