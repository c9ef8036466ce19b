/*
 * One row of the stored-value balance list: a card type's name, its card count and the same three
 * balance figures that VipCardBalanceBean.RsSumBean totals.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;

public class VipCardItemBean implements Serializable{
	
	/**
	 * A String, so the count is shown as received rather than summed.
	 */
	private String cardCategoryCount;// 储值卡数量
	private String cardName;// 储值卡类型名称
	/**
	 * The setters are independent, so whoever fills the bean must keep this equal to cardBalance
	 * plus attachBalance; with 300 and 50 it should be 350.
	 */
	private double totalBalance;// 该储值卡余额+该储值卡赠送金
	private double cardBalance;// 该储值卡余额
	private double attachBalance;// 该储值卡赠送金
	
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
