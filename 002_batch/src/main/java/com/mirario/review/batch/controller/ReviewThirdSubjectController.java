/*
 * Read-only endpoint under /api/review/thirdsubject that lists the third-level subjects under a
 * given second-level subject, forwarding the parent id to the subject service and wrapping the
 * result with R.data; errors become a response through buildR.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.service.IReviewThirdSubjectService;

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
 * @Description: 三级学科接口
 */
@RestController
@RequestMapping("/api/review/thirdsubject")
@AllArgsConstructor
@Api(value = "三级学科管理", tags = "三级学科管理接口")
public class ReviewThirdSubjectController extends BladeController implements IControllerCommon {
    /**
     * Third-level subject service, injected through the constructor Lombok generates.
     */
    private IReviewThirdSubjectService reviewThirdSubjectService;

    @GetMapping("/selectByParent")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "通过第二级学科ID获取关联的第三级学科", notes = "传入secondSubjectId参数")
    public R getByParentId(@Param("secondSubjectId") String secondSubjectId) {
        try {
            return R.data(reviewThirdSubjectService.getByParentId(secondSubjectId));
        } catch (Exception e) {
            return buildR(e);
        }
    }
}
