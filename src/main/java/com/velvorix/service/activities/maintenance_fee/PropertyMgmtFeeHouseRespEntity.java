/*
 * Holds the result of the property lookup: an outer list whose entries each wrap a Table of
 * property rows. Each row is a flat set of string fields that can also be written to a Parcel and
 * read back, so a row can travel inside an Intent or Bundle. The Parcel write order and the Parcel
 * constructor's read order cover the same thirteen fields in the same sequence, and that match is
 * what lets a row survive the round trip.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PropertyMgmtFeeHouseRespEntity {

    /**
     * Null until set; readers must check it before taking an element.
     */
    private List<UserGetETSUserEntity> User_GetETSUser;

    public List<UserGetETSUserEntity> getUser_GetETSUser() {
        return User_GetETSUser;
    }

    public void setUser_GetETSUser(List<UserGetETSUserEntity> User_GetETSUser) {
        this.User_GetETSUser = User_GetETSUser;
    }

    public static class UserGetETSUserEntity {
        /**
         * Typed ArrayList rather than List, so it can be handed directly to code that needs that
         * concrete type.
         */
        private ArrayList<TableEntity> Table;

        public ArrayList<TableEntity> getTable() {
            return Table;
        }

        public void setTable(ArrayList<TableEntity> Table) {
            this.Table = Table;
        }

        public static class TableEntity implements Parcelable {
            /**
             * Thirteen fields declared on one line; their mixed capitalisation is kept as is, so
             * any code that fills them by name must use the exact spelling.
             */
            private String OrgID, CttID, ResID, resCode, ResName, cstID, CstName, TelePhone, mobile, CardNo, GrpID, BudID, RICNo;

            public String getGrpID() {
                return GrpID;
            }

            public void setGrpID(String grpID) {
                GrpID = grpID;
            }

            public String getBudID() {
                return BudID;
            }

            public void setBudID(String budID) {
                BudID = budID;
            }

            public String getRICNo() {
                return RICNo;
            }

            public void setRICNo(String RICNo) {
                this.RICNo = RICNo;
            }

            public String getOrgID() {
                return OrgID;
            }

            public void setOrgID(String OrgID) {
                this.OrgID = OrgID;
            }

            public String getCttID() {
                return CttID;
            }

            public void setCttID(String CttID) {
                this.CttID = CttID;
            }

            public String getResID() {
                return ResID;
            }

            public void setResID(String ResID) {
                this.ResID = ResID;
            }

            public String getResCode() {
                return resCode;
            }

            public void setResCode(String resCode) {
                this.resCode = resCode;
            }

            public String getResName() {
                return ResName;
            }

            public void setResName(String ResName) {
                this.ResName = ResName;
            }

            public String getCstID() {
                return cstID;
            }

            public void setCstID(String cstID) {
                this.cstID = cstID;
            }

            public String getCstName() {
                return CstName;
            }

            public void setCstName(String CstName) {
                this.CstName = CstName;
            }

            public String getTelePhone() {
                return TelePhone;
            }

            public void setTelePhone(String TelePhone) {
                this.TelePhone = TelePhone;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCardNo() {
                return CardNo;
            }

            public void setCardNo(String CardNo) {
                this.CardNo = CardNo;
            }

            /**
             * Zero says the row holds no file descriptors, only strings.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // The order here must stay in step with the Parcel constructor: a field added to
                // one and not the other, or moved, shifts every later value into the wrong field.
                parcel.writeString(this.OrgID);
                parcel.writeString(this.CttID);
                parcel.writeString(this.ResID);
                parcel.writeString(this.resCode);
                parcel.writeString(this.ResName);
                parcel.writeString(this.cstID);
                parcel.writeString(this.CstName);
                parcel.writeString(this.TelePhone);
                parcel.writeString(this.mobile);
                parcel.writeString(this.CardNo);
                parcel.writeString(this.GrpID);
                parcel.writeString(this.BudID);
                parcel.writeString(this.RICNo);
            }

            /**
             * No-argument constructor for code that creates an empty row and fills it through the
             * setters.
             */
            public TableEntity() {
            }

            /**
             * Reads the strings back in exactly the order writeToParcel wrote them; a null written
             * there comes back as null.
             */
            protected TableEntity(Parcel in) {
                this.OrgID = in.readString();
                this.CttID = in.readString();
                this.ResID = in.readString();
                this.resCode = in.readString();
                this.ResName = in.readString();
                this.cstID = in.readString();
                this.CstName = in.readString();
                this.TelePhone = in.readString();
                this.mobile = in.readString();
                this.CardNo = in.readString();
                this.GrpID = in.readString();
                this.BudID = in.readString();
                this.RICNo = in.readString();
            }

            /**
             * Android looks up this static CREATOR field to rebuild rows from a Parcel; removing
             * or renaming it breaks unparcelling.
             */
            public static final Creator<TableEntity> CREATOR = new Creator<TableEntity>() {
                @Override
                public TableEntity createFromParcel(Parcel source) {
                    return new TableEntity(source);
                }

                @Override
                public TableEntity[] newArray(int size) {
                    // Returns an array of nulls of the requested size, for the caller to fill.
                    return new TableEntity[size];
                }
            };
        }
    }
}
