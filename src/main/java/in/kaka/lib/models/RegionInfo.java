/*
 * Represents a region as a tree node with an id, a name, a parent id, coordinates, a training area
 * count and child regions. The static helpers flatten such trees into lists of names. getDistricts
 * takes the children of the first region only. getStreets gives one list of grandchild names for
 * each child, across all top-level regions.
 */
package in.kaka.lib.models;

import java.util.ArrayList;
import java.util.List;

public class RegionInfo extends BaseInfo {

  private int trainingAreaCount;// 地区对于的学区数量

  private int regionId;// 地区ID
  private String name;// 地区名称
  private int parentId;// 所属区域

  private double lng;
  private double lat;


  private List<RegionInfo> children;// 下级区域

  public int getTrainingAreaCount() {
    return trainingAreaCount;
  }

  public int getRegionId() {
    return regionId;
  }

  public String getName() {
    return name;
  }

  public int getParentId() {
    return parentId;
  }




  public void setTrainingAreaCount(int trainingAreaCount) {
    this.trainingAreaCount = trainingAreaCount;
  }


  public void setRegionId(int regionId) {
    this.regionId = regionId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public List<RegionInfo> getChildren() {
    return children;
  }

  public void setChildren(List<RegionInfo> children) {
    this.children = children;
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
   * Null input gives null, and an empty list makes get(0) throw IndexOutOfBoundsException.
   * Example: [A{children B, C}] gives ["B", "C"], and regions after the first are ignored.
   */
  public static List<String> getDistricts(List<RegionInfo> regionInfos) {
    if (regionInfos == null) {
      return null;
    }
    List<String> districts = new ArrayList<>();
    List<RegionInfo> children = regionInfos.get(0).getChildren();
    if (children != null) {
      for (RegionInfo child : children) {
        districts.add(child.getName());
      }
    }
    return districts;
  }

  /**
   * Adds one list per child even when that child has no children. So [A{B{x, y}, C}] gives [[x,
   * y], []], which stays index-aligned with getDistricts for a single top-level region.
   */
  public static List<List<String>> getStreets(List<RegionInfo> regionInfos) {
    if (regionInfos == null) {
      return null;
    }
    List<List<String>> streets = new ArrayList<>();
    for (int i = 0; i < regionInfos.size(); i++) {
      List<RegionInfo> children = regionInfos.get(i).getChildren();
      if(children != null) {
        for (RegionInfo child : children) {
          List<String> subList = new ArrayList<>();
          List<RegionInfo> grandchildren = child.getChildren();
          if (grandchildren != null) {
            for(RegionInfo grandchild : grandchildren) {
              subList.add(grandchild.getName());
            }
          }
          streets.add(subList);
        }
      }
    }
    return streets;
  }

  /**
   * Coordinates are left out; children print recursively through their own toString.
   */
  @Override public String toString() {
    return "RegionInfo{"
        + "trainingAreaCount="
        + trainingAreaCount
        + ", regionId="
        + regionId
        + ", name='"
        + name
        + '\''
        + ", parentId="
        + parentId
        + ", children="
        + children
        + '}';
  }
}
