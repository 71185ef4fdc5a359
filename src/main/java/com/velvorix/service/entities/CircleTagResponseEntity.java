/*
 * Carries the list of post types from the server and lets each type cross between Android
 * components as a Parcelable. Each type carries an id, a value, a code and a selection mark, all
 * kept as text.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The circle's post types.
 */
public class CircleTagResponseEntity {
    private List<CircleTagEntity> list;

    public List<CircleTagEntity> getList() {
        return list;
    }

    public void setList(List<CircleTagEntity> list) {
        this.list = list;
    }


    /**
     * One post type. isSelect is a string, not a boolean, so any check on it must compare text.
     */
    public static class CircleTagEntity implements Parcelable {
        private String rid;
        private String value;
        private String code;
        private String isSelect;

        public CircleTagEntity() {
        }

        /**
         * Builds a type without a code: code stays null until setCode is called, and writeToParcel
         * writes that null through as it is.
         */
        public CircleTagEntity(String rid, String value, String isSelect) {
            this.rid = rid;
            this.value = value;
            this.isSelect = isSelect;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Reads the four strings in the same order writeToParcel wrote them: rid, value, code,
         * isSelect. Changing the order on only one side swaps the fields on arrival.
         */
        protected CircleTagEntity(Parcel in) {
            rid = in.readString();
            value = in.readString();
            code = in.readString();
            isSelect = in.readString();
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rid);
            dest.writeString(value);
            dest.writeString(code);
            dest.writeString(isSelect);
        }

        /**
         * Parcel uses this to rebuild types, for example when a list of them is read back;
         * newArray only allocates slots, each left null.
         */
        public static final Creator<CircleTagEntity> CREATOR = new Creator<CircleTagEntity>() {
            @Override
            public CircleTagEntity createFromParcel(Parcel source) {
                return new CircleTagEntity(source);
            }

            @Override
            public CircleTagEntity[] newArray(int size) {
                return new CircleTagEntity[size];
            }
        };
    }
}
