/*
 * Plain record of one withdrawal: bank details, amount, the user, creation and processing dates,
 * and a status code with its display text. Fields are filled through setters and read back
 * unchanged, and the STATUS_ constants name the codes that status can hold.
 */
package in.kaka.lib.models;

public class WithdrawRecordInfo extends BaseInfo {
	private String bankAccount;
	/**
	 * amount is a whole int, so any fractional part must be dealt with before setAmount is called.
	 */
	private int amount;
	private String processDate;
	private String userFullName;
	private String bankName;
	private int userId;
	private String createDate;
	/**
	 * Compare against the STATUS_ constants below; statusTxt is stored separately and is not
	 * derived from this code.
	 */
	private int status;
	private String statusTxt;

	/**
	 * Values are declared out of numeric order: pending 0, success 1, failed 2. A record whose
	 * status was never set reads as pending, because the int defaults to 0.
	 */
	public final static int STATUS_PENDING = 0;
	public final static int STATUS_FAILED = 2;
	public final static int STATUS_SUCCESS = 1;

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setProcessDate(String processDate) {
		this.processDate = processDate;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public int getAmount() {
		return amount;
	}

	public String getProcessDate() {
		return processDate;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public String getBankName() {
		return bankName;
	}

	public int getUserId() {
		return userId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusTxt() {
		return statusTxt;
	}

	public void setStatusTxt(String statusTxt) {
		this.statusTxt = statusTxt;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WithdrawRecordInfo{");
		sb.append("bankAccount=").append("'").append(bankAccount).append("'").append(", ");
		sb.append("amount=").append(amount).append(", ");
		sb.append("processDate=").append("'").append(processDate).append("'").append(", ");
		sb.append("userFullName=").append("'").append(userFullName).append("'").append(", ");
		sb.append("bankName=").append("'").append(bankName).append("'").append(", ");
		sb.append("userId=").append(userId).append(", ");
		sb.append("createDate=").append("'").append(createDate).append("'").append(", ");
		sb.append("status=").append(status).append(", ");
		sb.append("statusTxt=").append("'").append(statusTxt).append("'");
		sb.append("}");
		return sb.toString();
	}
}
