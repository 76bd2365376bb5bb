/*
 * Maps a row of review_question, which holds a question's title, its type and classification as
 * dictionary IDs, and display settings for text entry. Lombok generates the accessors. Because
 * callSuper is false, equals and hashCode cover only these five fields.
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
 * Question对象
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_question")
@ApiModel(value = "Question对象", description = "Question对象")
public class Question extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "题型(字典ID)")
    private String questionTypeId;

    @ApiModelProperty(value = "分类(字典ID)")
    private String classificationId;

    /**
     * Written to JSON as a string, so 200 becomes "200". Null values go to
     * ReviewNullJsonSerializer instead.
     */
    @ApiModelProperty(value = "允许录入文字数")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer maxLength;

    /**
     * Serialized the same way as maxLength, nulls included.
     */
    @ApiModelProperty(value = "行高")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer lineHeight;
}
