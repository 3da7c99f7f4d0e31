/*
 * User holder of seven fields, one of them a list of MyWorksBean entries, with a getter and setter
 * for each field and a toString that prints all seven.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class UserInfo {

	private String name ;
	
	private int level;

	private List<MyWorksBean> listWorks ;
	
	private String useImg;

	/**
	 * userId is a String here, unlike the int ids used in the other beans.
	 */
	private String userId;
	private int starlevel;//阅读星级

	public int getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(int starlevel) {
		this.starlevel = starlevel;
	}

	public String getThirdHead() {
		return thirdHead;
	}

	public void setThirdHead(String thirdHead) {
		this.thirdHead = thirdHead;
	}

	private String thirdHead;//第三方头像地址

	public int getLevel() {
		return level;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public List<MyWorksBean> getListWorks() {
		return listWorks;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getListWorks.
	 */
	public void setListWorks(List<MyWorksBean> listWorks) {
		this.listWorks = listWorks;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getUseImg() {
		return useImg;
	}

	public void setUseImg(String useImg) {
		this.useImg = useImg;
	}

	@Override
	public String toString() {
		// Built by string concatenation, so null fields print as null; listWorks prints through
		// List.toString, which calls toString on each MyWorksBean.
		return "UserInfo{" +
				"name='" + name + '\'' +
				", listWorks=" + listWorks +
				", useImg='" + useImg + '\'' +
				", level=" + level +
				", userId='" + userId + '\'' +
				", starlevel=" + starlevel +
				", thirdHead='" + thirdHead + '\'' +
				'}';
	}
}
