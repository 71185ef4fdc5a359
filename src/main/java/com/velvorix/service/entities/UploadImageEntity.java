/*
 * Holds one String named imageBitmap and implements Serializable, so the whole object can be
 * passed through Java serialization.
 */
package com.velvorix.service.entities;

import java.io.Serializable;

public class UploadImageEntity implements Serializable {
    private String imageBitmap;

    public String getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(String imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
