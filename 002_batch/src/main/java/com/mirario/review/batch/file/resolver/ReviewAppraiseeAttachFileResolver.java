/*
 * Handles a zip upload of appraisee PDFs for one batch. Each PDF entry is named after an appraisee
 * account, checked against that batch, written to a per-request temp folder, uploaded through
 * MinioTemplate and recorded as that appraisee's attachment. Existing attachments for the account
 * are cleared first, so a new upload replaces them. Entries are handled one at a time, so an error
 * stops the loop after earlier entries are already stored. The resolver registers itself in
 * FileResolverUtil under its class name.
 */
package com.mirario.review.batch.file.resolver;

import cn.hutool.core.date.DateUtil;

import com.mirario.review.batch.file.AbstractFileResolver;
import com.mirario.review.batch.file.FileResolverUtil;
import com.mirario.review.batch.file.ZipFileConstants;
import com.mirario.review.batch.file.exception.BusinessException;
import com.mirario.review.batch.service.IReviewAppraiseeAttachService;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.util.FileFormatUtil;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.ReviewAppraiseeAttach;

import io.jsonwebtoken.lang.Assert;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.ContentType;
import org.springblade.core.oss.MinioTemplate;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 受评人资料的上传解析类
 */
@Service
public class ReviewAppraiseeAttachFileResolver extends AbstractFileResolver implements InitializingBean {
    @Autowired
    private MinioTemplate minioTemplate;

    @Autowired
    private IReviewAppraiseeService appraiseeService;

    @Autowired
    private IReviewAppraiseeAttachService appraiseeAttachService;

    /**
     * 解析zip压缩文件 注意传入的zip压缩文件要求是 GBK 格式的压缩文件
     * @param file 传入的文件 规定只允许上传zip格式的文件
     * @param params 需要的相关参数
     * @throws IOException 报错信息
     * @implSpec 代码逻辑 1、校验压缩文件中的文件名；2、存入minio；3、入库
     * 本类特殊的点，上传的文件是zip格式的压缩文件，需要解压、验证、存入minio、入库
     */
    @Override
    public void resolve(MultipartFile file, Map<String, Object> params) throws IOException {
        Object batchIdObj = params.get("batchId");
        // A missing batchId fails with IllegalArgumentException before any folder is made, outside
        // the try below.
        Assert.notNull(batchIdObj);
        String batchId = String.valueOf(batchIdObj);
        // The user id and current milliseconds keep folders apart; user 42 at millisecond 123456
        // gives appraisee_pdf_file_42_123456.
        String tempDir = "appraisee_pdf_file_" + SecureUtil.getUser().getUserId() + "_" + DateUtil.current(false);

        String zipFileName = file.getOriginalFilename();
        String pdfFileName = null;
        String zipChildFileName = null;
        // Entry names are decoded as GBK, as the Javadoc requires of the uploaded zip.
        try (ZipInputStream zipInputStream = new ZipInputStream(file.getInputStream(), Charset.forName("GBK"));
             BufferedInputStream bs = new BufferedInputStream(zipInputStream);) {
            // The base folder comes first because createDirectory makes one level only.
            createZipBaseDirectory();
            createDirectory(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR + tempDir);

            // a.先上传到 /mirario-review-batch/appraisee/pdfFile/目录下
            // b.在重新把文件通过 putFile() 上传到 minio 上
            // ZipEntry并不包含数据，真正的数据由 ZipInputStream 提供！
            ZipEntry zipEntry = null;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // 跳过文件夹，只考虑文件的情况
                if (zipEntry.isDirectory()) {
                    continue;
                }

                zipChildFileName = zipEntry.getName();
                // Keeps the part after the last slash, so docs/a001.pdf becomes a001.pdf and
                // folders inside the zip are ignored.
                pdfFileName = zipChildFileName.split("/")[zipChildFileName.split("/").length - 1];
                // 1、验证输入的压缩文件子文件名是否为 符合规范的 pdf
                Assert.notNull(zipChildFileName, "压缩文件中子文件的名字为空");
                if (!FileFormatUtil.INSTANCE.isPdfFile(pdfFileName)) {
                    throw new BusinessException("压缩文件中子文件的格式不是PDF文件的格式" + "（" + pdfFileName + ")");
                }
                // 2、验证上传数据库的时候，传入的 userId 与 压缩子文件的名字相同，并且这个userId在系统中已存在
                // 验证zip压缩文件中子文件的文件名和受评人账号一致，并且在系统用户中已经存在账号的基础上，才能入库
                String appraiseeAccount = pdfFileName.substring(0, pdfFileName.lastIndexOf("."));
                ReviewAppraisee reviewAppraisee = appraiseeService.selectByBatchIdAndAccount(new ReviewAppraiseeVO() {{
                    setBatchId(batchId);
                    setAccount(appraiseeAccount);
                }});
                // An account not found in this batch aborts the upload; the catch below rewraps
                // the message.
                if (reviewAppraisee == null || StringUtils.isBlank(reviewAppraisee.getId())) {
                    throw new BusinessException("文件（" + pdfFileName + "）在系统中没有对应的账号（" + appraiseeAccount + "）信息");
                }

                // 写入临时目录
                try (FileOutputStream fos = new FileOutputStream(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR + tempDir + "/" + pdfFileName)) {

                    byte[] buffer = new byte[1024];
                    int length = 0;
                    // read returns -1 at the end of the current entry, not the whole zip, so
                    // exactly one entry is copied in 1024-byte chunks.
                    while ((length = zipInputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                }

                // 从临时目录的文件上传到 minio
                File targetFile = new File(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR + tempDir + "/" + pdfFileName);
                BladeFile bladeFile = minioTemplate.putFile(new MockMultipartFile(targetFile.getName(), targetFile.getName(),
                        ContentType.APPLICATION_OCTET_STREAM.toString(), new FileInputStream(targetFile)));
                // A result without a link counts as a failed upload, before anything is written to
                // the database.
                if (bladeFile == null || StringUtils.isEmpty(bladeFile.getLink())) {
                    throw new BusinessException("上传文件失败");
                }

                // 临时目录文件进行删除
                removeFile(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR + tempDir + "/" + pdfFileName);

                // 如果根据 batchId 和 account 能查询到已存在的附件，先清除原有的附件信息
                ReviewAppraisee appraisee = new ReviewAppraisee() {{
                    setBatchId(batchId);
                    setAccount(appraiseeAccount);
                    setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                }};
                // Existing attachments are cleared and the status set to 0 before the insert, then
                // set to 1 after it, so each account keeps only the latest file.
                if (appraiseeAttachService.countAttachs(appraisee) > 0L) {
                    appraiseeAttachService.clearAttachByBatchIdAndAccount(reviewAppraisee);
                    appraisee.setAttachStatus(0);
                    appraiseeService.updateAttachStatus(appraisee);
                }

                // 校验通过后，才入库
                ReviewAppraiseeAttach attach = new ReviewAppraiseeAttach() {{
                    setBatchId(batchId);
                    setUserId(appraiseeAccount);
                    setAttachName(bladeFile.getOriginalName());
                    setAttachUrl(bladeFile.getLink());
                    setIsDeleted(0);
                    setIsThird(0);
                    setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                    setCreateTime(LocalDateTime.now());
                }};
                appraiseeAttachService.insert(attach);
                appraisee.setAttachStatus(1);
                appraiseeService.updateAttachStatus(appraisee);
            }
        } catch (Exception ee) {
            // Every failure, including the checks above, is rewrapped as a BusinessException with
            // the original message after the last entry's temp file is removed.
            removeFile(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR + tempDir + "/" + pdfFileName);
            throw new BusinessException("文件上传失败: " + ee.getMessage());
        } finally {
            // 临时目录进行删除
            removeDirectory(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR + tempDir);
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The fully qualified class name is the key callers pass to FileResolverUtil to find this
        // resolver.
        FileResolverUtil.INSTANCE.add(ReviewAppraiseeAttachFileResolver.class.getName(), this);
    }
}
