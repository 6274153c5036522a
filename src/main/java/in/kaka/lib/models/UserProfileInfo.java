/*
 * Models a user's profile as it is exchanged with the app: contact data, funds, counters, flags
 * and a SectionSettings tree. The tree holds registration settings plus four scheme settings, all
 * sharing the fee and status fields of AbsSchemeSettings. getSection fills a missing tree with
 * defaults on first read, and getSchemeSetting maps a scheme number onto one branch of that tree.
 * Callers then read fees, statuses, exam details and banner lists from the returned settings.
 */
package in.kaka.lib.models;

import java.util.List;

public class UserProfileInfo extends BaseInfo {

	private String nickname;
	private String phone;
	private String headShowUrl;
	private double funds;
	private String progress;
	/**
	 * reserve and notification are kept as counts, but they are read back only through hasReserve
	 * and hasNotification as yes/no tests.
	 */
	private int reserve;
	private int notification;
	/**
	 * true means male, per isMale; there is no separate unknown value.
	 */
	private boolean gender;
	private SectionSettings section;
	private boolean tradePassword;
	private int age;

	private boolean valid = false;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;

	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadShowUrl() {
		return headShowUrl;
	}

	public void setHeadShowUrl(String headShowUrl) {
		this.headShowUrl = headShowUrl;
	}

	public double getFunds() {
		return funds;
	}

	public void setFunds(double funds) {
		this.funds = funds;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	/**
	 * True for any positive count; zero and negative values both give false.
	 */
	public boolean hasReserve() {
		return reserve > 0;
	}

	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

	public boolean hasNotification() {
		return notification > 0;
	}

	public void setNotification(int notification) {
		this.notification = notification;
	}

	/**
	 * Lazy default: the first read with no section stores the initDefault tree in this object, so
	 * later reads and toString see that same instance. A section passed to setSection is returned
	 * as is, even if some of its members are null.
	 */
	public SectionSettings getSection() {
		if (section == null)
			section = SectionSettings.initDefault();
		return section;
	}

	public void setSection(SectionSettings section) {
		this.section = section;
	}

	public void setGender(boolean gender) {
		this.gender = gender;
	}

	public boolean isMale() {
		return gender;
	}

	public void setTradePassword(boolean tradePassword) {
		this.tradePassword = tradePassword;
	}

	public boolean isTradePassword() {
		return this.tradePassword;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * Lists only the fields appended below; gender, tradePassword, age and valid are not included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserProfileInfo{");
		sb.append("nickname=").append("'").append(nickname).append("'").append(", ");
		sb.append("phone=").append("'").append(phone).append("'").append(", ");
		sb.append("headShowUrl=").append("'").append(headShowUrl).append("'").append(", ");
		sb.append("funds=").append("'").append(funds).append("'").append(", ");
		sb.append("progress=").append("'").append(progress).append("'").append(", ");
		sb.append("reserve=").append(reserve).append(", ");
		sb.append("notification=").append(notification).append(", ");
		// Reads the field directly rather than through getSection, so it prints null if no section
		// has been set or read yet.
		sb.append("section=").append(section);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * One settings slot per flow: registration plus four schemes, each typed separately but all
	 * built on AbsSchemeSettings.
	 */
	public static class SectionSettings {
		private RegistrationSettings regstration;
		private Scheme1Settings scheme1;
		private Scheme2Settings scheme2;
		private Scheme3Settings scheme3;
		private Scheme4Settings scheme4;

		/**
		 * Fills all five slots with empty settings objects, whose numeric fields are 0, whose
		 * booleans are false and whose references are null. Callers of getSchemeSetting therefore
		 * get a non-null result for any scheme number.
		 */
		public static SectionSettings initDefault() {
			SectionSettings section = new SectionSettings();
			section.setRegstration(new RegistrationSettings());
			section.setScheme1(new Scheme1Settings());
			section.setScheme2(new Scheme2Settings());
			section.setScheme3(new Scheme3Settings());
			section.setScheme4(new Scheme4Settings());
			return section;
		}

		public RegistrationSettings getRegstration() {
			return regstration;
		}

		public void setRegstration(RegistrationSettings regstration) {
			this.regstration = regstration;
		}

		public Scheme1Settings getScheme1() {
			return scheme1;
		}

		public void setScheme1(Scheme1Settings scheme1) {
			this.scheme1 = scheme1;
		}

		public Scheme2Settings getScheme2() {
			return scheme2;
		}

		public void setScheme2(Scheme2Settings scheme2) {
			this.scheme2 = scheme2;
		}

		public Scheme3Settings getScheme3() {
			return scheme3;
		}

		public void setScheme3(Scheme3Settings scheme3) {
			this.scheme3 = scheme3;
		}

		public Scheme4Settings getScheme4() {
			return scheme4;
		}

		public void setScheme4(Scheme4Settings scheme4) {
			this.scheme4 = scheme4;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("SectionSettings{");
			sb.append("regstration=").append(regstration).append(", ");
			sb.append("scheme1=").append(scheme1).append(", ");
			sb.append("scheme2=").append(scheme2).append(", ");
			sb.append("scheme3=").append(scheme3).append(", ");
			sb.append("scheme4=").append(scheme4);
			sb.append("}");
			return sb.toString();
		}
	}

	/**
	 * Scheme numbers accepted by getSchemeSetting; WorkPlanInfo and WorkPlanListInfo compare
	 * against SCHEME_3.
	 */
	public static final int SCHEME_1 = 1;
	public static final int SCHEME_2 = 2;
	public static final int SCHEME_3 = 3;
	public static final int SCHEME_4 = 4;

	/**
	 * Goes through getSection so a missing tree is defaulted first. Values 1 to 4 pick scheme1 to
	 * scheme4, and any other value, such as 0 or 5, falls through to the registration settings.
	 * For example, getSchemeSetting(3) returns getSection().getScheme3().
	 */
	public AbsSchemeSettings getSchemeSetting(int scheme) {
		if (scheme == SCHEME_1)
			return (getSection().getScheme1());
		else if (scheme == SCHEME_2)
			return (getSection().getScheme2());
		else if (scheme == SCHEME_3)
			return (getSection().getScheme3());
		else if (scheme == SCHEME_4) {
			return (getSection().getScheme4());
		} else {
			return (getSection().getRegstration());
		}
	}

	/**
	 * Shared fee, status, coupon, banner and exam fields for registration and every scheme. The
	 * status fields are ints that the has* methods read as booleans, treating any positive value
	 * as true.
	 */
	public static abstract class AbsSchemeSettings {

		/**
		 * Fees are mixed types: resitFee is a double while the other three fees are ints.
		 */
		private int regFee;
		private int examFee;
		private double resitFee;
		private int vipPlanFee;

		private int regStatus;
		private int examStatus;
		private int resitStatus;
		private int vipPlanStatus;

		private String resitCouponTxt;
		private String resitCouponId;
		private SlideBannerInfo slide;

		private ExamInfo examInfo;

		public int getRegFee() {
			return regFee;
		}

		public void setRegFee(int regFee) {
			this.regFee = regFee;
		}

		public int getExamFee() {
			return examFee;
		}

		public void setExamFee(int examFee) {
			this.examFee = examFee;
		}

		public double getResitFee() {
			return resitFee;
		}

		public void setResitFee(double resitFee) {
			this.resitFee = resitFee;
		}

		public int getVipPlanFee() {
			return vipPlanFee;
		}

		public void setVipPlanFee(int vipPlanFee) {
			this.vipPlanFee = vipPlanFee;
		}

		public int getRegStatus() {
			return regStatus;
		}

		public void setRegStatus(int regStatus) {
			this.regStatus = regStatus;
		}

		/**
		 * Any positive examStatus counts as booked; getExamStatus still exposes the raw number for
		 * finer checks.
		 */
		public boolean hasBookExam() {
			return examStatus > 0;
		}

		public void setExamStatus(int examStatus) {
			this.examStatus = examStatus;
		}

		public boolean hasBookResit() {
			return resitStatus > 0;
		}

		/**
		 * Same positive test as hasBookExam, applied to regStatus.
		 */
		public boolean hasRegistered() {
			return regStatus > 0;
		}

		public void setResitStatus(int resitStatus) {
			this.resitStatus = resitStatus;
		}

		public int getVipPlanStatus() {
			return vipPlanStatus;
		}

		public void setVipPlanStatus(int vipPlanStatus) {
			this.vipPlanStatus = vipPlanStatus;
		}

		/**
		 * Creates an empty SlideBannerInfo on the first read when none was set. Callers get a
		 * non-null holder, but its lists may still be null.
		 */
		public SlideBannerInfo getSlide() {
			if (slide == null)
				slide = new SlideBannerInfo();
			return slide;
		}

		public void setSlide(SlideBannerInfo slide) {
			this.slide = slide;
		}

		public final static int VIP_BOOK = 3;

		public int getExamStatus() {
			return examStatus;
		}

		public int getResitStatus() {
			return resitStatus;
		}

		public String getResitCouponTxt() {
			return resitCouponTxt;
		}

		public void setResitCouponTxt(String resitCouponTxt) {
			this.resitCouponTxt = resitCouponTxt;
		}

		public String getResitCouponId() {
			return resitCouponId;
		}

		public void setResitCouponId(String resitCouponId) {
			this.resitCouponId = resitCouponId;
		}

		public ExamInfo getExamInfo() {
			return examInfo;
		}

		public void setExamInfo(ExamInfo examInfo) {
			this.examInfo = examInfo;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("AbsSchemeSettings{");
			sb.append("regFee=").append(regFee).append(", ");
			sb.append("examFee=").append(examFee).append(", ");
			sb.append("resitFee=").append(resitFee).append(", ");
			sb.append("vipPlanFee=").append(vipPlanFee).append(", ");
			sb.append("regStatus=").append(regStatus).append(", ");
			sb.append("examStatus=").append(examStatus).append(", ");
			sb.append("resitStatus=").append(resitStatus).append(", ");
			sb.append("vipPlanStatus=").append(vipPlanStatus).append(", ");
			sb.append("resitCouponTxt=").append("'").append(resitCouponTxt).append("'").append(", ");
			sb.append("resitCouponId=").append("'").append(resitCouponId).append("'").append(", ");
			sb.append("slide=").append(slide).append(", ");
			sb.append("examInfo=").append(examInfo);
			sb.append("}");
			return sb.toString();
		}
	}

	/**
	 * Registration branch; it adds the list of registration plans to the shared fields.
	 */
	public static class RegistrationSettings extends AbsSchemeSettings {
		private List<RegPlanInfo> regPlan;

		/**
		 * Getter and setter names differ (getRegPlanInfoList and setRegPlan) but both use the
		 * regPlan field. The list is returned as stored and may be null.
		 */
		public List<RegPlanInfo> getRegPlanInfoList() {
			return regPlan;
		}

		public void setRegPlan(List<RegPlanInfo> regPlan) {
			this.regPlan = regPlan;
		}
	}

	/**
	 * One registration plan option. Its regFee is a double, unlike the int regFee in
	 * AbsSchemeSettings.
	 */
	public static class RegPlanInfo {

		private String planId;
		private String name;
		private double regFee;
		private boolean useCoupon;

		public String getPlanId() {
			return planId;
		}

		public void setPlanId(String planId) {
			this.planId = planId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getRegFee() {
			return regFee;
		}

		public void setRegFee(double regFee) {
			this.regFee = regFee;
		}

		public boolean canUseCoupon() {
			return useCoupon;
		}

		public void setUseCoupon(boolean useCoupon) {
			this.useCoupon = useCoupon;
		}

	}

	/**
	 * The four scheme subclasses add nothing. They only give each SectionSettings slot its own
	 * type.
	 */
	public static class Scheme1Settings extends AbsSchemeSettings {
	}

	public static class Scheme2Settings extends AbsSchemeSettings {
	}

	public static class Scheme3Settings extends AbsSchemeSettings {
	}

	public static class Scheme4Settings extends AbsSchemeSettings {
	}

	/**
	 * Exam details attached to a settings branch. examDate is kept as the raw string it was given,
	 * and lat/lng locate the address.
	 */
	public static class ExamInfo {
		private String examTxt;
		private String examDate;
		private String address;
		private double lat;
		private double lng;

		public String getExamTxt() {
			return examTxt;
		}

		public void setExamTxt(String examTxt) {
			this.examTxt = examTxt;
		}

		public String getExamDate() {
			return examDate;
		}

		public void setExamDate(String examDate) {
			this.examDate = examDate;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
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

	}

	/**
	 * Five banner lists, each stored and returned as given; any of them may be null.
	 */
	public static class SlideBannerInfo {
		private List<ActivityBannerInfo> introduction;
		private List<ActivityBannerInfo> regPay;
		private List<ActivityBannerInfo> theory;
		private List<ActivityBannerInfo> reserveExam;
		private List<ActivityBannerInfo> reserveTraining;

		public List<ActivityBannerInfo> getIntroduction() {
			return introduction;
		}

		public void setIntroduction(List<ActivityBannerInfo> introduction) {
			this.introduction = introduction;
		}

		public List<ActivityBannerInfo> getRegPay() {
			return regPay;
		}

		public void setRegPay(List<ActivityBannerInfo> regPay) {
			this.regPay = regPay;
		}

		public List<ActivityBannerInfo> getTheory() {
			return theory;
		}

		public void setTheory(List<ActivityBannerInfo> theory) {
			this.theory = theory;
		}

		public List<ActivityBannerInfo> getReserveExam() {
			return reserveExam;
		}

		public void setReserveExam(List<ActivityBannerInfo> reserveExam) {
			this.reserveExam = reserveExam;
		}

		public List<ActivityBannerInfo> getReserveTraining() {
			return reserveTraining;
		}

		public void setReserveTraining(List<ActivityBannerInfo> reserveTraining) {
			this.reserveTraining = reserveTraining;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("SlideBannerInfo{");
			sb.append("introduction=").append(introduction).append(", ");
			sb.append("regPay=").append(regPay).append(", ");
			sb.append("theory=").append(theory).append(", ");
			sb.append("reserveExam=").append(reserveExam).append(", ");
			sb.append("reserveTraining=").append(reserveTraining);
			sb.append("}");
			return sb.toString();
		}
	}

}
