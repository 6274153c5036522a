package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

/**
 * Channel details response; channel stays null until it is set.
 */
public class ChannelTopicListInfo extends BaseInfo {
    private ChannelInfo channel;

    public ChannelInfo getChannel() {
        return channel;
    }

    public void setChannel(ChannelInfo channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "ChannelTopicListInfo{" +
                "channel=" + channel +
                '}';
    }
}
