/*
 * Contract for all work on a batch's appraisees: row upkeep, expert assignment, reminders, Excel
 * transfer and the staged third-party import. Expert lookups come in inner and outter pairs, and
 * in per-appraisee versus per-batch pairs. Paged queries take an IPage and return it filled. Map
 * parameters carry loose query keys. The dictionary getters return DictBiz lists, and the Excel
 * methods use template row types for import and export.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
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
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.BladeDept;
import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.TmpAppraiseeThird;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springblade.system.entity.DictBiz;

/**
 * Service of the appraisees of a review batch: maintenance, expert assignment queries,
 * reminders, Excel import/export, dictionary look-ups and the third-party import.
 * Implemented by ReviewAppraiseeServiceImpl (bean name "reviewAppraiseeServiceImpl").
 */
public interface IReviewAppraiseeService extends IService<ReviewAppraisee> {

    /**
     * Id of the "不限" entry of a business dictionary code.
     */
    Long getDictBizNoLimitId(String code);

    /**
     * Finds the row by the batch and account held on a view object, not by row id, and returns the
     * plain entity.
     */
    ReviewAppraisee selectByBatchIdAndAccount(ReviewAppraiseeVO reviewAppraiseeVO);

    /**
     * One of three lookups from an appraisee id to a ReviewAppraiseeVO; the other two are
     * getAppraiseeVOById and selectForViewAppraisee.
     */
    ReviewAppraiseeVO selectForUpdateAppraisee(String appraiseeId);

    /**
     * This method and the next take the same assign-page statistics object. This one narrows
     * candidates by its appraisees, the next by its batch.
     */
    List<ExpertCustomVO> getAvailableExpertsByAppraiseesInExpertCheckPage(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain);

    List<ExpertCustomVO> getAvailableExpertsByBatchInExpertCheckPage(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain);

    /**
     * Returns a statistics object of the same type it is given, filled for the unfixed assign
     * page.
     */
    AssignPageAppraiseeStaticDomain unFixedAssignPageBatchStatic(AssignPageAppraiseeStaticDomain assignPageAppraiseeStaticDomain);

    boolean saveOrUpdateReviewAppraisee(ReviewAppraiseeVO reviewAppraiseeVO);

    boolean updateReviewAppraisee(ReviewAppraiseeVO reviewAppraiseeVO);

    /**
     * Copies the changed fields of the second argument onto the first and updates it.
     */
    boolean updateReviewAppraiseeSelected(ReviewAppraisee reviewAppraiseeVOSelected, ReviewAppraiseeVO toUpdateReviewAppraiseeVO);

    /**
     * The two batch-wide logical deletes take a loose Map<String, String>, so callers must supply
     * the keys the statement reads. The second one removes appraisee-expert relations rather than
     * appraisees.
     */
    void logicalDeleteByBatchId(Map<String, String> param);

    void logicalDeleteUserRelationByBatchId(Map<String, String> param);

    /**
     * Candidate and assigned-expert queries come in inner and outter pairs over one parameter
     * type. The assigned ones return expert ids only, either per appraisee or, in the ByBatch
     * forms, across the whole batch.
     */
    List<ExpertCustomVO> getAvailableExpertsInner(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<ExpertCustomVO> getAvailableExpertsOutter(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsInner(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsOutter(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsInnerByBatch(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    List<String> getAssignedExpertIdsOutterByBatch(AppraiseeAssignedExpertsQueryParam appraiseeAssignedExpertsQueryParam);

    /**
     * Single and batch forms of saving appraisee-expert links, each with its own parameter type.
     */
    void saveAppraiseeAndExpertRelation(AppraiseeAndExpertRelation appraiseeAndExpertRelation);

    void saveAppraiseeAndExpertRelationBatch(UserRelationSaveBatchParam userRelationSaveBatchParam);

    ReviewAppraiseeVO getAppraiseeVOById(String appraiseeId);

    /**
     * Paged: the caller's IPage sets page number and size and comes back filled. Unfixed mode
     * filters with its own parameter type, fixed mode with an appraisee VO.
     */
    IPage<ReviewAppraiseeVO> getAppraiseeDetailByBatchIdWidthUnfixedMode(IPage<ReviewAppraiseeVO> page, AppraiseeAssignPageSelectParam appraiseeAssignPageSelectParam);

    IPage<ReviewAppraiseeVO> getAppraiseeDetailByBatchIdWidthFixedMode(IPage<ReviewAppraiseeVO> page, ReviewAppraiseeVO reviewAppraiseeVO);

    ReviewAppraiseeVO getAppraiseeRemindCountForModifyAssignedExperts(ReviewAppraiseeVO reviewAppraiseeVO);

    List<ExpertCustomVO> getExpertFullDetailByExpertId(String expertId);

    ReviewAppraiseeVO selectForViewAppraisee(String appraiseeId);

    /**
     * This page query and searchAppraiseesByBatchForManagementExporting share
     * AppraiseeSearchParam, as do the reviewed-result page and its export. A filter added to one
     * should go into its twin so the download matches the screen.
     */
    IPage<ReviewAppraiseeVO> searchAppraiseesByBatchForManagement(IPage<ReviewAppraiseeVO> page, AppraiseeSearchParam appraiseeSearchParam);

    IPage<ReviewAppraiseeVO> searchAppraiseeReviewedResultForPage(IPage<ReviewAppraiseeVO> page, AppraiseeSearchParam appraiseeSearchParam);

    boolean logicalRemoveAppraiseeById(String appraiseeId);

    /**
     * Takes every id in one String rather than a list; how the String is split is decided by the
     * implementation.
     */
    boolean logicalRemoveAppraiseeByIdBatch(String appraiseeIds);

    List<ReviewAppraiseeVO> selectAppraiseeReviewedResult(String appraiseeId);

    /**
     * Sends a supervision reminder for the given appraisees over the given remind types.
     */
    boolean supervise(ReviewBatchVO reviewBatchVO);

    /**
     * Both take raw Map parameters whose keys go unchecked, so callers must match the names the
     * statement reads.
     */
    List<ExpertCustomVO> searchExpertRemindSendDetailByBatch(Map param);

    List<ExpertCustomVO> searchExpertRemindSendDetailByAppraisee(Map param);

    /**
     * Inserts the verified rows of an Excel import.
     */
    void saveByExcelImport(List<ReviewAppraiseeTemplate> successList);

    /**
     * The DictBiz getters below take no code, so each one is fixed to a single dictionary;
     * getDepts returns department rows instead.
     */
    List<DictBiz> selectDictBizByCode(String code);

    List<DictBiz> getExpertNumberControls();

    List<DictBiz> getExpertAssignTypes();

    List<DictBiz> getExpertAssignModes();

    List<DictBiz> getExpertSources();

    List<DictBiz> getPositions();

    List<DictBiz> getTalentTitles();

    List<BladeDept> getDepts();

    List<ReviewAppraiseeTemplateExport> searchAppraiseesByBatchForManagementExporting(AppraiseeSearchParam appraiseeSearchParam);

    List<ReviewAppraiseeReviewedResultTemplateExport> searchAppraiseeReviewedResultForExporting(AppraiseeSearchParam appraiseeSearchParam);

    /**
     * Rows of the help sheet of the import template (departments, sexes).
     */
    List<ReviewAppraiseeTemplate> getExcelImportHelp();

    /**
     * Returns only the value strings of a dictionary code, not the DictBiz rows.
     */
    List<String> getDictValueList(String code);

    void updateAttachStatus(ReviewAppraisee appraisee);

    /**
     * Takes the same parameter type as exportReviewResult, which writes the workbook.
     */
    List<ReviewAppraiseeVO> selectAppraiseeReviewedResultByBatchIdForExporting(AppraiseeReviewedResultExportingSearchParam param);

    /**
     * Writes the review-result workbook of the batch to the response.
     */
    void exportReviewResult(AppraiseeReviewedResultExportingSearchParam param, HttpServletRequest request, HttpServletResponse response, String fileName);

    String selectExpertPwdByExpertId(String expertId);

    /**
     * Imports the staged third-party appraisees into the batch, skipping invalid or existing ones.
     */
    boolean addAppraiseesWidthThirdProcess(String batchId, List<TmpAppraiseeThird> appraiseeThirds);
}
