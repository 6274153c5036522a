/*
 * Pairs a funds balance, held as a double, with the list of FundRecordInfo groups; getData returns
 * that list itself, not a copy.
 */
package in.kaka.lib.models;

import java.util.List;

public class FundLegerInfo extends BaseInfo {

    private List<FundRecordInfo> data;
    private double funds;

    public List<FundRecordInfo> getData() {
        return data;
    }

    public void setData(List<FundRecordInfo> data) {
        this.data = data;
    }

    public double getFunds() {
        return funds;
    }

    public void setFunds(double funds) {
        this.funds = funds;
    }
}
