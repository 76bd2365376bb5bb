package com.mirario.review.batch.remind.utils.mail;

import java.util.List;
import java.util.Properties;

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

    /**
     * The javax.mail session properties: SMTP host, port and whether to authenticate.
     */
    public Properties getProperties() {
        Properties properties = new Properties();
        // Properties rejects null values, so the host and port must be set before this is called.
        properties.put("mail.smtp.host", mailServerHost);
        properties.put("mail.smtp.port", mailServerPort);
        // Written as the text "true" or "false"; SimpleMailSender supplies credentials only in the
        // true case.
        properties.put("mail.smtp.auth", String.valueOf(Boolean.TRUE.equals(validate)));
        return properties;
    }
}
