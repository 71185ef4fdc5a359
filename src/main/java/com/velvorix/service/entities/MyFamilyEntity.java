/*
 * Models a set of houses, each with a list of users, as plain string holders. MyFamilyEntity holds
 * the HousesEntity list, and each HousesEntity holds house and community fields plus a UsersEntity
 * list. Only UsersEntity is Parcelable, so a single user can be put into a Parcel. The outer
 * object and the house objects cannot be parceled as they stand.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyFamilyEntity {

	/**
	 * Null until setHouses is called; the stored list is the caller's own reference, not a copy.
	 */
	private List<HousesEntity> houses;

	public void setHouses(List<HousesEntity> houses) {
		this.houses = houses;
	}

	public List<HousesEntity> getHouses() {
		return houses;
	}

	/**
	 * Static nested, so it can be created without a MyFamilyEntity instance; users stays null
	 * until setUsers runs, independently of the string fields.
	 */
	public static class HousesEntity {
		private String communityname;
		private String houseid;
		private String communityphoto;
		private String housevcode;
		private String housename;
		private String communityid;
		private List<UsersEntity> users;

		public void setUsers(List<UsersEntity> users) {
			this.users = users;
		}

		public void setCommunityname(String communityname) {
			this.communityname = communityname;
		}

		public void setHouseid(String houseid) {
			this.houseid = houseid;
		}

		public void setCommunityphoto(String communityphoto) {
			this.communityphoto = communityphoto;
		}

		public void setHousevcode(String housevcode) {
			this.housevcode = housevcode;
		}

		public void setHousename(String housename) {
			this.housename = housename;
		}

		public void setCommunityid(String communityid) {
			this.communityid = communityid;
		}

		public List<UsersEntity> getUsers() {
			return users;
		}

		public String getCommunityname() {
			return communityname;
		}

		public String getHouseid() {
			return houseid;
		}

		public String getCommunityphoto() {
			return communityphoto;
		}

		public String getHousevcode() {
			return housevcode;
		}

		public String getHousename() {
			return housename;
		}

		public String getCommunityid() {
			return communityid;
		}

		/**
		 * Parcelable on its own even though the classes around it are not, so a user can be handed
		 * over without its house.
		 */
		public static class UsersEntity implements Parcelable {
			private String userphone;
			private String username;
			private String userregisterdate;
			private String userid;
			private String userphoto;

			public String getUserphoto() {
				return userphoto;
			}

			public void setUserphoto(String userphoto) {
				this.userphoto = userphoto;
			}

			public void setUserphone(String userphone) {
				this.userphone = userphone;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public void setUserregisterdate(String userregisterdate) {
				this.userregisterdate = userregisterdate;
			}

			public void setUserid(String userid) {
				this.userid = userid;
			}

			public String getUserphone() {
				return userphone;
			}

			public String getUsername() {
				return username;
			}

			public String getUserregisterdate() {
				return userregisterdate;
			}

			public String getUserid() {
				return userid;
			}

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is phone, name, register date, id, photo, and the Parcel constructor
                // reads in that same order; moving one line without the other would put values
                // into the wrong fields.
                dest.writeString(this.userphone);
                dest.writeString(this.username);
                dest.writeString(this.userregisterdate);
                dest.writeString(this.userid);
                dest.writeString(this.userphoto);
            }

            public UsersEntity() {
            }

            /**
             * Any field may be null, since writeString records null and readString returns it
             * unchanged.
             */
            protected UsersEntity(Parcel in) {
                this.userphone = in.readString();
                this.username = in.readString();
                this.userregisterdate = in.readString();
                this.userid = in.readString();
                this.userphoto = in.readString();
            }

            /**
             * Required by the Parcelable contract under this exact name; createFromParcel
             * delegates to the protected constructor, and newArray only allocates.
             */
            public static final Parcelable.Creator<UsersEntity> CREATOR = new Parcelable.Creator<UsersEntity>() {
                @Override
                public UsersEntity createFromParcel(Parcel source) {
                    return new UsersEntity(source);
                }

                @Override
                public UsersEntity[] newArray(int size) {
                    return new UsersEntity[size];
                }
            };
        }
	}
}
