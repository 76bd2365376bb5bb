/*
 * Maps only the id and name columns of blade_dept, so a department name can be read by id. Its
 * Long id differs in type from ReviewAppraisee.deptId, which holds the same id as a String.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * BladeDept对象: read-only view of SpringBlade's department table (bigint id).
 * </p>
 */
@Data
@TableName("blade_dept")
@ApiModel(value = "BladeDept对象", description = "BladeDept对象")
public class BladeDept implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "部门名称")
    private String deptName;
}
