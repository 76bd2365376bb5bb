package com.mirario.review.expert.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@ApiModel(value="ExpertVO对象", description="ExpertVO对象")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExpertVO extends Expert {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "专家来源")
    private String source;

    @ApiModelProperty(value = "民族")
    private String nation;

    @ApiModelProperty(value = "一级学科")
    private String firstSubject;

    @ApiModelProperty(value = "二级学科")
    private String secondSubject;

    @ApiModelProperty(value = "三级学科")
    private String thirdSubject;

    @ApiModelProperty(value = "省份")
    private String province;

    @ApiModelProperty(value = "职称")
    private String positionalTitle;

    @ApiModelProperty(value = "最高学历")
    private String degree;

    @ApiModelProperty(value = "最高学位")
    private String academicDegree;

    @ApiModelProperty(value = "拒绝人次")
    private Integer refusePerson;

    @ApiModelProperty(value = "评审人次")
    private Integer reviewPerson;

    @ApiModelProperty(value = "其他信息")
    private String other;

    /**
     * NON_EMPTY leaves this out of JSON when it is null or empty, so the empty list the getter
     * creates is never written as [].
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<ExpertTalentsTitleVO> talentsTitles;

    @ApiModelProperty(value = "关键字-查询条件")
    private String keywords;

    @ApiModelProperty(value = "主键ID集合，用于导出Excel时使用")
    private String ids;

    /**
     * hidden keeps this out of the Swagger model docs.
     */
    @ApiModelProperty(value = "人才称号，用于存储导入时将模板里的人才称号", hidden = true)
    private String talentsTitlesValue;

    // Lazily creates the list so callers never get null
    public List<ExpertTalentsTitleVO> getTalentsTitles() {
        // The new list is stored in the field, so items added to the returned list stay on this
        // object.
        if (talentsTitles == null) {
            talentsTitles = new ArrayList<>();
        }
        return talentsTitles;
    }
}
