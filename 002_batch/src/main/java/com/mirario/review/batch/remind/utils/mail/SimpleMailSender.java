/*
 * Static SMTP sender built on javax.mail. It takes a MailSenderInfo, builds a session from its
 * host, port and auth properties, and sends one HTML message to all of its recipients in a single
 * Transport.send call.
 */
package com.mirario.review.batch.remind.utils.mail;

import java.util.Date;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends HTML mail over SMTP.
 */
public class SimpleMailSender {

    /**
     * Only the static method is meant to be used, so no instances are made.
     */
    private SimpleMailSender() {
    }

    /**
     * Sends one UTF-8 HTML mail to every address of mailInfo; throws when the mail is not sent.
     */
    public static boolean sendHtmlMail(MailSenderInfo mailInfo) throws MessagingException {
        // Unless validate is TRUE, the session gets no authenticator, and getProperties sets
        // mail.smtp.auth to false as well.
        Authenticator authenticator = null;
        if (Boolean.TRUE.equals(mailInfo.getValidate())) {
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
                }
            };
        }
        // Session.getInstance builds a new session on every call rather than sharing the default
        // one.
        MimeMessage message = new MimeMessage(Session.getInstance(mailInfo.getProperties(), authenticator));
        message.setFrom(new InternetAddress(mailInfo.getFromAddress()));
        InternetAddress[] to = new InternetAddress[mailInfo.getToAddresses().size()];
        for (int i = 0; i < to.length; i++) {
            to[i] = new InternetAddress(mailInfo.getToAddresses().get(i));
        }
        message.setRecipients(Message.RecipientType.TO, to);
        // The subject is encoded as UTF-8 so that Chinese subjects such as 评审提醒 survive transport.
        message.setSubject(mailInfo.getSubject(), "UTF-8");
        message.setSentDate(new Date());
        // The content type marks the body as HTML and sets its charset to UTF-8.
        message.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
        Transport.send(message);
        // Transport.send throws MessagingException on failure, so true is returned only after a
        // send that did not throw.
        return true;
    }
}
