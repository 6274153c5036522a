package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

import java.util.List;

/**
 * One section of the channel list: its title, group id tid, whether it offers "more", and its
 * channels. list stays null until it is set.
 */
public class ChannelGroupInfo extends BaseInfo {
    private int tid;
    private String title;
    private boolean showMore;
    private List<ChannelInfo> list;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public List<ChannelInfo> getList() {
        return list;
    }

    public void setList(List<ChannelInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChannelGroupInfo{" +
                "tid=" + tid +
                ", title='" + title + '\'' +
                ", showMore=" + showMore +
                ", list=" + list +
                '}';
    }
}
