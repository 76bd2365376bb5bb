/*
 * Extends the appraisee entity with related records (attachments, department dictionary entry,
 * three subject levels, the review batch), assigned and refused expert lists, and counters, all in
 * one Lombok @Data object. Lombok supplies its getters, setters, equals and hashCode, and the
 * Swagger annotations describe each field for API docs.
 */
package com.mirario.review.batch.vo;

import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.ReviewAppraiseeAttach;
import com.mirario.review.entity.batch.ReviewFirstSubject;
import com.mirario.review.entity.batch.ReviewSecondSubject;
import com.mirario.review.entity.batch.ReviewThirdSubject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.system.entity.DictBiz;

@ApiModel(value = "受评人VO", description = "受评人VO")
@Data
public class ReviewAppraiseeVO extends ReviewAppraisee {

    @ApiModelProperty("受评人员随机账号")
    private String randomId;

    @ApiModelProperty("附件信息实体集合")
    private List<ReviewAppraiseeAttach> reviewAppraiseeAttaches;

    @ApiModelProperty("部门实体")
    private DictBiz dept;

    @ApiModelProperty("第一学科实体")
    private ReviewFirstSubject firstSubject;

    @ApiModelProperty("第二学科")
    private ReviewSecondSubject secondSubject;

    @ApiModelProperty("第三学科")
    private ReviewThirdSubject thirdSubject;

    /**
     * Assigned and refused experts are held in two separate lists of the same expert view type.
     */
    @ApiModelProperty("已分配专家账号列表")
    private List<ExpertCustomVO> assignedExperts;

    @ApiModelProperty("已拒绝专家账号列表")
    private List<ExpertCustomVO> refusedExperts;

    /**
     * These counters are Integer wrappers, so they can stay null when not populated rather than
     * defaulting to zero.
     */
    @ApiModelProperty("受评人分配的专家已发送提醒的数量")
    private Integer remindSentCount;

    @ApiModelProperty("专家评审结果记录数量")
    private Integer resultCount;

    @ApiModelProperty("固定分配受评人已分配（校）省内专家数量")
    private Integer innerAssignedExpertsCount;

    @ApiModelProperty("固定分配受评人已分配（校）省外专家数量")
    private Integer outterAssignedExpertsCount;

    @ApiModelProperty(value = "评审批次")
    private ReviewBatchVO reviewBatchVO;

    @ApiModelProperty(value = "是否已分配完成")
    private Integer isAssignedCompeleted;

    /**
     * Per its annotation, this field is also used as a filter condition sent in by the front end,
     * not only returned.
     */
    @ApiModelProperty(value = "是否所有专家已评审完 == 用作前台传入的条件")
    private Integer isReviewedAll;

    @ApiModelProperty(value = "未评审的专家数量")
    private Integer expertNotReviewCount;

}
