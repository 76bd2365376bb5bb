/*
 * Drives the appraisee attachment endpoints through the request helpers of BatchTestSupport, then
 * checks what lands in storage and in the database. Batches and appraisees are inserted straight
 * through jdbc. Files go in as multipart parts, and stored files are fetched back over HTTP from
 * the links the endpoints return. The sign-on case changes the shared appraisee configuration and
 * puts it back in a finally block.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.mirario.review.batch.config.ConfigurationUtil;
import com.mirario.review.batch.config.appraisee.AppraiseeConfiguration;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockPart;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Attachment uploads (a PDF or a zip of PDFs stored in the s3rver that stubs/start-servers.sh starts) and the sign-on
 * link built from the review.appraisee.* settings of application.yml.
 */
class AppraiseeAttachmentTest extends BatchTestSupport {

    /**
     * First eight characters of a UUID; appended to names and accounts so that this instance's
     * rows do not match rows left by other tests or runs.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * A plain request carrying the part, so that the DispatcherServlet resolves the multipart behind blade's request
     * filter as on a real server (ZipController casts the request it gets to MultipartHttpServletRequest).
     */
    private JsonNode upload(String url, String name, byte[] content, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).contentType(MediaType.MULTIPART_FORM_DATA)
            .with(r -> { r.addPart(new MockPart("file", name, content)); return r; });
        // Parameters come as name, value pairs; an odd count reads past the array's end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return call(request);
    }

    /** A zip of entries given as name, content pairs. */
    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed before toByteArray because closing writes the zip's central
        // directory; reading the bytes earlier would give an incomplete archive.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                // Entry contents are short UTF-8 texts, so the downloaded bytes can be compared as
                // strings.
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    private static byte[] download(String link) throws Exception {
        // A plain URL connection sends no credentials, so the check passes only if the stored link
        // can be read as it is.
        try (InputStream in = new URL(link).openStream()) {
            return StreamUtils.copyToByteArray(in);
        }
    }

    private String appraisee(String batchId, String account) {
        String id = UUID.randomUUID().toString();
        // attach_status starts at 0, so the zip upload's change to 1 can be seen; user_name is the
        // account prefixed with "n".
        jdbc.update("INSERT INTO review_appraisee (id, batch_id, account, user_name, attach_status) VALUES (?, ?, ?, ?, 0)", id, batchId, account, "n" + account);
        return id;
    }

    private JsonNode view(String appraiseeId) throws Exception {
        // Returns only the data node of the response, or null if the response has none.
        return get("/api/review/appraisee/getAppraiseeDetailForView", "appraiseeId", appraiseeId).get("data");
    }

    @Test
    void uploadsAPdfWhoseLinkGivesTheSameBytesAndRefusesOtherNames() throws Exception {
        // The content starts with a PDF header and ends with the tag, so the bytes differ per run
        // and the download cannot match a file stored earlier.
        byte[] pdf = ("%PDF-1.4 " + tag).getBytes(StandardCharsets.UTF_8);
        // A non-ASCII file name checks that originalName survives the multipart encoding
        // unchanged.
        JsonNode data = upload("/api/review/appraisee/uploadAppraiseeAttach", "证明.pdf", pdf).get("data");
        assertEquals("证明.pdf", data.get("originalName").asText());
        // Stored files are served from the local object store on port 4568 under review/upload/.
        assertTrue(data.get("link").asText().startsWith("http://127.0.0.1:4568/review/upload/"));
        assertArrayEquals(pdf, download(data.get("link").asText()));

        // Identical PDF bytes under a .doc name are refused, which shows the check goes by the
        // file name's extension and not the content.
        JsonNode refused = upload("/api/review/appraisee/uploadAppraiseeAttach", "a.doc", pdf);
        assertFalse(refused.get("success").asBoolean());
        assertEquals("不是正确的PDF文件格式", refused.get("msg").asText());
    }

    @Test
    void zipStoresEachAppraiseesPdfReplacesOnASecondZipAndRefusesStrangersAndNonZips() throws Exception {
        // A full UUID as the batch id keeps this batch's appraisees apart from all others.
        String batchId = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO review_batch (id, batch_name, expert_type_code, expert_num) VALUES (?, ?, 1, 1)", batchId, "b" + tag);
        String a = "a" + tag, b = "b" + tag;
        String aId = appraisee(batchId, a), bId = appraisee(batchId, b);

        // Entries are named by account: a's at the root with .pdf, b's in a sub folder with .PDF,
        // so both folders and upper-case extensions must be accepted.
        assertTrue(upload("/api/review/zip/upload", "all.zip", zip(a + ".pdf", "A1", "sub/" + b + ".PDF", "B1"), "batchId", batchId).get("success").asBoolean());
        JsonNode bView = view(bId);
        assertEquals(1, bView.get("attachStatus").asInt());
        // attachName keeps the entry's name without its folder, here b + tag + ".PDF".
        assertEquals(b + ".PDF", bView.at("/reviewAppraiseeAttaches/0/attachName").asText());
        assertEquals("B1", new String(download(bView.at("/reviewAppraiseeAttaches/0/attachUrl").asText()), StandardCharsets.UTF_8));

        // A second zip holding only a's file, with new content A2.
        assertTrue(upload("/api/review/zip/upload", "again.zip", zip(a + ".pdf", "A2"), "batchId", batchId).get("success").asBoolean());
        JsonNode aView = view(aId);
        assertEquals(1, aView.get("attachStatus").asInt());
        // a still has one attachment after the second zip: the old file is replaced, not kept
        // beside the new one.
        assertEquals(1, aView.get("reviewAppraiseeAttaches").size());
        assertEquals("A2", new String(download(aView.at("/reviewAppraiseeAttaches/0/attachUrl").asText()), StandardCharsets.UTF_8));

        // An entry named after an account that no appraisee of the batch has.
        JsonNode stranger = upload("/api/review/zip/upload", "x.zip", zip("zz" + tag + ".pdf", "Z"), "batchId", batchId);
        assertFalse(stranger.get("success").asBoolean());
        assertTrue(stranger.get("msg").asText().contains("没有对应的账号（zz" + tag + "）"), stranger.get("msg").asText());
        // The unknown account leaves no attachment row, and the message names that account in
        // full-width brackets.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM review_appraisee_attach WHERE user_id = ?", Integer.class, "zz" + tag));

        // A valid zip under a .rar name is refused by its name alone.
        JsonNode notZip = upload("/api/review/zip/upload", "all.rar", zip(a + ".pdf", "A3"), "batchId", batchId);
        assertEquals("不是正确的ZIP文件格式", notZip.get("msg").asText());
        // a still has exactly one live attachment, so neither the refused .rar nor the unknown
        // account changed a's rows.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM review_appraisee_attach WHERE batch_id = ? AND user_id = ? AND is_deleted = 0", Integer.class, batchId, a));
    }

    @Test
    void signOnLinkCarriesTheConfiguredPartsAndTheEncryptedPassword() throws Exception {
        // The process instance id goes into the target URL, which is URL-encoded into the login
        // link's service parameter.
        String link = get("/v1/review/redirect/ketanView", "processInstanceId", "p-" + tag).at("/data/processLink").asText();
        // 82173a…: openssl enc -aes-128-cbc of "123456" with key 0123456789abcdef and iv fedcba9876543210
        assertEquals("http://localhost:8443/cas/login?service="
            + URLEncoder.encode("http://localhost:8080/process/view?processInstanceId=p-" + tag, "UTF-8")
            + "&username=review-viewer&password={AES}82173a1e072979f3cbbe455ca222d5ec&isLoginService=isLoginService&back=back", link);

        // the key is the configured one
        AppraiseeConfiguration appraisee = ConfigurationUtil.INSTANCE.getAppraiseeConfiguration();
        // The configuration object is shared with every later request, so the key must go back to
        // its default even when the assertion fails.
        try {
            // Another 16-character key gives another cipher text, showing the key is read from the
            // configuration on each request.
            appraisee.setViewPasswordKey("abcdef0123456789");
            assertTrue(get("/v1/review/redirect/ketanView", "processInstanceId", "p").at("/data/processLink").asText()
                .contains("&password={AES}42918564ea0a8e5bc624454422502676&"));
        } finally {
            // Restores the key that the first link was built with.
            appraisee.setViewPasswordKey("0123456789abcdef");
        }
    }
}
