/*
 * Holds one response of slider banners and channel groups as two lists behind plain accessors;
 * both lists stay null until their setters run, and toString prints the pair in that order.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.BaseInfo;

import java.util.List;

public class ChannelListInfo extends BaseInfo {
    private List<ActivityBannerInfo> slider;
    private List<ChannelGroupInfo> data;

    public List<ActivityBannerInfo> getSlider() {
        return slider;
    }

    public void setSlider(List<ActivityBannerInfo> slider) {
        this.slider = slider;
    }

    public List<ChannelGroupInfo> getData() {
        return data;
    }

    public void setData(List<ChannelGroupInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChannelListInfo{" +
                "slider=" + slider +
                ", data=" + data +
                '}';
    }
}
