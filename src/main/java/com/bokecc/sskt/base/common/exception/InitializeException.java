/*
 * Checked exception: callers must catch or declare it, and it carries only a message.
 */
package com.bokecc.sskt.base.common.exception;

/**
 * 未调用 CCInteractSDK.init()
 */
public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
