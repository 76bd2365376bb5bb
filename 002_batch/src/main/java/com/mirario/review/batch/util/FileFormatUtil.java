package com.mirario.review.batch.util;

import org.apache.commons.lang.StringUtils;

/**
 * Checks a file name's extension, ignoring case; a null or blank name matches nothing.
 */
public enum FileFormatUtil {
    INSTANCE;

    /**
     * xls or xlsx.
     */
    public boolean isExcelFile(String fileName) {
        return hasExtension(fileName, "xls") || hasExtension(fileName, "xlsx");
    }

    public boolean isPdfFile(String fileName) {
        return hasExtension(fileName, "pdf");
    }

    public boolean isZipFile(String fileName) {
        return hasExtension(fileName, "zip");
    }

    private boolean hasExtension(String fileName, String extension) {
        // The dot is part of the match, so a bare "pdf" or "mypdf" is refused while "a.PDF"
        // passes. Only the last extension counts: "a.pdf.zip" is a zip.
        return StringUtils.isNotBlank(fileName) && fileName.toLowerCase().endsWith("." + extension);
    }
}
