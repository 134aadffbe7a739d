/*
 * Checked exception carrying a business-rule message.
 */
package com.synefen.identify.config.exception;

/**
 * 业务异常
 */
public class BusinessException extends Exception {

    public BusinessException(String message) {
        super(message);
    }
}
