package com.mirario.review.batch.remind.utils.mail;

import java.util.List;

import lombok.Data;

/**
 * Server, account and message data of one mail send.
 */
@Data
public class MailSenderInfo {
    private String mailServerHost;
    private String mailServerPort;
    /**
     * Whether the server needs authentication; null counts as false.
     */
    private Boolean validate;
    private String userName;
    private String password;
    private String fromAddress;
    private List<String> toAddresses;
    private String subject;
    private String content;
}
