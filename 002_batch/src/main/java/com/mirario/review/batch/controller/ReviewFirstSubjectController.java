/*
 * Read-only endpoints under /api/review/firstsubject for first-level subjects: the full settings
 * of every subject, the settings for one first-level subject by id, and the plain list of
 * first-level subjects. Each handler calls the subject service and wraps the result with R.data,
 * and any exception is turned into a response by buildR.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.service.IReviewFirstSubjectService;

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
 * @Description: 一级学科接口
 */
@RestController
@RequestMapping("/api/review/firstsubject")
@AllArgsConstructor
@Api(value = "一级学科管理", tags = "一级学科管理接口")
public class ReviewFirstSubjectController extends BladeController implements IControllerCommon {
    /**
     * Single service behind all three endpoints; Lombok's generated constructor sets it.
     */
    private IReviewFirstSubjectService reviewFirstSubjectService;
    @GetMapping("/getFullSubject")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "所有学科设置详情",notes = "不需要传参")
    public R selectFullSubject(){
        try {
            return R.data(reviewFirstSubjectService.selectFullSubject());
        } catch (Exception e) {
            return buildR(e);
        }
    }
    @GetMapping("/getFullSubjectById")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "通过第一级学科ID获取学科设置详情",notes = "传入id参数")
    public R selectFullSubjectbyId(@Param("id") String id){
        try {
            return R.data(reviewFirstSubjectService.selectFullSubjectbyId(id));
        } catch (Exception e) {
            return buildR(e);
        }
    }
    @GetMapping("/getAll")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取所有第一级学科的基本信息",notes = "不需要传参")
    public R getAll(){
        try {
            return R.data(reviewFirstSubjectService.selectAllFirstSubject());
        } catch (Exception e) {
            return buildR(e);
        }
    }
}
