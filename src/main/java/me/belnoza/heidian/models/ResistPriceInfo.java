/*
 * Wraps a list of price options, each a nested item with a scheme number, an integer price, a name
 * and a separate display text. The outer class only holds and prints the list. Items are filled
 * through setters and read through getters, and no field is derived from another.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class ResistPriceInfo extends BaseInfo {
    private List<ResistPriceItemInfo> data;

    public List<ResistPriceItemInfo> getData() {
        return data;
    }

    public void setData(List<ResistPriceItemInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResistPriceInfo{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so an item can exist without an outer instance; it implements Serializable
     * itself, so an item can be serialized on its own.
     */
    public static class ResistPriceItemInfo implements Serializable {
        private int scheme;
        /**
         * price and priceTxt are stored independently, and nothing here keeps the text in step
         * with the number.
         */
        private int price;
        private String name;
        private String priceTxt;

        public void setScheme(int scheme) {
            this.scheme = scheme;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriceTxt(String priceTxt) {
            this.priceTxt = priceTxt;
        }

        public int getScheme() {
            return scheme;
        }

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getPriceTxt() {
            return priceTxt;
        }

        @Override
        public String toString() {
            return "ResistPriceItemInfo{" +
                    "scheme=" + scheme +
                    ", price=" + price +
                    ", name='" + name + '\'' +
                    ", priceTxt='" + priceTxt + '\'' +
                    '}';
        }
    }
}
