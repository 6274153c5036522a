/*
 * Groups the work-plan slots of one training area, holding separate slot lists for scheme 2 and
 * scheme 3. The scheme field picks which list the no-argument accessors use. The hasBookedItem and
 * hasPlanedItem methods scan the chosen list for status codes defined in WorkPlanInfo.
 */
package in.kaka.lib.models;

import java.util.List;

public class WorkPlanListInfo extends BaseInfo {

	public int getTeacherWorkPlanId() {
		return teacherWorkPlanId;
	}

	public void setTeacherWorkPlanId(int teacherWorkPlanId) {
		this.teacherWorkPlanId = teacherWorkPlanId;

	}

	public int getTrainingAreaId() {
		return trainingAreaId;
	}

	public void setTrainingAreaId(int trainingAreaId) {
		this.trainingAreaId = trainingAreaId;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	private int teacherWorkPlanId;

	private int trainingAreaId;
	private double lat;
	private double lng;

	public int getScheme() {
		return scheme;
	}

	/**
	 * Any scheme other than 3, including 0 when unset, selects the scheme 2 data.
	 */
	public boolean isScheme3Planned() {
		return scheme == UserProfileInfo.SCHEME_3;
	}

	public void setScheme(int scheme) {
		this.scheme = scheme;
	}

	public List<WorkPlanInfo> getScheme3Data() {
		return scheme3Data;
	}

	public void setScheme3Data(List<WorkPlanInfo> scheme3Data) {
		this.scheme3Data = scheme3Data;
	}

	public List<WorkPlanInfo> getScheme2Data() {
		return scheme2Data;
	}

	public void setScheme2Data(List<WorkPlanInfo> scheme2Data) {
		this.scheme2Data = scheme2Data;
	}

	private int scheme;
	private String trainingAreaName;

	private List<WorkPlanInfo> scheme2Data;
	private List<WorkPlanInfo> scheme3Data;

	/**
	 * Returns whichever list the stored scheme points to, and it may be null.
	 */
	public List<WorkPlanInfo> getSchemeData() {
		return (isScheme3Planned() ? getScheme3Data() : getScheme2Data());
	}

	/**
	 * Lets the caller override the stored scheme, for example to inspect the other list.
	 */
	public List<WorkPlanInfo> getSchemeData(boolean isScheme3) {
		return (isScheme3 ? getScheme3Data() : getScheme2Data());
	}

	public String getTrainingAreaName() {
		return trainingAreaName;
	}

	public void setTrainingAreaName(String trainingAreaName) {
		this.trainingAreaName = trainingAreaName;
	}

	/**
	 * Uses the same scheme test as isScheme3Planned.
	 */
	public boolean hasBookedItem() {
		return hasBookedItem(scheme == UserProfileInfo.SCHEME_3);
	}

	/**
	 * Matches BOOKED or CAN_BOOK, the same two statuses as WorkPlanInfo.isPlaned. The chosen list
	 * must be non-null, and an empty list gives false.
	 */
	public boolean hasPlanedItem(boolean isScheme3) {
		List<WorkPlanInfo> data = getSchemeData(isScheme3);
		boolean result = false;
		// Stops at the first match; the result stays false only if no item qualifies.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getStatus() == WorkPlanInfo.STATUS_BOOKED
					|| data.get(i).getStatus() == WorkPlanInfo.STATUS_CAN_BOOK) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * The chosen list must be non-null. Only STATUS_BOOKED matches; CAN_BOOK items do not count
	 * here.
	 */
	public boolean hasBookedItem(boolean isScheme3) {
		List<WorkPlanInfo> data = getSchemeData(isScheme3);
		boolean result = false;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getStatus() == WorkPlanInfo.STATUS_BOOKED) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WorkPlanListInfo{");
		sb.append("teacherWorkPlanId=").append(teacherWorkPlanId).append(", ");
		sb.append("trainingAreaName=").append("'").append(trainingAreaName).append("'").append(", ");
		sb.append("trainingAreaId=").append(trainingAreaId).append(", ");
		sb.append("lat=").append(lat).append(", ");
		sb.append("lng=").append(lng).append(", ");
		sb.append("scheme=").append(scheme).append(", ");
		sb.append("scheme2Data=").append(scheme2Data).append(", ");
		sb.append("scheme3Data=").append(scheme3Data);
		sb.append("}");
		return sb.toString();
	}

}
