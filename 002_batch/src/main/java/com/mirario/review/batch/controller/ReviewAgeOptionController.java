/*
 * Serves a GET endpoint under /api/review/ageoption that returns every age option the injected
 * service reports. The service arrives through the sole constructor, and any exception it throws
 * becomes a failure response through the shared buildR helper.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.service.IReviewAgeOptionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 年龄选项管理
 */
@RestController
@RequestMapping("/api/review/ageoption")
@Api(value = "年龄选项管理", tags = "年龄选项管理接口")
public class ReviewAgeOptionController extends BladeController implements IControllerCommon {

	private IReviewAgeOptionService reviewAgeOptionService;

	/**
	 * 选择全部
	 * 
	 * @return
	 */
	@GetMapping("/selectAll")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取所有的年龄选项", notes = "无需传参")
	public R selectAll() {
		try {
			// Wraps the service result as the data of a success response.
			return R.data(reviewAgeOptionService.getAllAgeOptions());
		} catch (Exception e) {
			// Returns a failed result with code 500 and the exception message instead of letting
			// the exception escape.
			return buildR(e);
		}
	}

	public ReviewAgeOptionController(final IReviewAgeOptionService reviewAgeOptionService) {
		super();
		this.reviewAgeOptionService = reviewAgeOptionService;
	}



}
