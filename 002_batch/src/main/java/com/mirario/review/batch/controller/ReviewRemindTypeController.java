/*
 * Read-only endpoint under /api/review/remindtype that returns all remind types from the remind
 * type service, wrapped with R.data, with errors turned into a response by buildR.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.service.IReviewRemindTypeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 提醒类型接口
 */
@RestController
@RequestMapping("/api/review/remindtype")
@AllArgsConstructor
@Api(value = "提醒类型管理", tags = "提醒类型管理接口")
public class ReviewRemindTypeController extends BladeController implements IControllerCommon {
    /**
     * Remind type service, set through the constructor Lombok generates; it is the only dependency
     * this controller has.
     */
    private IReviewRemindTypeService reviewRemindTypeService;
    /**
     * Returns every remind type; any failure is turned into a response by buildR.
     */
    @GetMapping("/selectAll")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取所有的提醒类型",notes = "无需传参")
    public R selectAll(){
        try {
            return R.data(reviewRemindTypeService.selectAllRemindType());
        } catch (Exception e) {
            return buildR(e);
        }
    }
}
