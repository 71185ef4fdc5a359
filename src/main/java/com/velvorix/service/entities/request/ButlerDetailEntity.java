/*
 * Holds nine String values and implements Android's Parcelable, so instances can be flattened into
 * a Parcel and rebuilt through CREATOR. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel stores values by position with no field names.
 */
package com.velvorix.service.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ButlerDetailEntity implements Parcelable {



    private String rid;
    private String photo;
    private String name;
    private String dept;
    private String levelscore;
    private String word;
    private String tel;
    private String commentnum;
    private String desc;

    /**
     * Sets all nine fields at once; there is no no-arg constructor, so every caller must supply
     * each value in this argument order.
     */
    public ButlerDetailEntity(String rid, String photo, String name, String dept, String levelscore, String word, String tel, String commentnum, String desc) {
        this.rid = rid;
        this.photo = photo;
        this.name = name;
        this.dept = dept;
        this.levelscore = levelscore;
        this.word = word;
        this.tel = tel;
        this.commentnum = commentnum;
        this.desc = desc;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getLevelscore() {
        return levelscore;
    }

    public void setLevelscore(String levelscore) {
        this.levelscore = levelscore;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns 0 because only strings are written and no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings in declaration order and ignores the flags argument; adding or
     * reordering a field here needs the same change in the Parcel constructor, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rid);
        parcel.writeString(photo);
        parcel.writeString(name);
        parcel.writeString(dept);
        parcel.writeString(levelscore);
        parcel.writeString(word);
        parcel.writeString(tel);
        parcel.writeString(commentnum);
        parcel.writeString(desc);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; readString gives null where
     * writeString was given null.
     */
    public ButlerDetailEntity(Parcel parcel) {
        rid = parcel.readString();
        photo = parcel.readString();
        name = parcel.readString();
        dept = parcel.readString();
        levelscore = parcel.readString();
        word = parcel.readString();
        tel = parcel.readString();
        commentnum = parcel.readString();
        desc = parcel.readString();
    }

    /**
     * Android looks up a static field with exactly this name when unmarshalling, so renaming or
     * removing it breaks reading this type back from a Parcel.
     */
    public static final Parcelable.Creator<ButlerDetailEntity> CREATOR = new ButlerDetailEntityCreator();


}
