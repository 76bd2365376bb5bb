/*
 * Sends reminder e-mails as HTML through SimpleMailSender. Every send reads the server,
 * credentials and sender address from ConfigurationUtil's mail configuration. sendMail splits a
 * comma-separated recipient string into a list and sends it in batches of at most 20 recipients
 * per message. sendMailSingle sends one message to one address. Any failure inside a send surfaces
 * as a RemindSendException, so a multi-batch call stops at the first failing batch and the batches
 * already sent stay sent.
 */
package com.mirario.review.batch.remind.utils.mail;

import com.mirario.review.batch.config.ConfigurationUtil;
import com.mirario.review.batch.exception.RemindSendException;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.tool.utils.Func;

/**
 * @ClassName MailUtil
 * @Description  邮件发送实现类
 **/
public enum  MailUtil {

    INSTANCE ;

    /**
     * @Description 带分割符邮件发送
     * @param toAddress 收件人列表
     * @param subject 邮件主题
     * @param content 邮件正文内容
     * @return void
     */
    public void sendMail(String toAddress, String subject, String content){
        // 收件人显示控制 ,20个分割
        List<String> mailAddresses = parseToAddress2Mails(toAddress);
        // Rounds size/20 up: for 45 addresses 45%20 is 5, so round is 2+1=3; for 40 addresses it
        // is exactly 2; for no addresses it is 0 and nothing is sent.
        int round = mailAddresses.size()%20 ==0 ? mailAddresses.size()/20 : mailAddresses.size()/20+1;
        for (int i=0 ; i< round ; i++) {
            // The last batch runs to the end of the list, so 45 addresses go out as 0–19, 20–39
            // and 40–44.
            if ( i == (round-1) ) {
                send(mailAddresses.subList(20*i,mailAddresses.size()),subject,content);
            } else {
                send(mailAddresses.subList(20*i,20*(i+1)),subject,content);
            }
        }
    }

    /**
     * @Description 向单个收件人发送邮件
     * @param mailAddress 收件人地址
     * @param subject 邮件主题
     * @param content 邮件正文内容
     */
    public void sendMailSingle(String mailAddress, String subject, String content){
        send(new ArrayList<String>(){{add(mailAddress);}},subject,content);
    }

    private void send(List<String> toAddresses , String subject , String content) {
        try {
            //设置邮件服务
            MailSenderInfo mailInfo = new MailSenderInfo();
            //邮件服务主机
            mailInfo.setMailServerHost(ConfigurationUtil.INSTANCE.getMailConfiguration().getMailServerHost());
            //邮件服务端口
            mailInfo.setMailServerPort(ConfigurationUtil.INSTANCE.getMailConfiguration().getMailServerPort());
            //是否启用验证
            mailInfo.setValidate(ConfigurationUtil.INSTANCE.getMailConfiguration().getMailServiceValidate());
            //邮件服务用户名，密码
            mailInfo.setUserName(ConfigurationUtil.INSTANCE.getMailConfiguration().getMailServiceUsername());
            mailInfo.setPassword(ConfigurationUtil.INSTANCE.getMailConfiguration().getMailServicePassword());
            //发件人地址
            mailInfo.setFromAddress(ConfigurationUtil.INSTANCE.getMailConfiguration().getMailFromAddress());
            //收件人地址
            mailInfo.setToAddresses(toAddresses);
            //邮件主题
            mailInfo.setSubject(subject);
            //邮件内容
            mailInfo.setContent(content);
            //设置好的mailInfo发送邮件
            SimpleMailSender.sendHtmlMail(mailInfo);
        } catch (Exception e) {
            // Only the cause's message is kept, joined to the fixed prefix in the new exception
            // text.
            throw new RemindSendException("提醒发送失败:" + e.getMessage());
        }
    }

    private List<String> parseToAddress2Mails(String toAddress) {
        return Func.toStrList("," , toAddress);
    }

}
