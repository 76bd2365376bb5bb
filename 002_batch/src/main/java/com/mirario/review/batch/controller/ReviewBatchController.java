/*
 * Exposes HTTP endpoints under /api/review/batch for review batches: creating, updating, opening,
 * closing and deleting them, assigning experts automatically or by hand, sending reminders, and
 * reading batch details and pages. Each handler forwards its input to the batch service and wraps
 * the result, R.status for a boolean outcome and R.data for a returned object. Every exception
 * thrown inside a handler is caught and passed to buildR from IControllerCommon, so the error
 * comes back as a response instead of propagating to Spring. Only the reminder endpoint does work
 * of its own: it checks the batch state, then loops over the batch's remind types from the second
 * service.
 */
package com.mirario.review.batch.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.constant.ReviewBatchStatusConstant;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.service.IReviewRemindTypeService;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.batch.ReviewRemindType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 批次管理接口
 */
@RestController
@RequestMapping("/api/review/batch")
@AllArgsConstructor
@Api(value = "批次管理", tags = "批次管理接口")
public class ReviewBatchController extends BladeController implements IControllerCommon {
    /**
     * Batch service that every endpoint delegates to; it is set through the constructor Lombok
     * generates from both fields.
     */
    private IReviewBatchService reviewBatchService;
    /**
     * Used only by the reminder endpoint, to look up which remind types a batch has.
     */
    private IReviewRemindTypeService remindTypeService;

    /**
     * Runs automatic expert assignment for one batch; the service's boolean becomes a success or
     * failure response through R.status.
     */
    @PostMapping("/autoAssign")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "按批次自动分配专家", notes = "传入batchId")
    public R autoAssign(@Param("batchId") String batchId) {
        try {
            return R.status(reviewBatchService.autoAssign(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Assigns experts by hand for a single target; bean validation checks the request body before
     * the method body runs.
     */
    @PostMapping("/manualAssign")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "手动分配专家(手工分)", notes = "传入expertHandAssignSingleParam")
    public R manualAssign(@Valid @RequestBody ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        try {
            return R.status(reviewBatchService.manualAssign(expertHandAssignSingleParam));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Same flow as manualAssign but with a parameter covering several targets; one boolean reports
     * the outcome of the whole call.
     */
    @PostMapping("/manualAssignBatch")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "手动分配专家(批量分配)", notes = "传入expertHandAssignMultipleParam")
    public R manualAssignBatch(@Valid @RequestBody ExpertHandAssignMultipleParam expertHandAssignMultipleParam) {
        try {
            return R.status(reviewBatchService.manualAssignBatch(expertHandAssignMultipleParam));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Save and update take the same VO and validation; they differ only in which service method
     * they call.
     */
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入reviewBatchVO")
    public R save(@Valid @RequestBody ReviewBatchVO reviewBatchVO) {
        try {
            return R.status(reviewBatchService.saveReviewBatch(reviewBatchVO));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入reviewBatchVO")
    public R update(@Valid @RequestBody ReviewBatchVO reviewBatchVO) {
        try {
            return R.status(reviewBatchService.updateBatch(reviewBatchVO));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Opens a batch through the shared status-changing service method; closebatch below differs
     * only in the status constant it passes.
     */
    @PostMapping("/openbatch")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "开启批次", notes = "传入batchId")
    public R openbatch(@Param("batchId") String batchId) {
        try {
            // The double-brace form builds an anonymous HashMap subclass whose initializer puts
            // the "id" and "status" entries before the map is handed over.
            return R.status(reviewBatchService.modifyBatchStatus(new HashMap<String, Object>(){{
                put("id",batchId);
                put("status", ReviewBatchStatusConstant.PREVIEW_BATCH_STATUS_OPEN);
            }}));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @PostMapping("/closebatch")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "关闭批次", notes = "传入batchId")
    public R closebatch(@Param("batchId") String batchId) {
        try {
            return R.status(reviewBatchService.modifyBatchStatus(new HashMap<String, Object>(){{
                put("id",batchId);
                put("status", ReviewBatchStatusConstant.PREVIEW_BATCH_STATUS_CLOSED);
            }}));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Deletes the batch with the given id; the service's boolean decides whether the response
     * reports success.
     */
    @PostMapping("/remove")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "删除", notes = "传入batchId")
    public R remove(@Param("batchId") String batchId) {
        try {
            return R.status(reviewBatchService.deleteBatchById(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/getDetailById")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "批次详情展示（对应批次维护页面详情按钮）", notes = "传入id")
    public R getDetailById(@Param("id") String id) {
        try {
            return R.data(reviewBatchService.getDetailReviewBatch(id));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Still mapped despite the deprecation marker, so clients can still reach it at this path.
     */
    @GetMapping("/getFullDetailById")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "批次详细信息", notes = "传入id")
    @Deprecated
    public R getFullDetailById(@Param("id") String id) {
        try {
            return R.data(reviewBatchService.getFullDetailReviewBatch(id));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Paged batch list; query holds the paging parameters and reviewBatchVO holds the filter
     * fields bound from the request.
     */
    @GetMapping("/page")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "分页（删除按钮：批次已开始，批次已有提醒发送记录或者批次已有评审结果记录，不展示；修改按钮：批次已有提醒发送记录或者批次已有评审结果记录，不展示）", notes = "传入reviewBatchVO")
    public R<IPage<ReviewBatchVO>> page(ReviewBatchVO reviewBatchVO, Query query) {
        //模糊查询的时候，前后加上百分号
        try {
            if (StringUtils.isNotBlank(reviewBatchVO.getBatchName())) {
                // Example: a batchName of "math" becomes "%math%", so a LIKE match finds it
                // anywhere in the name; the VO itself is changed, so the service receives the
                // wrapped value, and a blank or null name is left unchanged.
                reviewBatchVO.setBatchName("%" + reviewBatchVO.getBatchName() + "%");
            }
            // Condition.getPage turns the paging query into the page object passed to the service,
            // and the filled page is returned as data.
            return R.data(reviewBatchService.selectReviewBatchPage(Condition.getPage(query), reviewBatchVO));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/get")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "获取批次基本信息（不带关联信息）", notes = "传入batchId")
    public R getBasicReviewBatch(@Param("batchId") String batchId) {
        try {
            // Uses the same frame-detail lookup that the reminder endpoint uses to check that a
            // batch exists.
            return R.data(reviewBatchService.getReviewBatchDetailWithFrame(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/getOnFixedAssignPage")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "获取批次详情（专家固定分配页面）", notes = "传入batchId")
    public R selectBatchDetailOnFixedAssignExpertPage(@Param("batchId") String batchId) {
        try {
            return R.data(reviewBatchService.selectBatchDetailOnFixedAssignExpertPage(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Replaces the experts already assigned to one appraisee; the body uses the same
     * single-assignment parameter type as manualAssign.
     */
    @PostMapping("/modifyAppraiseeAssignedExperts")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "按单个受评人调整已分配的专家信息",notes = "传入expertHandAssignSingleParam")
    public R modifyAppraiseeAssignedExperts(@Valid @RequestBody ExpertHandAssignSingleParam expertHandAssignSingleParam){
        try {
            return R.status(reviewBatchService.manualModifyAppraiseeAssignedExperts(expertHandAssignSingleParam));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/fixedAssignPageBatchStatic")
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "固定分配模式分配专家的页面，批次专家分配统计信息查询", notes = "传入batchId")
    public R fixedAssignPageBatchStatic(@Param("batchId") String batchId) {
        try {
            return R.data(reviewBatchService.fixedAssignPageBatchStatic(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/getBatchSetting")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "查询批次基本设置信息", notes = "传入batchId")
    public R selectBatchHandAssignExpertsSetting(@Param("batchId") String batchId) {
        try {
            return R.data(reviewBatchService.selectBatchHandAssignExpertsSetting(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Sends reminders for a whole batch, one service call per remind type configured for it.
     */
    @PostMapping("/sendRemindWithBatch")
    @ApiOperationSupport(order = 17)
    @ApiOperation(value = "按批次给专家发送提醒", notes = "传入batchId")
    public R sendRemindWithBatchId(@Param("batchId") String batchId) {
        try {
            ReviewBatch reviewBatch = reviewBatchService.getReviewBatchDetailWithFrame(batchId);
            // A missing batch is reported as an error through buildR instead of sending anything.
            if (reviewBatch == null) {
                throw new RuntimeException("批次不存在");
            }
            // Reminders go out only while the batch is in the open status; any other status is
            // rejected before the remind types are read.
            if (reviewBatch.getStatus() != ReviewBatchStatusConstant.PREVIEW_BATCH_STATUS_OPEN) {
                throw new RuntimeException("批次未开启，不可发送提醒！");
            }

            List<ReviewRemindType> reviewRemindTypes = remindTypeService.getRemindTypesByBatchId(batchId);

            // A null or empty list skips the loop. The loop runs in list order, so if one call
            // throws, the reminders for earlier types have already been sent and the remaining
            // types are not processed.
            if (reviewRemindTypes != null && reviewRemindTypes.size() > 0) {
                for (int idx = 0; idx < reviewRemindTypes.size(); idx++) {
                    reviewBatchService.sendRemindWithBatchId(batchId, reviewRemindTypes.get(idx).getRemindCode());
                }
            }
            // Reports success even when the batch has no remind types and nothing was sent.
            return R.status(true);
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/getBatchDetailForUpdate")
    @ApiOperationSupport(order = 18)
    @ApiOperation(value = "批次修改页面根据批次ID获取批次信息", notes = "传入id")
    public R getBatchDetailForUpdate(@Param("id") String id) {
        try {
            return R.data(reviewBatchService.selectBatchDetailForUpdating(id));
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Takes no input; the whole list from the service is wrapped with R.data.
     */
    @GetMapping("/getAllBatch")
    @ApiOperationSupport(order = 19)
    @ApiOperation(value = "获取所有批次信息，按创建时间倒序", notes = "无需传参")
    public R getAllBatch() {
        try {
            return R.data(reviewBatchService.selectAllBatch());
        } catch (Exception e) {
            return buildR(e);
        }
    }

    @GetMapping("/selectBatchDataInAppraiseeReviewResultPage")
    @ApiOperationSupport(order = 19)
    @ApiOperation(value = "受评人评审结果页面获取批次信息", notes = "无需传参")
    public R selectBatchDataInAppraiseeReviewResultPage(@RequestParam("batchId") String batchId) {
        try {
            return R.data(reviewBatchService.selectBatchDataInAppraiseeReviewResultPage(batchId));
        } catch (Exception e) {
            return buildR(e);
        }
    }

}
