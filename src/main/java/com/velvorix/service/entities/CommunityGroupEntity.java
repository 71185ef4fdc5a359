/*
 * Groups community entries under a city name by pairing one name with a list of
 * CommunityResponseEntity.CommunityEntity items, and does nothing beyond storing both.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * Description : 社区分组类
 */

public class CommunityGroupEntity {
    private String cityName;
    private List<CommunityResponseEntity.CommunityEntity> communityChildList;

    public CommunityGroupEntity() {
    }

    /**
     * Stores the given list by reference, so later changes to it show through
     * getCommunityChildList.
     */
    public CommunityGroupEntity(String cityName, List<CommunityResponseEntity.CommunityEntity> communityChildList) {
        this.cityName = cityName;
        this.communityChildList = communityChildList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<CommunityResponseEntity.CommunityEntity> getCommunityChildList() {
        return communityChildList;
    }

    public void setCommunityChildList(List<CommunityResponseEntity.CommunityEntity> communityChildList) {
        this.communityChildList = communityChildList;
    }
}
