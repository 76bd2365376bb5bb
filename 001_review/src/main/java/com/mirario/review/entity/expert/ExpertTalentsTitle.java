/*
 * Maps a row of review_expert_talents_title that links an expert to a talent title held as a
 * dictionary ID. Because callSuper is false, Lombok derives equals and hashCode from expertId and
 * talentsTitleId only and ignores BaseEntity state.
 */
package com.mirario.review.entity.expert;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * ExpertTalentsTitle对象
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_expert_talents_title")
@ApiModel(value = "ExpertTalentsTitle对象", description = "ExpertTalentsTitle对象")
public class ExpertTalentsTitle extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "专家ID")
    private String expertId;

    @ApiModelProperty(value = "人才称号(字典ID)")
    private String talentsTitleId;
}
