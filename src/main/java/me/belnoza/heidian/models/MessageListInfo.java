/*
 * Models the notification list in two levels: the response holds a list of groups, and each group
 * pairs a title with its MessageInfo entries. The getters hand back the stored list objects
 * themselves, so a change made through a returned list shows in the bean.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

import java.util.List;

/**
 * Notification list response: sections of messages, each with a title. Lists stay null until they
 * are set.
 */
public class MessageListInfo extends BaseInfo {
    private List<MessageGroupInfo> data;

    public List<MessageGroupInfo> getData() {
        return data;
    }

    public void setData(List<MessageGroupInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageListInfo{" +
                "data=" + data +
                '}';
    }

    /**
     * One section of the notification list.
     */
    public static class MessageGroupInfo extends BaseInfo {
        private String title;
        /**
         * Entries of this group, stored as given by the setter; null until it is called.
         */
        private List<MessageInfo> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MessageInfo> getList() {
            return list;
        }

        public void setList(List<MessageInfo> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The list part relies on the List's own toString, which in turn calls each
            // MessageInfo.toString, so one call prints the whole group.
            return "MessageGroupInfo{" +
                    "title='" + title + '\'' +
                    ", list=" + list +
                    '}';
        }
    }
}
