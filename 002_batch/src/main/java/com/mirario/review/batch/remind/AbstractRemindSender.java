/*
 * Collects which experts still owe scores and hands them to subclass-defined senders. send loads
 * the batch, queries experts with their appraisees for a remind code, keeps appraisees neither
 * reminded nor scored, groups them by expert id, and calls sendRemind with the batch end date as
 * "yyyy-MM-dd HH:mm:ss". supervise follows the same path for a single appraisee, ignoring earlier
 * reminders, and calls superviseRemind. Services come from the Spring context on every call, so
 * the class keeps no state. Two helpers give subclasses an expert login password.
 */
package com.mirario.review.batch.remind;

import com.mirario.review.batch.config.ConfigurationUtil;
import com.mirario.review.batch.constant.SpringBeanNameConstant;
import com.mirario.review.batch.exception.ExpertRemindSendException;
import com.mirario.review.batch.pojo.PojoCloneableCache;
import com.mirario.review.batch.pojo.param.ToSendRemindData;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.util.ApplicationContextUtil;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.util.RSAUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

/**
 * 公共逻辑抽取
 *
 */
public abstract class AbstractRemindSender {

    /**
     * 提醒
     *
     * @param batchId
     * @param remindCode
     */
    public void send(String batchId, Integer remindCode) {
        // The batch service is looked up from the application context on each call rather than
        // injected.
        IReviewBatchService iReviewBatchService = (IReviewBatchService) ApplicationContextUtil.getBean(SpringBeanNameConstant.SPRING_BEANNAME_IREVIEWBATCHSERVICE);
        ReviewBatch reviewBatch = iReviewBatchService.getReviewBatchDetailWithFrame(batchId);
        // A missing batch or one with a blank id stops the run before any expert query or send.
        if (reviewBatch == null || StringUtils.isBlank(reviewBatch.getId())) {
            throw new ExpertRemindSendException("当前批次信息不存在");
        }

        IReviewAppraiseeService iReviewAppraiseeService = (IReviewAppraiseeService) ApplicationContextUtil.getBean(SpringBeanNameConstant.SPRING_BEANNAME_IREVIEWAPPRAISEESERVICE);
        // The anonymous HashMap subclass carries the query parameters under the keys remindCode
        // and batchId.
        List<ExpertCustomVO> expertCustomList = iReviewAppraiseeService.searchExpertRemindSendDetailByBatch(new HashMap<String, Object>() {{
            put("remindCode", remindCode);
            put("batchId", batchId);
        }});

        Map<String, ToSendRemindData> toSendData = analysis(expertCustomList);

        // Subclasses are called only when at least one expert has a pending appraisee; an empty
        // map sends nothing.
        if (toSendData.entrySet().size() > 0) {
            // The batch end date must be non-null here, or formatting throws before sendRemind
            // runs.
            sendRemind(toSendData, reviewBatch, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(reviewBatch.getEndDate()));
        }
    }

    /**
     * 督办
     *
     * @param appraiseeId
     * @param remindCode
     * @param content
     * @param batchEndTime
     */
    public void supervise(String appraiseeId, Integer remindCode, String content, LocalDateTime batchEndTime){
        IReviewAppraiseeService iReviewAppraiseeService = (IReviewAppraiseeService) ApplicationContextUtil.getBean(SpringBeanNameConstant.SPRING_BEANNAME_IREVIEWAPPRAISEESERVICE);
        List<ExpertCustomVO> expertCustomList = iReviewAppraiseeService.searchExpertRemindSendDetailByAppraisee(new HashMap<String, Object>() {{
            put("remindCode", remindCode);
            put("appraiseeId", appraiseeId);
        }});

        // Unlike send, no batch lookup happens; the caller supplies the end time.
        Map<String, ToSendRemindData> toSendData = analysisSupervise(expertCustomList, appraiseeId);

        if (toSendData.entrySet().size() > 0){
            // batchEndTime must be non-null, or formatting throws before superviseRemind runs.
            superviseRemind(toSendData, content, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(batchEndTime));
        }
    }

    /**
     * 按专家汇总未发送提醒且未打分的受评人
     */
    private Map<String, ToSendRemindData> analysis(List<ExpertCustomVO> expertCustomList) {
        // Hashtable rejects null keys, so every expert that qualifies must have a non-null id.
        Map<String, ToSendRemindData> toSendData = new Hashtable<>();
        if (null != expertCustomList && expertCustomList.size() > 0) {
            for (int i = 0; i < expertCustomList.size(); i++) {
                ExpertCustomVO expertCustomVO = expertCustomList.get(i);
                if (null != expertCustomVO.getRemindSentAppraisees() && expertCustomVO.getRemindSentAppraisees().size() > 0) {
                    for (int j = 0; j < expertCustomVO.getRemindSentAppraisees().size(); j++) {
                        ReviewAppraiseeVO reviewAppraiseeVO = expertCustomVO.getRemindSentAppraisees().get(j);
                        // Both counts must be zero or less: an appraisee with remindSentCount 0
                        // and resultCount 2 is skipped, while 0 and 0 is queued.
                        if (reviewAppraiseeVO.getRemindSentCount() <= 0 /* 未发送 */
                                && reviewAppraiseeVO.getResultCount() <= 0 /* 未打分*/) {
                            // The first qualifying appraisee creates the expert's entry; if the
                            // same expert id appears twice in the list, later rows merge into that
                            // entry, which keeps the first ExpertCustomVO.
                            if(!toSendData.containsKey(expertCustomVO.getId())){
                                ToSendRemindData toSendRemindData = (ToSendRemindData) PojoCloneableCache.INSTANCE.getFromCache(ToSendRemindData.class.getName());
                                toSendRemindData.setExpertCustomVO(expertCustomVO);
                                toSendRemindData.setAppraiseeIds(new Vector<>());
                                toSendData.put(expertCustomVO.getId(), toSendRemindData);
                            }
                            // The contains check keeps each appraisee id once per expert even if
                            // the query returns it twice.
                            if(!toSendData.get(expertCustomVO.getId()).getAppraiseeIds().contains(reviewAppraiseeVO.getId())){
                                toSendData.get(expertCustomVO.getId()).getAppraiseeIds().add(reviewAppraiseeVO.getId());
                            }
                        }
                    }
                }
            }
        }
        return  toSendData;
    }

    /**
     * 督办逻辑
     *
     * @param expertCustomList
     * @param appraiseeId
     * @return
     */
    private Map<String, ToSendRemindData> analysisSupervise(List<ExpertCustomVO> expertCustomList, String appraiseeId){
        // Grouping works as in analysis, but with a different filter.
        Map<String, ToSendRemindData> toSendData = new Hashtable<>();
        if (null != expertCustomList && expertCustomList.size() > 0) {
            for (int i = 0; i < expertCustomList.size(); i++) {
                ExpertCustomVO expertCustomVO = expertCustomList.get(i);
                if (null != expertCustomVO.getRemindSentAppraisees() && expertCustomVO.getRemindSentAppraisees().size() > 0) {
                    for (int j = 0; j < expertCustomVO.getRemindSentAppraisees().size(); j++) {
                        ReviewAppraiseeVO reviewAppraiseeVO = expertCustomVO.getRemindSentAppraisees().get(j);
                        // Only the given appraisee is matched, and remindSentCount is not checked,
                        // so supervision still goes out after an earlier reminder; each expert
                        // ends with at most one id.
                        if (reviewAppraiseeVO.getId().equals(appraiseeId) && reviewAppraiseeVO.getResultCount() <= 0 /* 未打分*/) {
                            if(!toSendData.containsKey(expertCustomVO.getId())){
                                ToSendRemindData toSendRemindData = (ToSendRemindData) PojoCloneableCache.INSTANCE.getFromCache(ToSendRemindData.class.getName());
                                toSendRemindData.setExpertCustomVO(expertCustomVO);
                                toSendRemindData.setAppraiseeIds(new Vector<>());
                                toSendData.put(expertCustomVO.getId(), toSendRemindData);
                            }
                            if(!toSendData.get(expertCustomVO.getId()).getAppraiseeIds().contains(reviewAppraiseeVO.getId())){
                                toSendData.get(expertCustomVO.getId()).getAppraiseeIds().add(reviewAppraiseeVO.getId());
                            }
                        }
                    }
                }
            }
        }
        return  toSendData;
    }

    /**
     * 提醒发送
     *
     * @param toSendData
     */
    public abstract void sendRemind(Map<String, ToSendRemindData> toSendData, ReviewBatch reviewBatch, String endDate);

    /**
     * 督办发送
     *
     * @param toSendData
     */
    public abstract void superviseRemind(Map<String, ToSendRemindData> toSendData, String content, String endDate);

    /**
     * 获取登录密码
     *
     * @param indentityNo
     * @return
     */
    protected String getExpertPwd(String indentityNo) {
        // A blank identity number falls back to a fixed default password.
        if (StringUtils.isBlank(indentityNo)) {
            return "123456";
        } else {
            // The password is the last six characters, so "ABCD123456" gives "123456"; inputs
            // shorter than six characters throw StringIndexOutOfBoundsException.
            return indentityNo.substring(indentityNo.length() - 6);
        }
    }

    /**
     * 获取登录密码(从数据库取)
     *
     * @param expertId
     * @return
     */
    protected String getExpertPwdByExpertId(String expertId){
        try {
            IReviewAppraiseeService iReviewAppraiseeService = (IReviewAppraiseeService) ApplicationContextUtil.getBean(SpringBeanNameConstant.SPRING_BEANNAME_IREVIEWAPPRAISEESERVICE);
            // The stored password is encrypted and looked up by expert id.
            String encryptPwd = iReviewAppraiseeService.selectExpertPwdByExpertId(expertId);

            // A blank stored value returns an empty string; otherwise it is RSA-decrypted with the
            // private key from the expert configuration.
            return StringUtils.isBlank(encryptPwd) ? "" : RSAUtil.decrypt(encryptPwd, ConfigurationUtil.INSTANCE.getExpertConfiguration().getPrivateKey());
        }catch (Exception e){
            // Any failure, from bean lookup through decryption, is printed and turned into null,
            // so callers see null for errors and "" for no stored password.
            e.printStackTrace();
            return null;
        }
    }
}
