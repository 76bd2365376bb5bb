package com.mirario.review.batch.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;

/**
 * One row of the appraisee import sheet. Columns are matched by header text and are all
 * required (hence the "*"); they are Strings because the sheet is read as text. The
 * {@code @ExcelIgnore} fields are filled by the read listener and the import insert.
 */
@Data
public class ReviewAppraiseeTemplate extends ExcelTemplate {

    /**
     * Header text must match exactly, including the asterisk; renaming a header here stops
     * existing sheets from reading.
     */
    @ExcelProperty("*工号")
    private String account;

    @ExcelProperty("*姓名")
    private String userName;

    @ExcelProperty("*性别")
    private String sex;

    @ExcelProperty("*部门")
    private String deptName;

    @ExcelProperty("*研究方向")
    private String direction;

    @ExcelProperty("*一级学科")
    private String firstSubjectName;

    @ExcelProperty("*二级学科")
    private String secondSubjectName;

    @ExcelProperty("*三级学科")
    private String thirdSubjectName;

    @ExcelIgnore
    private String batchId;

    /**
     * Expert assign type of the batch; 0 makes the import also generate a random appraisee id.
     */
    @ExcelIgnore
    private Integer batchExpertAssignTypeCode;

    /**
     * 1 for 男, 2 for 女.
     */
    @ExcelIgnore
    private Integer sexCode;

    /**
     * Long like BladeDept.id, whereas ReviewAppraisee.deptId is a String.
     */
    @ExcelIgnore
    private Long deptId;

    @ExcelIgnore
    private String firstSubjectId;

    @ExcelIgnore
    private String secondSubjectId;

    @ExcelIgnore
    private String thirdSubjectId;

    /**
     * Long here, while BaseEntity.createUser is a String.
     */
    @ExcelIgnore
    private Long createUser;
}
