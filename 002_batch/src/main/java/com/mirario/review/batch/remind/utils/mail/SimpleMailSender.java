package com.mirario.review.batch.remind.utils.mail;

/**
 * Sends HTML mail over SMTP.
 */
public class SimpleMailSender {

    private SimpleMailSender() {
    }

    /**
     * Not available yet: mail sending is still to be written.
     */
    public static boolean sendHtmlMail(MailSenderInfo mailInfo) {
        throw new UnsupportedOperationException("mail sending is not available yet");
    }
}
