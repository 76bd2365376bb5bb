/*
 * Implements the appraisee service on a MyBatis-Plus base service. Most methods pass straight
 * through to ReviewAppraiseeMapper, while the rest add rules around it. Manual create or update,
 * external-process import and Excel import insert appraisee rows, and when the batch's expert
 * assign type equals the secret constant they ask the random service for a random appraisee id.
 * Updates and deletes first read the appraisee's reminder and result counts and refuse once either
 * is positive. Reminders go out through RemindSenderUtil per appraisee and remind type, and
 * exportReviewResult streams an XLSX of per-option tallies and text opinions whose column widths
 * come from autoWidth and getMaxLengthBetweenCellValues.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.constant.CommonDictDataConstant;
import com.mirario.review.batch.constant.DbFlagConstant;
import com.mirario.review.batch.constant.DictNameConstant;
import com.mirario.review.batch.constant.ReviewAppraiseeAddTypeConstant;
import com.mirario.review.batch.constant.ReviewBatchStatusConstant;
import com.mirario.review.batch.constant.ReviewExpertAssignTypeConstant;
import com.mirario.review.batch.constant.ReviewSexConstant;
import com.mirario.review.batch.excel.template.ReviewAppraiseeReviewedResultTemplateExport;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplate;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplateExport;
import com.mirario.review.batch.exception.AppraiseeCanNotOperationException;
import com.mirario.review.batch.getparam.AppraiseeReviewedResultExportingSearchParam;
import com.mirario.review.batch.mapper.ReviewAppraiseeMapper;
import com.mirario.review.batch.pojo.PojoCloneableCache;
import com.mirario.review.batch.pojo.param.QuestionOptionStatic;
import com.mirario.review.batch.pojo.param.ReviewResultData;
import com.mirario.review.batch.queryparam.AppraiseeAssignPageSelectParam;
import com.mirario.review.batch.queryparam.AppraiseeAssignedExpertsQueryParam;
import com.mirario.review.batch.queryparam.AppraiseeSearchParam;
import com.mirario.review.batch.queryparam.AssignPageAppraiseeStaticDomain;
import com.mirario.review.batch.remind.RemindSenderUtil;
import com.mirario.review.batch.saveparam.AppraiseeAndExpertRelation;
import com.mirario.review.batch.saveparam.UserRelationSaveBatchParam;
import com.mirario.review.batch.service.IBladeDeptService;
import com.mirario.review.batch.service.IReviewAppraiseeAttachService;
import com.mirario.review.batch.service.IReviewAppraiseeRandomService;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.service.IReviewFirstSubjectService;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.QuestionVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.batch.vo.ReviewSecondSubjectVO;
import com.mirario.review.entity.batch.BladeDept;
import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.ReviewAppraiseeAttach;
import com.mirario.review.entity.batch.ReviewAppraiseeRandom;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.batch.ReviewFirstSubject;
import com.mirario.review.entity.batch.ReviewRemindType;
import com.mirario.review.entity.batch.ReviewSecondSubject;
import com.mirario.review.entity.batch.ReviewThirdSubject;
import com.mirario.review.entity.batch.TmpAppraiseeThird;
import com.mirario.review.entity.questionnaire.QuestionOption;

import io.jsonwebtoken.lang.Assert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean; ServiceImpl supplies baseMapper, the ReviewAppraiseeMapper through which
 * most data access here runs, while the injected services below handle batches, attachments,
 * random ids, departments and the subject tree.
 */
@Service
public class ReviewAppraiseeServiceImpl extends ServiceImpl<ReviewAppraiseeMapper, ReviewAppraisee> implements IReviewAppraiseeService {

    /**
     * Inserts, clears and deletes appraisee attachments; updates replace attachments through it by
     * clearing the stored ones first and then inserting the new list.
     */
    @Autowired
    private IReviewAppraiseeAttachService reviewAppraiseeAttachService;
    /**
     * Source of batch details (existence, status, end date, expert assign type) and of the
     * hand-assign settings used by unFixedAssignPageBatchStatic.
     */
    @Autowired
    private IReviewBatchService reviewBatchService;
    /**
     * Generates random appraisee ids for secret-mode batches and logically deletes them when an
     * appraisee is removed.
     */
    @Autowired
    private IReviewAppraiseeRandomService reviewAppraiseeRandomService;
    /**
     * getAllDept feeds getDepts and the name-keyed department table of the process import, while
     * getAllDeptNames fills the department column of the import help rows.
     */
    @Autowired
    private IBladeDeptService bladeDeptService;
    /**
     * Supplies the full first, second and third subject tree that addAppraiseesWidthThirdProcess
     * flattens into name-keyed lookup tables.
     */
    @Autowired
    private IReviewFirstSubjectService iReviewFirstSubjectService;

    @Override
    public Long getDictBizNoLimitId(String code) {
        return baseMapper.getDictBizNoLimitId(code);
    }

    /**
     * saveOrUpdateReviewAppraisee and updateReviewAppraisee treat a null result or one with a
     * blank id as "not in the batch", while addAppraiseesWidthThirdProcess treats any non-null
     * result as an existing account.
     */
    @Override
    public ReviewAppraisee selectByBatchIdAndAccount(ReviewAppraiseeVO reviewAppraiseeVO) {
        return baseMapper.selectByBatchIdAndAccount(reviewAppraiseeVO);
    }

    @Override
    public ReviewAppraiseeVO selectForUpdateAppraisee(String appraiseeId) {
        return baseMapper.selectForUpdateAppraisee(appraiseeId);
    }

    @Override
    public List<ExpertCustomVO> getAvailableExpertsByAppraiseesInExpertCheckPage(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain) {
        return baseMapper.getAvailableExpertsByAppraiseesInExpertCheckPage(assignPageAppraiseeStaticDomain);
    }

    @Override
    public List<ExpertCustomVO> getAvailableExpertsByBatchInExpertCheckPage(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain) {
        return baseMapper.getAvailableExpertsByBatchInExpertCheckPage(assignPageAppraiseeStaticDomain);
    }

    /**
     * Replaces the batch VO in the passed domain with the hand-assign settings loaded by its id,
     * and only then runs the mapper query, so the query receives the loaded settings rather than
     * just the id from the request. The same domain object is modified and returned, now also
     * carrying the appraisee statistics.
     */
    @Override
    public AssignPageAppraiseeStaticDomain unFixedAssignPageBatchStatic(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain) {
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchHandAssignExpertsSetting(assignPageAppraiseeStaticDomain.getReviewBatchVO().getId());
        assignPageAppraiseeStaticDomain.setReviewBatchVO(batchSetting);
        assignPageAppraiseeStaticDomain.setReviewAppraiseeVO(baseMapper.unFixedAssignPageBatchStatic(assignPageAppraiseeStaticDomain));
        return assignPageAppraiseeStaticDomain;
    }

    /**
     * Creates the appraisee for a batch and account, or updates it when a live row already exists.
     * Rollback is declared for every Exception and Error, so checked exceptions also undo the
     * insert together with its attachments and random id.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class, Error.class}, readOnly = false)
    public boolean saveOrUpdateReviewAppraisee(ReviewAppraiseeVO reviewAppraiseeVO) {
        // Both keys are required because the existing row is found by batch id plus account.
        Assert.notNull(reviewAppraiseeVO.getBatchId());
        Assert.notNull(reviewAppraiseeVO.getAccount());
        ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(reviewAppraiseeVO.getBatchId());
        // The batch is loaded first because its expert assign type decides below whether a random
        // id is generated; a missing batch or one with a blank id aborts before anything is
        // written.
        if (reviewBatch == null || StringUtils.isBlank(reviewBatch.getId())) {
            throw new AppraiseeCanNotOperationException("批次信息不存在");
        }
        ReviewAppraisee checkReviewAppraisee = baseMapper.selectByBatchIdAndAccount(reviewAppraiseeVO);
        // No matching live row means a new row is built from the VO; otherwise the request becomes
        // a guarded partial update.
        if (checkReviewAppraisee == null || StringUtils.isBlank(checkReviewAppraisee.getId())) {
            ReviewAppraisee reviewAppraisee = new ReviewAppraisee();
            reviewAppraisee.setBatchId(reviewAppraiseeVO.getBatchId());
            reviewAppraisee.setAccount(reviewAppraiseeVO.getAccount());
            reviewAppraisee.setUserName(reviewAppraiseeVO.getUserName());
            reviewAppraisee.setSex(reviewAppraiseeVO.getSex());
            reviewAppraisee.setDeptId(reviewAppraiseeVO.getDeptId());
            reviewAppraisee.setDirection(reviewAppraiseeVO.getDirection());
            reviewAppraisee.setFirstSubjectId(reviewAppraiseeVO.getFirstSubjectId());
            reviewAppraisee.setSecondSubjectId(reviewAppraiseeVO.getSecondSubjectId());
            reviewAppraisee.setThirdSubjectId(reviewAppraiseeVO.getThirdSubjectId());
            // attachStatus records whether attachments came with the request: 1 for a non-empty
            // list, 0 for null or empty.
            if (reviewAppraiseeVO.getReviewAppraiseeAttaches() != null && reviewAppraiseeVO.getReviewAppraiseeAttaches().size() > 0) {
                reviewAppraisee.setAttachStatus(1);
            }
            else {
                reviewAppraisee.setAttachStatus(0);
            }
            // New rows start with no expert assigned, not deleted, marked as added by hand, and
            // with the logged-in user as creator.
            reviewAppraisee.setIsAssignedExpert(0);
            reviewAppraisee.setIsDeleted(DbFlagConstant.DB_FLAG_ZERO);
            reviewAppraisee.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
            reviewAppraisee.setCreateTime(LocalDateTime.now());
            reviewAppraisee.setOperationType(ReviewAppraiseeAddTypeConstant.REVIEW_APPRAISEE_ADD_TYPE_BY_HAND);
            // The row is inserted before its attachments and random id, so a failure in either
            // later step rolls the insert back under this transaction.
            baseMapper.insert(reviewAppraisee);
            if (reviewAppraiseeVO.getReviewAppraiseeAttaches() != null && reviewAppraiseeVO.getReviewAppraiseeAttaches().size() > 0) {
                // Attachments are stamped with the batch id and account, not the row id, so they
                // are tied to the appraisee through that pair.
                saveAppraiseeAttachs(reviewAppraisee.getBatchId(), reviewAppraisee.getAccount(), reviewAppraiseeVO.getReviewAppraiseeAttaches());
            }
            // Only secret-mode batches get a random appraisee id; in that mode exportReviewResult
            // also labels expert opinions by random id instead of name.
            if (reviewBatch.getExpertTypeCode() == ReviewExpertAssignTypeConstant.REVIEW_EXPERT_ASSIGN_TYPE_SECRET) {
                ReviewAppraiseeRandom reviewAppraiseeRandom = new ReviewAppraiseeRandom();
                reviewAppraiseeRandom.setBatchId(reviewAppraiseeVO.getBatchId());
                reviewAppraiseeRandom.setUserId(reviewAppraiseeVO.getAccount());
                reviewAppraiseeRandom.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                reviewAppraiseeRandomService.generateRandomAppraiseeId(reviewAppraiseeRandom);
            }
        }
        else {
            // An existing row goes through the same partial update as updateReviewAppraisee, so
            // this call fails once reminders or results exist for it.
            updateReviewAppraiseeSelected(checkReviewAppraisee, reviewAppraiseeVO);
        }
        return true;
    }

    /**
     * Update-only entry point: unlike saveOrUpdateReviewAppraisee it never inserts, and a batch
     * and account pair with no live row raises AppraiseeCanNotOperationException.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class, Error.class}, readOnly = false)
    public boolean updateReviewAppraisee(ReviewAppraiseeVO reviewAppraiseeVO) {
        Assert.notNull(reviewAppraiseeVO.getBatchId());
        Assert.notNull(reviewAppraiseeVO.getAccount());
        ReviewAppraisee checkReviewAppraisee = baseMapper.selectByBatchIdAndAccount(reviewAppraiseeVO);
        if (checkReviewAppraisee != null && StringUtils.isNotBlank(checkReviewAppraisee.getId())) {

            updateReviewAppraiseeSelected(checkReviewAppraisee, reviewAppraiseeVO);
        }
        else {
            throw new AppraiseeCanNotOperationException("系统中该批次下没有该受评人的数据，无法执行更新操作");
        }
        return true;
    }

    /**
     * Applies a partial update to an already loaded row. It refuses with
     * AppraiseeCanNotOperationException when the status data shows at least one reminder sent or
     * one review result. It has no transaction annotation of its own and runs inside the caller's
     * when called from the two methods above.
     */
    @Override
    public boolean updateReviewAppraiseeSelected(ReviewAppraisee reviewAppraiseeVOSelected, ReviewAppraiseeVO toUpdateReviewAppraiseeVO) {
        // Status counts are read by row id; when no status data comes back the guard is skipped
        // and the update proceeds.
        ReviewAppraiseeVO reviewAppraiseeVO = baseMapper.getAppraiseeStatusData(reviewAppraiseeVOSelected.getId());
        if (reviewAppraiseeVO != null) {
            if (reviewAppraiseeVO.getRemindSentCount() > 0) {
                throw new AppraiseeCanNotOperationException("当前受评人已有专家提醒发送记录，不可以修改");
            }
            if (reviewAppraiseeVO.getResultCount() > 0) {
                throw new AppraiseeCanNotOperationException("当前受评人已有专家评审结果记录，不可以修改");
            }
        }
        // Only non-blank strings and a non-null sex overwrite stored values, so a request carrying
        // just a new direction changes only the direction.
        if (reviewAppraiseeVOSelected != null && StringUtils.isNotBlank(reviewAppraiseeVOSelected.getId())) {
            if (StringUtils.isNotBlank(toUpdateReviewAppraiseeVO.getUserName())) {
                reviewAppraiseeVOSelected.setUserName(toUpdateReviewAppraiseeVO.getUserName());
            }
            if (toUpdateReviewAppraiseeVO.getSex() != null) {
                reviewAppraiseeVOSelected.setSex(toUpdateReviewAppraiseeVO.getSex());
            }
            if (StringUtils.isNotBlank(toUpdateReviewAppraiseeVO.getDeptId())) {
                reviewAppraiseeVOSelected.setDeptId(toUpdateReviewAppraiseeVO.getDeptId());
            }
            if (StringUtils.isNotBlank(toUpdateReviewAppraiseeVO.getDirection())) {
                reviewAppraiseeVOSelected.setDirection(toUpdateReviewAppraiseeVO.getDirection());
            }
            if (StringUtils.isNotBlank(toUpdateReviewAppraiseeVO.getFirstSubjectId())) {
                reviewAppraiseeVOSelected.setFirstSubjectId(toUpdateReviewAppraiseeVO.getFirstSubjectId());
            }
            if (StringUtils.isNotBlank(toUpdateReviewAppraiseeVO.getSecondSubjectId())) {
                reviewAppraiseeVOSelected.setSecondSubjectId(toUpdateReviewAppraiseeVO.getSecondSubjectId());
            }
            if (StringUtils.isNotBlank(toUpdateReviewAppraiseeVO.getThirdSubjectId())) {
                reviewAppraiseeVOSelected.setThirdSubjectId(toUpdateReviewAppraiseeVO.getThirdSubjectId());
            }
            // attachStatus only moves from 0 to 1 here; a request without attachments never resets
            // it to 0.
            if (toUpdateReviewAppraiseeVO.getReviewAppraiseeAttaches() != null && toUpdateReviewAppraiseeVO.getReviewAppraiseeAttaches().size() > 0 && reviewAppraiseeVOSelected.getAttachStatus() == 0) {
                reviewAppraiseeVOSelected.setAttachStatus(1);
            }

            reviewAppraiseeVOSelected.setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
            reviewAppraiseeVOSelected.setUpdateTime(LocalDateTime.now());
            // The whole entity is written back by id, including the fields left unchanged above,
            // with the current user and time as updater.
            baseMapper.updateById(reviewAppraiseeVOSelected);
            // A non-empty list replaces the stored attachments for this batch and account: the old
            // ones are cleared first, then the new ones inserted. A null or empty list leaves the
            // old attachments as they are.
            if (toUpdateReviewAppraiseeVO.getReviewAppraiseeAttaches() != null && toUpdateReviewAppraiseeVO.getReviewAppraiseeAttaches().size() > 0) {
                reviewAppraiseeAttachService.clearAttachByBatchIdAndAccount(toUpdateReviewAppraiseeVO);
                saveAppraiseeAttachs(reviewAppraiseeVOSelected.getBatchId(), reviewAppraiseeVOSelected.getAccount(), toUpdateReviewAppraiseeVO.getReviewAppraiseeAttaches());
            }
        }
        return true;
    }

    /**
     * Stamps each request attachment and inserts it one at a time. The id is cleared so every
     * entry is inserted as a new record, batchId and account tie it to the appraisee, and isThird
     * is set to 0. The caller's attachment objects are modified in place.
     */
    private void saveAppraiseeAttachs(String batchId, String appraiseeAccount, List<ReviewAppraiseeAttach> attachs) {
        for (int i = 0; i < attachs.size(); i++) {
            attachs.get(i).setId(null);
            attachs.get(i).setBatchId(batchId);
            attachs.get(i).setUserId(appraiseeAccount);
            attachs.get(i).setIsDeleted(DbFlagConstant.DB_FLAG_ZERO);
            attachs.get(i).setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
            attachs.get(i).setCreateTime(LocalDateTime.now());
            attachs.get(i).setIsThird(0);
            reviewAppraiseeAttachService.insert(attachs.get(i));
        }
    }

    @Override
    public void logicalDeleteByBatchId(Map<String, String> param) {
        baseMapper.logicalDeleteByBatchId(param);
    }

    @Override
    public void logicalDeleteUserRelationByBatchId(Map<String, String> param) {
        baseMapper.logicalDeleteUserRelationByBatchId(param);
    }

    @Override
    public List<ExpertCustomVO> getAvailableExpertsInner(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam) {
        return baseMapper.getAvailableExpertsInner(appraiseeAssignedExpertsQueryParam);
    }

    @Override
    public List<ExpertCustomVO> getAvailableExpertsOutter(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam) {
        return baseMapper.getAvailableExpertsOutter(appraiseeAssignedExpertsQueryParam);
    }

    @Override
    public List<String> getAssignedExpertIdsInner(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam) {
        return baseMapper.getAssignedExpertIdsInner(appraiseeAssignedExpertsQueryParam);
    }

    @Override
    public List<String> getAssignedExpertIdsOutter(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam) {
        return baseMapper.getAssignedExpertIdsOutter(appraiseeAssignedExpertsQueryParam);
    }

    @Override
    public List<String> getAssignedExpertIdsInnerByBatch(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam) {
        return baseMapper.getAssignedExpertIdsInnerByBatch(appraiseeAssignedExpertsQueryParam);
    }

    @Override
    public List<String> getAssignedExpertIdsOutterByBatch(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam) {
        return baseMapper.getAssignedExpertIdsOutterByBatch(appraiseeAssignedExpertsQueryParam);
    }

    @Override
    public void saveAppraiseeAndExpertRelation(AppraiseeAndExpertRelation appraiseeAndExpertRelation) {
        baseMapper.saveAppraiseeAndExpertRelation(appraiseeAndExpertRelation);
    }

    @Override
    public void saveAppraiseeAndExpertRelationBatch(UserRelationSaveBatchParam userRelationSaveBatchParam) {
        baseMapper.saveAppraiseeAndExpertRelationBatch(userRelationSaveBatchParam);
    }

    @Override
    public ReviewAppraiseeVO getAppraiseeVOById(String appraiseeId) {
        return baseMapper.getAppraiseeVOById(appraiseeId);
    }

    /**
     * The mapper receives the page so it can apply paging, its rows are set as the page's records,
     * and the same page object is returned; the fixed-mode, management and reviewed-result
     * searches follow the same pattern.
     */
    @Override
    public IPage<ReviewAppraiseeVO> getAppraiseeDetailByBatchIdWidthUnfixedMode(IPage<ReviewAppraiseeVO> page, AppraiseeAssignPageSelectParam appraiseeAssignPageSelectParam) {
        return page.setRecords(baseMapper.getAppraiseeDetailByBatchIdWidthUnfixedMode(page, appraiseeAssignPageSelectParam));
    }

    @Override
    public IPage<ReviewAppraiseeVO> getAppraiseeDetailByBatchIdWidthFixedMode(IPage<ReviewAppraiseeVO> page, ReviewAppraiseeVO reviewAppraiseeVO) {
        return page.setRecords(baseMapper.getAppraiseeDetailByBatchIdWidthFixedMode(page, reviewAppraiseeVO));
    }

    @Override
    public ReviewAppraiseeVO getAppraiseeRemindCountForModifyAssignedExperts(ReviewAppraiseeVO reviewAppraiseeVO) {
        return baseMapper.getAppraiseeRemindCountForModifyAssignedExperts(reviewAppraiseeVO);
    }

    @Override
    public List<ExpertCustomVO> getExpertFullDetailByExpertId(String expertId) {
        return baseMapper.getExpertFullDetailByExpertId(expertId);
    }

    @Override
    public ReviewAppraiseeVO selectForViewAppraisee(String appraiseeId) {
        return baseMapper.selectForViewAppraisee(appraiseeId);
    }

    @Override
    public IPage<ReviewAppraiseeVO> searchAppraiseesByBatchForManagement(IPage<ReviewAppraiseeVO> page, AppraiseeSearchParam appraiseeSearchParam) {
        return page.setRecords(baseMapper.searchAppraiseesByBatchForManagement(page, appraiseeSearchParam));
    }

    @Override
    public IPage<ReviewAppraiseeVO> searchAppraiseeReviewedResultForPage(IPage<ReviewAppraiseeVO> page, AppraiseeSearchParam appraiseeSearchParam) {
        return page.setRecords(baseMapper.searchAppraiseeReviewedResultForPage(page, appraiseeSearchParam));
    }

    /**
     * Logically removes one appraisee and its dependent data. It throws when reminders were sent
     * or results exist. It carries no transaction annotation of its own; when invoked from
     * logicalRemoveAppraiseeByIdBatch it runs inside that method's transaction.
     */
    @Override
    public boolean logicalRemoveAppraiseeById(String appraiseeId) {
        Assert.notNull(appraiseeId);
        // An id whose status data is not found is left alone, and the call still returns true.
        ReviewAppraiseeVO reviewAppraiseeVO = baseMapper.getAppraiseeStatusData(appraiseeId);
        if (reviewAppraiseeVO != null) {
            if (reviewAppraiseeVO.getRemindSentCount() > 0) {
                throw new AppraiseeCanNotOperationException("当前受评人已有专家提醒发送记录，不可以删除");
            }
            if (reviewAppraiseeVO.getResultCount() > 0) {
                throw new AppraiseeCanNotOperationException("当前受评人已有专家评审结果记录，不可以删除");
            }
            // The VO, now carrying the current user as updater, is the single argument passed to
            // every removal call below.
            reviewAppraiseeVO.setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
            // Dependent records go first (expert relations, attachments, the random id) and the
            // appraisee row last.
            baseMapper.logicalRemoveUserRelationByAppraisee(reviewAppraiseeVO);
            reviewAppraiseeAttachService.deleteByBatchIdAndAppraiseeAccount(reviewAppraiseeVO);
            reviewAppraiseeRandomService.logicalDeleteByBatchIdAndAppraiseeAccount(reviewAppraiseeVO);
            baseMapper.logicalRemoveAppraiseeById(reviewAppraiseeVO);
        }
        return true;
    }

    /**
     * Ids arrive as one comma-separated string, and blank entries are skipped; for example
     * "a1,,b2" ends up removing a1 and b2. Each id goes through logicalRemoveAppraiseeById inside
     * this transaction, so one appraisee with reminders or results aborts the call and rolls back
     * the removals already done.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class, Error.class}, readOnly = false)
    public boolean logicalRemoveAppraiseeByIdBatch(String appraiseeIds) {
        List<String> appraiseeIdList = Func.toStrList(",", appraiseeIds);
        for (int i = 0; i < appraiseeIdList.size(); i++) {
            if (StringUtils.isNotBlank(appraiseeIdList.get(i))) {
                logicalRemoveAppraiseeById(appraiseeIdList.get(i));
            }
        }
        return true;
    }

    @Override
    public List<ReviewAppraiseeVO> selectAppraiseeReviewedResult(String appraiseeId) {
        return baseMapper.selectAppraiseeReviewedResult(appraiseeId);
    }

    /**
     * Sends the request's reminder content to every listed appraisee through every selected remind
     * type. The batch must exist and be open. The sender is looked up by remind code on each call
     * and receives the appraisee id, the code, the content and the batch end date. With 3
     * appraisees and 2 remind types that makes 6 supervise calls. No transaction annotation wraps
     * the loop.
     */
    @Override
    public boolean supervise(ReviewBatchVO reviewBatchVO) {
        String content = reviewBatchVO.getRemindContent();
        ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(reviewBatchVO.getId());
        if (reviewBatch == null) {
            throw new RuntimeException("批次不存在");
        }
        // Any status other than the open constant rejects the whole request before a single
        // reminder is sent.
        if (reviewBatch.getStatus() != ReviewBatchStatusConstant.PREVIEW_BATCH_STATUS_OPEN) {
            throw new RuntimeException("批次尚未开启");
        }
        // Appraisees form the outer loop, so all channels for one appraisee are handled before the
        // next appraisee.
        for (int idxApp = 0; idxApp < reviewBatchVO.getAppraisees().size(); idxApp++) {
            List<ReviewRemindType> remindTypes = reviewBatchVO.getRemindTypes();
            for (int idx = 0; idx < remindTypes.size(); idx++) {
                RemindSenderUtil.INSTANCE.getRemindSender(remindTypes.get(idx).getRemindCode()).supervise(
                        reviewBatchVO.getAppraisees().get(idxApp).getId(),
                        remindTypes.get(idx).getRemindCode(),
                        content,
                        reviewBatch.getEndDate());
            }
        }
        return true;
    }

    @Override
    public List<ExpertCustomVO> searchExpertRemindSendDetailByBatch(Map param) {
        return baseMapper.searchExpertRemindSendDetailByBatch(param);
    }

    @Override
    public List<ExpertCustomVO> searchExpertRemindSendDetailByAppraisee(Map param) {
        return baseMapper.searchExpertRemindSendDetailByAppraisee(param);
    }

    /**
     * Saves rows that already passed import validation, one mapper call each, in a single
     * transaction so that a failing row rolls back the earlier ones.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class, Error.class}, readOnly = false)
    public void saveByExcelImport(List<ReviewAppraiseeTemplate> successList) {
        for (ReviewAppraiseeTemplate template : successList) {
            baseMapper.saveOneByExcelImport(template);
            // Each template carries its batch's assign type, and secret-mode rows get a random id
            // whose creator is taken from the template's createUser rather than the logged-in
            // user.
            if (template.getBatchExpertAssignTypeCode() == ReviewExpertAssignTypeConstant.REVIEW_EXPERT_ASSIGN_TYPE_SECRET) {
                ReviewAppraiseeRandom reviewAppraiseeRandom = new ReviewAppraiseeRandom();
                reviewAppraiseeRandom.setBatchId(template.getBatchId());
                reviewAppraiseeRandom.setUserId(template.getAccount());
                reviewAppraiseeRandom.setCreateUser(String.valueOf(template.getCreateUser()));
                reviewAppraiseeRandomService.generateRandomAppraiseeId(reviewAppraiseeRandom);
            }
        }
    }

    @Override
    public List<DictBiz> selectDictBizByCode(String code) {
        return baseMapper.selectDictBizByCode(code);
    }

    @Override
    public List<DictBiz> getExpertNumberControls() {
        // Expert number controls, positions and talent titles use the ascending dictionary query;
        // assign types, modes and sources use the descending one.
        return baseMapper.selectDictBizByCodeAsc(DictNameConstant.DIC_REVIEW_EXPERT_NUM_CONTROL_NAME);
    }

    @Override
    public List<DictBiz> getExpertAssignTypes() {
        return baseMapper.selectDictBizByCodeDesc(DictNameConstant.DIC_REVIEW_EXPERT_TYPE_NAME);
    }

    @Override
    public List<DictBiz> getExpertAssignModes() {
        return baseMapper.selectDictBizByCodeDesc(DictNameConstant.DIC_REVIEW_EXPERT_MODE_NAME);
    }

    @Override
    public List<DictBiz> getExpertSources() {
        return baseMapper.selectDictBizByCodeDesc(DictNameConstant.DIC_REVIEW_EXPERT_SOURCE_NAME);
    }

    @Override
    public List<DictBiz> getPositions() {
        return baseMapper.selectDictBizByCodeAsc(DictNameConstant.DIC_REVIEW_POSITION_NAME);
    }

    @Override
    public List<DictBiz> getTalentTitles() {
        return baseMapper.selectDictBizByCodeAsc(DictNameConstant.DIC_REVIEW_TALENT_TITLE_NAME);
    }

    @Override
    public List<BladeDept> getDepts() {
        return bladeDeptService.getAllDept();
    }

    @Override
    public List<ReviewAppraiseeTemplateExport> searchAppraiseesByBatchForManagementExporting(AppraiseeSearchParam appraiseeSearchParam) {
        return baseMapper.searchAppraiseesByBatchForManagementExporting(appraiseeSearchParam);
    }

    @Override
    public List<ReviewAppraiseeReviewedResultTemplateExport> searchAppraiseeReviewedResultForExporting(AppraiseeSearchParam appraiseeSearchParam) {
        return baseMapper.searchAppraiseeReviewedResultForExporting(appraiseeSearchParam);
    }

    /**
     * Builds the lookup rows for the import template, where row i carries the i-th department name
     * and the i-th sex value as far as each list reaches.
     */
    @Override
    public List<ReviewAppraiseeTemplate> getExcelImportHelp() {
        List<String> depts = bladeDeptService.getAllDeptNames();
        int[] arrayTemp = new int[]{depts.size(), CommonDictDataConstant.sexs.size()};
        Arrays.sort(arrayTemp);
        // The row count is the larger of the two list sizes, taken as the last entry of the sorted
        // two-element array. For example, 12 departments and 2 sexes give 12 rows, with a sex only
        // on rows 0 and 1; two empty lists give an empty result.
        int max = arrayTemp[arrayTemp.length - 1];
        List<ReviewAppraiseeTemplate> list = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            ReviewAppraiseeTemplate template = new ReviewAppraiseeTemplate();
            if (i < depts.size()) {
                template.setDeptName(depts.get(i));
            }
            if (i < CommonDictDataConstant.sexs.size()) {
                template.setSex(CommonDictDataConstant.sexs.get(i));
            }
            list.add(template);
        }
        return list;
    }

    @Override
    public List<String> getDictValueList(String code) {
        return baseMapper.getDictValueList(code);
    }

    @Override
    public void updateAttachStatus(ReviewAppraisee appraisee) {
        baseMapper.updateAttachStatus(appraisee);
    }

    @Override
    public List<ReviewAppraiseeVO> selectAppraiseeReviewedResultByBatchIdForExporting(AppraiseeReviewedResultExportingSearchParam param) {
        return baseMapper.selectAppraiseeReviewedResultByBatchIdForExporting(param);
    }

    /**
     * Resets the shared per-question accumulators between appraisees. Option counts go back to 0
     * for questions of type key "1", and text results become an empty string. The keys and their
     * order stay, so every data row writes the same column layout.
     */
    private void clearAppraiseeReviewData(LinkedHashMap<String, ReviewResultData> questions) {
        for (String key : questions.keySet()) {
            if (questions.get(key).getQuestionType().getDictKey().equals("1")) {
                for (String optKey : questions.get(key).getQuestionOptionStatics().keySet()) {
                    questions.get(key).getQuestionOptionStatics().get(optKey).setCount(0);
                }
            }
            else {
                questions.get(key).setResult("");
            }
        }
    }

    /**
     * Writes one XLSX sheet straight to the response: two header rows, then one row per appraisee
     * with fixed columns 0 to 6 followed by the question columns. The question layout comes from
     * the first expert of the first appraisee and is held in the ordered map questions. For each
     * appraisee, the answers of all assigned experts are tallied into that map, written out, and
     * then cleared. An empty result throws before any header is set, and any failure while
     * building or writing becomes a RuntimeException carrying the cause's message.
     */
    @Override
    public void exportReviewResult(AppraiseeReviewedResultExportingSearchParam param, HttpServletRequest request, HttpServletResponse response, String fileName) {
        List<ReviewAppraiseeVO> vo = baseMapper.selectAppraiseeReviewedResultByBatchIdForExporting(param);
        if (vo == null || vo.size() <= 0) {
            throw new RuntimeException("暂无数据");
        }
        // The first row's batch name prefixes the file name: batch "B" with name "result" gives
        // "B_result". Without a batch name, the plain name is kept.
        if (vo.get(0).getReviewBatchVO() != null && StringUtils.isNotBlank(vo.get(0).getReviewBatchVO().getBatchName())) {
            fileName = vo.get(0).getReviewBatchVO().getBatchName() + "_" + fileName;
        }
        try {
            String userAgent = request.getHeader("user-agent");
            response.setContentType("application/vnd.ms-excel");
            // URL-encoding in UTF-8 turns the name into ASCII escapes for the Content-Disposition
            // header. For user agents containing "Mozilla", the response charset is also set to
            // UTF-8 and the string is rebuilt via ISO8859-1. The ".xlsx" extension is appended
            // after encoding.
            fileName = URLEncoder.encode(fileName, "UTF8");
            if (StringUtils.contains(userAgent, "Mozilla")) {
                response.setCharacterEncoding("UTF-8");
                fileName = new String(fileName.getBytes(), "ISO8859-1");
            }
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xlsx");
        } catch (Exception e) {
        }

        // The LinkedHashMap keeps question insertion order, and that order fixes the column order
        // of both header rows and of every data row; a repeated question id or option id is kept
        // once.
        LinkedHashMap<String, ReviewResultData> questions = new LinkedHashMap<>();
        // The first appraisee must have at least one assigned expert, and the tally loop later
        // looks questions up by id in the map built from this expert's list.
        List<QuestionVO> questionList = vo.get(0).getAssignedExperts().get(0).getQuestions();
        for (QuestionVO questionVO : questionList) {
            if (!questions.containsKey(questionVO.getId())) {
                questions.put(questionVO.getId(), PojoCloneableCache.INSTANCE.getReviewResultData());
                questions.get(questionVO.getId()).setQuestion(questionVO);
                questions.get(questionVO.getId()).setQuestionType(questionVO.getQuestionType());
                // Questions of type key "1" get an ordered tally per option id, starting at 0;
                // other questions accumulate a text result instead.
                if (questionVO.getQuestionType().getDictKey().equals("1")) {
                    LinkedHashMap<String, QuestionOptionStatic> optionStatic = new LinkedHashMap<>();
                    List<QuestionOption> options = questionVO.getQuestionOptions();
                    QuestionOptionStatic opStatic = null;
                    for (QuestionOption option : options) {
                        if (!optionStatic.containsKey(option.getId())) {
                            opStatic = PojoCloneableCache.INSTANCE.getQuestionOptionStatic();
                            opStatic.setQuestionOption(option);
                            opStatic.setCount(0);
                            optionStatic.put(option.getId(), opStatic);
                        }
                    }
                    questions.get(questionVO.getId()).setQuestionOptionStatics(optionStatic);
                }
            }
        }

        try (ServletOutputStream outputStream = response.getOutputStream()) {
            XSSFWorkbook book = new XSSFWorkbook();
            XSSFDataFormat format = book.createDataFormat();
            // bodyStyle wraps text, uses the text data format "@" and centres vertically; the
            // horizontal centring is set just below.
            XSSFCellStyle bodyStyle = book.createCellStyle();
            bodyStyle.setWrapText(true);
            bodyStyle.setDataFormat(format.getFormat("@"));
            // 默认水平居中
            bodyStyle.setAlignment(HorizontalAlignment.CENTER);
            bodyStyle.setVerticalAlignment(VerticalAlignment.CENTER);

            // Same wrapping and text format as bodyStyle but with general horizontal alignment;
            // only the text-opinion cells use it.
            XSSFCellStyle specialodyStyle = book.createCellStyle();
            specialodyStyle.setWrapText(true);
            specialodyStyle.setDataFormat(format.getFormat("@"));
            specialodyStyle.setAlignment(HorizontalAlignment.GENERAL);
            specialodyStyle.setVerticalAlignment(VerticalAlignment.CENTER);

            XSSFSheet sheet = book.createSheet("评审结果");

            // Row 0 holds the titles and row 1 the option names; each fixed column is merged
            // across both rows.
            XSSFRow row0 = sheet.createRow(0);
            XSSFRow row1 = sheet.createRow(1);

            XSSFCell cell0 = row0.createCell(0);
            cell0.setCellStyle(bodyStyle);
            cell0.setCellValue("序号");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 0, 0));
            XSSFCell cell1 = row0.createCell(1);
            cell1.setCellStyle(bodyStyle);
            cell1.setCellValue("受评人姓名");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 1, 1));
            XSSFCell cell2 = row0.createCell(2);
            cell2.setCellStyle(bodyStyle);
            cell2.setCellValue("工号");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 2, 2));
            XSSFCell cell3 = row0.createCell(3);
            cell3.setCellStyle(bodyStyle);
            cell3.setCellValue("部门");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 3, 3));
            XSSFCell cell4 = row0.createCell(4);
            cell4.setCellStyle(bodyStyle);
            cell4.setCellValue("二级学科");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 4, 4));
            XSSFCell cell5 = row0.createCell(5);
            cell5.setCellStyle(bodyStyle);
            cell5.setCellValue("三级学科");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 5, 5));
            XSSFCell cell6 = row0.createCell(6);
            cell6.setCellStyle(bodyStyle);
            cell6.setCellValue("研究方向");
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 6, 6));
            // currentCol tracks the last column used; question headers start at column 7 and are
            // numbered "1.", "2.", and so on in map order.
            int currentCol = 6;
            int questionCount = 0;
            for (String key : questions.keySet()) {
                currentCol++;
                XSSFCell cell = row0.createCell(currentCol);
                cell.setCellStyle(bodyStyle);
                cell.setCellValue((++questionCount) + "." + questions.get(key).getQuestion().getTitle());
                if (questions.get(key).getQuestionType().getDictKey().equals("1")) {
                    // An option question spans one column per option: its title is merged across
                    // them on row 0, and the option contents fill row 1. For example, a first
                    // question with 3 options takes columns 7 to 9 (merge 0,0,7,9), currentCol
                    // ends at 9, and a following text question lands on column 10, merged over
                    // rows 0 and 1.
                    sheet.addMergedRegion(new CellRangeAddress(0, 0, currentCol, currentCol + questions.get(key).getQuestionOptionStatics().size() - 1));
                    int optionCount = currentCol - 1;
                    for (String keyCol : questions.get(key).getQuestionOptionStatics().keySet()) {
                        optionCount++;
                        XSSFCell cellCol = row1.createCell(optionCount);
                        cellCol.setCellStyle(bodyStyle);
                        cellCol.setCellValue(questions.get(key).getQuestionOptionStatics().get(keyCol).getQuestionOption().getContent());
                    }
                    currentCol = currentCol + questions.get(key).getQuestionOptionStatics().size() - 1;
                }
                else {
                    sheet.addMergedRegion(new CellRangeAddress(0, 1, currentCol, currentCol));
                }
            }

            // Data rows start at row 2, one per appraisee in query order, numbered idx + 1 in
            // column 0.
            for (int idx = 0; idx < vo.size(); idx++) {
                ReviewAppraiseeVO appraiseeVO = vo.get(idx);
                XSSFRow row = sheet.createRow(2 + idx);
                XSSFCell rowCell0 = row.createCell(0);
                rowCell0.setCellStyle(bodyStyle);
                rowCell0.setCellValue(idx + 1);
                XSSFCell rowCell1 = row.createCell(1);
                rowCell1.setCellStyle(bodyStyle);
                rowCell1.setCellValue(appraiseeVO.getUserName());
                XSSFCell rowCell2 = row.createCell(2);
                rowCell2.setCellStyle(bodyStyle);
                rowCell2.setCellValue(appraiseeVO.getAccount());
                XSSFCell rowCell3 = row.createCell(3);
                rowCell3.setCellStyle(bodyStyle);
                rowCell3.setCellValue(appraiseeVO.getDept().getDictValue());
                XSSFCell rowCell4 = row.createCell(4);
                rowCell4.setCellStyle(bodyStyle);
                rowCell4.setCellValue(appraiseeVO.getSecondSubject().getSubjectName());
                XSSFCell rowCell5 = row.createCell(5);
                rowCell5.setCellStyle(bodyStyle);
                rowCell5.setCellValue(appraiseeVO.getThirdSubject().getSubjectName());
                XSSFCell rowCell6 = row.createCell(6);
                rowCell6.setCellStyle(bodyStyle);
                rowCell6.setCellValue(appraiseeVO.getDirection());

                // The answers of every assigned expert merge into the shared map. Only questions
                // with a result VO whose id is non-blank count. An option answer is an option id
                // that raises that option's count by one, and an answer that matches no option is
                // ignored.
                for (ExpertCustomVO expert : appraiseeVO.getAssignedExperts()) {
                    for (QuestionVO question : expert.getQuestions()) {
                        if (question.getExpertReviewedResultVO() != null && StringUtils.isNotBlank(question.getExpertReviewedResultVO().getId())) {
                            if (question.getQuestionType().getDictKey().equals("1")) {
                                if (questions.get(question.getId()).getQuestionOptionStatics().containsKey(question.getExpertReviewedResultVO().getAnswer())) {
                                    questions.get(question.getId()).getQuestionOptionStatics().get(question.getExpertReviewedResultVO().getAnswer()).setCount(questions.get(question.getId()).getQuestionOptionStatics().get(question.getExpertReviewedResultVO().getAnswer()).getCount() + 1);
                                }
                            }
                            else {
                                // Text opinions from several experts are joined with CRLF in one
                                // cell, each labelled by the expert's random id in secret-mode
                                // batches and by name otherwise; two experts therefore give two
                                // lines.
                                if (StringUtils.isNotBlank(questions.get(question.getId()).getResult())) {
                                    questions.get(question.getId()).setResult(questions.get(question.getId()).getResult() + "\r\n");
                                }
                                if (appraiseeVO.getReviewBatchVO().getExpertTypeCode() == ReviewExpertAssignTypeConstant.REVIEW_EXPERT_ASSIGN_TYPE_SECRET) {
                                    questions.get(question.getId()).setResult(questions.get(question.getId()).getResult() + "专家号：" + expert.getRandomId() + " ,审核意见：" + question.getExpertReviewedResultVO().getAnswer());
                                }
                                else {
                                    questions.get(question.getId()).setResult(questions.get(question.getId()).getResult() + "专家姓名：" + expert.getName() + " ,审核意见：" + question.getExpertReviewedResultVO().getAnswer());
                                }
                            }
                        }
                    }
                }
                // Cells follow the same map order and per-option expansion as the header, starting
                // after column 6, so each count or text lands under its title; option counts are
                // written as numeric cells.
                int colIdx = 6;
                for (String key : questions.keySet()) {
                    if (questions.get(key).getQuestionType().getDictKey().equals("1")) {
                        for (String optKey : questions.get(key).getQuestionOptionStatics().keySet()) {
                            colIdx++;
                            XSSFCell cellNum = row.createCell(colIdx);
                            cellNum.setCellStyle(bodyStyle);
                            cellNum.setCellValue(questions.get(key).getQuestionOptionStatics().get(optKey).getCount());
                        }
                    }
                    else {
                        colIdx++;
                        XSSFCell cellStr = row.createCell(colIdx);
                        cellStr.setCellStyle(specialodyStyle);
                        cellStr.setCellValue(new XSSFRichTextString(questions.get(key).getResult()));
                    }
                }
                // Clearing after each row keeps one appraisee's tallies from adding into the next.
                clearAppraiseeReviewData(questions);
            }
            // Widths are set only after every row exists, because autoWidth measures all cells.
            autoWidth(sheet);
            // try-with-resources closes the servlet stream after the workbook is written and
            // flushed.
            book.write(outputStream);
            outputStream.flush();
        } catch (Exception e) {
            throw new RuntimeException("Excel导出失败（" + e.getMessage() + "）");
        }
    }

    @Override
    public String selectExpertPwdByExpertId(String expertId) {
        return baseMapper.selectExpertPwdByExpertId(expertId);
    }

    /**
     * Imports appraisees delivered by an external process into a batch, and throws only when the
     * batch is missing. Name-keyed lookup tables are built once, then each record is checked and
     * resolved to ids. Records failing any check are skipped without an error, and the survivors
     * are inserted at the end within one transaction. Returns true whether or not anything was
     * added.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class, Error.class}, readOnly = false)
    public boolean addAppraiseesWidthThirdProcess(String batchId, List<TmpAppraiseeThird> appraiseeThirds) {
        ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(batchId);
        if (reviewBatch == null) {
            throw new RuntimeException("批次信息不存在");
        }
        if (appraiseeThirds != null && appraiseeThirds.size() > 0) {
            // These tables turn names into entities; the sexes table accepts exactly "男" and "女",
            // and any other value skips the record.
            Hashtable<String, BladeDept> depts = new Hashtable<>();
            Hashtable<String, ReviewFirstSubject> firstSubjects = new Hashtable<>();
            Hashtable<String, ReviewSecondSubject> secondSubjects = new Hashtable<>();
            Hashtable<String, ReviewThirdSubject> thirdSubjects = new Hashtable<>();
            Hashtable<String, Integer> sexs = new Hashtable<String, Integer>() {{
                put("男", ReviewSexConstant.REVIEW_SEX_MALE);
                put("女", ReviewSexConstant.REVIEW_SEX_FEMALE);
            }};
            List<BladeDept> deptList = bladeDeptService.getAllDept();
            if (deptList != null && deptList.size() > 0) {
                for (BladeDept dept : deptList) {
                    // Departments are keyed by name, so of two departments sharing a name only the
                    // later one stays in the table.
                    depts.put(dept.getDeptName(), dept);
                }
            }
            List<ReviewFirstSubjectVO> firstSubjectVOS = iReviewFirstSubjectService.selectFullSubject();
            if (firstSubjectVOS != null && firstSubjectVOS.size() > 0) {
                for (ReviewFirstSubjectVO firstSubjectVO : firstSubjectVOS) {
                    firstSubjects.put(firstSubjectVO.getSubjectName(), firstSubjectVO);
                    if (firstSubjectVO.getSecondSubjects() != null && firstSubjectVO.getSecondSubjects().size() > 0) {
                        for (ReviewSecondSubjectVO secondSubjectVO : firstSubjectVO.getSecondSubjects()) {
                            // Second subjects are keyed by parent id plus name, and third subjects
                            // likewise, so equal names under different parents stay distinct. For
                            // example, "Optics" under first subject id F1 is stored as
                            // "F1_Optics".
                            secondSubjects.put(firstSubjectVO.getId() + "_" + secondSubjectVO.getSubjectName(), secondSubjectVO);
                            if (secondSubjectVO.getThirdSubjects() != null && secondSubjectVO.getThirdSubjects().size() > 0) {
                                for (ReviewThirdSubject thirdSubject : secondSubjectVO.getThirdSubjects()) {
                                    thirdSubjects.put(secondSubjectVO.getId() + "_" + thirdSubject.getSubjectName(), thirdSubject);
                                }
                            }
                        }
                    }
                }
            }
            List<ReviewAppraisee> toSaveAppraisees = new Vector<>();
            List<String> toSaveAccountList = new Vector<>();
            for (TmpAppraiseeThird appraiseeThird : appraiseeThirds) {
                // A record with any blank field among id, account, name, dept, sex, direction and
                // the three subject names is skipped.
                if (StringUtils.isBlank(appraiseeThird.getId()) || StringUtils.isBlank(appraiseeThird.getAccount()) || StringUtils.isBlank(appraiseeThird.getName())
                        || StringUtils.isBlank(appraiseeThird.getDept()) || StringUtils.isBlank(appraiseeThird.getSex())
                        || StringUtils.isBlank(appraiseeThird.getDirectory()) || StringUtils.isBlank(appraiseeThird.getFirstSubject())
                        || StringUtils.isBlank(appraiseeThird.getSecondSubject()) || StringUtils.isBlank(appraiseeThird.getThirdSubject())) {
                    continue;
                }
                ReviewAppraisee appraisee = new ReviewAppraisee();
                appraisee.setBatchId(batchId);
                appraisee.setAccount(appraiseeThird.getAccount());
                // 跳过该批次中已存在的账号及无法识别的性别
                if (selectByBatchIdAndAccount(new ReviewAppraiseeVO() {{
                    setBatchId(batchId);
                    setAccount(appraiseeThird.getAccount());
                }})!=null||!sexs.containsKey(appraiseeThird.getSex())) {
                    continue;
                }
                // This lookup always finds a value, because the check above already skipped
                // records with an unknown sex or an account present in the batch.
                appraisee.setSex(sexs.get(appraiseeThird.getSex()));
                // Names must match exactly. A record is skipped when its department, its first
                // subject, its second subject under that first subject, or its third subject under
                // that second subject is not found.
                if (!depts.containsKey(appraiseeThird.getDept())) {
                    continue;
                }
                appraisee.setDeptId(String.valueOf(depts.get(appraiseeThird.getDept()).getId()));
                if (!firstSubjects.containsKey(appraiseeThird.getFirstSubject())) {
                    continue;
                }
                appraisee.setFirstSubjectId(firstSubjects.get(appraiseeThird.getFirstSubject()).getId());
                // Resolution goes level by level: the first subject's id builds the second-subject
                // key, and the second's id builds the third-subject key.
                if (StringUtils.isBlank(appraisee.getFirstSubjectId()) || !secondSubjects.containsKey(appraisee.getFirstSubjectId() + "_" + appraiseeThird.getSecondSubject())) {
                    continue;
                }
                appraisee.setSecondSubjectId(secondSubjects.get(appraisee.getFirstSubjectId() + "_" + appraiseeThird.getSecondSubject()).getId());
                if (StringUtils.isBlank(appraisee.getSecondSubjectId()) || !thirdSubjects.containsKey(appraisee.getSecondSubjectId() + "_" + appraiseeThird.getThirdSubject())) {
                    continue;
                }
                appraisee.setThirdSubjectId(thirdSubjects.get(appraisee.getSecondSubjectId() + "_" + appraiseeThird.getThirdSubject()).getId());
                appraisee.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                appraisee.setCreateTime(LocalDateTime.now());
                // field1 keeps the external record's id on the appraisee row.
                appraisee.setField1(appraiseeThird.getId());
                appraisee.setUserName(appraiseeThird.getName());
                appraisee.setDirection(appraiseeThird.getDirectory());
                appraisee.setAttachStatus(0);
                appraisee.setIsAssignedExpert(0);
                // Rows from this path are marked as added by process import, with no expert
                // assigned and no attachments.
                appraisee.setOperationType(ReviewAppraiseeAddTypeConstant.REVIEW_APPRAISEE_ADD_TYPE_BY_PROCESS_IMPORT);
                // Within one call, an account that appears twice keeps only its first valid
                // record. The database check above only sees rows that existed before this call,
                // since nothing is inserted until the loop ends.
                if (!toSaveAccountList.contains(appraisee.getAccount())) {
                    toSaveAppraisees.add(appraisee);
                    toSaveAccountList.add(appraisee.getAccount());
                }

            }
            if (toSaveAppraisees != null && toSaveAppraisees.size() > 0) {
                for (ReviewAppraisee reviewAppraisee : toSaveAppraisees) {
                    // Inserts start only after every record has been checked, and a failing insert
                    // rolls back all inserts made by this call.
                    addAppraisee(reviewAppraisee, reviewBatch.getExpertTypeCode());
                }
            }
        }
        return true;
    }

    /**
     * Inserts one prepared appraisee and, for secret-mode batches, generates its random id with
     * the current user as creator, matching the insert path of saveOrUpdateReviewAppraisee.
     */
    private void addAppraisee(ReviewAppraisee appraisee, int expertTypeCode) {
        baseMapper.insert(appraisee);
        if (expertTypeCode == ReviewExpertAssignTypeConstant.REVIEW_EXPERT_ASSIGN_TYPE_SECRET) {
            ReviewAppraiseeRandom reviewAppraiseeRandom = new ReviewAppraiseeRandom();
            reviewAppraiseeRandom.setBatchId(appraisee.getBatchId());
            reviewAppraiseeRandom.setUserId(appraisee.getAccount());
            reviewAppraiseeRandom.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
            reviewAppraiseeRandomService.generateRandomAppraiseeId(reviewAppraiseeRandom);
        }
    }

    /**
     * Sets column widths from content. The column count comes from row 2, the first data row,
     * which exportReviewResult always creates. POI's autoSizeColumn runs first, taking merged
     * cells into account, and then each column is widened to one more than its widest cell
     * measured in GBK bytes.
     */
    private void autoWidth(XSSFSheet sheet) {
        int maxColumn = sheet.getRow(2).getPhysicalNumberOfCells();
        for (int i = 0; i < maxColumn; i++) {
            sheet.autoSizeColumn(i, true);
        }

        for (int columnNum = 0; columnNum < maxColumn; columnNum++) {
            // POI widths are in 1/256 of a character, so dividing by 256 gives characters; the row
            // loop only ever raises this value.
            int columnWidth = sheet.getColumnWidth(columnNum) / 256;
            for (int rowNum = 0; rowNum <= sheet.getLastRowNum(); rowNum++) {
                XSSFRow row;
                // Any missing row is created so that every index up to the last row can be probed.
                // Absent cells, such as those on row 1 under fixed columns and text questions, are
                // skipped.
                if (sheet.getRow(rowNum) == null) {
                    row = sheet.createRow(rowNum);
                }
                else {
                    row = sheet.getRow(rowNum);
                }
                if (row.getCell(columnNum) != null) {
                    Cell currentCell = row.getCell(columnNum);

                    try {
                        // For example, the cell "张三" is 4 GBK bytes, so its column becomes at
                        // least 5 characters wide.
                        int length = getMaxLengthBetweenCellValues(currentCell.toString());
                        if (columnWidth < length + 1) {
                            columnWidth = length + 1;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Widths go back in 1/256 units; with the 254 cap from the measuring method, the
            // largest possible value is 255 × 256.
            sheet.setColumnWidth(columnNum, columnWidth * 256);
        }
    }

    // 按GBK字节长度计算单元格内容宽度，多行内容取最长的一行
    private int getMaxLengthBetweenCellValues(String currentCellValue) throws UnsupportedEncodingException {
        // Lines are split on CRLF, the separator exportReviewResult puts between expert opinions.
        // For example, "ab" and "中文字" on two lines measure 2 and 6 bytes, and the result is 6.
        if (currentCellValue.contains("\r\n")) {
            String[] cellValues = currentCellValue.split("\r\n");
            int length = 0;
            for (int i = 0; i < cellValues.length; i++) {

                if (StringUtils.isNotBlank(cellValues[i]) && (length == 0 || length < cellValues[i].getBytes("GBK").length)) {
                    length = cellValues[i].getBytes("GBK").length;
                }

            }
            // Multi-line cells are measured by their longest non-blank line, capped at 254 so that
            // 254 + 1 stays within the 255-character column width limit; single-line values too.
            return length >= 255 ? 254 : length;
        }
        else {
            // In GBK a Chinese character takes 2 bytes and an ASCII character 1, so Chinese text
            // counts twice as wide per character.
            return Math.min(currentCellValue.getBytes("GBK").length, 254);
        }

    }
}
