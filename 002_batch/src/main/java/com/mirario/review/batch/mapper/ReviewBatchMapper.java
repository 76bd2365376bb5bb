/*
 * Adds statements for review_batch and its link tables to BaseMapper CRUD. Each link table has a
 * logical delete taking a Map, a physical delete taking a bare batchId, and a save taking the
 * whole ReviewBatchVO, so a batch's settings can be cleared and written again.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewBatch;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper of review batches and their link tables (expert sources, age options, positions, talent
 * titles, remind types).
 */
public interface ReviewBatchMapper extends BaseMapper<ReviewBatch> {

    /**
     * Single-row lookups by batch id, like this one, return null for an unknown id and throw
     * TooManyResultsException for more than one row.
     */
    ReviewBatchVO selectBatchDataInAppraiseeReviewResultPage(String batchId);

    /**
     * No argument and no paging, so every row the statement selects is loaded at once.
     */
    List<ReviewBatch> selectAllBatch();

    ReviewBatchVO selectBatchDetailForUpdating(String batchId);

    void deleteUserRelationByAppraiseeIdForModifyAppraiseeAssignedExperts(String appraiseeId);

    void markBatchHasAutoAssigned(String batchId);

    /**
     * Map keys: id, status.
     */
    void modifyBatchStatus(Map<String, Object> batchMap);

    /**
     * The five save methods take the same ReviewBatchVO, so one VO built for a batch feeds every
     * link table.
     */
    void saveBatchSources(ReviewBatchVO reviewBatchVO);

    void saveBatchAgeOptions(ReviewBatchVO reviewBatchVO);

    void saveBatchPositions(ReviewBatchVO reviewBatchVO);

    void saveBatchTalentTitles(ReviewBatchVO reviewBatchVO);

    void saveBatchRemindTypes(ReviewBatchVO reviewBatchVO);

    ReviewBatchVO selectBatchDetail(String batchId);

    ReviewBatchVO selectAllFullSettingBatch(String batchId);

    ReviewBatchVO selectBatchAutoAssignExpertsSetting(String batchId);

    ReviewBatchVO selectBatchHandAssignExpertsSetting(String batchId);

    /**
     * Paged; the search VO is bound as "batch".
     */
    List<ReviewBatchVO> selectReviewBatchPage(IPage<ReviewBatchVO> page, @Param("batch") ReviewBatchVO reviewBatchVO);

    ReviewBatchVO selectBatchDetailOnFixedAssignExpertPage(String batchId);

    ReviewBatchVO fixedAssignPageBatchStatic(ReviewBatchVO reviewBatchVO);

    /**
     * Returns one batch for a name. If two rows share that name, MyBatis throws rather than
     * choosing one.
     */
    ReviewBatch selectByBatchName(String batchName);

    ReviewBatchVO selectBatchForAssignExpertCheck(String batchId);

    /**
     * Returns one row as a column-to-value map. Generics are erased, so a numeric or date column
     * arrives as its JDBC type despite the declared String values, and a cast to String would
     * fail.
     */
    Map<String, String> checkBatchStatus(String batchId);

    /**
     * The Map keys of the logical deletes are not declared here and must match each statement's
     * placeholders.
     */
    void logicalDeleteBatchExpSourceByBatchId(Map<String, String> param);

    void logicalDeleteBatchAgeOptionsByBatchId(Map<String, String> param);

    void logicalDeleteBatchPositionsByBatchId(Map<String, String> param);

    void logicalDeleteBatchTalentTitlesByBatchId(Map<String, String> param);

    void logicalDeleteBatchRemindTypesByBatchId(Map<String, String> param);

    void logicalDeleteByBatchId(Map<String, String> param);

    /**
     * Takes the whole VO, as updateBatchAfterAssignAppraisee does, so the statement reads the
     * columns it sets from the VO's properties.
     */
    void updateBatchBeforeAssignAppraisee(ReviewBatchVO reviewBatchVO);

    /**
     * Physical counterparts of the logical deletes above. They take the batch id alone and remove
     * the rows outright.
     */
    void deleteBatchExpSourceByBatchId(String batchId);

    void deleteBatchAgeOptionsByBatchId(String batchId);

    void deleteBatchPositionsByBatchId(String batchId);

    void deleteBatchTalentTitlesByBatchId(String batchId);

    void deleteBatchRemindTypesByBatchId(String batchId);

    void updateBatchAfterAssignAppraisee(ReviewBatchVO reviewBatchVO);

    /**
     * The name is spelled Apprasee. Callers and the statement id must use this exact spelling.
     */
    ReviewBatch selectByAppraseeId(String appraiseeId);
}
