/*
 * A holder for a list of AttentionPerson entries, each with a user id, nickname and photo, all
 * strings. The list stays null until setAttents is called, so callers should check it before
 * iterating.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * The users the signed-in user follows.
 */
public class AttentionFriendEntity {
    private List<AttentionPerson> attents;

    public List<AttentionPerson> getAttents() {
        return attents;
    }

    public void setAttents(List<AttentionPerson> attents) {
        this.attents = attents;
    }


    /**
     * Static, so an entry can be created without an outer AttentionFriendEntity.
     */
    public static class AttentionPerson {
        private String userid;
        private String nickname;
        private String photo;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

    }
}
