/*
 * Wraps a single housevcode String, set through the one-argument constructor or the setter; the
 * no-arg constructor leaves it null.
 */
package com.velvorix.service.entities.request;

public class CommunityCodeBoundRequestEntity {



    private String housevcode;

    public CommunityCodeBoundRequestEntity() {

    }

    public CommunityCodeBoundRequestEntity(String housevcode) {
        this.housevcode = housevcode;
    }

    public String getHousevcode() {
        return housevcode;
    }

    public void setHousevcode(String housevcode) {
        this.housevcode = housevcode;
    }
}
