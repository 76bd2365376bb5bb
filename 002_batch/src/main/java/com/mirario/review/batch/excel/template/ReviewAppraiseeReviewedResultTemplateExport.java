/*
 * Builds one exported Excel row of an appraisee's review status: Lombok generates the plain
 * accessors, and the setters below fill the "是否全部评审" and "二/三级学科" columns from fields the sheet
 * ignores.
 */
package com.mirario.review.batch.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import org.apache.commons.lang.StringUtils;

@Data
public class ReviewAppraiseeReviewedResultTemplateExport extends ExcelTemplate {
    /**
     * 姓名
     */
    @ExcelProperty("姓名")
    private String userName;

    /**
     * 工号
     */
    @ExcelProperty("工号")
    private String account;

    /**
     * Set only by the two subject setters, and left unchanged while either subject name is blank.
     */
    @ExcelProperty("二/三级学科")
    private String secThirSubjectName;

    /**
     * 研究方向
     */
    @ExcelProperty("研究方向")
    private String direction;


    /**
     * 部门
     */
    @ExcelProperty("部门")
    private String deptName;

    @ExcelProperty("是否全部评审")
    private String isReviewedAll;

    @ExcelProperty("未评审专家数量")
    @ExcelIgnore
    private int expertNotReviewCount;

    @ExcelProperty("二级学科")
    @ExcelIgnore
    private String secondSubjectName;

    @ExcelProperty("三级学科")
    @ExcelIgnore
    private String thirdSubjectName;

    public void setExpertNotReviewCount(int expertNotReviewCount) {
        this.expertNotReviewCount = expertNotReviewCount;
        // A positive count gives "否", and zero or a negative count gives "是", so 2 gives "否".
        if(expertNotReviewCount > 0){
            setIsReviewedAll("否");
        } else {
            setIsReviewedAll("是");
        }
    }

    public void setSecondSubjectName(String secondSubjectName) {
        this.secondSubjectName = secondSubjectName;
        // Joins only once both names are non-blank, so the setters may run in either order; "数学"
        // and "代数" give "数学/代数".
        if(StringUtils.isNotBlank(this.secondSubjectName) && StringUtils.isNotBlank(this.thirdSubjectName)){
            setSecThirSubjectName(this.secondSubjectName + "/" + this.thirdSubjectName);
        }
    }

    public void setThirdSubjectName(String thirdSubjectName) {
        this.thirdSubjectName = thirdSubjectName;
        if(StringUtils.isNotBlank(this.secondSubjectName) && StringUtils.isNotBlank(this.thirdSubjectName)){
            setSecThirSubjectName(this.secondSubjectName + "/" + this.thirdSubjectName);
        }
    }
}
