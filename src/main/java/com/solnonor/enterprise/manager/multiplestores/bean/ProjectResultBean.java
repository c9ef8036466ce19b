/*
 * Result body of the mgmt/pfm/store/category query. successProjectInfo shows totalPaidMoney as the
 * headline total and treats a null categorySale as an empty list.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectResultBean implements Serializable{
	
	private ArrayList<CategorySaleBean> categorySale;// 项目分类实体类
	/**
	 * MulProjectStatisticsFragment never reads this list; it uses only categorySale and
	 * totalPaidMoney.
	 */
	private ArrayList<StoresSaleBean> storesSale ;// 店铺信息实体类
	private double totalPaidMoney;
	
	public double getTotalPaidMoney() {
		return totalPaidMoney;
	}
	public void setTotalPaidMoney(double totalPaidMoney) {
		this.totalPaidMoney = totalPaidMoney;
	}
	public ArrayList<CategorySaleBean> getCategorySale() {
		return categorySale;
	}
	public void setCategorySale(ArrayList<CategorySaleBean> categorySale) {
		this.categorySale = categorySale;
	}
	public ArrayList<StoresSaleBean> getStoresSale() {
		return storesSale;
	}
	public void setStoresSale(ArrayList<StoresSaleBean> storesSale) {
		this.storesSale = storesSale;
	}
	
}
