/*
 * Serializable holder for a single boolean value.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

public class BooleanBean implements Serializable {
	/**
	 * A fixed serial version lets stored instances still deserialize after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument constructor leaves bol false.
	 */
	public BooleanBean(){

	}
	public BooleanBean(boolean bol) {
		super();
		this.bol = bol;
	}

	private boolean bol;

	private String collect;

	public boolean getBol() {
		return bol;
	}

	public void setBol(boolean bol) {
		this.bol = bol;
	}

	public String getCollect(){return "collect";}

}
