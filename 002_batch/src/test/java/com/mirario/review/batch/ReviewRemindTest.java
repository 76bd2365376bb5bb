/*
 * Tests reminder sending end to end. Batches, appraisees, experts and links are inserted with SQL,
 * a batch or appraisee endpoint is called, and then both the mail caught by GreenMail and the
 * review_remind_sent rows are checked. The property override points the application's mail port at
 * the port the static GreenMail listens on; that server starts once before all tests and stops
 * after them. JUnit creates a new instance for each test, so each test gets its own random tag.
 * The tag is put into accounts, mail domains and batch content, so lookups by domain and the sent
 * listing see only that test's data.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

import javax.crypto.Cipher;
import javax.mail.internet.MimeMessage;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Reminders of a batch and supervise (督办), received by an in-process GreenMail; batches, experts (mail and
 * RSA-encrypted password), appraisees, their links and results are inserted with SQL.
 */
@TestPropertySource(properties = "review.batch.mail.mail-server-port=3125")
class ReviewRemindTest extends BatchTestSupport {

    /** Public half of the test/dev key pair whose private key is review.batch.expert.private-key. */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtGpf/usppSEID6CHPmv6cPK4+aOL9nQfTh5voy/MsGaNGUZQeJzg6ozJ1ICffESJm+5Bvvuj55/FoGX6hJoMlgqfSY1cpi0efmLm10ysSa71aLi6GqQOq1i0qnqdStYDilZoBlNu+1p4yWzT5ZUmc5hBRsPSkEBndnMwwdfX+13L9w94+wHg2nYYeQLwU0EGuRJM2hpkddeAOd8KKdE6bBOcBsiYp6NgWkn5dRd3H5uTELdfdkA8cQH1mrCTX/cwu4IFWe4aG5k7UBHMCf3tOqqBJTgBDTZaJaw/IaaLksQmHvpLRxFJAewn24vi3soJ0PHJXI6WVUtG3aPOFv0YjwIDAQAB";

    /**
     * SMTP only, bound to loopback, on the same port as the property override above.
     */
    private static final GreenMail MAIL = new GreenMail(new ServerSetup(3125, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    /**
     * The first eight characters of a random UUID, appended to accounts and used as the mail
     * domain.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @BeforeAll
    static void startMail() {
        MAIL.start();
    }

    @AfterAll
    static void stopMail() {
        MAIL.stop();
    }

    @Test
    void remindsEachExpertOncePerRemindTypeAndSkipsPairsAlreadyRemindedOrReviewed() throws Exception {
        // An open batch (status 1) with remind codes 1 and 2.
        String batch = batch(1, 1, 2);
        String a1 = appraisee(batch, "a1"), a2 = appraisee(batch, "a2");
        String e1 = expert("e1"), e2 = expert("e2");
        link(a1, e1);
        link(a2, e1);
        link(a1, e2);
        // e2 already has a result for a1, so that pair is skipped; as e2 has no other pair, e2
        // gets no mail.
        jdbc.update("INSERT INTO review_expert_reviewed_result (id, expert_id, batch_id, appraisee_id) VALUES (?, ?, ?, ?)", UUID.randomUUID().toString(), e2, batch, a1);

        assertOk(postForm("/api/review/batch/sendRemindWithBatch", "batchId", batch));
        // Only one mail arrives: e1's two appraisees share a single message, and code 2 adds sent
        // rows but no message on this server.
        MimeMessage[] mails = MAIL.getReceivedMessagesForDomain(tag + ".test");
        assertEquals(1, mails.length);
        assertMail(mails[0], "e1", "评审提醒", "请尽快评审-" + tag);
        assertTrue(mails[0].getContent().toString().contains("2030-06-30 18:00:00"));
        // One row per code, expert and appraisee with the tag removed: 2 codes times the pairs
        // e1-a1 and e1-a2 give 4 rows.
        assertEquals(asList("1:e1:a1", "1:e1:a2", "2:e1:a1", "2:e1:a2"), sent(batch));

        // again: nothing new to send; then only the new pair
        assertOk(postForm("/api/review/batch/sendRemindWithBatch", "batchId", batch));
        assertEquals(1, MAIL.getReceivedMessagesForDomain(tag + ".test").length);
        // Linking a3 to e1 produces one more mail and rows for a3 under both codes, 6 rows in all.
        link(appraisee(batch, "a3"), e1);
        assertOk(postForm("/api/review/batch/sendRemindWithBatch", "batchId", batch));
        assertEquals(2, MAIL.getReceivedMessagesForDomain(tag + ".test").length);
        assertEquals(asList("1:e1:a1", "1:e1:a2", "1:e1:a3", "2:e1:a1", "2:e1:a2", "2:e1:a3"), sent(batch));

        // the rows block appraisee and batch changes
        assertRefused(postForm("/api/review/appraisee/removeBatch", "appraiseeIds", a2), "当前受评人已有专家提醒发送记录，不可以删除");
        // Closing first means the refusal below comes from the sent rows, not from the batch being
        // open.
        assertOk(postForm("/api/review/batch/closebatch", "batchId", batch));
        assertRefused(postForm("/api/review/batch/remove", "batchId", batch), "批次（b" + tag + "）已有提醒发送记录，不可删除");
    }

    @Test
    void superviseMailsOnlyTheExpertsOfTheNamedAppraiseesThatHaveNotReviewedThem() throws Exception {
        // An open batch with remind code 1 only.
        String batch = batch(1, 1);
        String a1 = appraisee(batch, "a1"), a2 = appraisee(batch, "a2");
        String e1 = expert("e1"), e2 = expert("e2");
        link(a1, e1);
        link(a1, e2);
        // e3 is linked to a2, which the supervise body does not name, so e3 gets no mail.
        link(a2, expert("e3"));
        jdbc.update("INSERT INTO review_expert_reviewed_result (id, expert_id, batch_id, appraisee_id) VALUES (?, ?, ?, ?)", UUID.randomUUID().toString(), e2, batch, a1);

        // The mail text comes from remindContent in the body, not from the batch's stored
        // remind_content.
        assertOk(postJson("/api/review/appraisee/supervise", supervise(batch, a1)));
        MimeMessage[] mails = MAIL.getReceivedMessagesForDomain(tag + ".test");
        assertEquals(1, mails.length);
        assertMail(mails[0], "e1", "评审督办", "督办-" + tag);
        assertEquals(asList("1:e1:a1"), sent(batch));
    }

    @Test
    void aClosedBatchIsRefused() throws Exception {
        // Status 0 leaves the batch closed.
        String batch = batch(0, 1);
        String a1 = appraisee(batch, "a1");
        link(a1, expert("e1"));
        // Both endpoints refuse a closed batch, each with its own message, and neither sends mail
        // nor writes rows.
        assertRefused(postForm("/api/review/batch/sendRemindWithBatch", "batchId", batch), "批次未开启，不可发送提醒！");
        assertRefused(postJson("/api/review/appraisee/supervise", supervise(batch, a1)), "批次尚未开启");
        assertEquals(0, MAIL.getReceivedMessagesForDomain(tag + ".test").length);
        assertEquals(0, sent(batch).size());
    }

    /**
     * Inserts one review_batch_remind_type row per code, so no codes means no remind types; the
     * remind content carries the tag that assertMail checks for.
     */
    private String batch(int status, int... remindCodes) {
        String id = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO review_batch (id, batch_name, end_date, remind_content, status, expert_type_code, expert_num) VALUES (?, ?, '2030-06-30 18:00:00', ?, ?, 1, 1)",
                id, "b" + tag, "请尽快评审-" + tag, status);
        for (int code : remindCodes) {
            jdbc.update("INSERT INTO review_batch_remind_type (id, batch_id, remind_code) VALUES (?, ?, ?)", UUID.randomUUID().toString(), id, code);
        }
        return id;
    }

    private String appraisee(String batchId, String account) {
        String id = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO review_appraisee (id, batch_id, account) VALUES (?, ?, ?)", id, batchId, account + tag);
        return id;
    }

    /** An expert with account name + tag, mail name@tag.test and password "pw-" + name + tag. */
    private String expert(String name) throws Exception {
        // The password is stored encrypted with the public key; the application decrypts it with
        // its private key, and assertMail then expects the plain text in the mail.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        String password = Base64.getEncoder().encodeToString(rsa.doFinal(("pw-" + name + tag).getBytes(StandardCharsets.UTF_8)));
        String id = UUID.randomUUID().toString();
        // The account is name plus tag, which is the form that sent and assertMail read back.
        jdbc.update("INSERT INTO review_expert (id, account, name, mail, password) VALUES (?, ?, ?, ?, ?)", id, name + tag, name, name + "@" + tag + ".test", password);
        return id;
    }

    private void link(String appraiseeId, String expertId) {
        // INSERT ... SELECT copies batch_id from the appraisee row, so the link carries the
        // appraisee's batch; an unknown appraisee id inserts nothing.
        jdbc.update("INSERT INTO review_user_relation (id, review_user_id, expert_user_id, batch_id) SELECT ?, id, ?, batch_id FROM review_appraisee WHERE id = ?",
                UUID.randomUUID().toString(), expertId, appraiseeId);
    }

    private ObjectNode supervise(String batchId, String appraiseeId) {
        // The batch id goes in "id", and one appraisee and remind code 1 are listed, the shape the
        // supervise endpoint reads.
        ObjectNode body = JSON.createObjectNode().put("id", batchId).put("remindContent", "督办-" + tag);
        body.putArray("appraisees").addObject().put("id", appraiseeId);
        body.putArray("remindTypes").addObject().put("remindCode", 1);
        return body;
    }

    /** The batch's review_remind_sent rows as "code:expert:appraisee", tags cut off. */
    private List<String> sent(String batchId) {
        // The stored values end with the tag, for example e1 plus tag, and REPLACE removes every
        // occurrence of it, giving "1:e1:a1"; sorting by the alias makes the list order fixed.
        return jdbc.queryForList("SELECT REPLACE(CONCAT(remind_code, ':', expert_user_id, ':', reviewed_user_id), ?, '') AS r FROM review_remind_sent WHERE batch_id = ? ORDER BY r",
                String.class, tag, batchId);
    }

    private void assertMail(MimeMessage mail, String expert, String subject, String content) throws Exception {
        // Only the first recipient is compared.
        assertEquals(expert + "@" + tag + ".test", mail.getAllRecipients()[0].toString());
        assertEquals(subject, mail.getSubject());
        String body = mail.getContent().toString();
        // The body must contain the given content, the login account and the decrypted password.
        for (String text : asList(content, "登录账号：" + expert + tag, "登录密码：pw-" + expert + tag)) {
            assertTrue(body.contains(text), body);
        }
    }
}
