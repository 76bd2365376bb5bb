/*
 * Serves favorited questions under /questionFavorite, passing each request to
 * IQuestionFavoriteService and wrapping the results in R. Listing and paging stamp the caller's
 * user id from getUser() onto the filter before querying, which scopes their results to the
 * signed-in user. Adding a favorite saves the posted entity, while cancelling goes through the
 * service's own cancel method with a view object. Detail, update, submit and remove are still
 * mapped but are hidden from the API docs by @ApiIgnore.
 */
package com.mirario.review.questionnaire.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.entity.questionnaire.QuestionFavorite;
import com.mirario.review.questionnaire.service.IQuestionFavoriteService;
import com.mirario.review.questionnaire.vo.QuestionFavoriteVO;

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
import org.springblade.core.secure.BladeUser;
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
 * @Description : 收藏题目 控制服务层
 */
@RestController
@AllArgsConstructor
@RequestMapping("/questionFavorite")
@Api(value = "收藏题目接口", tags = "收藏题目接口")
public class QuestionFavoriteController extends BladeController {

    /**
     * Set by the Lombok-generated constructor; it is the single service that every handler here
     * delegates to.
     */
    private IQuestionFavoriteService favoriteService;

    @ApiIgnore
    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入questionFavorite")
    public R<QuestionFavoriteVO> detail(QuestionFavorite questionFavorite) {
        // Only the id of the bound entity is read for the lookup.
        QuestionFavoriteVO favoriteVO = favoriteService.getDetail(questionFavorite.getId());
        return R.data(favoriteVO);
    }

    @ApiLog("列表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "列表", notes = "传入questionFavoriteVO")
    public R<List<QuestionFavoriteVO>> list(QuestionFavoriteVO questionFavoriteVO) {
        // getUser() supplies the authenticated user of the current request, and this handler
        // relies on one being present.
        BladeUser user = getUser();
        // Overwrites any userId sent by the client, so the list is always filtered by the caller's
        // own id; the numeric id is stored as a string, so 42 becomes "42".
        questionFavoriteVO.setUserId(String.valueOf(user.getUserId()));
        return R.data(favoriteService.selectList(questionFavoriteVO));
    }

    @ApiLog("分页")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入questionFavoriteVO")
    public R<IPage<QuestionFavoriteVO>> page(QuestionFavoriteVO questionFavoriteVO, Query query) {
        BladeUser user = getUser();
        // Same override as in list, applied before the page is built, so the paged filter also
        // uses the caller's id.
        questionFavoriteVO.setUserId(String.valueOf(user.getUserId()));
        IPage<QuestionFavoriteVO> pages = favoriteService.selectPage(Condition.getPage(query), questionFavoriteVO);
        return R.data(pages);
    }

    @ApiLog("加入收藏")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "加入收藏", notes = "传入favorite")
    public R save(@Valid @RequestBody QuestionFavorite favorite) {
        // The posted entity is saved as sent; this handler sets no field on it before the save.
        return R.status(favoriteService.save(favorite));
    }

    @ApiLog("取消收藏")
    @PostMapping("/cancel")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "取消收藏", notes = "传入favorite")
    public R cancel(@Valid @RequestBody QuestionFavoriteVO favorite) {
        // Removal goes through the service's cancel with the whole VO rather than through an id
        // list, and its boolean result becomes R.status.
        return R.status(favoriteService.cancel(favorite));
    }

    @ApiIgnore
    @ApiLog("修改")
    @PostMapping("/update")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "修改", notes = "传入question")
    public R update(@Valid @RequestBody QuestionFavorite favorite) {
        // Updates the row matching the entity's id with the posted values.
        return R.status(favoriteService.updateById(favorite));
    }

    @ApiIgnore
    @ApiLog("新增或修改")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入favorite")
    public R submit(@Valid @RequestBody QuestionFavorite favorite) {
        return R.status(favoriteService.saveOrUpdate(favorite));
    }

    @ApiIgnore
    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // ids is split on commas by Func.toStrList before deletion by primary key; here the
        // boolean result is wrapped in R.status.
        return R.status(favoriteService.removeByIds(Func.toStrList(ids)));
    }

}
