/*
 * One row of the time-card balance list, one per card type, paired with the totals in
 * TimeCardBalanceBean.RsSumBean.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;

public class TimeCardItemBean implements Serializable{
	
	/**
	 * The counts are Strings while the times and balance are doubles, so counts are shown as
	 * received and cannot be summed or sorted numerically without parsing.
	 */
	private String cardCategoryCount;// 次卡数量
	private String cardName;// 次卡类型名称
	/**
	 * Per-type total; the figure for all types together is
	 * TimeCardBalanceBean.RsSumBean.totalTimes.
	 */
	private double totalTimes;// 该次卡总次数
	private String ownerCount;// 持有人数
	private double cardBalance;// 该次卡总余额
	
	public String getCardCategoryCount() {
		return cardCategoryCount;
	}
	public void setCardCategoryCount(String cardCategoryCount) {
		this.cardCategoryCount = cardCategoryCount;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public double getTotalTimes() {
		return totalTimes;
	}
	public void setTotalTimes(double totalTimes) {
		this.totalTimes = totalTimes;
	}
	public String getOwnerCount() {
		return ownerCount;
	}
	public void setOwnerCount(String ownerCount) {
		this.ownerCount = ownerCount;
	}
	public double getCardBalance() {
		return cardBalance;
	}
	public void setCardBalance(double cardBalance) {
		this.cardBalance = cardBalance;
	}

}
