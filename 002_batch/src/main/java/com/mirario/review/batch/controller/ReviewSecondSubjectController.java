/*
 * Read-only endpoint under /api/review/secondsubject that lists the second-level subjects linked
 * to a given first-level subject, forwarding the id to the subject service and wrapping the result
 * with R.data; errors become a response through buildR.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.service.IReviewSecondSubjectService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 二级学科接口
 */
@RestController
@RequestMapping("/api/review/secondsubject")
@AllArgsConstructor
@Api(value = "二级学科管理", tags = "二级学科管理接口")
public class ReviewSecondSubjectController extends BladeController implements IControllerCommon {
    /**
     * Second-level subject service, injected through the constructor Lombok generates.
     */
    private IReviewSecondSubjectService reviewSecondSubjectService;

    @GetMapping("/selectByParent")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "通过第一级学科ID获取关联的第二级学科基本信息", notes = "传入firstSubjectId参数")
    public R selectByParent(@Param("firstSubjectId") String firstSubjectId) {
        try {
            return R.data(reviewSecondSubjectService.selectByParent(firstSubjectId));
        } catch (Exception e) {
            return buildR(e);
        }
    }
}
