/*
 * Adds the custom statements the batch module needs around appraisees to BaseMapper. None carries
 * an SQL annotation, so each binds to the statement whose id equals its method name. Parameters
 * come in three shapes: a bare String id, a VO or query object whose properties the statement
 * reads, and a raw Map whose keys are part of the contract. Paged lookups take an IPage first, the
 * form the MyBatis-Plus pagination interceptor reads to add limit and count. The other argument
 * then needs an @Param name, which its properties must be prefixed with.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.mirario.review.batch.excel.template.ReviewAppraiseeReviewedResultTemplateExport;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplate;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplateExport;
import com.mirario.review.batch.getparam.AppraiseeReviewedResultExportingSearchParam;
import com.mirario.review.batch.queryparam.AppraiseeAssignPageSelectParam;
import com.mirario.review.batch.queryparam.AppraiseeAssignedExpertsQueryParam;
import com.mirario.review.batch.queryparam.AppraiseeSearchParam;
import com.mirario.review.batch.queryparam.AssignPageAppraiseeStaticDomain;
import com.mirario.review.batch.saveparam.AppraiseeAndExpertRelation;
import com.mirario.review.batch.saveparam.UserRelationSaveBatchParam;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.batch.ReviewAppraisee;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.DictBiz;

/**
 * Mapper of appraisees, their expert relations, the expert candidate queries, the business
 * dictionary look-ups and the review-result queries.
 */
public interface ReviewAppraiseeMapper extends BaseMapper<ReviewAppraisee> {

    /**
     * Id of the "不限" entry of a business dictionary code.
     */
    Long getDictBizNoLimitId(String code);

    /**
     * Uses batchId and account.
     */
    ReviewAppraisee selectByBatchIdAndAccount(ReviewAppraiseeVO reviewAppraiseeVO);

    /**
     * Returns one VO for one appraisee id. MyBatis returns null when no row matches and throws
     * TooManyResultsException when several rows do.
     */
    ReviewAppraiseeVO selectForUpdateAppraisee(String appraiseeId);

    /**
     * Takes the same parameter type as the batch-wide variant below and returns the same type, so
     * a caller can run either with one object.
     */
    List<ExpertCustomVO> getAvailableExpertsByAppraiseesInExpertCheckPage(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain);

    List<ExpertCustomVO> getAvailableExpertsByBatchInExpertCheckPage(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain);

    /**
     * Returns a single VO, so the statement must yield at most one row for the given domain
     * object.
     */
    ReviewAppraiseeVO unFixedAssignPageBatchStatic(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain);

    /**
     * Status counts of one appraisee (e.g. reminders sent, results) checked before update/delete.
     */
    ReviewAppraiseeVO getAppraiseeStatusData(String appraiseeId);

    /**
     * The Map keys are not declared in the signature; they must match the placeholders of the
     * statement.
     */
    void logicalDeleteByBatchId(Map<String, String> param);

    void logicalDeleteUserRelationByBatchId(Map<String, String> param);

    /**
     * The Inner and Outter variants share one query param, so a caller can build it once and run
     * both.
     */
    List<ExpertCustomVO> getAvailableExpertsInner(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<ExpertCustomVO> getAvailableExpertsOutter(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    /**
     * Returns bare expert ids rather than VOs. An empty list, not null, comes back when nothing
     * matches.
     */
    List<String> getAssignedExpertIdsInner(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsOutter(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsInnerByBatch(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsOutterByBatch(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    /**
     * Saves one relation per call; the Batch variant below takes a single param object holding
     * many relations, which cuts the round trips.
     */
    void saveAppraiseeAndExpertRelation(AppraiseeAndExpertRelation appraiseeAndExpertRelation);

    void saveAppraiseeAndExpertRelationBatch(UserRelationSaveBatchParam userRelationSaveBatchParam);

    /**
     * Single-row lookup by appraisee id. It returns null when no row matches.
     */
    ReviewAppraiseeVO getAppraiseeVOById(String appraiseeId);

    /**
     * Paged; the query param is bound as "param".
     */
    List<ReviewAppraiseeVO> getAppraiseeDetailByBatchIdWidthUnfixedMode(IPage<ReviewAppraiseeVO> page, @Param("param") AppraiseeAssignPageSelectParam appraiseeAssignPageSelectParam);

    /**
     * Paged; the appraisee VO is bound as "appraisee".
     */
    List<ReviewAppraiseeVO> getAppraiseeDetailByBatchIdWidthFixedMode(IPage<ReviewAppraiseeVO> page, @Param("appraisee") ReviewAppraiseeVO reviewAppraiseeVO);

    /**
     * Takes a VO and returns one VO, so the statement reads its keys from the VO's properties.
     */
    ReviewAppraiseeVO getAppraiseeRemindCountForModifyAssignedExperts(ReviewAppraiseeVO reviewAppraiseeVO);

    /**
     * Returns a List although it is keyed by one expert id, so one expert can yield several rows.
     */
    List<ExpertCustomVO> getExpertFullDetailByExpertId(String expertId);

    ReviewAppraiseeVO selectForViewAppraisee(String appraiseeId);

    /**
     * Paged; the search param is bound as "param".
     */
    List<ReviewAppraiseeVO> searchAppraiseesByBatchForManagement(IPage<ReviewAppraiseeVO> page, @Param("param") AppraiseeSearchParam appraiseeSearchParam);

    /**
     * Paged; the search param is bound as "param".
     */
    List<ReviewAppraiseeVO> searchAppraiseeReviewedResultForPage(IPage<ReviewAppraiseeVO> page, @Param("param") AppraiseeSearchParam appraiseeSearchParam);

    /**
     * Takes the same VO type as the appraisee removal below, so one object can drive both
     * removals.
     */
    void logicalRemoveUserRelationByAppraisee(ReviewAppraiseeVO reviewAppraiseeVO);

    void logicalRemoveAppraiseeById(ReviewAppraiseeVO reviewAppraiseeVO);

    /**
     * Returns a list for one appraisee, one element per row the statement yields.
     */
    List<ReviewAppraiseeVO> selectAppraiseeReviewedResult(String appraiseeId);

    /**
     * Map keys: remindCode, batchId.
     */
    List<ExpertCustomVO> searchExpertRemindSendDetailByBatch(Map param);

    /**
     * Map keys: remindCode, appraiseeId.
     */
    List<ExpertCustomVO> searchExpertRemindSendDetailByAppraisee(Map param);

    /**
     * The parameter is the sheet row, not a ReviewAppraisee, so the statement reads the template's
     * fields, including its Long createUser, where BaseEntity holds a String.
     */
    void saveOneByExcelImport(ReviewAppraiseeTemplate template);

    /**
     * The three lookups take the same code and return the platform's DictBiz rows. They differ
     * only in the ordering their names state.
     */
    List<DictBiz> selectDictBizByCode(String code);

    List<DictBiz> selectDictBizByCodeAsc(String code);

    List<DictBiz> selectDictBizByCodeDesc(String code);

    List<ReviewAppraiseeTemplateExport> searchAppraiseesByBatchForManagementExporting(AppraiseeSearchParam appraiseeSearchParam);

    List<ReviewAppraiseeReviewedResultTemplateExport> searchAppraiseeReviewedResultForExporting(AppraiseeSearchParam appraiseeSearchParam);

    /**
     * Returns plain strings for one code, not DictBiz objects.
     */
    List<String> getDictValueList(String code);

    /**
     * Sets attachStatus, keyed by batchId and account.
     */
    void updateAttachStatus(ReviewAppraisee appraisee);

    /**
     * MyBatis reads properties through getters, so the statement can use appraiseeIdList. It must
     * test that value for null before iterating.
     */
    List<ReviewAppraiseeVO> selectAppraiseeReviewedResultByBatchIdForExporting(AppraiseeReviewedResultExportingSearchParam param);

    /**
     * Returns the stored password value as a single String: null for no row,
     * TooManyResultsException for several.
     */
    String selectExpertPwdByExpertId(String expertId);
}
