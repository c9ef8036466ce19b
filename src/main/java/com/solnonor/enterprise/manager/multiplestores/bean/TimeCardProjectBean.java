/*
 * One entry of the ArrayList that the vipcard/category/project/balance query passes to
 * successTimeCardProjectBalance, pairing a project with its applicable card count and remaining
 * times.
 */
package com.solnonor.enterprise.manager.multiplestores.bean;

import java.io.Serializable;

public class TimeCardProjectBean implements Serializable{
	
	private String projectName;// 项目名称：美发、美容等
	/**
	 * A String, unlike projectBalance, so it is shown as received rather than used in arithmetic.
	 */
	private String projectTimes;// 该项目适用次卡数量
	private double projectBalance;// 次卡总剩余次数（次卡总次数-次卡已使用次数）
	
	
	public double getProjectBalance() {
		return projectBalance;
	}
	public void setProjectBalance(double projectBalance) {
		this.projectBalance = projectBalance;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectTimes() {
		return projectTimes;
	}
	public void setProjectTimes(String projectTimes) {
		this.projectTimes = projectTimes;
	}

}
