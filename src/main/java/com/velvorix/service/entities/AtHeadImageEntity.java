package com.velvorix.service.entities;

/**
 * A friend's avatar on the post form: its image address and name.
 */
public class AtHeadImageEntity {
    private String imageBitmap;
    private String imageName;

    public String getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(String imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

}
