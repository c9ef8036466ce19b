/*
 * A plain serializable holder for one store's totals within one category, carried in
 * ProjectResultBean's storesSale list; any double field left unset reads as 0.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;

/**
 * 项目分类中，某个店铺的信息
 *
 */
public class StoresSaleBean implements Serializable{
	
	private int storeId;// 店铺ID
	/**
	 * Both totals are doubles, so exact comparisons are subject to binary rounding; the fragment's
	 * comparators wrap such values in BigDecimal.
	 */
	private double totalConsumeAmount;// 店铺下某个项目分类消耗的数量
	private double totalPaidMoney;// 店铺下某个项目分类消耗的金额
	private String storeName;

	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public double getTotalPaidMoney() {
		return totalPaidMoney;
	}
	public void setTotalPaidMoney(double totalPaidMoney) {
		this.totalPaidMoney = totalPaidMoney;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public double getTotalConsumeAmount() {
		return totalConsumeAmount;
	}
	public void setTotalConsumeAmount(double totalConsumeAmount) {
		this.totalConsumeAmount = totalConsumeAmount;
	}

}
