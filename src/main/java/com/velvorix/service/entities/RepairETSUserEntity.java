/*
 * Plain data holder nested three levels deep: RepairETSUserEntity holds a list of
 * UserGetETSUserEntity, each of those holds a list of TableEntity rows, and each row carries
 * thirteen strings. There is no logic, validation or parceling. Every field starts null and
 * changes only through its setter, and the list setters store the caller's reference.
 */
package com.velvorix.service.entities;

import java.util.List;

public class RepairETSUserEntity {

	/**
	 * Reaching a row takes two list lookups, for example
	 * getUser_GetETSUser().get(0).getTable().get(0); either list may be null or empty, so both
	 * need checking.
	 */
	private List<UserGetETSUserEntity> User_GetETSUser;

	public void setUser_GetETSUser(List<UserGetETSUserEntity> User_GetETSUser) {
		this.User_GetETSUser = User_GetETSUser;
	}

	public List<UserGetETSUserEntity> getUser_GetETSUser() {
		return User_GetETSUser;
	}

	public static class UserGetETSUserEntity {
		/**
		 * Null until setTable runs, like the outer list, and kept as the reference given.
		 */
		private List<TableEntity> Table;

		public void setTable(List<TableEntity> Table) {
			this.Table = Table;
		}

		public List<TableEntity> getTable() {
			return Table;
		}

		/**
		 * Field names mix cases (resCode and cstID start lower-case, the rest are capitalised),
		 * and each accessor follows its name as written, for example getResCode and getCstID.
		 */
		public static class TableEntity {
			private String OrgID;
			private String CttID;
			private String ResID;
			private String resCode;
			private String ResName;
			private String GrpID;
			private String BudID;
			private String cstID;
			private String CstName;
			private String TelePhone;
			private String mobile;
			private String CardNo;
			private String RICNo;

			public void setOrgID(String OrgID) {
				this.OrgID = OrgID;
			}

			public void setCttID(String CttID) {
				this.CttID = CttID;
			}

			public void setResID(String ResID) {
				this.ResID = ResID;
			}

			public void setResCode(String resCode) {
				this.resCode = resCode;
			}

			public void setResName(String ResName) {
				this.ResName = ResName;
			}

			public void setGrpID(String GrpID) {
				this.GrpID = GrpID;
			}

			public void setBudID(String BudID) {
				this.BudID = BudID;
			}

			public void setCstID(String cstID) {
				this.cstID = cstID;
			}

			public void setCstName(String CstName) {
				this.CstName = CstName;
			}

			public void setTelePhone(String TelePhone) {
				this.TelePhone = TelePhone;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setCardNo(String CardNo) {
				this.CardNo = CardNo;
			}

			public void setRICNo(String RICNo) {
				this.RICNo = RICNo;
			}

			public String getOrgID() {
				return OrgID;
			}

			public String getCttID() {
				return CttID;
			}

			public String getResID() {
				return ResID;
			}

			public String getResCode() {
				return resCode;
			}

			public String getResName() {
				return ResName;
			}

			public String getGrpID() {
				return GrpID;
			}

			public String getBudID() {
				return BudID;
			}

			public String getCstID() {
				return cstID;
			}

			public String getCstName() {
				return CstName;
			}

			public String getTelePhone() {
				return TelePhone;
			}

			public String getMobile() {
				return mobile;
			}

			public String getCardNo() {
				return CardNo;
			}

			public String getRICNo() {
				return RICNo;
			}
		}
	}
}
