/*
 * Maps a review_age_option row for MyBatis-Plus and the Swagger API model, pairing an age range
 * with its description; Lombok's equals/hashCode compare only the fields declared here, not
 * BaseEntity's.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 * 年龄选项表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = false)
@TableName("review_age_option")
@ApiModel(value="ReviewAgeOption对象", description="ReviewAgeOption对象")
public class ReviewAgeOption extends BaseEntity {

    /**
     * Written to JSON as a string, so 18 becomes "18"; a null value goes to
     * ReviewNullJsonSerializer instead.
     */
    @ApiModelProperty(value = "开始年龄")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer startAge;

    /**
     * Serialized the same way as startAge, as a string with nulls handled by
     * ReviewNullJsonSerializer.
     */
    @ApiModelProperty(value = "截止年龄")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer endAge;

    @ApiModelProperty(value = "描述")
    private String description;

}
