/*
 * Mutable holder for one training area. It keeps region and area ids, a name, a map image URL, a
 * latitude/longitude pair, and a distance stored both as a number and as display text. Values go
 * in through setters and come back unchanged through getters; nothing here computes or checks
 * them.
 */
package in.kaka.lib.models;

public class TrainingAreaInfo extends BaseInfo {
	private int regionId;
	private int trainingAreaId;
	private String name;
	private String mapImgUrl;
	private double lat;
	private double lng;
	/**
	 * distance and distanceTxt are set independently, and nothing here keeps the text in step with
	 * the number.
	 */
	private double distance;
	private String distanceTxt;

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMapImgUrl(String mapImgUrl) {
		this.mapImgUrl = mapImgUrl;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public int getRegionId() {
		return regionId;
	}

	public String getName() {
		return name;
	}

	public String getMapImgUrl() {
		return mapImgUrl;
	}

	public double getLat() {
		return lat;
	}

	public int getTrainingAreaId() {
		return trainingAreaId;
	}

	public void setTrainingAreaId(int trainingAreaId) {
		this.trainingAreaId = trainingAreaId;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getDistanceTxt() {
		return distanceTxt;
	}

	public void setDistanceTxt(String distanceTxt) {
		this.distanceTxt = distanceTxt;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of every field for logging. String fields are wrapped in single
		// quotes, so a null prints as 'null'.
		StringBuilder sb = new StringBuilder();
		sb.append("TrainingAreaInfo{");
		sb.append("regionId=").append(regionId).append(", ");
		sb.append("trainingAreaId=").append(trainingAreaId).append(", ");
		sb.append("name=").append("'").append(name).append("'").append(", ");
		sb.append("mapImgUrl=").append("'").append(mapImgUrl).append("'").append(", ");
		sb.append("lat=").append(lat).append(", ");
		sb.append("lng=").append(lng).append(", ");
		sb.append("distance=").append(distance).append(", ");
		sb.append("distanceTxt=").append("'").append(distanceTxt).append("'");
		sb.append("}");
		return sb.toString();
	}
}
