/*
 * Unchecked exception whose message puts the given file type name into a fixed sentence.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 文件格式不正确
 */
public class NotCorrectFileFormatException extends RuntimeException {

    public NotCorrectFileFormatException() {
        super();
    }

    public NotCorrectFileFormatException(String fileType) {
        super("不是正确的"+fileType+"文件格式");
    }
}
