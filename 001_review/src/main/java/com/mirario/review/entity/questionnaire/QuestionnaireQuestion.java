/*
 * Maps a row of review_questionnaire_question, which places a question in a questionnaire with a
 * required flag, a column count per row and a sort position. The three Integer settings are
 * written to JSON as strings. Because callSuper is false, Lombok's equals and hashCode leave out
 * BaseEntity fields.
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
 * QuestionnaireQuestion对象
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_questionnaire_question")
@ApiModel(value = "QuestionnaireQuestion对象", description = "QuestionnaireQuestion对象")
public class QuestionnaireQuestion extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "问卷ID")
    private String questionnaireId;

    @ApiModelProperty(value = "题目ID")
    private String questionId;

    /**
     * ToStringSerializer turns 1 into "1" in JSON. A null value goes to ReviewNullJsonSerializer
     * rather than Jackson's default null writer.
     */
    @ApiModelProperty(value = "是否必填")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer isRequired;

    @ApiModelProperty(value = "每行显示列数")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer columnNumber;

    /**
     * Emitted as a string like the other two Integer settings, with nulls handled by the same
     * serializer.
     */
    @ApiModelProperty(value = "排序")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer sort;
}
