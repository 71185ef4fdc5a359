/*
 * Pairs two Strings, skinAblumName and skinName, which the only constructor sets together and the
 * setters can change one at a time. There is no no-argument constructor, so both values must be
 * supplied when the object is created.
 */
package com.velvorix.service.entities;

/**
 * 描述：皮肤实体类
 */
public class SkinEntity {
    private String skinAblumName;
    private String skinName;

    public SkinEntity(String skinAblumName, String skinName) {
        this.skinAblumName = skinAblumName;
        this.skinName = skinName;
    }

    public String getSkinAblumName() {
        return skinAblumName;
    }

    public void setSkinAblumName(String skinAblumName) {
        this.skinAblumName = skinAblumName;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
