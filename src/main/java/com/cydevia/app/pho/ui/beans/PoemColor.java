/*
 * Pairs one int color with one String and checks neither, so the word may be of any length or
 * null.
 */
package com.cydevia.app.pho.ui.beans;

public class PoemColor {
	
	// 每一个汉字对应的颜色值
	private int color;
	// 每一个汉字是什么圈起来
	private String poemWord;
	
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public String getPoemWord() {
		return poemWord;
	}
	public void setPoemWord(String poemWord) {
		this.poemWord = poemWord;
	}
	
	
}
