/*
 * Describes one work record as a flat Serializable bean of int and String fields with plain
 * getters and setters and no validation, so every int reads 0 and every String reads null until it
 * is set. Because all fields are int or String, a serialized instance carries its whole state.
 * starlevel is an int here, while the similar list records in MeiRTuiJianBean and MeiZhuJZBean
 * keep it as a String, so values copied between them need a conversion.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

/**
 * 作品列表信息的属性
 */
public class PhotoBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after compatible edits
	 * to the class; changing it makes those stored forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int captionId;// 作品id
	private String name;// 作品名字
	private int captiontypeId;// 作品种类id
	private int commentCount;// 下面的消息条数
	private String content;// 图片的文件内容
	private String createDateTime;// 上传时间
	private String imageAddress;// 图片的路径
	private String soundAddress;// 音乐的路径
	private int userId;// 用户的id
	private String head;// 头像
	private String registerData;// 昵称
	/**
	 * nameId, diamonds and diamondCount are separate ints, and no method keeps diamondCount in
	 * step with diamonds.
	 */
	private int nameId;
	private int diamonds;
	private int diamondCount;
	private int cangtoushi;//所用图片的藏头诗
	private int synthesis;//综合评分
	private int starlevel;	//星级
	private int length;//诗词的长度，五言一行长度是5
	private String acrostClass;//字体格式的分类
	private String thirdHead;
	private String contentcht;
	private int viplevel;//VIP等级
	private int ptype;//客户端区分ios
	private int zhi; //踩数
		
	/**
	 * Delegates to Object.toString, so the result is the class name and hash code, not any field
	 * value, and logging an instance will not show the record's contents.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
	public int getZhi() {
		return zhi;
	}



	public void setZhi(int zhi) {
		this.zhi = zhi;
	}



	public int getPtype() {
		return ptype;
	}



	public void setPtype(int ptype) {
		this.ptype = ptype;
	}



	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public String getContentcht() {
		return contentcht;
	}

	public void setContentcht(String contentcht) {
		this.contentcht = contentcht;
	}

	public String getThirdHead() {
		return thirdHead;
	}

	public void setThirdHead(String thirdHead) {
		this.thirdHead = thirdHead;
	}

	public String getAcrostClass() {
		return acrostClass;
	}

	public void setAcrostClass(String acrostClass) {
		this.acrostClass = acrostClass;
	}
	
	public int getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(int starlevel) {
		this.starlevel = starlevel;
	}

	public int getSynthesis() {
		return synthesis;
	}

	public void setSynthesis(int synthesis) {
		this.synthesis = synthesis;
	}

	public int getCangtoushi() {
		return cangtoushi;
	}

	public void setCangtoushi(int cangtoushi) {
		this.cangtoushi = cangtoushi;
	}

	public int getDiamondCount() {
		return diamondCount;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}

	public int getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	
	public int getUserId() {
		return userId;
	}

	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public int getNameId() {
		return nameId;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Stores any int, including 0 or a negative value, without checking it.
	 */
	public void setLength(int length) {
		this.length = length;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public int getCaptionId() {
		return captionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCaptionId(int captionId) {
		this.captionId = captionId;
	}

	public int getCaptiontypeId() {
		return captiontypeId;
	}

	public void setCaptiontypeId(int captiontypeId) {
		this.captiontypeId = captiontypeId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getImageAddress() {
		return imageAddress;
	}

	public void setImageAddress(String imageAddress) {
		this.imageAddress = imageAddress;
	}

	public String getSoundAddress() {
		return soundAddress;
	}

	public void setSoundAddress(String soundAddress) {
		this.soundAddress = soundAddress;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getRegisterData() {
		return registerData;
	}

	public void setRegisterData(String registerData) {
		this.registerData = registerData;
	}
}
