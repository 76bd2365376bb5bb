/*
 * Base class for upload resolvers: subclasses parse an uploaded file with its parameters and share
 * helpers that create and remove temporary folders and files on local disk.
 */
package com.mirario.review.batch.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件解析抽象类
 */
public abstract class AbstractFileResolver {
    /**
     * 解析文件
     * @param file     上传的文件
     * @param params   相关参数
     * @throws IOException
     */
    public abstract void resolve(MultipartFile file, Map<String, Object> params) throws IOException;

    /**
     * mkdirs also creates any missing parent folders of the base path.
     */
    protected void createZipBaseDirectory() {
        File dirs = new File(ZipFileConstants.APPRAISEE_PDFFILE_TMP_DIR);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
    }

    /**
     * mkdir creates one level only, so the parent folder must already exist.
     */
    protected void createDirectory(String directory) {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * File.delete removes a folder only when it is empty, and a failure is ignored.
     */
    protected void removeDirectory(String directory) {
        File dir = new File(directory);
        if (dir.exists()) {
            dir.delete();
        }
    }

    protected void removeFile(String fileToRemove) {
        File file = new File(fileToRemove);
        if (file.exists()) {
            file.delete();
        }
    }
}
