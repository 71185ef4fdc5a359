/*
 * Bare public fields with no accessors; the int fields start at 0 and the String fields start at
 * null.
 */
package com.velvorix.service.entities;

public class VideoEntity {
    public int ID;

    public String title;

    public int duration;

    public String filePath;

    public int size;
}
