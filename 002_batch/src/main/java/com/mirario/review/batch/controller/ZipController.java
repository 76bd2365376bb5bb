/*
 * Accepts an uploaded ZIP archive for a review batch and passes it to the attachment file
 * resolver. The request's file name must have a ZIP extension, and the `batchId` form field must
 * name a batch that `reviewBatchService` can load. Only then is the file resolved with the batch
 * id as context. Any exception raised inside the try is converted by `buildR` into the response.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.exception.NotCorrectFileFormatException;
import com.mirario.review.batch.file.FileResolverUtil;
import com.mirario.review.batch.file.resolver.ReviewAppraiseeAttachFileResolver;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.util.FileFormatUtil;
import com.mirario.review.entity.batch.ReviewBatch;

import io.jsonwebtoken.lang.Assert;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.oss.MinioTemplate;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/api/review/zip")
@Api(value = "zip文件管理", tags = "zip文件管理接口")
public class ZipController extends BladeController implements IControllerCommon {

    /**
     * Used only to confirm that the batch named in the upload exists.
     */
    private IReviewBatchService reviewBatchService;

    private MinioTemplate minioTemplate;


    @PostMapping("/upload")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "导入zip文件", notes = "传入file和batchId")
    public R importZip(@RequestParam("file") MultipartFile file,
                          HttpServletRequest request) {
        Assert.notNull(file);
        try {
            // The format check uses only the client-supplied original file name, and it runs
            // before any lookup, so a wrong extension fails fast with
            // NotCorrectFileFormatException.
            if (!FileFormatUtil.INSTANCE.isZipFile(file.getOriginalFilename())) {
                throw new NotCorrectFileFormatException("ZIP");
            }
            SecureUtil.getUser();
            // `batchId` is read from the multipart request rather than declared as a
            // `@RequestParam`. The cast relies on the request being multipart, which a
            // `MultipartFile` upload implies.
            MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
            String batchId = multipartHttpServletRequest.getParameter("batchId");
            Assert.notNull(batchId);
            ReviewBatch reviewBatch = this.reviewBatchService.getReviewBatchDetailWithFrame(batchId);
            // A null batch and a batch with a blank id are both rejected, so resolution only runs
            // for a batch that is really stored.
            if (reviewBatch == null || StringUtils.isBlank(reviewBatch.getId())) {
                throw new RuntimeException("批次信息不存在");
            }
            // The resolver comes from a cache keyed by its class name and receives the file
            // together with a context map holding `batchId`.
            FileResolverUtil.INSTANCE.getFileResolverFromCache(ReviewAppraiseeAttachFileResolver.class.getName())
                    .resolve(file, new HashMap<String, Object>() {{
                        put("batchId", batchId);
                    }});
            return R.status(true);
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Dependencies are supplied through this constructor rather than by field injection.
     */
    public ZipController(final IReviewBatchService reviewBatchService,
                         final MinioTemplate minioTemplate) {
        this.reviewBatchService = reviewBatchService;
        this.minioTemplate = minioTemplate;
    }
}
