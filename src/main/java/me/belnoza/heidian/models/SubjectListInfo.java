/*
 * Holds one response of activity banners and a list of SubjectInfo items behind plain accessors;
 * both lists stay null until their setters run, and toString prints the pair.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.BaseInfo;

import java.util.List;

public class SubjectListInfo extends BaseInfo {
    private List<ActivityBannerInfo> activity;
    private List<SubjectInfo> data;

    public List<ActivityBannerInfo> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityBannerInfo> activity) {
        this.activity = activity;
    }

    public List<SubjectInfo> getData() {
        return data;
    }

    public void setData(List<SubjectInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TopicListInfo{" +
                "activity=" + activity +
                ", data=" + data +
                '}';
    }
}
