/*
 * Holds a signed-in user's profile: token, identity, points and level values, comment counts and
 * flags as Strings, plus a list of Houses and a list of Roles. It implements Parcelable so it can
 * be handed between Android components. writeToParcel writes the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in the same order. Houses
 * is also Parcelable and travels nested inside the user's Parcel, while Roles is a plain holder
 * that is not written to the Parcel at all.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfoEntity implements Parcelable{

    /**
     * Every value, including counts and thresholds such as integralnum and integralnextthreshold,
     * is a String; nothing here converts or range-checks them, so any numeric use needs a parse by
     * the caller.
     */
    private String token;
    private String uid;
    private String phone;
    private String name;
    private String nickname;
    private String sex;
    private String idcard;
    /**
     * logintime is kept as text, with no time parsing or format check.
     */
    private String logintime;
    private String headphoto;
    private String integralnum;
    private String integraltotal;
    private String integrallastthreshold;
    private String integralnextthreshold;
    private String currentlevel;
    /**
     * evaluate, dept and roles have accessors but are not part of writeToParcel or the Parcel
     * constructor, so an instance rebuilt from a Parcel has all three set to null.
     */
    private String evaluate;

    private String sendcommentnum;
    private String followcommentnum;
    private String baname;
    /**
     * ishouseowner and isattention are also Strings, and nothing here maps them to a boolean.
     */
    private String ishouseowner;
    private String helpmanid;
    private String isattention;
    private String bgname;
    private String alias;
    private String servicephone;
    private List<Houses> houses;

    private String dept;
    /**
     * Roles does not implement Parcelable, so writeTypedList cannot take this list the way it
     * takes houses.
     */
    private List<Roles> roles;

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public List<Roles> getRoles() {
        return roles;
    }

    public void setRoles(List<Roles> roles) {
        this.roles = roles;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 24 values in a fixed order: 14 Strings, then the houses list, then 9 more
        // Strings. A Parcel stores no field names, so this order is the format itself; adding,
        // removing or moving a field here needs the same change in the Parcel constructor.
        dest.writeString(this.token);
        dest.writeString(this.uid);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.idcard);
        dest.writeString(this.logintime);
        dest.writeString(this.headphoto);
        dest.writeString(this.integralnum);
        dest.writeString(this.integraltotal);
        dest.writeString(this.integrallastthreshold);
        dest.writeString(this.integralnextthreshold);
        dest.writeString(this.currentlevel);
        // writeTypedList writes the list length and then each Houses through its own
        // writeToParcel; a null houses list is stored as a marker that reads back as null.
        dest.writeTypedList(this.houses);
        dest.writeString(this.sendcommentnum);
        dest.writeString(this.followcommentnum);
        dest.writeString(this.baname);
        dest.writeString(this.ishouseowner);
        dest.writeString(this.helpmanid);
        dest.writeString(this.isattention);
        dest.writeString(this.bgname);
        dest.writeString(this.alias);
        dest.writeString(this.servicephone);
    }

    /**
     * The no-argument constructor leaves every field null, ready to be filled through the setters.
     */
    public UserInfoEntity() {
    }

    protected UserInfoEntity(Parcel in) {
        // Reads must mirror writeToParcel one for one: token first, houses right after
        // currentlevel, servicephone last. A mismatch can shift later values into the wrong
        // fields.
        this.token = in.readString();
        this.uid = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.idcard = in.readString();
        this.logintime = in.readString();
        this.headphoto = in.readString();
        this.integralnum = in.readString();
        this.integraltotal = in.readString();
        this.integrallastthreshold = in.readString();
        this.integralnextthreshold = in.readString();
        this.currentlevel = in.readString();
        // createTypedArrayList uses Houses.CREATOR to rebuild each entry and returns null when
        // null was written.
        this.houses = in.createTypedArrayList(Houses.CREATOR);
        this.sendcommentnum = in.readString();
        this.followcommentnum = in.readString();
        this.baname = in.readString();
        this.ishouseowner = in.readString();
        this.helpmanid = in.readString();
        this.isattention = in.readString();
        this.bgname = in.readString();
        this.alias = in.readString();
        this.servicephone = in.readString();
    }

    /**
     * CREATOR is the public static field that Android's Parcel machinery looks up to rebuild a
     * UserInfoEntity; createFromParcel delegates to the protected constructor, and newArray only
     * allocates an array.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    /**
     * Getters return the stored reference unchanged, and setters store whatever they are given
     * with no check; null is accepted everywhere.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getIntegralnum() {
        return integralnum;
    }

    public void setIntegralnum(String integralnum) {
        this.integralnum = integralnum;
    }

    public String getIntegraltotal() {
        return integraltotal;
    }

    public void setIntegraltotal(String integraltotal) {
        this.integraltotal = integraltotal;
    }

    public String getIntegrallastthreshold() {
        return integrallastthreshold;
    }

    public void setIntegrallastthreshold(String integrallastthreshold) {
        this.integrallastthreshold = integrallastthreshold;
    }

    public String getIntegralnextthreshold() {
        return integralnextthreshold;
    }

    public void setIntegralnextthreshold(String integralnextthreshold) {
        this.integralnextthreshold = integralnextthreshold;
    }

    public String getCurrentlevel() {
        return currentlevel;
    }

    public void setCurrentlevel(String currentlevel) {
        this.currentlevel = currentlevel;
    }

    /**
     * The list is returned by reference, so changes made through it alter this instance's houses
     * directly.
     */
    public List<Houses> getHouses() {
        return houses;
    }

    public void setHouses(List<Houses> houses) {
        this.houses = houses;
    }

    public String getSendcommentnum() {
        return sendcommentnum;
    }

    public void setSendcommentnum(String sendcommentnum) {
        this.sendcommentnum = sendcommentnum;
    }

    public String getFollowcommentnum() {
        return followcommentnum;
    }

    public void setFollowcommentnum(String followcommentnum) {
        this.followcommentnum = followcommentnum;
    }

    public String getBaname() {
        return baname;
    }

    public void setBaname(String baname) {
        this.baname = baname;
    }

    public String getIshouseowner() {
        return ishouseowner;
    }

    public void setIshouseowner(String ishouseowner) {
        this.ishouseowner = ishouseowner;
    }

    public String getHelpmanid() {
        return helpmanid;
    }

    public void setHelpmanid(String helpmanid) {
        this.helpmanid = helpmanid;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getBgname() {
        return bgname;
    }

    public void setBgname(String bgname) {
        this.bgname = bgname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getServicephone() {
        return servicephone;
    }

    public void setServicephone(String servicephone) {
        this.servicephone = servicephone;
    }

    /**
     * Houses carries nine Strings for one community and house record and is Parcelable in its own
     * right, which lets UserInfoEntity nest a list of them through writeTypedList.
     */
    public static class Houses implements Parcelable {

        private String communityid;
        private String communitycode;
        private String communityname;
        private String communitytel;
        private String houseid;
        private String housecode;
        private String housename;
        private String isbound;
        private String houseownername;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine writes in declaration order, from communityid to houseownername; the Parcel
            // constructor below reads the same nine in the same order.
            dest.writeString(this.communityid);
            dest.writeString(this.communitycode);
            dest.writeString(this.communityname);
            dest.writeString(this.communitytel);
            dest.writeString(this.houseid);
            dest.writeString(this.housecode);
            dest.writeString(this.housename);
            dest.writeString(this.isbound);
            dest.writeString(this.houseownername);
        }

        public Houses() {
        }

        /**
         * The constructor is protected, so code outside this package and its subclasses comes in
         * from a Parcel through CREATOR.createFromParcel.
         */
        protected Houses(Parcel in) {
            this.communityid = in.readString();
            this.communitycode = in.readString();
            this.communityname = in.readString();
            this.communitytel = in.readString();
            this.houseid = in.readString();
            this.housecode = in.readString();
            this.housename = in.readString();
            this.isbound = in.readString();
            this.houseownername = in.readString();
        }

        public static final Creator<Houses> CREATOR = new Creator<Houses>() {
            @Override
            public Houses createFromParcel(Parcel source) {
                return new Houses(source);
            }

            @Override
            public Houses[] newArray(int size) {
                return new Houses[size];
            }
        };

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public String getCommunitycode() {
            return communitycode;
        }

        public void setCommunitycode(String communitycode) {
            this.communitycode = communitycode;
        }

        public String getCommunityname() {
            return communityname;
        }

        public void setCommunityname(String communityname) {
            this.communityname = communityname;
        }

        public String getCommunitytel() {
            return communitytel;
        }

        public void setCommunitytel(String communitytel) {
            this.communitytel = communitytel;
        }

        public String getHouseid() {
            return houseid;
        }

        public void setHouseid(String houseid) {
            this.houseid = houseid;
        }

        public String getHousecode() {
            return housecode;
        }

        public void setHousecode(String housecode) {
            this.housecode = housecode;
        }

        public String getHousename() {
            return housename;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        /**
         * isbound is a String, not a boolean, and nothing here maps it to true or false.
         */
        public String getIsbound() {
            return isbound;
        }

        public void setIsbound(String isbound) {
            this.isbound = isbound;
        }

        public String getHouseownername() {
            return houseownername;
        }

        public void setHouseownername(String houseownername) {
            this.houseownername = houseownername;
        }
    }

    /**
     * Roles pairs a type String with a state String; it has no Parcel support, and nothing here
     * links it to houses.
     */
    public static class Roles {
        private String type;
        private String state;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
