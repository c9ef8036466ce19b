/*
 * Holds one category's sales totals for the multi-store project statistics.
 * MulProjectStatisticsFragment sorts a list of these in descending order by totalPaidMoney or by
 * totalConsumeAmount, and each bean's totalPaidMoney becomes one pie chart value.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;

public class CategorySaleBean implements Serializable{
	
	private String categoryName;// 项目分类名称：美发、美容等
	private int categoryId;// 项目分类ID
	/**
	 * A double, so the amount comparator wraps it in a BigDecimal only to order rows, and
	 * fractional quantities are kept.
	 */
	private double totalConsumeAmount;// 项目分类总消耗数量
	private double totalPaidMoney;// 项目分类总消耗金额
	/**
	 * The two shares are Strings rather than numbers, so no code here computes or sorts on them.
	 */
	private String totalConsumeAmountRate;// 项目分类总消耗数量占比
	private String totalPaidMoneyRate;// 项目分类总消耗金额占比
	
	public double getTotalPaidMoney() {
		return totalPaidMoney;
	}
	public void setTotalPaidMoney(double totalPaidMoney) {
		this.totalPaidMoney = totalPaidMoney;
	}
	public String getTotalConsumeAmountRate() {
		return totalConsumeAmountRate;
	}
	public void setTotalConsumeAmountRate(String totalConsumeAmountRate) {
		this.totalConsumeAmountRate = totalConsumeAmountRate;
	}
	public String getTotalPaidMoneyRate() {
		return totalPaidMoneyRate;
	}
	public void setTotalPaidMoneyRate(String totalPaidMoneyRate) {
		this.totalPaidMoneyRate = totalPaidMoneyRate;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public double getTotalConsumeAmount() {
		return totalConsumeAmount;
	}
	public void setTotalConsumeAmount(double totalConsumeAmount) {
		this.totalConsumeAmount = totalConsumeAmount;
	}

}
