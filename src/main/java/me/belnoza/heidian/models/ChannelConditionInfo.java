package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

/**
 * One condition for creating a channel: its text and whether the user meets it.
 */
public class ChannelConditionInfo extends BaseInfo {
    private String txt;
    private boolean meet;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public boolean isMeet() {
        return meet;
    }

    public void setMeet(boolean meet) {
        this.meet = meet;
    }

    @Override
    public String toString() {
        return "ChannelConditionInfo{" +
                "txt='" + txt + '\'' +
                ", meet=" + meet +
                '}';
    }
}
