package com.mirario.review.batch.remind;

import com.mirario.review.batch.constant.ReviewRemindTypeConstant;
import com.mirario.review.batch.remind.utils.wechat.WechatUtil;
import com.mirario.review.batch.vo.ExpertCustomVO;

/**
 * 微信提醒: a WeChat message to the expert.
 */
public class WechatRemindSender extends MessageRemindSender {

    public WechatRemindSender() {
        super(ReviewRemindTypeConstant.REVIEW_REMIND_TYPE_WECHAT);
    }

    /**
     * review_expert has no WeChat column, so the message is addressed to the expert's account.
     */
    @Override
    protected void deliver(ExpertCustomVO expert, String subject, String content) {
        // The account is both the WeChat recipient and the login account written into the message
        // text.
        WechatUtil.INSTANCE.sendWechatMsg(expert.getAccount(), subject, content);
    }
}
