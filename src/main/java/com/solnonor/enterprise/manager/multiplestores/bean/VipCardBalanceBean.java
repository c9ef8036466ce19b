/*
 * Response body of the stored-value card balance query: rsData lists one VipCardItemBean per card
 * type and rsSum carries the overall totals. MulCardContract hands it to successVipCardBalance.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VipCardBalanceBean implements Serializable{
	
	private ArrayList<VipCardItemBean> rsData;
	private RsSumBean rsSum;
	
	public static class RsSumBean implements Serializable {

		/**
		 * Its note defines totalBalance as card balance plus bonus, for example 800 plus 200
		 * giving 1000. Nothing enforces this, because each setter stores its value independently.
		 */
		private double totalBalance;// 储值卡余额+储值卡赠送金
		private double cardBalance;// 储值卡余额
		private double attachBalance;// 储值卡赠送金额
		public double getTotalBalance() {
			return totalBalance;
		}
		public void setTotalBalance(double totalBalance) {
			this.totalBalance = totalBalance;
		}
		public double getCardBalance() {
			return cardBalance;
		}
		public void setCardBalance(double cardBalance) {
			this.cardBalance = cardBalance;
		}
		public double getAttachBalance() {
			return attachBalance;
		}
		public void setAttachBalance(double attachBalance) {
			this.attachBalance = attachBalance;
		}

	}

	public ArrayList<VipCardItemBean> getRsData() {
		return rsData;
	}

	public void setRsData(ArrayList<VipCardItemBean> rsData) {
		this.rsData = rsData;
	}

	public RsSumBean getRsSum() {
		return rsSum;
	}

	public void setRsSum(RsSumBean rsSum) {
		this.rsSum = rsSum;
	}

	
	
}
