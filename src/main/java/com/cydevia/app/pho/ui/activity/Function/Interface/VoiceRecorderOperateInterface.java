/*
 * Callbacks for a voice recording's life cycle: begin, fail, finish, give up or recover, plus
 * state and elapsed-time updates.
 */
package com.cydevia.app.pho.ui.activity.Function.Interface;

/**
 * 类描述：语音录制操作接口
 */
public interface VoiceRecorderOperateInterface {
	
    void giveUpRecordVoice();

    void prepareGiveUpRecordVoice();

    void recoverRecordVoice();

    void recordVoiceBegin();

    void recordVoiceFail();

    void recordVoiceFinish();

    void recordVoiceStateChanged(int state, long recordTime);
}
