/*
 * Extends UserBean with the fields of a ranking entry: a title, a nested NewWorksBean, several
 * counts and names, and a large group of publish-prefixed fields, each with its own getter and
 * setter. Every setter stores its argument unchanged and every getter returns the stored value, so
 * no field is derived from another. Some names appear both plain and with the publish prefix, such
 * as shareCount and publishShareCount, and each is a separate field that must be set on its own.
 */
package com.cydevia.app.pho.ui.beans;

public class WorksRankingBean extends UserBean{

	/**
	 * title, publishName and publishSex stay null until their setters run.
	 */
	private String title;
	private String publishName ;
	private String publishSex;


	/**
	 * The return type NewWorksBean names the class, while in the body NewWorksBean names the
	 * field; when a simple name in an expression could mean either, Java takes the variable.
	 */
	public NewWorksBean getNewWorksBean() {
		return NewWorksBean;
	}

	public void setNewWorksBean(NewWorksBean newWorksBean) {
		// The left side is the field, because here the field name hides the type name; the
		// argument is stored by reference, so later changes to that object show through the
		// getter.
		NewWorksBean = newWorksBean;
	}

	/**
	 * contentch is independent of publishContentcht and publishContent, and no code keeps the
	 * three strings in step.
	 */
	public String getContentch() {
		return contentch;
	}

	public void setContentch(String contentch) {
		this.contentch = contentch;
	}

	public String getPublishHead() {
		return publishHead;
	}

	public void setPublishHead(String publishHead) {
		this.publishHead = publishHead;
	}

	public int getPublishProvinceId() {
		return publishProvinceId;
	}

	public void setPublishProvinceId(int publishProvinceId) {
		this.publishProvinceId = publishProvinceId;
	}

	/**
	 * shareCount and praiseCount are separate from publishShareCount and publishPraiseCount;
	 * updating one pair leaves the other unchanged.
	 */
	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * Declared after its accessors, which Java allows; the field stays null until setNewWorksBean
	 * is called.
	 */
	private NewWorksBean NewWorksBean;
	private String contentch;
	private String publishHead;
	/**
	 * publishProvinceId is a bare int with no lookup or range check here.
	 */
	private int publishProvinceId;
	private int shareCount;
	private int praiseCount;




	/**
	 * publishViplevel and publishStarlevel accept any int, with no range check.
	 */
	private int publishViplevel;
	private int publishStarlevel;
	/**
	 * publishUserid, publishUseridone and publishUseridtwo are three separate ints, and nothing
	 * here makes them agree.
	 */
	private int publishUserid;

	private String publishThirdHead;

	private int publishId;
	private int publishCommentCount;
	private int publishCaptiontypeId;
	private String publishContentcht;
	private String publishContent;
	/**
	 * Kept as an unparsed String, so no date format or ordering is enforced.
	 */
	private String publishCreateDateTime;
	private String publishImageAddress;
	private int publishPraiseCount;
	private int publishShareCount;
	private int publishUseridone;
	private int publishUseridtwo;
	private int publishDingzhishi;
	private int publishFestival;
	private String publishAcrostClass;
	private String publishAudioAddress;
	/**
	 * A plain String reached only through getPublishIocn and setPublishIocn; callers must use that
	 * exact spelling.
	 */
	private String publishIocn;


	private String publishUserOneName;
	private String publishUserTwoName;
	private int publishWorksCount;
	/**
	 * publishType is an int, while TheGifDiamondBean keeps its type as a String.
	 */
	private int publishType;




	public int getPublishStarlevel() {
		return publishStarlevel;
	}

	public void setPublishStarlevel(int publishStarlevel) {
		this.publishStarlevel = publishStarlevel;
	}

	public String getPublishThirdHead() {
		return publishThirdHead;
	}

	public void setPublishThirdHead(String publishThirdHead) {
		this.publishThirdHead = publishThirdHead;
	}

	public int getPublishUserid() {
		return publishUserid;
	}

	public void setPublishUserid(int publishUserid) {
		this.publishUserid = publishUserid;
	}

	public int getPublishViplevel() {
		return publishViplevel;
	}

	public void setPublishViplevel(int publishViplevel) {
		this.publishViplevel = publishViplevel;
	}

	public String getPublishAcrostClass() {
		return publishAcrostClass;
	}

	public void setPublishAcrostClass(String publishAcrostClass) {
		this.publishAcrostClass = publishAcrostClass;
	}

	public String getPublishAudioAddress() {
		return publishAudioAddress;
	}

	public void setPublishAudioAddress(String publishAudioAddress) {
		this.publishAudioAddress = publishAudioAddress;
	}

	public int getPublishCommentCount() {
		return publishCommentCount;
	}

	public void setPublishCommentCount(int publishCommentCount) {
		this.publishCommentCount = publishCommentCount;
	}

	public int getPublishCaptiontypeId() {
		return publishCaptiontypeId;
	}

	public void setPublishCaptiontypeId(int publishCaptiontypeId) {
		this.publishCaptiontypeId = publishCaptiontypeId;
	}

	public String getPublishContentcht() {
		return publishContentcht;
	}

	public void setPublishContentcht(String publishContentcht) {
		this.publishContentcht = publishContentcht;
	}

	public String getPublishContent() {
		return publishContent;
	}

	public void setPublishContent(String publishContent) {
		this.publishContent = publishContent;
	}

	public String getPublishCreateDateTime() {
		return publishCreateDateTime;
	}

	public void setPublishCreateDateTime(String publishCreateDateTime) {
		this.publishCreateDateTime = publishCreateDateTime;
	}

	public int getPublishDingzhishi() {
		return publishDingzhishi;
	}

	public void setPublishDingzhishi(int publishDingzhishi) {
		this.publishDingzhishi = publishDingzhishi;
	}

	public int getPublishFestival() {
		return publishFestival;
	}

	public void setPublishFestival(int publishFestival) {
		this.publishFestival = publishFestival;
	}

	public int getPublishId() {
		return publishId;
	}

	public void setPublishId(int publishId) {
		this.publishId = publishId;
	}

	public String getPublishImageAddress() {
		return publishImageAddress;
	}

	public void setPublishImageAddress(String publishImageAddress) {
		this.publishImageAddress = publishImageAddress;
	}

	public int getPublishPraiseCount() {
		return publishPraiseCount;
	}

	public void setPublishPraiseCount(int publishPraiseCount) {
		this.publishPraiseCount = publishPraiseCount;
	}

	public int getPublishShareCount() {
		return publishShareCount;
	}

	public void setPublishShareCount(int publishShareCount) {
		this.publishShareCount = publishShareCount;
	}

	public int getPublishType() {
		return publishType;
	}

	public void setPublishType(int publishType) {
		this.publishType = publishType;
	}

	public String getPublishUserOneName() {
		return publishUserOneName;
	}

	public void setPublishUserOneName(String publishUserOneName) {
		this.publishUserOneName = publishUserOneName;
	}

	public String getPublishUserTwoName() {
		return publishUserTwoName;
	}

	public void setPublishUserTwoName(String publishUserTwoName) {
		this.publishUserTwoName = publishUserTwoName;
	}

	public int getPublishUseridone() {
		return publishUseridone;
	}

	public void setPublishUseridone(int publishUseridone) {
		this.publishUseridone = publishUseridone;
	}

	public int getPublishUseridtwo() {
		return publishUseridtwo;
	}

	public void setPublishUseridtwo(int publishUseridtwo) {
		this.publishUseridtwo = publishUseridtwo;
	}

	/**
	 * This count and the other publish counts are plain ints that nothing here increments; callers
	 * overwrite them through the setters.
	 */
	public int getPublishWorksCount() {
		return publishWorksCount;
	}

	public void setPublishWorksCount(int publishWorksCount) {
		this.publishWorksCount = publishWorksCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishIocn() {
		return publishIocn;
	}

	public void setPublishIocn(String publishIocn) {
		this.publishIocn = publishIocn;
	}

	public String getPublishName() {
		return publishName;
	}

	public void setPublishName(String publishName) {
		this.publishName = publishName;
	}

	/**
	 * publishSex is a String, so any text is accepted and no fixed set of values is enforced.
	 */
	public String getPublishSex() {
		return publishSex;
	}

	public void setPublishSex(String publishSex) {
		this.publishSex = publishSex;
	}
}
