package com.cydevia.app.pho.ui.activity.music;

/**
 * An EventBus message about a finished audio job: its type (e.g. "audio_action_mix"), a text and
 * the path of the file made.
 */
public class AudioMsg {

	public String type;
	public String msg;
	public String path;

	public AudioMsg(String type, String msg, String path) {
		this.type = type;
		this.msg = msg;
		this.path = path;
	}
}
