package com.velvorix.service.events;

/**
 * The user switched the current community (CommunityListActivity).
 */
public class CommunityChangedEvent {
    private final String communityId;

    public CommunityChangedEvent(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }
}
