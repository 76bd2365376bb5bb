/*
 * Exposes the appraisee management HTTP API. Each handler turns query or body parameters into
 * value objects and hands them to IReviewAppraiseeService, or to the matching injected service for
 * batches, age options, uploads and third-party rows. Many of those objects are built as
 * double-brace anonymous subclasses that capture the handler's parameters. The controller keeps no
 * mutable state: every collaborator arrives through the Lombok all-args constructor. Handlers
 * returning R catch any Exception and convert it with buildR, so checks written before a try, and
 * the void export handlers, let failures escape instead.
 */
package com.mirario.review.batch.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.excel.listener.ReviewAppraiseeTemplateReadListener;
import com.mirario.review.batch.excel.template.ReviewAppraiseeReviewedResultTemplateExport;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplate;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplateExport;
import com.mirario.review.batch.excel.utils.ExcelExportUtils;
import com.mirario.review.batch.excel.utils.ExcelImportUtils;
import com.mirario.review.batch.exception.NotCorrectFileFormatException;
import com.mirario.review.batch.getparam.AppraiseeReviewedResultExportingSearchParam;
import com.mirario.review.batch.queryparam.AppraiseeAssignPageSelectParam;
import com.mirario.review.batch.queryparam.AppraiseeSearchParam;
import com.mirario.review.batch.queryparam.AssignPageAppraiseeStaticDomain;
import com.mirario.review.batch.service.IBladeDeptService;
import com.mirario.review.batch.service.IReviewAgeOptionService;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.service.IReviewFirstSubjectService;
import com.mirario.review.batch.service.ITmpAppraiseeThirdService;
import com.mirario.review.batch.util.FileFormatUtil;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewAgeOption;
import com.mirario.review.entity.batch.ReviewBatch;

import io.jsonwebtoken.lang.Assert;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.oss.MinioTemplate;
import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.IDictClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <p>
 * 受评人信息 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/review/appraisee")
@AllArgsConstructor
@Api(value = "受评人管理", tags = "受评人管理接口")
public class ReviewAppraiseeController extends BladeController implements IControllerCommon {

	/***
	 * 受评人服务
	 */
	private IReviewAppraiseeService reviewAppraiseeService;

	/***
	 * redis缓存
	 */
	private BladeRedisCache redisCache;

	/***
	 * 字典字段服务
	 */
	private IDictClient dictClient;

	/***
	 * 业务字典字段服务
	 */
	private IDictBizClient dictBizClient;

	/***
	 * 审核批次信息服务
	 */
	private IReviewBatchService reviewBatchService;

	/**
	 * 一级学科服务
	 */
	private IReviewFirstSubjectService reviewFirstSubjectService;

	/***
	 * 部门列表服务
	 */
	private IBladeDeptService bladeDeptService;

	/***
	 * 年龄选项服务
	 */
	private IReviewAgeOptionService reviewAgeOptionService;

	/***
	 * oss上传服务
	 */
	private MinioTemplate minioTemplate;

	/***
	 * 第三方数据服务
	 */
	private ITmpAppraiseeThirdService tmpAppraiseeThirdService;


	/**
	 * 保存或修改受评人信息
	 *
	 * @param reviewAppraiseeVO
	 * @return
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "保存或修改受评人信息", notes = "传入reviewAppraiseeVO")
	public R save(@Valid @RequestBody ReviewAppraiseeVO reviewAppraiseeVO) {
		try {
			// R.status turns the boolean from saveOrUpdateReviewAppraisee into the response's
			// success flag. Because of @Valid, a body that fails bean validation is rejected
			// before this line runs.
			return R.status(reviewAppraiseeService.saveOrUpdateReviewAppraisee(reviewAppraiseeVO));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/**
	 * 修改受评人信息
	 *
	 * @param reviewAppraiseeVO
	 * @return
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "修改受评人信息", notes = "传入reviewAppraiseeVO")
	public R update(@Valid @RequestBody ReviewAppraiseeVO reviewAppraiseeVO) {
		try {
			// Same shape as save, but only updateReviewAppraisee is called, so this endpoint never
			// takes the insert path.
			return R.status(reviewAppraiseeService.updateReviewAppraisee(reviewAppraiseeVO));
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/**
	 * 分页（非固定分配，批次条件下按专家区分的1-N页面: 待分配）
	 *
	 * @param appraiseeAssignPageSelectParam
	 * @return
	 */
	@GetMapping("/unfixedAndNotAssignPageDetail")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页（非固定分配页面，按批次ID查询相关受评人信息 === 待分配）", notes = "传入appraiseeAssignPageSelectParam")
	public R<IPage<ReviewAppraiseeVO>> unfixedAndNotAssignPageDetail(AppraiseeAssignPageSelectParam appraiseeAssignPageSelectParam, Query query) {
		try {
			// A null parameter object is passed on unchanged, without the flag set; the guard only
			// avoids a NullPointerException on the setter.
			if (appraiseeAssignPageSelectParam != null) {
				// true selects appraisees not yet assigned. The sibling endpoint sets false on the
				// same parameter type and calls the same service method, so this flag is the only
				// difference between the two pages.
				appraiseeAssignPageSelectParam.setIsNotAssign(true);
			}
			// Condition.getPage turns the Query paging fields into a MyBatis-Plus page, which the
			// service fills and this handler returns as data.
			return R.data(reviewAppraiseeService.getAppraiseeDetailByBatchIdWidthUnfixedMode(Condition.getPage(query), appraiseeAssignPageSelectParam));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/**
	 * 分页（非固定分配，批次条件下按专家区分的1-N页面: 已分配）
	 *
	 * @param appraiseeAssignPageSelectParam
	 * @return
	 */
	@GetMapping("/unfixedAndAssignedPageDetail")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "分页（非固定分配页面，按批次ID查询相关受评人信息 == 已分配）", notes = "传入appraiseeAssignPageSelectParam")
	public R<IPage<ReviewAppraiseeVO>> unfixedAndAssignedPageDetail(AppraiseeAssignPageSelectParam appraiseeAssignPageSelectParam, Query query) {
		try {
			if (appraiseeAssignPageSelectParam != null) {
				// false selects appraisees that are already assigned; everything else matches the
				// not-assigned endpoint above.
				appraiseeAssignPageSelectParam.setIsNotAssign(false);
			}
			return R.data(reviewAppraiseeService.getAppraiseeDetailByBatchIdWidthUnfixedMode(Condition.getPage(query), appraiseeAssignPageSelectParam));
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/**
	 * 分页（固定分配，按批次ID查询相关受评人信息）
	 *
	 * @param batchId
	 * @return
	 */
	@GetMapping("/fixedAndAssignedPageDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "分页（固定分配页面，按批次ID查询相关受评人信息）", notes = "传入batchId")
	public R<IPage<ReviewAppraiseeVO>> fixedAndAssignedPageDetail(@RequestParam("batchId") String batchId, Query query) {
		try {
			// The anonymous ReviewAppraiseeVO carries only the batch id; in fixed mode it serves
			// purely as a filter carrier for the query.
			return R.data(reviewAppraiseeService.getAppraiseeDetailByBatchIdWidthFixedMode(Condition.getPage(query), new ReviewAppraiseeVO() {{
				setBatchId(batchId);
			}}));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 1-N专家手动分配页面，已分配统计
	 *
	 * @param batchId
	 * @param appraiseeId
	 * @return
	 */
	@GetMapping("/unfixedAssignPageAppraiseeStatic")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "非固定手动分配专家页面，按受评人统计已分配的信息", notes = "传入batchId,appraiseeId")
	public R unfixedAssignPageAppraiseeStatic(@RequestParam("batchId") String batchId, @RequestParam("appraiseeId") String appraiseeId) {
		try {
			// One batch VO holding just batchId and one appraisee VO holding just appraiseeId are
			// wrapped together, and the service computes the statistics from these two ids.
			return R.data(reviewAppraiseeService.unFixedAssignPageBatchStatic(new AssignPageAppraiseeStaticDomain(
					new ReviewBatchVO() {{
						setId(batchId);
					}},
					new ReviewAppraiseeVO() {{
						setId(appraiseeId);
					}}
			)));
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/***
	 * 获取专家手动分配-按批次获取可用专家
	 *
	 * @param batchId
	 * @param secondSubjectId
	 * @param thirdSubjectId
	 * @param ctlCode
	 * @param expertSourceIds
	 * @param proFilter
	 * @param ageOptionIds
	 * @param expertPositionIds
	 * @param expertTalentTitleIds
	 * @param sexFilter
	 * @param isAdvisor
	 * @return
	 */
	@GetMapping("/availableExpertForAssignByBatch")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "专家手动分配页面，按批次获取可用专家", notes = "需传参")
	public R getAvailableExpertsByBatchInExpertCheckPage(@RequestParam(value = "batchId") String batchId, @RequestParam(value = "secondSubjectId", required = false) String secondSubjectId,
																								@RequestParam(value = "thirdSubjectId", required = false) String thirdSubjectId, @RequestParam(value = "ctlCode") Integer ctlCode,
																								@RequestParam(value = "expertSources") String expertSourceIds, @RequestParam(value = "proFilter") Integer proFilter,
																								@RequestParam(value = "ageOptions") String ageOptionIds, @RequestParam("expertPositions") String expertPositionIds,
																								@RequestParam("expertTalentTitles") String expertTalentTitleIds, @RequestParam(value = "sexFilter", required = false) Integer sexFilter,
																								@RequestParam(value = "isAdvisor", required = false) Integer isAdvisor
	) {
		try {
			// The four list parameters go through getListFromValue before the filter is built. The
			// guards below accept a null or empty result and then leave that filter list unset on
			// the VO.
			List<String> expertSources = getListFromValue(expertSourceIds);
			List<String> expertPositions = getListFromValue(expertPositionIds);
			List<String> expertTalentTitles = getListFromValue(expertTalentTitleIds);
			List<String> ageOptions = getListFromValue(ageOptionIds);
			// All filters travel in one AssignPageAppraiseeStaticDomain. The batch VO carries the
			// id, ctlCode, proFilter, sexFilter, isAdvisor and the filter lists; the appraisee VO
			// carries only the subject ids.
			return R.data(reviewAppraiseeService.getAvailableExpertsByBatchInExpertCheckPage(
					new AssignPageAppraiseeStaticDomain(new ReviewBatchVO() {{
						setId(batchId);
						setCtlCode(ctlCode);
						setProFilter(proFilter);
						setSexFilter(sexFilter);
						setIsAdvisor(isAdvisor);
						if (expertSources != null && expertSources.size() > 0) {
							// Inside the anonymous ReviewBatchVO, the no-argument
							// getExpertSources() resolves to the VO's own getter, not the
							// controller's two-argument endpoint. The list is created first so the
							// adds below have a target.
							if (getExpertSources() == null) {
								setExpertSources(new ArrayList<>());
							}
							for (String expertSource : expertSources) {
								getExpertSources().add(new DictBiz() {{
									// Each id becomes a DictBiz that carries only its id. For
									// example, "12" gives id 12L, while "12a" makes Long.valueOf
									// throw NumberFormatException, which the catch turns into an
									// error response.
									setId(Long.valueOf(expertSource));
								}});
							}
						}
						if (expertPositions != null && expertPositions.size() > 0) {
							if (getExpertPositions() == null) {
								setExpertPositions(new ArrayList<>());
							}
							for (String expertPosition : expertPositions) {
								// Positions are matched by dictionary id alone, converted exactly
								// as expert sources are.
								getExpertPositions().add(new DictBiz() {{
									setId(Long.valueOf(expertPosition));
								}});
							}
						}
						if (expertTalentTitles != null && expertTalentTitles.size() > 0) {
							if (getExpertTalentTitles() == null) {
								setExpertTalentTitles(new ArrayList<>());
							}
							for (String talentTitle : expertTalentTitles) {
								// Talent titles use the same id-only DictBiz conversion, and the
								// same NumberFormatException path for bad input.
								getExpertTalentTitles().add(new DictBiz() {{
									setId(Long.valueOf(talentTitle));
								}});
							}
						}
						if (ageOptions != null && ageOptions.size() > 0) {
							if (getAgeOptions() == null) {
								setAgeOptions(new ArrayList<>());
							}
							for (String ageOptionId : ageOptions) {
								// Age options are loaded with one query per id, so the service
								// receives full ReviewAgeOption records rather than bare ids.
								ReviewAgeOption ageOption = reviewAgeOptionService.selectBasicDataById(ageOptionId);
								// Ids that find no record, or a record with a blank id, are
								// skipped silently. If none survive, the list stays empty but
								// non-null.
								if (ageOption != null && StringUtils.isNotBlank(ageOption.getId())) {
									getAgeOptions().add(ageOption);
								}
							}
						}
					}}, new ReviewAppraiseeVO() {{
						// Both subject filters are optional request parameters and may stay null
						// here.
						setSecondSubjectId(secondSubjectId);
						setThirdSubjectId(thirdSubjectId);
					}}
					)));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取专家手动分配-按受评人获取可用专家
	 *
	 * @param appraisees
	 * @param secondSubjectId
	 * @param thirdSubjectId
	 * @param ctlCode
	 * @param expertSourceIds
	 * @param proFilter
	 * @param ageOptionIds
	 * @param expertPositionIds
	 * @param expertTalentTitleIds
	 * @param sexFilter
	 * @param isAdvisor
	 * @return
	 */
	@GetMapping("/availableExpertForAssignByAppraisee")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "专家手动分配页面，按受评人获取可用专家", notes = "需要传参")
	public R getAvailableExpertsByAppraiseesInExpertCheckPage(@RequestParam(value = "appraiseeIds") String appraisees, @RequestParam(value = "secondSubjectId", required = false) String secondSubjectId,
																									 @RequestParam(value = "thirdSubjectId", required = false) String thirdSubjectId, @RequestParam(value = "ctlCode") Integer ctlCode,
																									 @RequestParam(value = "expertSources") String expertSourceIds, @RequestParam(value = "proFilter") Integer proFilter,
																									 @RequestParam(value = "ageOptions") String ageOptionIds, @RequestParam("expertPositions") String expertPositionIds,
																									 @RequestParam("expertTalentTitles") String expertTalentTitleIds, @RequestParam(value = "sexFilter", required = false) Integer sexFilter,
																									 @RequestParam(value = "isAdvisor", required = false) Integer isAdvisor

	) {
		// These conversions sit outside the try, so any exception they raise escapes the handler
		// instead of going through buildR.
		List<String> appraiseeIds = getListFromValue(appraisees);
		// Assert.notEmpty throws IllegalArgumentException for a null or empty list, so at least
		// one appraisee id is required. This check is also outside the try.
		Assert.notEmpty(appraiseeIds);
		List<String> ageOptions = getListFromValue(ageOptionIds);
		List<String> expertSources = getListFromValue(expertSourceIds);
		List<String> expertPositions = getListFromValue(expertPositionIds);
		List<String> expertTalentTitles = getListFromValue(expertTalentTitleIds);
		try {
			return R.data(reviewAppraiseeService.getAvailableExpertsByAppraiseesInExpertCheckPage(
					new AssignPageAppraiseeStaticDomain(new ReviewBatchVO() {{
						// Unlike the by-batch endpoint, no batch id is set; the appraisee list
						// defines the scope instead.
						setCtlCode(ctlCode);
						setProFilter(proFilter);
						setSexFilter(sexFilter);
						setIsAdvisor(isAdvisor);
						// getAppraisees() resolves to the VO's getter, and the list is created
						// when the VO starts without one so the adds below have a target.
						if (getAppraisees() == null) {
							setAppraisees(new ArrayList<>());
						}
						for (String appraiseeId : appraiseeIds) {
							getAppraisees().add(new ReviewAppraiseeVO() {{
								// Each appraisee is sent as a VO carrying only its id, one entry
								// per id from the parsed list.
								setId(appraiseeId);
							}});
						}
						if (expertSources != null && expertSources.size() > 0) {
							if (getExpertSources() == null) {
								setExpertSources(new ArrayList<>());
							}
							for (String expertSource : expertSources) {
								getExpertSources().add(new DictBiz() {{
									// Same id-to-DictBiz conversion as the by-batch endpoint. Here
									// it is inside the try, so a non-numeric id ends in buildR.
									setId(Long.valueOf(expertSource));
								}});
							}
						}
						if (expertPositions != null && expertPositions.size() > 0) {
							if (getExpertPositions() == null) {
								setExpertPositions(new ArrayList<>());
							}
							for (String expertPosition : expertPositions) {
								getExpertPositions().add(new DictBiz() {{
									// Position ids are converted the same way as expert source
									// ids.
									setId(Long.valueOf(expertPosition));
								}});
							}
						}
						if (expertTalentTitles != null && expertTalentTitles.size() > 0) {
							if (getExpertTalentTitles() == null) {
								setExpertTalentTitles(new ArrayList<>());
							}
							for (String talentTitle : expertTalentTitles) {
								getExpertTalentTitles().add(new DictBiz() {{
									// Talent title ids are converted the same way as expert source
									// ids.
									setId(Long.valueOf(talentTitle));
								}});
							}
						}
						if (ageOptions != null && ageOptions.size() > 0) {
							if (getAgeOptions() == null) {
								setAgeOptions(new ArrayList<>());
							}
							for (String ageOptionId : ageOptions) {
								// Same per-id lookup as the by-batch endpoint: one query per age
								// option id.
								ReviewAgeOption ageOption = reviewAgeOptionService.selectBasicDataById(ageOptionId);
								// Missing or blank-id records are dropped, exactly as in the
								// by-batch endpoint.
								if (ageOption != null && StringUtils.isNotBlank(ageOption.getId())) {
									getAgeOptions().add(ageOption);
								}
							}
						}
					}}, new ReviewAppraiseeVO() {{
						setSecondSubjectId(secondSubjectId);
						// The subject filters are optional and are forwarded as received, possibly
						// null.
						setThirdSubjectId(thirdSubjectId);
					}}
					)));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 通过专家记录ID获取专家的详细信息
	 *
	 * @param expertId
	 * @return
	 */
	@GetMapping("/expertFullDetail")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "通过专家记录ID查询专家的基本信息以及关联信息", notes = "传入expertId")
	public R getExpertFullDetailByExpertId(@Param("expertId") String expertId) {
		try {
			// expertId is not checked here; any failure from the service lookup is reported
			// through buildR.
			return R.data(reviewAppraiseeService.getExpertFullDetailByExpertId(expertId));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 通过受评人ID查询受评人记录，用于做更新操作
	 *
	 * @param appraiseeId
	 * @return
	 */
	@GetMapping("/getAppraiseeDetailForUpdate")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "通过受评人ID查询受评人记录，用于做更新操作", notes = "传入appraiseeId")
	public R selectAppraiseeDetailForUpdate(@Param("appraiseeId") String appraiseeId) {
		try {
			// This handler and the view handler below take the same id but call different service
			// methods: one serves the edit form, the other the read-only view.
			return R.data(reviewAppraiseeService.selectForUpdateAppraisee(appraiseeId));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 通过受评人ID查询受评人记录，用于做详情查看操作
	 *
	 * @param appraiseeId
	 * @return
	 */
	@GetMapping("/getAppraiseeDetailForView")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "通过受评人ID查询受评人记录，用于做详情查看操作", notes = "传入appraiseeId")
	public R selectAppraiseeDetailForView(@Param("appraiseeId") String appraiseeId) {
		try {
			// Same id as the update lookup, but selectForViewAppraisee builds the detail-view
			// record.
			return R.data(reviewAppraiseeService.selectForViewAppraisee(appraiseeId));
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/***
	 * 通过批次查询批次下分配的受评人信息
	 *
	 * @param batchId
	 * @param keyWord
	 * @param deptId
	 * @param secondSubjectId
	 * @param thirdSubjectId
	 * @param isAssignedCompeleted
	 * @param query
	 * @return
	 */
	@GetMapping("/searchAppraiseesByBatchForManagement")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "分页==通过批次查询批次下分配的受评人信息", notes = "需要传参")
	public R<IPage<ReviewAppraiseeVO>> searchAppraiseesByBatchForManagement(@RequestParam("batchId") String batchId, @RequestParam(value = "keyWord", required = false) String keyWord,
																				@RequestParam(value = "deptId", required = false) String deptId, @RequestParam(value = "secondSubjectId", required = false) String secondSubjectId,
																				@RequestParam(value = "thirdSubjectId", required = false) String thirdSubjectId, @RequestParam(value = "isAssignedCompeleted", required = false) Integer isAssignedCompeleted,
																				Query query
	) {
		try {
			// The batch id and keyword sit on the search parameter itself. Department, subject and
			// assignment-completion filters go in a nested ReviewAppraiseeVO, and any optional
			// ones left out of the request stay null there.
			return R.data(reviewAppraiseeService.searchAppraiseesByBatchForManagement(Condition.getPage(query), new AppraiseeSearchParam() {{
				setBatchId(batchId);
				setKeyWord(keyWord);
				setReviewAppraiseeVO(new ReviewAppraiseeVO() {{
					setDeptId(deptId);
					setSecondSubjectId(secondSubjectId);
					setThirdSubjectId(thirdSubjectId);
					setIsAssignedCompeleted(isAssignedCompeleted);
				}});
			}}));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 通过受评人Id获取受评人的评审数据
	 *
	 * @param appraiseeId
	 * @return
	 */
	@GetMapping("/searchAppraiseeReviewedData")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "通过受评人Id获取受评人的评审数据", notes = "传入appraiseeId")
	public R selectAppraiseeReviewedResult(@Param("appraiseeId") String appraiseeId) {
		try {
			// The appraisee id goes straight to the service, which returns the reviewed data
			// wrapped in R.data.
			return R.data(reviewAppraiseeService.selectAppraiseeReviewedResult(appraiseeId));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 通过批次获取批次下受评人专家的评审结果分页列表
	 *
	 * @param batchId
	 * @param keyWord
	 * @param isReviewedAll
	 * @param query
	 * @return
	 */
	@GetMapping("/searchReviewedResultPageByBatch")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "通过批次获取批次下受评人专家的评审结果分页列表", notes = "需要传参")
	public R searchAppraiseeReviewedResultForPage(@RequestParam("batchId") String batchId, @RequestParam(value = "keyWord", required = false) String keyWord, @RequestParam(value = "isReviewedAll", required = false) Integer isReviewedAll,
																   Query query
	) {
		try {
			// Only isReviewedAll is nested on the VO. The reviewed-result export handler builds
			// the same parameter shape, so the page and the exported file filter alike.
			return R.data(reviewAppraiseeService.searchAppraiseeReviewedResultForPage(Condition.getPage(query), new AppraiseeSearchParam() {{
				setBatchId(batchId);
				setKeyWord(keyWord);
				setReviewAppraiseeVO(new ReviewAppraiseeVO() {{
					setIsReviewedAll(isReviewedAll);
				}});
			}}));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 批量删除受评人信息
	 *
	 * @param appraiseeIds
	 * @return
	 */
	@PostMapping("/removeBatch")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "批量删除受评人信息", notes = "传入appraiseeIds")
	public R deletBatch(@ApiParam(value = "受评人主键集合", required = true) String appraiseeIds) {
		try {
			// The id string is handed to the service as received, without being split here, and
			// R.status reports the service's boolean.
			return R.status(reviewAppraiseeService.logicalRemoveAppraiseeByIdBatch(appraiseeIds));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/**
	 * 督办
	 *
	 * @param reviewBatchVO
	 * @return
	 */
	@PostMapping("/supervise")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "督办(单人或批量)", notes = "传入reviewBatchVO")
	public R supervise(@Valid @RequestBody ReviewBatchVO reviewBatchVO) {
		// Both assertions run before the try, so a missing batch id escapes as
		// IllegalArgumentException rather than going through buildR.
		Assert.notNull(reviewBatchVO);
		Assert.notNull(reviewBatchVO.getId());
		try {
			return R.status(reviewAppraiseeService.supervise(reviewBatchVO));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 通过excel导入受评人
	 *
	 * @param file
	 * @param request
	 * @return
	 */
	@PostMapping("/importAppraiseesWithExcel")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "通过excel导入受评人", notes = "传入file和batchId")
	public R importExcel(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
		Assert.notNull(file);
		try {
			// The check uses only the client-supplied original file name, not the file content. A
			// name that is not recognised as Excel ends as NotCorrectFileFormatException, handled
			// by buildR.
			if (!FileFormatUtil.INSTANCE.isExcelFile(file.getOriginalFilename())) {
				throw new NotCorrectFileFormatException("EXCEL");
			}
			// The current user is taken here, on the request thread, and handed to the listener
			// along with everything else it needs.
			BladeUser user = SecureUtil.getUser();
			// The cast relies on the request being multipart. batchId is read from the multipart
			// form field rather than bound as a method parameter.
			MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
			String batchId = multipartHttpServletRequest.getParameter("batchId");
			// This assertion is inside the try, so a missing batchId becomes an error response
			// through buildR.
			Assert.notNull(batchId);
			// The batch must exist before any row is read, because the listener is built with this
			// batch's expert type code.
			ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(batchId);
			if(reviewBatch==null|| StringUtils.isBlank(reviewBatch.getId())){
				throw new RuntimeException("批次信息不存在");
			}
			// The expert type code travels into the listener together with the batch id, so rows
			// are handled in the context of this batch's assignment type.
			int expertAssignType = reviewBatch.getExpertTypeCode();
			// A new listener is created per request. It receives the cache, the user, both
			// dictionary clients, the services and the batch context used while rows are read.
			ReviewAppraiseeTemplateReadListener listener = new ReviewAppraiseeTemplateReadListener(redisCache, user, dictClient, dictBizClient, reviewAppraiseeService, reviewBatchService, reviewFirstSubjectService, batchId, expertAssignType, bladeDeptService);
			// ExcelImportUtils drives the read with this listener and ReviewAppraiseeTemplate as
			// the row model; its R is returned directly.
			return ExcelImportUtils.importExcel(file, listener, new ReviewAppraiseeTemplate());
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/***
	 * 导入失败数据导出
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@GetMapping("/appraiseeImportErrorData")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "导入失败数据导出", notes = "传errorKey")
	public void appraiseeImportErrorData(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// No row data is passed (null). ExcelExportUtils receives the request and response and
		// writes the file with the import template as its layout.
		ExcelExportUtils.exportErrorNew("受评人导入",
				new ReviewAppraiseeTemplate(), null, request, response);
	}

	/***
	 * 获取进度数据
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/appraiseeImportSchedule")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "获取进度数据", notes = "传scheduleKey")
	public R appraiseeImportSchedule(HttpServletRequest request, HttpServletResponse response) {
		try {
			// The request and response are handed straight to ExcelExportUtils, and its result
			// becomes the response data.
			return R.data(ExcelExportUtils.getScheduleData(request, response));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取专家控制方案
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchExpertNumberControls")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "获取专家控制方案", notes = "无需传参")
	public R getExpertNumberControls(HttpServletRequest request, HttpServletResponse response) {
		try {
			// The request and response parameters are unused; this lookup only wraps the service
			// result in R.data.
			return R.data(reviewAppraiseeService.getExpertNumberControls());
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取专家分配类型
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchExpertAssignTypes")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "获取专家分配类型", notes = "无需传参")
	public R getExpertAssignTypes(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Same wrapping pattern as the control-plan lookup, with getExpertAssignTypes as the
			// source.
			return R.data(reviewAppraiseeService.getExpertAssignTypes());
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取专家分配方式
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchExpertAssignModes")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "获取专家分配方式", notes = "无需传参")
	public R getExpertAssignModes(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Same wrapping pattern, with getExpertAssignModes as the source.
			return R.data(reviewAppraiseeService.getExpertAssignModes());
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取专家来源
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchExpertSources")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "获取专家来源", notes = "无需传参")
	public R getExpertSources(HttpServletRequest request, HttpServletResponse response) {
		try {
			// The controller's two-argument getExpertSources is this endpoint; the no-argument
			// calls inside the VO initialisers above are the VO's own getter.
			return R.data(reviewAppraiseeService.getExpertSources());
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取职称
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchPositions")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "获取职称", notes = "无需传参")
	public R getPositions(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Same wrapping pattern, with getPositions as the source.
			return R.data(reviewAppraiseeService.getPositions());
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取人才称号
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchTalentTitles")
	@ApiOperationSupport(order = 25)
	@ApiOperation(value = "获取人才称号", notes = "无需传参")
	public R getTalentTitles(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Same wrapping pattern, with getTalentTitles as the source.
			return R.data(reviewAppraiseeService.getTalentTitles());
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 获取部门
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/searchDepts")
	@ApiOperationSupport(order = 26)
	@ApiOperation(value = "获取部门", notes = "无需传参")
	public R getDepts(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Same wrapping pattern, with getDepts as the source; the request and response go
			// unused.
			return R.data(reviewAppraiseeService.getDepts());
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/***
	 * 受评人信息附件导出
	 *
	 * @param batchId
	 * @param keyWord
	 * @param deptId
	 * @param secondSubjectId
	 * @param thirdSubjectId
	 * @param isAssignedCompeleted
	 * @param request
	 * @param response
	 */
	@GetMapping("/exportingAppraiseesByCondition")
	@ApiOperationSupport(order = 27)
	@ApiOperation(value = "受评人信息附件导出", notes = "需要传参")
	public void exportingAppraiseesByCondition(@RequestParam("batchId") String batchId, @RequestParam(value = "keyWord", required = false) String keyWord,
								@RequestParam(value = "deptId", required = false) String deptId, @RequestParam(value = "secondSubjectId", required = false) String secondSubjectId,
								@RequestParam(value = "thirdSubjectId", required = false) String thirdSubjectId, @RequestParam(value = "isAssignedCompeleted", required = false) Integer isAssignedCompeleted,
								HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The assertion runs before any lookup. With no try block, its IllegalArgumentException
		// propagates out of the handler.
		Assert.notNull(batchId);
		// This export runs without a try block; an unknown batch id fails with "批次信息不存在"
		// before the batch name is read.
		ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(batchId);
		if(reviewBatch==null|| StringUtils.isBlank(reviewBatch.getId())){
			throw new RuntimeException("批次信息不存在");
		}
		// The file name prefix joins fixed text, the batch name and a trailing underscore; for a
		// batch named "A" it is "受评人信息_A_". The rows come from the exporting variant of the
		// management search, built with the same filters as the paged search but without paging.
		ExcelExportUtils.exportData("受评人信息_" + reviewBatch.getBatchName() + "_", new ReviewAppraiseeTemplateExport(), reviewAppraiseeService.searchAppraiseesByBatchForManagementExporting(new AppraiseeSearchParam() {{
			setBatchId(batchId);
			setKeyWord(keyWord);
			setReviewAppraiseeVO(new ReviewAppraiseeVO() {{
				setDeptId(deptId);
				setSecondSubjectId(secondSubjectId);
				setThirdSubjectId(thirdSubjectId);
				setIsAssignedCompeleted(isAssignedCompeleted);
			}});
		}}), request, response);
	}


	/***
	 * 受评人评审结果附件导出
	 *
	 * @param batchId
	 * @param keyWord
	 * @param isReviewedAll
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@GetMapping("/exportingAppraiseesReviewedResultByCondition")
	@ApiOperationSupport(order = 28)
	@ApiOperation(value = "受评人评审结果附件导出", notes = "需要传参")
	public void exportingAppraiseesReviewedResultByCondition(@RequestParam("batchId") String batchId, @RequestParam(value = "keyWord", required = false) String keyWord,
																										@RequestParam(value = "isReviewedAll", required = false) Integer isReviewedAll,
																										HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The assertion sits outside any try, so a missing batchId propagates out of the handler.
		Assert.notNull(batchId);
		// As with the other export, an unknown batch id fails with "批次信息不存在".
		ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(batchId);
		if(reviewBatch==null|| StringUtils.isBlank(reviewBatch.getId())){
			throw new RuntimeException("批次信息不存在");
		}
		// For a batch named "A" the prefix is "受评人评审结果_A_". The rows use the
		// ReviewAppraiseeReviewedResultTemplateExport layout and the same filters as the
		// reviewed-result page.
		ExcelExportUtils.exportData("受评人评审结果_" + reviewBatch.getBatchName() + "_", new ReviewAppraiseeReviewedResultTemplateExport(), reviewAppraiseeService.searchAppraiseeReviewedResultForExporting(new AppraiseeSearchParam() {{
			setBatchId(batchId);
			setKeyWord(keyWord);
			setReviewAppraiseeVO(new ReviewAppraiseeVO() {{
				setIsReviewedAll(isReviewedAll);
			}});
		}}), request, response);
	}

	/***
	 * 获取受评人导入模板
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@GetMapping("/getAppraiseeImportTemplateFile")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "获取受评人导入模板", notes = "无需传参")
	public void getAppraiseeImportTemplateFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The template uses ReviewAppraiseeTemplate, the same row model the import reads, and is
		// written together with the help content from getExcelImportHelp.
		ExcelExportUtils.exportTemplate("受评人导入", new ReviewAppraiseeTemplate(), reviewAppraiseeService.getExcelImportHelp(), request, response);
	}


	/***
	 * 导入受评人附件（受评人添加页面）
	 *
	 * @param file
	 * @param request
	 * @return
	 */
	@PostMapping("/uploadAppraiseeAttach")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "导入受评人附件（受评人添加页面）", notes = "传入file\n" +
		"响应示例：{\n" +
		"    \"code\": 200,\n" +
		"    \"success\": true,\n" +
		"    \"data\": {\n" +
		"        \"link\": \"http://oss.example:9000/bladex/upload/20200824/05a1f256311f862192bc0bf7ba2ea39d.xlsx\",\n" +
		"        \"domain\": \"http://oss.example:9000/bladex\",\n" +
		"        \"name\": \"upload/20200824/05a1f256311f862192bc0bf7ba2ea39d.xlsx\",\n" +
		"        \"originalName\": \"外语.xlsx\"\n" +
		"    },\n" +
		"    \"msg\": \"操作成功\"\n" +
		"}")
	public R uploadAppraiseeAttach(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
		// This assertion is outside the try, so a missing file is not converted by buildR.
		Assert.notNull(file);
		try {
			// Only file names recognised as PDF pass. Anything else ends as
			// NotCorrectFileFormatException, handled by buildR.
			if (!FileFormatUtil.INSTANCE.isPdfFile(file.getOriginalFilename())) {
				throw new NotCorrectFileFormatException("PDF");
			}
			// The stored-object description returned by putFile becomes the response data; the API
			// notes show its shape.
			return R.data(minioTemplate.putFile(file));
		} catch (Exception e) {
			return buildR(e);
		}
	}


	/**
	 * Builds the same search parameter as exportReviewResult, but returns the service result as
	 * JSON instead of writing a file.
	 */
	@Deprecated
	@GetMapping("/selectAppraiseeReviewedResultForExporting")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "查询受评人评审结果（临时验证）", notes = "传入batchId和appraiseeIds")
	public R selectAppraiseeReviewedResultByBatchIdForExporting(@RequestParam("batchId") String batchId, @RequestParam(value = "appraiseeIds", required = false) String appraiseeIds) {
		try {
			return R.data(reviewAppraiseeService.selectAppraiseeReviewedResultByBatchIdForExporting(new AppraiseeReviewedResultExportingSearchParam() {{
				// appraiseeIds is optional, so it may be null here, and it is passed on as the raw
				// string.
				setAppraiseeIds(appraiseeIds);
				setBatchId(batchId);
			}}));
		} catch (Exception e) {
			return buildR(e);
		}
	}

	/***
	 * 导出受评人评审结果
	 *
	 * @param batchId
	 * @param appraiseeIds
	 * @param response
	 */
	@GetMapping("/exportReviewResult")
	@ApiOperationSupport(order = 31)
	@ApiOperation(value = "导出受评人评审结果", notes = "传入batchId和appraiseeIds")
	public void exportReviewResult(@RequestParam("batchId") String batchId, @RequestParam(value = "appraiseeIds", required = false) String appraiseeIds, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// There is no try and no assertion, and the service writes the file to the response
		// itself. The name is "评审结果_" plus the current time formatted yyyy-MM-dd-HH-mm-ss, so two
		// exports in the same second get the same name.
		reviewAppraiseeService.exportReviewResult(new AppraiseeReviewedResultExportingSearchParam() {{
			setAppraiseeIds(appraiseeIds);
			setBatchId(batchId);
		}}, request, response, "评审结果_" + DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss"));
	}

	/***
	 * 导入第三方流程受评人
	 *
	 * @param batchId
	 * @return
	 */
	@PostMapping("/addAppraiseesWidthThirdProcess")
	@ApiOperationSupport(order = 32)
	@ApiOperation(value = "导入第三方流程受评人", notes = "传入batchID")
	public R addAppraiseesWidthThirdProcess(@Param("batchId") String batchId) {
		// This assertion runs before the try, so a missing batchId escapes as
		// IllegalArgumentException.
		Assert.notNull(batchId);
		try {
			// Every row returned by tmpAppraiseeThirdService.selectAll() is passed along with the
			// batch id, and the service's boolean becomes the response status.
			return R.status(reviewAppraiseeService.addAppraiseesWidthThirdProcess(batchId, tmpAppraiseeThirdService.selectAll()));
		} catch (Exception e) {
			return buildR(e);
		}
	}
}
