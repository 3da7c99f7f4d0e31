/*
 * Plain holder of three int ids and five strings, each with a getter and setter; setters store
 * values as given, and nothing links an id to a name.
 */
package com.cydevia.app.pho.ui.beans;

public class WorksBean {

	/**
	 * picNameId and poemNameId are stored apart from pictureName and poemName, so changing one
	 * never updates the other.
	 */
	private int captionId;
	private int picNameId;
	private int poemNameId;

	private String content;
	private String createDateTime;
	private String imageAddress;

	public int getPoemNameId() {
		return poemNameId;
	}

	public void setPoemNameId(int poemNameId) {
		this.poemNameId = poemNameId;
	}

	public int getPicNameId() {
		return picNameId;
	}

	public void setPicNameId(int picNameId) {
		this.picNameId = picNameId;
	}

	public int getCaptionId() {
		return captionId;
	}

	public void setCaptionId(int captionId) {
		this.captionId = captionId;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPictureName() {
		return pictureName;
	}
	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	
	/**
	 * These fields are declared after the methods that use them; a Java field is visible to every
	 * method of its class wherever it is declared.
	 */
	private String pictureName;
	private String poemName;
	
	public String getPoemName() {
		return poemName;
	}
	public void setPoemName(String poemName) {
		this.poemName = poemName;
	}
}
