/*
 * Stores one questionnaire header in review_questionnaire: a name and a release status on top of
 * the BaseEntity columns. Equals ignores id, so two questionnaires with the same name and status
 * are equal.
 */
package com.mirario.review.entity.questionnaire;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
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
 * Questionnaire对象
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_questionnaire")
@ApiModel(value = "Questionnaire对象", description = "Questionnaire对象")
public class Questionnaire extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "问卷名称")
    private String name;

    /**
     * Code 0 stands both for never released and for withdrawn, so the value alone cannot tell
     * those two apart. It goes to JSON as a string: "1" when released, "" when null.
     */
    @ApiModelProperty(value = "发布状态(0:未发布/已撤回,1:已发布)")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer releaseStatus;
}
