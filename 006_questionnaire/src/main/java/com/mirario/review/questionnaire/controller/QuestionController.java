/*
 * Exposes question endpoints under /question that bind request parameters or JSON bodies, hand
 * them to IQuestionService and wrap the results in R. Reads return R.data with the loaded view
 * objects. Most writes return R.status of the service's boolean, but update and remove pass back
 * an R that the service builds itself. Save and update take a QuestionVO, whose question and
 * options are saved together by the service, while the hidden submit takes the bare Question
 * entity.
 */
package com.mirario.review.questionnaire.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.questionnaire.service.IQuestionService;
import com.mirario.review.questionnaire.vo.QuestionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * @Description : 问题 控制服务层
 */
@RestController
@AllArgsConstructor
@RequestMapping("/question")
@Api(value = "问题接口", tags = "问题接口")
public class QuestionController extends BladeController {

    /**
     * Set through the constructor Lombok generates from this field; it is the only dependency, and
     * every handler delegates to it.
     */
    private IQuestionService questionService;

    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入question")
    public R<QuestionVO> detail(Question question) {
        // Only the id of the bound Question is read, so any other query parameters are bound but
        // play no part in the lookup.
        QuestionVO questionVO = questionService.getDetail(question.getId());
        return R.data(questionVO);
    }

    @ApiLog("列表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "列表", notes = "传入questionVO")
    public R<List<QuestionVO>> list(QuestionVO questionVO) {
        List<QuestionVO> list = questionService.selectList(questionVO);
        return R.data(list);
    }

    @ApiLog("分页")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入questionVO")
    public R<IPage<QuestionVO>> page(QuestionVO questionVO, Query query) {
        // Condition.getPage turns the paging values in query into the page object the service
        // fills, while the VO carries the filter.
        IPage<QuestionVO> pages = questionService.selectPage(Condition.getPage(query), questionVO);
        return R.data(pages);
    }

    @ApiLog("新增")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入question")
    public R save(@Valid @RequestBody QuestionVO question) {
        return R.status(questionService.saveQuestionAndOption(question));
    }

    @ApiLog("修改")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入question")
    public R update(@Valid @RequestBody QuestionVO question) {
        // Returned as-is, so the service, not R.status, decides the response status and message.
        return questionService.updateQuestionAndOption(question);
    }

    @ApiIgnore
    @ApiLog("新增或修改")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入question")
    public R submit(@Valid @RequestBody Question question) {
        return R.status(questionService.saveOrUpdate(question));
    }

    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // ids is a comma-separated string split by Func.toStrList, so "3,7" becomes ["3","7"]; the
        // service's own R is returned unwrapped.
        return questionService.removeByIds(Func.toStrList(ids));
    }

}
