/*
 * Carries a communityid String and two lists of Strings, housecerphotos and idcardphotos, each
 * stored by reference.
 */
package com.velvorix.service.entities.request;

import java.util.List;

public class CommunityCerBoundRequestEntity {



    private String communityid;
    private List<String> housecerphotos;
    private List<String> idcardphotos;

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public List<String> getHousecerphotos() {
        return housecerphotos;
    }

    /**
     * No copy is made, so edits to the caller's list after this call are visible through
     * getHousecerphotos; the same holds for idcardphotos.
     */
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
