/*
 * Describes one image slot, carrying a picture path, a drawable resource and an add-button flag,
 * each set on its own with no checks.
 */
package me.belnoza.heidian.models;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import in.kaka.lib.models.BaseInfo;

public class PostImageInfo extends BaseInfo {
    private String imgPath;
    private boolean isAddIcon;
    @DrawableRes
    private int addDrawableRes;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isAddIcon() {
        return isAddIcon;
    }

    public void setAddIcon(boolean addIcon) {
        isAddIcon = addIcon;
    }

    public int getAddDrawableRes() {
        return addDrawableRes;
    }

    public void setAddDrawableRes(int addDrawableRes) {
        this.addDrawableRes = addDrawableRes;
    }

    /**
     * True when the path is non-empty or the resource id is non-zero; TextUtils.isEmpty counts
     * both null and "" as empty, so a null path with resource 0 is invalid, and isAddIcon is never
     * read here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(imgPath) || addDrawableRes != 0;
    }

    @Override
    public String toString() {
        return "PostImageInfo{" +
                "imgPath='" + imgPath + '\'' +
                ", isAddIcon=" + isAddIcon +
                ", addDrawableRes=" + addDrawableRes +
                '}';
    }
}
