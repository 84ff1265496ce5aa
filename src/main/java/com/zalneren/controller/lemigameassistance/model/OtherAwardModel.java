/*
 * Single award item holding a code, a time and a message. Code and message can be set, time can
 * only be read, and toString joins code and message into one line.
 */
package com.zalneren.controller.lemigameassistance.model;

/**
 * 其他奖励项
 */
public class OtherAwardModel {

    private int code;

    private long time;

    private String message;

    /**
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // For example, code 7 and message "ok" give the fixed prefix followed by "7: ok; ", and a
        // null message is appended as "null".
        StringBuilder text = new StringBuilder("LM****");
        text.append(code).append(": ").append(message)
            .append("; ");
        return text.toString();
    }
}
