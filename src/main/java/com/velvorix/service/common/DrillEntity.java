/*
 * Pairs the class-name suffixes of a list screen and a detail screen for one drill type. KIND_LIST
 * ("0") and KIND_DETAIL ("1") are the kind codes that choose between them. An empty string marks a
 * missing screen, while the no-argument constructor leaves both names null.
 */
package com.velvorix.service.common;

public class DrillEntity {
    //    0: 列表页;
    public static final String KIND_LIST = "0";
    // 1: 详情页;
    public static final String KIND_DETAIL = "1";

    private String listClzName;
    private String detailClzName;

    public DrillEntity() {
    }

    /**
     * @param listClzName   传空字符串表示不存在列表
     * @param detailClzName 传空字符串表示不存在详情
     */
    public DrillEntity(String listClzName, String detailClzName) {
        this.listClzName = listClzName;
        this.detailClzName = detailClzName;
    }

    public String getListClzName() {
        return listClzName;
    }

    public void setListClzName(String listClzName) {
        this.listClzName = listClzName;
    }

    public String getDetailClzName() {
        return detailClzName;
    }

    public void setDetailClzName(String detailClzName) {
        this.detailClzName = detailClzName;
    }
}
