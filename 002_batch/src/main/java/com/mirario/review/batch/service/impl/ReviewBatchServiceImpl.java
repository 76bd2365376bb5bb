/*
 * Implements the review batch service. Most read methods pass a batch id straight to
 * ReviewBatchMapper, while the write methods run in transactions that roll back on any Exception
 * or Error. Saving and updating a batch first check that the per-appraisee expert count equals the
 * inner plus outer counts. They then write the batch row and its optional setting lists: sources,
 * age options, positions, talent titles and remind types. Expert assignment goes to an
 * AbstractExpertAssignProcesser chosen from the batch's expert type and mode codes. Deletion and
 * update both read the status map from checkBatchStatus and refuse once reminders or review
 * results exist, and deletion also refuses an open batch.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.constant.BatchStatusCheckConstant;
import com.mirario.review.batch.constant.DbFlagConstant;
import com.mirario.review.batch.constant.ReviewBatchStatusConstant;
import com.mirario.review.batch.constant.ReviewExpertNumControlConstant;
import com.mirario.review.batch.exception.BatchCouldNotAutoAssignTwiceException;
import com.mirario.review.batch.exception.NoSuchReviewExpertAssignEdProcessorException;
import com.mirario.review.batch.exception.ReviewBatchDeleteException;
import com.mirario.review.batch.exception.ReviewBatchExpertNumberException;
import com.mirario.review.batch.exception.ReviewBatchUpdateException;
import com.mirario.review.batch.expert.assign.AbstractExpertAssignProcesser;
import com.mirario.review.batch.expert.assign.ExpertAssignedProcesserUtil;
import com.mirario.review.batch.mapper.ReviewBatchMapper;
import com.mirario.review.batch.remind.RemindSenderUtil;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.service.IReviewAppraiseeRandomService;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.service.IReviewExpertRandomService;
import com.mirario.review.batch.service.IReviewRemindTypeService;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewBatch;

import io.jsonwebtoken.lang.Assert;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewBatchServiceImpl extends ServiceImpl<ReviewBatchMapper, ReviewBatch> implements IReviewBatchService {

    /**
     * The expert random, appraisee random and appraisee services are used only by deleteBatchById,
     * to logically remove the rows that depend on a batch.
     */
    @Autowired
    private IReviewExpertRandomService expertRandomService;

    @Autowired
    private IReviewAppraiseeRandomService appraiseeRandomService;

    @Autowired
    private IReviewAppraiseeService      appraiseeService;

    @Autowired
    private IReviewRemindTypeService     remindTypeService;

    @Override
    public ReviewBatchVO selectBatchDataInAppraiseeReviewResultPage(String batchId) {
        return baseMapper.selectBatchDataInAppraiseeReviewResultPage(batchId);
    }

    @Override
    public List<ReviewBatch> selectAllBatch() {
        return baseMapper.selectAllBatch();
    }

    @Override
    public ReviewBatchVO selectBatchDetailForUpdating(String batchId) {
        return baseMapper.selectBatchDetailForUpdating(batchId);
    }

    @Override
    public void deleteUserRelationByAppraiseeIdForModifyAppraiseeAssignedExperts(String appraiseeId) {
        baseMapper.deleteUserRelationByAppraiseeIdForModifyAppraiseeAssignedExperts(appraiseeId);
    }

    @Override
    public void markBatchHasAutoAssigned(String id) {
        baseMapper.markBatchHasAutoAssigned(id);
    }

    @Override
    public boolean modifyBatchStatus(Map<String, Object> batchMap) {
        // The mapper's outcome is not inspected, so true comes back whenever the call does not
        // throw.
        baseMapper.modifyBatchStatus(batchMap);
        return true;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean saveReviewBatch(ReviewBatchVO reviewBatchVO) {
        // The sum must match exactly. For example, expertNum 5 with inNum 3 and outNum 2 passes,
        // while inNum 3 and outNum 3 gives 6 and throws before anything is written. The message
        // names the control scope through the batch's ctlCode.
        if (reviewBatchVO.getExpertNum() != (reviewBatchVO.getInNum() + reviewBatchVO.getOutNum())) {
            throw new ReviewBatchExpertNumberException(ReviewExpertNumControlConstant.getControlValueByCode(reviewBatchVO.getCtlCode()) + "内专家数量（" + reviewBatchVO.getInNum() + ")与"
                                                       + ReviewExpertNumControlConstant.getControlValueByCode(reviewBatchVO.getCtlCode()) + "外专家数量（" + reviewBatchVO.getOutNum() + ")之和不等于每位受评人应该分配的专家数量（" + reviewBatchVO.getExpertNum() + ")");
        }
        ReviewBatch reviewBatch = new ReviewBatch();
        reviewBatch.setBatchName(reviewBatchVO.getBatchName());
        reviewBatch.setTimeoutDay(reviewBatchVO.getTimeoutDay());
        reviewBatch.setEndDate(reviewBatchVO.getEndDate());
        reviewBatch.setQuestionnaireId(reviewBatchVO.getQuestionnaireId());
        reviewBatch.setExpertNum(reviewBatchVO.getExpertNum());
        reviewBatch.setCtlCode(reviewBatchVO.getCtlCode());
        reviewBatch.setInNum(reviewBatchVO.getInNum());
        reviewBatch.setOutNum(reviewBatchVO.getOutNum());
        reviewBatch.setExpertTypeCode(reviewBatchVO.getExpertTypeCode());
        reviewBatch.setExpertModeCode(reviewBatchVO.getExpertModeCode());
        reviewBatch.setProFilter(reviewBatchVO.getProFilter());
        reviewBatch.setSexFilter(reviewBatchVO.getSexFilter());
        reviewBatch.setIsAdvisor(reviewBatchVO.getIsAdvisor());
        reviewBatch.setRequirement(reviewBatchVO.getRequirement());
        reviewBatch.setRemindContent(reviewBatchVO.getRemindContent());
        // A new batch starts closed with isAutoAssigned 0, so getExpertAssignProcessor will allow
        // its first auto-assign.
        reviewBatch.setStatus(ReviewBatchStatusConstant.PREVIEW_BATCH_STATUS_CLOSED);
        reviewBatch.setIsAutoAssigned(0);
        reviewBatch.setIsDeleted(DbFlagConstant.DB_FLAG_ZERO);
        reviewBatch.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        reviewBatch.setCreateTime(LocalDateTime.now());
        // The creating user is also copied onto the VO, because the child setting saves below
        // receive the VO rather than the entity.
        reviewBatchVO.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        // The insert must run first: the entity's id is read back after it and put on the VO, and
        // every child save below is passed that VO.
        baseMapper.insert(reviewBatch);
        reviewBatchVO.setStatus(reviewBatch.getStatus());
        reviewBatchVO.setId(reviewBatch.getId());
        // Each setting list is written only when it is non-null and non-empty, so a batch without,
        // say, age options gets no age option rows.
        if (reviewBatchVO.getExpertSources() != null && reviewBatchVO.getExpertSources().size() > 0) {
            baseMapper.saveBatchSources(reviewBatchVO);
        }
        if (reviewBatchVO.getAgeOptions() != null && reviewBatchVO.getAgeOptions().size() > 0) {
            baseMapper.saveBatchAgeOptions(reviewBatchVO);
        }
        if (reviewBatchVO.getExpertPositions() != null && reviewBatchVO.getExpertPositions().size() > 0) {
            baseMapper.saveBatchPositions(reviewBatchVO);
        }
        if (reviewBatchVO.getExpertTalentTitles() != null && reviewBatchVO.getExpertTalentTitles().size() > 0) {
            baseMapper.saveBatchTalentTitles(reviewBatchVO);
        }
        if (reviewBatchVO.getRemindTypes() != null && reviewBatchVO.getRemindTypes().size() > 0) {
            baseMapper.saveBatchRemindTypes(reviewBatchVO);
        }
        return true;
    }

    @Override
    public ReviewBatchVO getDetailReviewBatch(String batchId) {
        return baseMapper.selectBatchDetail(batchId);
    }

    @Override
    public ReviewBatchVO getFullDetailReviewBatch(String batchId) {
        return baseMapper.selectAllFullSettingBatch(batchId);
    }

    @Override
    public ReviewBatchVO selectBatchAutoAssignExpertsSetting(String batchId) {
        return baseMapper.selectBatchAutoAssignExpertsSetting(batchId);
    }

    @Override
    public ReviewBatchVO selectBatchHandAssignExpertsSetting(String batchId) {
        return baseMapper.selectBatchHandAssignExpertsSetting(batchId);
    }

    @Override
    public ReviewBatch getReviewBatchDetailWithFrame(String batchId) {
        return baseMapper.selectById(batchId);
    }

    @Override
    public IPage<ReviewBatchVO> selectReviewBatchPage(IPage<ReviewBatchVO> page, ReviewBatchVO reviewBatchVO) {
        // The mapper receives the page so it can apply its paging, and the returned rows are set
        // onto that same page object, which is what the caller gets back.
        return page.setRecords(baseMapper.selectReviewBatchPage(page, reviewBatchVO));
    }

    @Override
    public ReviewBatchVO selectBatchDetailOnFixedAssignExpertPage(String batchId) {
        return baseMapper.selectBatchDetailOnFixedAssignExpertPage(batchId);
    }

    @Override
    public ReviewBatchVO fixedAssignPageBatchStatic(String batchId) {
        // The hand-assign settings VO doubles as the query argument for the counts, and the two
        // counts are then copied back onto it, so the result is the settings plus the inner and
        // outer assigned-expert counts.
        ReviewBatchVO reviewBatchVO = selectBatchHandAssignExpertsSetting(batchId);
        ReviewBatchVO batchVOstatic = baseMapper.fixedAssignPageBatchStatic(reviewBatchVO);
        reviewBatchVO.setInnerAssignedExpertsCount(batchVOstatic.getInnerAssignedExpertsCount());
        reviewBatchVO.setOutterAssignedExpertsCount(batchVOstatic.getOutterAssignedExpertsCount());
        return reviewBatchVO;
    }

    @Override
    public ReviewBatch selectByBatchName(String batchName) {
        return baseMapper.selectByBatchName(batchName);
    }

    /*******************************************【专家自动分配开始】*******************************************/
    /**
     * 获取专家分配规则实例
     *
     * @return AbstractExpertAssignProcesser
     */
    private AbstractExpertAssignProcesser getExpertAssignProcessor(String batchId, boolean isAutoAssign) {
        // Shared by auto and manual assignment: it loads the batch's check data, applies the
        // once-only rule for auto-assign, and resolves the processor.
        ReviewBatchVO reviewBatchVO = baseMapper.selectBatchForAssignExpertCheck(batchId);
        // Only the auto path is blocked when the batch's isAutoAssigned flag is 1; manual callers
        // pass false and skip this check.
        if (isAutoAssign && (reviewBatchVO.getIsAutoAssigned() == 1)) {
            throw new BatchCouldNotAutoAssignTwiceException("批次（" + reviewBatchVO.getBatchName() + "）已经进行过自动分配操作");
        }
        // The processor key joins the type and mode codes with an underscore: type "1" and mode
        // "2" give "1_2". The same lookup runs a second time to return the match.
        if (ExpertAssignedProcesserUtil.INSTANCE.getExpertAssignProcesser((reviewBatchVO.getExpertTypeCode() + "_" + reviewBatchVO.getExpertModeCode())) != null) {
            return ExpertAssignedProcesserUtil.INSTANCE.getExpertAssignProcesser((reviewBatchVO.getExpertTypeCode() + "_" + reviewBatchVO.getExpertModeCode()));
        }
        // No processor is registered for that pair, so the exception reports both codes together
        // with their dictionary values.
        throw new NoSuchReviewExpertAssignEdProcessorException(reviewBatchVO.getExpertTypeCode(),
                                                               reviewBatchVO.getExpertModeCode(),
                                                               reviewBatchVO.getExpertAssignType().getDictValue(),
                                                               reviewBatchVO.getExpertAssignMode().getDictValue());
    }

    /**
     * 自动分配专家
     *
     * @param batchId 批次id
     * @return boolean
     */
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean autoAssign(String batchId) {
        // The io.jsonwebtoken Assert throws IllegalArgumentException on a null id, so the
        // transaction rolls back before any lookup runs.
        Assert.notNull(batchId, "批次信息不能为空");
        // Passing true enforces the once-only rule. This method does not set the auto-assigned
        // flag itself; markBatchHasAutoAssigned is a separate method.
        return getExpertAssignProcessor(batchId, true).autoAssign(batchId);
    }
    /*******************************************【专家自动分配结束】*******************************************/

    /*******************************************【专家人工单独分配开始】*******************************************/
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        Assert.notNull(expertHandAssignSingleParam.getBatchId(), "批次信息不能为空");
        // Passing false lets manual assignment repeat on a batch that has already been
        // auto-assigned.
        return getExpertAssignProcessor(expertHandAssignSingleParam.getBatchId(), false).manualAssign(expertHandAssignSingleParam);
    }
    /*******************************************【专家人工单独分配结束】*******************************************/

    /*******************************************【专家人工批量分配开始】*******************************************/
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam) {
        Assert.notNull(expertHandAssignMultipleParam.getBatchId(), "批次信息不能为空");
        // Same path as single manual assignment, but the processor receives the multi-appraisee
        // parameter.
        return getExpertAssignProcessor(expertHandAssignMultipleParam.getBatchId(), false).manualAssignBatch(expertHandAssignMultipleParam);
    }
    /*******************************************【专家人工批量分配结束】*******************************************/

    /*******************************************【已指定专家的受评人重新分配开始】*******************************************/
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        Assert.notNull(expertHandAssignSingleParam.getBatchId(), "批次信息不能为空");
        // Reassignment of an appraisee who already has experts is handled entirely by the
        // processor selected for the batch.
        return getExpertAssignProcessor(expertHandAssignSingleParam.getBatchId(), false).manualModifyAppraiseeAssignedExperts(expertHandAssignSingleParam);
    }
    /*******************************************【已指定专家的受评人重新分配结束】*******************************************/

    /**
     * 给批次发送提醒
     *
     * @param batchId 批次 ID
     * @param remindCode 提醒方式代码
     *
     * @return boolean
     */
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean sendRemindWithBatchId(String batchId, int remindCode) {
        // The sender is chosen by the remind code, and that code is also handed to send along with
        // the batch id. True is returned whenever sending does not throw.
        RemindSenderUtil.INSTANCE.getRemindSender(remindCode).send(batchId, remindCode);
        return true;

    }

    /**
     * 删除批次
     *
     * @param batchId 批次 ID
     *
     * @return boolean
     */
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean deleteBatchById(String batchId) {
        Assert.notNull(batchId);
        // The status map holds counts and the batch status as strings, which are parsed with
        // Integer.valueOf below.
        Map<String, String> batchStatus = baseMapper.checkBatchStatus(batchId);
        Map<String, String> param = new HashMap<>();
        param.put("batchId", batchId);
        // One parameter map, holding the batch id and the current user as updater, is passed to
        // every logical delete below.
        param.put("updateUser", String.valueOf(SecureUtil.getUser().getUserId()));
        // With a null or empty status map nothing is deleted, yet true is still returned.
        if ((batchStatus != null) && (batchStatus.size() > 0)) {
            // Checks run in order: an open batch is refused first, then one with sent reminders,
            // then one with review results. Only the first failing reason is reported.
            if (Integer.valueOf(batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_BATCHSTATUS)) == ReviewBatchStatusConstant.PREVIEW_BATCH_STATUS_OPEN) {
                throw new ReviewBatchDeleteException("批次（" + batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_BATCHNAME) + "）已开始，不可删除");
            } else if (Integer.valueOf(batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_REMINDCOUNT)) > 0) {
                throw new ReviewBatchDeleteException("批次（" + batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_BATCHNAME) + "）已有提醒发送记录，不可删除");
            } else if (Integer.valueOf(batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_RESULT_COUNT)) > 0) {
                throw new ReviewBatchDeleteException("批次（" + batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_BATCHNAME) + "）已有专家评审结果记录，不可删除");
            }
            // Dependent rows go first (appraisee user relations, the random tables, appraisees and
            // the setting lists), and the batch row itself is deleted last. Because of the
            // transaction, a failure part way rolls back all of them.
            appraiseeService.logicalDeleteUserRelationByBatchId(param);
            appraiseeRandomService.logicalDeleteByBatchId(param);
            expertRandomService.logicalDeleteByBatchId(param);
            appraiseeService.logicalDeleteByBatchId(param);
            baseMapper.logicalDeleteBatchExpSourceByBatchId(param);
            baseMapper.logicalDeleteBatchAgeOptionsByBatchId(param);
            baseMapper.logicalDeleteBatchPositionsByBatchId(param);
            baseMapper.logicalDeleteBatchTalentTitlesByBatchId(param);
            baseMapper.logicalDeleteBatchRemindTypesByBatchId(param);
            baseMapper.logicalDeleteByBatchId(param);
        }
        return true;
    }

    /**
     * 修改批次
     *
     * @param reviewBatchVO 批次信息
     *
     * @return boolean
     */
    @Override
    @Transactional(rollbackFor = { Exception.class, Error.class }, readOnly = false)
    public boolean updateBatch(ReviewBatchVO reviewBatchVO) {
        Assert.notNull(reviewBatchVO.getId());
        // Here the status map is used without the null check that deleteBatchById applies.
        Map<String, String> batchStatus = baseMapper.checkBatchStatus(reviewBatchVO.getId());
        // The updater is set on the VO before either branch, since both update statements receive
        // the VO.
        reviewBatchVO.setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        // The branch depends on the appraisee count. With none assigned yet, the batch and its
        // settings can be changed freely; otherwise only a narrower update is allowed.
        if (Integer.valueOf(batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_APPRAISEE)) <= 0) {
            // Same count rule as saveReviewBatch, checked only in the branch where the expert
            // counts can still change.
            if (reviewBatchVO.getExpertNum() != (reviewBatchVO.getInNum() + reviewBatchVO.getOutNum())) {
                throw new ReviewBatchExpertNumberException(ReviewExpertNumControlConstant.getControlValueByCode(reviewBatchVO.getCtlCode()) + "内专家数量（" + reviewBatchVO.getInNum() + ")与"
                                                           + ReviewExpertNumControlConstant.getControlValueByCode(reviewBatchVO.getCtlCode()) + "外专家数量（" + reviewBatchVO.getOutNum() + ")之和不等于每位受评人应该分配的专家数量（" + reviewBatchVO.getExpertNum() + ")");
            }
            baseMapper.updateBatchBeforeAssignAppraisee(reviewBatchVO);
            // Each list is replaced (old rows deleted, then the new list saved) only when the new
            // list is non-empty. A null or empty list leaves the stored settings untouched, so it
            // cannot be used to clear them.
            if (reviewBatchVO.getExpertSources() != null && reviewBatchVO.getExpertSources().size() > 0) {
                baseMapper.deleteBatchExpSourceByBatchId(reviewBatchVO.getId());
                baseMapper.saveBatchSources(reviewBatchVO);
            }
            if (reviewBatchVO.getAgeOptions() != null && reviewBatchVO.getAgeOptions().size() > 0) {
                baseMapper.deleteBatchAgeOptionsByBatchId(reviewBatchVO.getId());
                baseMapper.saveBatchAgeOptions(reviewBatchVO);
            }
            if (reviewBatchVO.getExpertPositions() != null && reviewBatchVO.getExpertPositions().size() > 0) {
                baseMapper.deleteBatchPositionsByBatchId(reviewBatchVO.getId());
                baseMapper.saveBatchPositions(reviewBatchVO);
            }
            if (reviewBatchVO.getExpertTalentTitles() != null && reviewBatchVO.getExpertTalentTitles().size() > 0) {
                baseMapper.deleteBatchTalentTitlesByBatchId(reviewBatchVO.getId());
                baseMapper.saveBatchTalentTitles(reviewBatchVO);
            }
            if (reviewBatchVO.getRemindTypes() != null && reviewBatchVO.getRemindTypes().size() > 0) {
                baseMapper.deleteBatchRemindTypesByBatchId(reviewBatchVO.getId());
                baseMapper.saveBatchRemindTypes(reviewBatchVO);
            }
        } else {
            // Once appraisees exist, an update is refused if reminders were sent, or failing that,
            // if review results exist. Unlike delete, an open status alone does not block it.
            if (Integer.valueOf(batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_REMINDCOUNT)) > 0) {
                throw new ReviewBatchUpdateException("批次（" + batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_BATCHNAME) + "）已有提醒发送记录，不可修改");
            } else if (Integer.valueOf(batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_RESULT_COUNT)) > 0) {
                throw new ReviewBatchUpdateException("批次（" + batchStatus.get(BatchStatusCheckConstant.STATUS_CHECK_BATCHNAME) + "）已有专家评审结果记录，不可修改");
            }
            // The setting lists and the expert-count check are skipped in this branch; only this
            // restricted update runs.
            baseMapper.updateBatchAfterAssignAppraisee(reviewBatchVO);
        }

        return true;
    }
    @Override
    public ReviewBatch selectByAppraseeId(String appraiseeId) {
        // Looks up the batch that the given appraisee belongs to.
        return baseMapper.selectByAppraseeId(appraiseeId);
    }

}
