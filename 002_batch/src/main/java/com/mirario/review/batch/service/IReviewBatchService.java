/*
 * Contract for review batches, from creation through settings, status, expert assignment and
 * reminders. Automatic assignment needs only a batch id. Manual assignment has single, multiple
 * and modify forms, each over its own parameter type. Many getters return a ReviewBatchVO built
 * for one page, while others return the plain ReviewBatch row.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewBatch;

import java.util.List;
import java.util.Map;

/**
 * Service of review batches: settings, status, expert assignment and reminders.
 * Implemented by ReviewBatchServiceImpl (bean name "reviewBatchServiceImpl").
 */
public interface IReviewBatchService extends IService<ReviewBatch> {

    ReviewBatchVO selectBatchDataInAppraiseeReviewResultPage(String batchId);

    List<ReviewBatch> selectAllBatch();

    ReviewBatchVO selectBatchDetailForUpdating(String batchId);

    /**
     * Clears relations by appraisee id ahead of a change to that appraisee's assigned experts.
     */
    void deleteUserRelationByAppraiseeIdForModifyAppraiseeAssignedExperts(String appraiseeId);

    void markBatchHasAutoAssigned(String id);

    /**
     * Map keys: id, status.
     */
    boolean modifyBatchStatus(Map<String, Object> batchMap);

    boolean saveReviewBatch(ReviewBatchVO reviewBatchVO);

    ReviewBatchVO getDetailReviewBatch(String batchId);

    ReviewBatchVO getFullDetailReviewBatch(String batchId);

    ReviewBatchVO selectBatchAutoAssignExpertsSetting(String batchId);

    ReviewBatchVO selectBatchHandAssignExpertsSetting(String batchId);

    /**
     * The batch row by id, or null.
     */
    ReviewBatch getReviewBatchDetailWithFrame(String batchId);

    IPage<ReviewBatchVO> selectReviewBatchPage(IPage<ReviewBatchVO> page, ReviewBatchVO reviewBatchVO);

    ReviewBatchVO selectBatchDetailOnFixedAssignExpertPage(String batchId);

    ReviewBatchVO fixedAssignPageBatchStatic(String batchId);

    ReviewBatch selectByBatchName(String batchName);

    /**
     * Takes only the batch id, so every setting it follows must already be stored with the batch.
     */
    boolean autoAssign(String batchId);

    boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam);

    boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam);

    /**
     * Reuses the single-assign parameter type to replace one appraisee's experts.
     */
    boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam);

    /**
     * Sends the reminders of one remind type for the batch.
     */
    boolean sendRemindWithBatchId(String batchId, int remindCode);

    boolean deleteBatchById(String batchId);

    boolean updateBatch(ReviewBatchVO reviewBatchVO);

    /**
     * Goes from an appraisee id to the row of its batch.
     */
    ReviewBatch selectByAppraseeId(String appraiseeId);
}
