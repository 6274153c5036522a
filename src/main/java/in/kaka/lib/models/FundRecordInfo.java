/*
 * Groups fund records under a date and month label. Each entry is a nested FundRecordItem holding
 * an amount, a type, text and the user it belongs to. Most accessors are plain; the exception is
 * FundRecordItem.setAmount, which also marks a negative amount as outcome. The order of setAmount
 * and setType calls therefore decides the final type.
 */
package in.kaka.lib.models;

import java.util.List;

public class FundRecordInfo extends BaseInfo {

    private String date;// 日期
    private String month;// 月份
    /**
     * Items for this date; the field stays null until set, and getList returns it without a copy.
     */
    private List<FundRecordItem> list;// 收支记录

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FundRecordItem> getList() {
        return list;
    }

    public void setList(List<FundRecordItem> list) {
        this.list = list;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return "FundRecordInfo{" +
                "date='" + date + '\'' +
                ", month='" + month + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One record, whose type takes the constants below: 0 for income and 1 for outcome.
     */
    public static class FundRecordItem extends BaseInfo {
        public static final int TYPE_OUTCOME = 1;
        /**
         * Equal to an int field's default, so an item whose type is never set and whose amount is
         * not negative reads as income.
         */
        public static final int TYPE_INCOME = 0;
        // 收入类型
        private String typeTxt;
        // 金额
        private double amount;
        // 创建时间
        private String processDate;
        // 类型
        private int type;
        // 用户id
        private int userId;
        // 创建日期
        private String createDate;

        private String headShowUrl;

        private String nickName;

        public void setTypeTxt(String typeTxt) {
            this.typeTxt = typeTxt;
        }

        /**
         * A negative amount forces type to TYPE_OUTCOME, while zero or a positive amount leaves
         * type alone. For example, setType(0) then setAmount(-20.5) gives type 1, but
         * setAmount(-20.5) then setType(0) gives 0. A later setAmount(20.5) does not turn 1 back
         * into 0.
         */
        public void setAmount(double amount) {
            this.amount = amount;
            if (this.amount < 0) {
                this.type = TYPE_OUTCOME;
            }
        }

        public void setProcessDate(String processDate) {
            this.processDate = processDate;
        }

        /**
         * Overwrites whatever setAmount chose, so call it first if the amount's sign should
         * decide.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }


        public String getTypeTxt() {
            return typeTxt;
        }

        public double getAmount() {
            return amount;
        }

        public String getProcessDate() {
            return processDate;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getHeadShowUrl() {
            return headShowUrl;
        }

        public void setHeadShowUrl(String headShowUrl) {
            this.headShowUrl = headShowUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            return "FundRecordItem{" +
                    "typeTxt='" + typeTxt + '\'' +
                    ", amount=" + amount +
                    ", processDate='" + processDate + '\'' +
                    ", type=" + type +
                    ", userId=" + userId +
                    ", createDate='" + createDate + '\'' +
                    ", headShowUrl='" + headShowUrl + '\'' +
                    '}';
        }
    }

}
