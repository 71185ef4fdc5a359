/*
 * Carries cidentifier, communityid, headphoto and nickname Strings together with housecerphotos
 * and idcardphotos lists, each set one at a time through its setter.
 */
package com.velvorix.service.entities.request;

import java.util.List;

public class PerfectByHouseCertRequestEntity {


    private String cidentifier;
    private String communityid;
    private String headphoto;
    private String nickname;
    /**
     * Both lists are stored by reference, and the getters return those same objects, so additions
     * a caller makes after setting them appear in this request.
     */
    private List<String> housecerphotos;
    private List<String> idcardphotos;

    public String getCidentifier() {
        return cidentifier;
    }

    public void setCidentifier(String cidentifier) {
        this.cidentifier = cidentifier;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public List<String> getHousecerphotos() {
        return housecerphotos;
    }

    public void setHousecerphotos(List<String> housecerphotos) {
        this.housecerphotos = housecerphotos;
    }

    public List<String> getIdcardphotos() {
        return idcardphotos;
    }

    public void setIdcardphotos(List<String> idcardphotos) {
        this.idcardphotos = idcardphotos;
    }
}
