/*
 * Models one bookable time slot in a teacher's work plan: date, time, place, scheme, a status code
 * and display extras such as a tag. Status codes decide whether a slot counts as planned, and
 * scheme decides whether it belongs to scheme 3. compareTo orders slots by date string, then by
 * work time, so lists can be sorted chronologically. WorkPlanListInfo holds these slots in
 * per-scheme lists and runs the same status tests over them.
 */
package in.kaka.lib.models;

import java.util.List;

public class WorkPlanInfo extends BaseInfo implements Comparable<WorkPlanInfo> {

	private int status;
	private int workTime;
	private int teacherWorkPlanId;
	private int scheme;
	/**
	 * Selection state held on the item itself, separate from status.
	 */
	private boolean selected;

	public int getTeacherWorkPlanId() {
		return teacherWorkPlanId;
	}

	public void setTeacherWorkPlanId(int teacherWorkPlanId) {
		this.teacherWorkPlanId = teacherWorkPlanId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setScheme(int scheme) {
		this.scheme = scheme;
	}

	public int getScheme() {
		return scheme;
	}

	/**
	 * The same test as WorkPlanListInfo.isScheme3Planned.
	 */
	public boolean isScheme3() {
		return UserProfileInfo.SCHEME_3 == scheme;
	}

	/**
	 * Only CAN_BOOK and BOOKED count. Because status defaults to 0, which is STATUS_CAN_BOOK, a
	 * fresh item counts as planned.
	 */
	public boolean isPlaned() {
		return (status == STATUS_CAN_BOOK || status == STATUS_BOOKED);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public CharSequence getDateTimeDesc() {
		return dateTimeDesc;
	}

	public void setDateTimeDesc(CharSequence dateTimeDesc) {
		this.dateTimeDesc = dateTimeDesc;
	}

	public String getWorkPlace() {
		return workPlace;
	}

	public void setWorkPlace(String workPlace) {
		this.workPlace = workPlace;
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

	/**
	 * A CharSequence rather than a String, so styled text can be stored as is.
	 */
	private CharSequence dateTimeDesc;
	private String workPlace;
	private int trainingAreaId;
	private double lat;
	private double lng;

	/**
	 * Only CAN_BOOK (0) and BOOKED (2) count as planned in isPlaned and in WorkPlanListInfo.
	 * NOT_PLAN (1) and EXPIRED (3) do not.
	 */
	public static int STATUS_CAN_BOOK = 0;
	public static int STATUS_NOT_PLAN = 1;
	public static int STATUS_BOOKED = 2;
	public static int STATUS_EXPIRED = 3;
	private int numberOfPeople;
	private TagInfo tag;

	public int getWorkTime() {
		return workTime;
	}

	public void setWorkTime(int workTime) {
		this.workTime = workTime;
	}

	/**
	 * Backed by the capitalised field Txt; the setter writes it directly.
	 */
	public String getTxt() {
		return Txt;
	}

	public void setTxt(String txt) {
		Txt = txt;
	}

	private String date;
	private String Txt;

	public int getNumberOfPeople() {
		return numberOfPeople;
	}

	public void setNumberOfPeople(int numberOfPeople) {
		this.numberOfPeople = numberOfPeople;
	}

	public static class TagInfo {
		private String tagTxt;
		private boolean isFree;
		private boolean show;
		private int bgColor;
		private int fontColor;

		public int getBgColor() {
			return bgColor;
		}

		public void setBgColor(int bgColor) {
			this.bgColor = bgColor;
		}

		public int getFontColor() {
			return fontColor;
		}

		public void setFontColor(int fontColor) {
			this.fontColor = fontColor;
		}

		public String getTagTxt() {
			return tagTxt;
		}

		public void setTagTxt(String tagTxt) {
			this.tagTxt = tagTxt;
		}

		public boolean isFree() {
			return isFree;
		}

		public void setFree(boolean isFree) {
			this.isFree = isFree;
		}

		public boolean isShow() {
			return show;
		}

		public void setShow(boolean show) {
			this.show = show;
		}

	}

	public TagInfo getTag() {
		return tag;
	}

	public void setTag(TagInfo tag) {
		this.tag = tag;
	}

	/**
	 * Looks only at the first item, on the assumption that a list holds slots of a single scheme.
	 * A null or empty list gives false.
	 */
	public static boolean isScheme3(List<WorkPlanInfo> list) {
		if (list == null || list.isEmpty())
			return false;
		else
			return list.get(0).isScheme3();
	}

	@Override
	public int compareTo(WorkPlanInfo another) {
		int i = this.getDate().compareTo(another.getDate());
		if (i == 0) {
			return this.getWorkTime() - another.getWorkTime();
		} else {
			return i;
		}
	}

	/**
	 * Position set by the caller; compareTo and toString do not use it.
	 */
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WorkPlanInfo{");
		sb.append("status=").append(status).append(", ");
		sb.append("workTime=").append(workTime).append(", ");
		sb.append("teacherWorkPlanId=").append(teacherWorkPlanId).append(", ");
		sb.append("scheme=").append(scheme).append(", ");
		sb.append("selected=").append(selected).append(", ");
		sb.append("date=").append("'").append(date).append("'").append(", ");
		sb.append("dateTimeDesc=").append(dateTimeDesc).append(", ");
		sb.append("workPlace=").append("'").append(workPlace).append("'").append(", ");
		sb.append("Txt=").append("'").append(Txt).append("'").append(", ");
		sb.append("trainingAreaId=").append(trainingAreaId).append(", ");
		sb.append("lat=").append(lat).append(", ");
		sb.append("lng=").append(lng);
		sb.append("}");
		return sb.toString();
	}

}
