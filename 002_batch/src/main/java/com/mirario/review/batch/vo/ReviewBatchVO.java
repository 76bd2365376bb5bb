/*
 * Carries a review batch for the API layer, adding its linked questionnaire, dictionary entries,
 * expert-selection filters, reminders, appraisees, expert lists and related counts, and fills the
 * "unlimited" option IDs from a cache when constructed.
 */
package com.mirario.review.batch.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.mirario.review.batch.util.NoLimitDataCache;
import com.mirario.review.entity.batch.ReviewAgeOption;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.batch.ReviewRemindType;
import com.mirario.review.entity.questionnaire.Questionnaire;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.system.entity.DictBiz;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates the accessors here, including the setters the constructor calls. Equality and
 * hashCode compare only the fields declared in this class and ignore those inherited from
 * ReviewBatch.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "批次VO", description = "批次VO")
public class ReviewBatchVO extends ReviewBatch {
    @ApiModelProperty(value = "问卷关联实体")
    private Questionnaire questionnaire;
    @ApiModelProperty(value = "专家数量控制方案关联实体")
    private DictBiz expertNumControl;
    @ApiModelProperty(value = "专家分配类型关联实体")
    private DictBiz expertAssignType;
    @ApiModelProperty(value = "专家分配模式关联实体")
    private DictBiz expertAssignMode;

    @ApiModelProperty(value = "专家选取方案年龄过滤条件关联实体")
    private List<ReviewAgeOption> ageOptions;
    @ApiModelProperty(value = "专家选取方案专家来源过滤条件关联实体")
    private List<DictBiz> expertSources;
    @ApiModelProperty(value = "专家选取方案职称过滤条件关联实体")
    private List<DictBiz> expertPositions;
    @ApiModelProperty(value = "专家选取方案人才称号过滤条件关联实体")
    private List<DictBiz> expertTalentTitles;

    @ApiModelProperty(value = "专家提醒类型关联实体")
    private List<ReviewRemindType> remindTypes;
    @ApiModelProperty(value = "受评人关联实体")
    private List<ReviewAppraiseeVO> appraisees;
    @ApiModelProperty(value = "批次下关联的受评人数量==为了控制批次删除和修改按钮的展示")
    private Integer appraiseeCount;
    @ApiModelProperty(value = "批次下关联已发送提醒数量==为了控制批次删除和修改按钮的展示")
    private Integer remindCount;
    @ApiModelProperty(value = "批次下关联的批次评审结果数量==为了控制批次删除和修改按钮的展示")
    private Integer resultCount;

    @ApiModelProperty(value = "已分配专家账号列表")
    private List<ExpertCustomVO> assignedExperts;
    @ApiModelProperty(value = "已拒绝专家账号列表")
    private List<ExpertCustomVO> refusedExperts;

    @ApiModelProperty(value = "固定分配批次已分配（校）省内专家数量")
    private Integer innerAssignedExpertsCount;
    @ApiModelProperty(value = "固定分配批次已分配（校）省外专家数量")
    private Integer outterAssignedExpertsCount;

    /**
     * Spring uses the first pattern to bind request parameters, and Jackson uses the second to
     * read and write JSON. Both expect text of year-month-day followed by hour:minute:second, with
     * no timezone.
     */
    @ApiModelProperty(value = "评审结束日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startDate;

    /**
     * Every instance starts with the three cached "unlimited" IDs, including one that Jackson
     * builds from a request body before it calls the setters. A value present in the JSON still
     * overwrites them afterwards.
     */
    public ReviewBatchVO() {
        // 无参构造时从缓存中赋值各"不限"选项的ID
        try {
            // If any cache lookup throws, the remaining assignments are skipped and those IDs stay
            // null, so callers must handle a null ID.
            setNoLimitExpertSourceId(NoLimitDataCache.INSTANCE.getNoLimitExpertSourceId());
            setNoLimitExpertPositionId(NoLimitDataCache.INSTANCE.getNoLimitExpertPositionId());
            setNoLimitExpertTalentTitleId(NoLimitDataCache.INSTANCE.getNoLimitExpertTalentTitleId());
        } catch (Exception ignored) {
        }

    }

    /**
     * Marked hidden, so the generated API docs omit it, though Jackson still serializes it.
     */
    @ApiModelProperty(value = "字典表中专家来源不限选项的ID", hidden = true)
    private Long noLimitExpertSourceId;

    @ApiModelProperty(value = "字典表中专家职称不限选项的ID", hidden = true)
    private Long noLimitExpertPositionId;

    @ApiModelProperty(value = "字典表中专家人才称号不限选项的ID", hidden = true)
    private Long noLimitExpertTalentTitleId;
}
