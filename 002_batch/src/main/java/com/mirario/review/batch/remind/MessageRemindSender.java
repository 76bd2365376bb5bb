package com.mirario.review.batch.remind;

import com.mirario.review.batch.pojo.param.ToSendRemindData;
import com.mirario.review.batch.service.IReviewRemindSentService;
import com.mirario.review.batch.util.ApplicationContextUtil;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.batch.ReviewRemindSent;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springblade.core.secure.utils.SecureUtil;

/**
 * Common part of the mail, SMS and WeChat senders: one message per expert with the remind (or
 * supervise) content, the end date and the expert's login account and password, then one
 * review_remind_sent row per appraisee of that message.
 */
public abstract class MessageRemindSender extends AbstractRemindSender {

    /**
     * The ReviewRemindTypeConstant code of this channel, stored as text in every sent row.
     */
    private final int remindCode;

    protected MessageRemindSender(int remindCode) {
        this.remindCode = remindCode;
    }

    @Override
    public void sendRemind(Map<String, ToSendRemindData> toSendData, ReviewBatch reviewBatch, String endDate) {
        // The batch's remind content is the body, and the subject is fixed.
        remind(toSendData, "评审提醒", reviewBatch.getRemindContent(), endDate);
    }

    @Override
    public void superviseRemind(Map<String, ToSendRemindData> toSendData, String content, String endDate) {
        remind(toSendData, "评审督办", content, endDate);
    }

    private void remind(Map<String, ToSendRemindData> toSendData, String subject, String content, String endDate) {
        // Each expert is delivered to before their rows are written; if deliver throws, that
        // expert gets no rows and the rest of the map is not sent.
        for (ToSendRemindData data : toSendData.values()) {
            deliver(data.getExpertCustomVO(), subject, text(data.getExpertCustomVO(), content, endDate));
            record(data);
        }
    }

    /**
     * Sends one message to the expert through this channel; lines are separated by "\n".
     */
    protected abstract void deliver(ExpertCustomVO expert, String subject, String content);

    private String text(ExpertCustomVO expert, String content, String endDate) {
        // With name A, content C and end date D, this gives "A：\nC\n评审截止时间：D\n登录账号：" followed by
        // the account, then the password line.
        return expert.getName() + "：\n" + content + "\n评审截止时间：" + endDate
                + "\n登录账号：" + expert.getAccount() + "\n登录密码：" + getExpertPwdByExpertId(expert.getId());
    }

    /**
     * These rows keep the pair from being reminded again by this channel and block appraisee and
     * batch changes.
     */
    private void record(ToSendRemindData data) {
        List<ReviewRemindSent> rows = new ArrayList<>();
        for (ReviewAppraiseeVO appraisee : data.getExpertCustomVO().getRemindSentAppraisees()) {
            // Only appraisees in this message's id set get a row, even when the expert has other
            // remind-sent appraisees.
            if (data.getAppraiseeIds().contains(appraisee.getId())) {
                ReviewRemindSent row = new ReviewRemindSent();
                row.setBatchId(appraisee.getBatchId());
                row.setRemindCode(String.valueOf(remindCode));
                // Both the expert and the appraisee are recorded by account, not by id.
                row.setExpertUserId(data.getExpertCustomVO().getAccount());
                row.setReviewedUserId(appraisee.getAccount());
                row.setCreateUser(String.valueOf(SecureUtil.getUserId()));
                row.setCreateTime(LocalDateTime.now());
                rows.add(row);
            }
        }
        ((IReviewRemindSentService) ApplicationContextUtil.getBean("reviewRemindSentServiceImpl")).saveBatch(rows);
    }
}
