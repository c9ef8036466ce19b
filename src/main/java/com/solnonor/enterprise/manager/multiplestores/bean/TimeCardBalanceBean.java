/*
 * Response body of the time-card balance query: rsData holds one TimeCardItemBean per card type
 * and rsSum holds the totals across them. MulCardContract delivers it whole to
 * successTimeCardBalance.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeCardBalanceBean implements Serializable{
	
	private ArrayList<TimeCardItemBean> rsData;
	private RsSumBean rsSum;
	
	/**
	 * Static nested, so it can be built and serialized without an outer instance;
	 * VipCardBalanceBean declares a class of the same name with different fields, so qualify it
	 * when both are used.
	 */
	public static class RsSumBean implements Serializable {

		private double totalTimes;// 次卡总次数
		private double cardBalance;// 次卡总余额
		public double getTotalTimes() {
			return totalTimes;
		}
		public void setTotalTimes(double totalTimes) {
			this.totalTimes = totalTimes;
		}
		public double getCardBalance() {
			return cardBalance;
		}
		public void setCardBalance(double cardBalance) {
			this.cardBalance = cardBalance;
		}

	}

	public ArrayList<TimeCardItemBean> getRsData() {
		return rsData;
	}

	public void setRsData(ArrayList<TimeCardItemBean> rsData) {
		this.rsData = rsData;
	}

	public RsSumBean getRsSum() {
		return rsSum;
	}

	public void setRsSum(RsSumBean rsSum) {
		this.rsSum = rsSum;
	}
	
	
	
}
