package com.sq.sdk.cloudgame.live.bean;

/**
 * A message of the live room: its text and the icon before it.
 */
public class LiveImMsgBean {
    private int msgImageResId;
    private String message;

    public int getMsgImageResId() {
        return msgImageResId;
    }

    public void setMsgImageResId(int msgImageResId) {
        this.msgImageResId = msgImageResId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
