/*
 * Handles questionnaires under /questionnaire, passing each request to IQuestionnaireService and
 * wrapping the outcome in R. Besides reads and writes, it exposes a lifecycle. A questionnaire can
 * be saved and released in one call, released later by id, or withdrawn by id, and the meaning of
 * those states is kept in the service. Save and update take the QuestionnaireVO, while the hidden
 * submit endpoint writes the bare Questionnaire entity. A separate endpoint returns the batches
 * related to a questionnaire.
 */
package com.mirario.review.questionnaire.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.entity.questionnaire.Questionnaire;
import com.mirario.review.questionnaire.service.IQuestionnaireService;
import com.mirario.review.questionnaire.vo.QuestionnaireVO;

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
 * @Description : 问卷 控制服务层
 */
@RestController
@AllArgsConstructor
@RequestMapping("/questionnaire")
@Api(value = "问卷接口", tags = "问卷接口")
public class QuestionnaireController extends BladeController {

    /**
     * Injected through the Lombok all-args constructor; every handler delegates to this service.
     */
    private IQuestionnaireService questionnaireService;

    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "questionnaire")
    public R<QuestionnaireVO> detail(Questionnaire questionnaire) {
        // The lookup uses the id bound from the query parameters, and the rest of the bound entity
        // is ignored.
        QuestionnaireVO questionnaireVO = questionnaireService.getDetail(questionnaire.getId());
        return R.data(questionnaireVO);
    }

    @ApiLog("列表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "列表", notes = "传入questionnaireVO")
    public R<List<QuestionnaireVO>> list(QuestionnaireVO questionnaireVO) {
        List<QuestionnaireVO> list = questionnaireService.selectList(questionnaireVO);
        return R.data(list);
    }

    @ApiLog("分页")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入questionnaireVO")
    public R<IPage<QuestionnaireVO>> page(QuestionnaireVO questionnaireVO, Query query) {
        // Condition.getPage builds the page request from the paging values in query, and the VO
        // supplies the filters.
        IPage<QuestionnaireVO> pages = questionnaireService.selectPage(Condition.getPage(query), questionnaireVO);
        return R.data(pages);
    }

    @ApiLog("新增")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入questionnaireVO")
    public R save(@Valid @RequestBody QuestionnaireVO questionnaireVO) {
        // Routed through saveQuestionnaire rather than the generic save, with the whole VO;
        // R.status turns the boolean into a success or failure response.
        return R.status(questionnaireService.saveQuestionnaire(questionnaireVO));
    }

    @ApiLog("修改")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入questionnaireVO")
    public R update(@Valid @RequestBody QuestionnaireVO questionnaireVO) {
        // Update likewise uses the service's VO-based method, not updateById.
        return R.status(questionnaireService.updateQuestionnaire(questionnaireVO));
    }

    @ApiIgnore
    @ApiLog("新增或修改")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入questionnaire")
    public R submit(@Valid @RequestBody Questionnaire questionnaire) {
        // Writes the entity directly through saveOrUpdate and bypasses saveQuestionnaire and
        // updateQuestionnaire; @ApiIgnore hides it from the docs, but it stays callable.
        return R.status(questionnaireService.saveOrUpdate(questionnaire));
    }

    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // Func.toStrList splits the comma-separated ids, so "5,9" becomes ["5","9"], before
        // deletion by primary key.
        return R.status(questionnaireService.removeByIds(Func.toStrList(ids)));
    }

    @ApiLog("保存并发布")
    @PostMapping("/saveAndRelease")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "保存并发布", notes = "传入questionnaireVO")
    public R saveAndRelease(@Valid @RequestBody QuestionnaireVO questionnaireVO) {
        // One call both saves the VO and releases it, instead of calling /save and then /release
        // with the new id.
        return R.status(questionnaireService.saveAndRelease(questionnaireVO));
    }

    @ApiLog("发布")
    @PostMapping("/release")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "发布", notes = "传入id")
    public R release(@ApiParam(value = "主键", required = true) @RequestParam String id) {
        // Release and withdraw each act on a single id passed as a request parameter, not in a
        // body.
        return R.status(questionnaireService.release(id));
    }

    @ApiLog("撤回")
    @PostMapping("/withdraw")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "撤回", notes = "传入id")
    public R withdraw(@ApiParam(value = "主键", required = true) @RequestParam String id) {
        // The service's boolean outcome is reported through R.status, the same way as for release.
        return R.status(questionnaireService.withdraw(id));
    }
    
    @ApiLog("关联批次")
    @PostMapping("/relateBatch")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "关联批次", notes = "传入id")
    public R getRelateBatchList(@ApiParam(value = "主键", required = true) @RequestParam String id) {
	    // Unlike the other POST handlers here, this one returns data: the service's related-batch
	    // list wrapped by R.data.
	    return R.data(questionnaireService.getRelateBatchList(id));
    }
}
