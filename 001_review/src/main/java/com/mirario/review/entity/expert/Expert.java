/*
 * Stores one expert in review_expert, adding an account and a name to the BaseEntity columns.
 * Because equals skips the superclass, two experts with the same account and name are equal
 * whatever their ids.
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
 * Expert对象
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_expert")
@ApiModel(value = "Expert对象", description = "Expert对象")
public class Expert extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "账号")
    private String account;

    @ApiModelProperty(value = "姓名")
    private String name;
}
