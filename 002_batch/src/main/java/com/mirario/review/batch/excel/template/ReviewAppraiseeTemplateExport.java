/*
 * EasyExcel row model for exporting appraisees: only the text columns reach the sheet, while the
 * @ExcelIgnore int and subject fields are inputs whose custom setters fill those columns. The
 * combined subject column is written once both subject names are non-blank, whichever setter runs
 * last.
 */
package com.mirario.review.batch.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;

import org.apache.commons.lang.StringUtils;

@Data
public class ReviewAppraiseeTemplateExport extends ExcelTemplate{

    @ExcelProperty(value = "姓名")
    private String userName;

    @ExcelProperty( "工号")
    private String account;

    @ExcelProperty( "二/三级学科")
    private String secThirSubjectName;

    @ExcelProperty( "研究方向")
    private String direction;

    @ExcelProperty( "部门")
    private String deptName;

    @ExcelProperty( "附件")
    private String attachStatusValue;

    @ExcelProperty( "是否已分配")
    private String assignedCompletedValue;

    @ExcelProperty( "附件状态")
    @ExcelIgnore
    private int attachStatus;

    @ExcelProperty( "是否已分配标记")
    @ExcelIgnore
    private int assignedCompleted;

    @ExcelProperty(value = "二级学科")
    @ExcelIgnore
    private String secondSubjectName;

    @ExcelProperty( "三级学科")
    @ExcelIgnore
    private String thirdSubjectName;

    /**
     * Only exactly 1 gives "已添加"; 0, 2 or a negative value gives "未添加".
     */
    public void setAttachStatus(int attachStatus){
        this.attachStatus = attachStatus;

        if(this.attachStatus == 1){
            setAttachStatusValue("已添加");
        } else {
            setAttachStatusValue("未添加");
        }

    }

    /**
     * Any positive count gives "是", e.g. 3; 0 or a negative value gives "否".
     */
    public void setAssignedCompleted(int assignedCompleted){
        this.assignedCompleted = assignedCompleted;

        if(this.assignedCompleted > 0){
            this.setAssignedCompletedValue("是");
        } else {
            this.setAssignedCompletedValue("否");
        }

    }

    /**
     * With second "A" and third "B", secThirSubjectName becomes "A/B"; if either is blank, the
     * earlier combined value stays.
     */
    public void setSecondSubjectName(String secondSubjectName){
        this.secondSubjectName = secondSubjectName;
        if(StringUtils.isNotBlank(this.secondSubjectName) && StringUtils.isNotBlank(thirdSubjectName)){
            setSecThirSubjectName(this.secondSubjectName + "/" + thirdSubjectName);
        }
    }

    public void setThirdSubjectName(String thirdSubjectName){
        this.thirdSubjectName = thirdSubjectName;
        if(StringUtils.isNotBlank(secondSubjectName) && StringUtils.isNotBlank(this.thirdSubjectName)){
            setSecThirSubjectName(secondSubjectName + "/" + this.thirdSubjectName);
        }
    }

}
