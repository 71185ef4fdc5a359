/*
 * Holds a list of LotterysEntity records, each made of four independent strings with plain getters
 * and setters and no parceling or validation.
 */
package com.velvorix.service.entities;

import java.util.List;

public class MyLuckyDrawEntity {

	/**
	 * Stays null until setLotterys runs, and the setter keeps the passed reference rather than a
	 * copy.
	 */
	private List<LotterysEntity> lotterys;

	public void setLotterys(List<LotterysEntity> lotterys) {
		this.lotterys = lotterys;
	}

	public List<LotterysEntity> getLotterys() {
		return lotterys;
	}

	/**
	 * Static nested, so records can be built without an outer instance.
	 */
	public static class LotterysEntity {
		private String lotteryname;
		private String lotterydate;
		private String rid;
		private String lotterymsg;

		public void setLotteryname(String lotteryname) {
			this.lotteryname = lotteryname;
		}

		public void setLotterydate(String lotterydate) {
			this.lotterydate = lotterydate;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public void setLotterymsg(String lotterymsg) {
			this.lotterymsg = lotterymsg;
		}

		public String getLotteryname() {
			return lotteryname;
		}

		public String getLotterydate() {
			return lotterydate;
		}

		public String getRid() {
			return rid;
		}

		public String getLotterymsg() {
			return lotterymsg;
		}
	}
}
