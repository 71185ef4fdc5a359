/*
 * Maps the reply that lists a user's own comments. Each entry joins the comment (rid, content,
 * publishdate) with its post (postid, title) and the author's display data, all as strings.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * A page of the comments a user wrote, each with the post it belongs to.
 */
public class MyCommentsResponseEntity {
    private List<MyCommentsResponse> list;

    public List<MyCommentsResponse> getList() {
        return list;
    }

    public void setList(List<MyCommentsResponse> list) {
        this.list = list;
    }


    /**
     * One comment. No field is parsed or checked here, so counts, flags and dates arrive as plain
     * text.
     */
    public static class MyCommentsResponse {
        /**
         * The id of the comment itself; postid is the post it sits under, so an action on the
         * comment and one on the post need different ids.
         */
        private String rid;
        private String postid;
        private String title;
        private String content;
        private String headphoto;
        private String nickname;
        /**
         * A text flag; it is not turned into a boolean here, and pointlevel likewise stays as
         * text.
         */
        private String ismanager;
        private String pointlevel;
        private String communityname;
        private String publishdate;
        /**
         * praisenum and cmmtnum are counts held as text. Parse them before adding or comparing,
         * because as strings "9" sorts after "10".
         */
        private String praisenum;
        private String cmmtnum;
        /**
         * A field of the same name is sent in DeleteRequestEntity, CircleSendRequestEntity and
         * ISCommentListRequestEntity; here it is only stored and returned.
         */
        private String carryoverdata;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getPostid() {
            return postid;
        }

        public void setPostid(String postid) {
            this.postid = postid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIsmanager() {
            return ismanager;
        }

        public void setIsmanager(String ismanager) {
            this.ismanager = ismanager;
        }

        public String getPointlevel() {
            return pointlevel;
        }

        public void setPointlevel(String pointlevel) {
            this.pointlevel = pointlevel;
        }

        public String getCommunityname() {
            return communityname;
        }

        public void setCommunityname(String communityname) {
            this.communityname = communityname;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getPraisenum() {
            return praisenum;
        }

        public void setPraisenum(String praisenum) {
            this.praisenum = praisenum;
        }

        public String getCmmtnum() {
            return cmmtnum;
        }

        public void setCmmtnum(String cmmtnum) {
            this.cmmtnum = cmmtnum;
        }

        public String getCarryoverdata() {
            return carryoverdata;
        }

        public void setCarryoverdata(String carryoverdata) {
            this.carryoverdata = carryoverdata;
        }

    }
}
