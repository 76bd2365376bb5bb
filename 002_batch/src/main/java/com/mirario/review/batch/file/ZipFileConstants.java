/*
 * Holds the local base folder for unpacked PDF uploads.
 */
package com.mirario.review.batch.file;

public class ZipFileConstants {

    /**
     * 用户上传的转PDF文件的暂存目录
     */
    public static final String APPRAISEE_PDFFILE_TMP_DIR = "D:/mirario-review-batch/appraisee/pdfFile/";
}
