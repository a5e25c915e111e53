package com.melvarel.fileexplorer.aio.model;

/**
 * An EventBus message; code 0 asks the home screen to drop its native ad.
 */
public class MessageEvent {
    private final int messageCode;

    public MessageEvent(int messageCode) {
        this.messageCode = messageCode;
    }

    public int getMessageCode() {
        return messageCode;
    }
}
