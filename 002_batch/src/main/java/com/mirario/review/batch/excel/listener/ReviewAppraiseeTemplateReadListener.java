/*
 * Validates and saves appraisee rows read from an Excel import into one batch. On construction it
 * loads every department and the full three-level subject tree into in-memory Hashtables, so
 * validating a row needs no per-row lookups except the duplicate check. `verifyHandler` stamps
 * each row with the batch id, the expert assign type and the creating user. It checks required
 * fields, maps sex, department and subject names to codes and ids, and collects every error
 * message on the row. The subject checks are chained: a second-level subject is matched under the
 * resolved first-level id, and a third-level subject under the resolved second-level id.
 * `saveDataBase` persists the rows that passed validation through the appraisee service.
 */
package com.mirario.review.batch.excel.listener;

import com.mirario.review.batch.constant.ReviewSexConstant;
import com.mirario.review.batch.excel.template.ReviewAppraiseeTemplate;
import com.mirario.review.batch.service.IBladeDeptService;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.service.IReviewFirstSubjectService;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.batch.vo.ReviewSecondSubjectVO;
import com.mirario.review.entity.batch.BladeDept;
import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.ReviewFirstSubject;
import com.mirario.review.entity.batch.ReviewSecondSubject;
import com.mirario.review.entity.batch.ReviewThirdSubject;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.IDictClient;

/**
 * <p>
 * ReviewAppraiseeTemplateReadListener
 * 读取excel监听器
 * </p>
 *
 */
public class ReviewAppraiseeTemplateReadListener extends ExcelTemplateReadListenerNew<ReviewAppraiseeTemplate> {

    private IDictBizClient iDictBizClient;

    private IReviewAppraiseeService iReviewAppraiseeService;

    private IReviewBatchService iReviewBatchService;

    private IReviewFirstSubjectService iReviewFirstSubjectService;

    private IBladeDeptService bladeDeptService;

    /**
     * This value and `expertAssignType` are copied onto every row in `verifyHandler`.
     */
    String batchId;

    int expertAssignType;

    /**
     * Maps a department name to its department; if two departments share a name, the one loaded
     * last wins.
     */
    private Hashtable<String, BladeDept> depts = new Hashtable();

    private Hashtable<String, ReviewFirstSubject> firstSubjects = new Hashtable();

    /**
     * Keyed by `firstSubjectId + "_" + secondSubjectName`, so the same name under different
     * parents stays distinct. For example, parent `F1` with name `Math` gives the key `F1_Math`.
     * `thirdSubjects` uses the same scheme with the second-level id.
     */
    private Hashtable<String, ReviewSecondSubject> secondSubjects = new Hashtable();

    private Hashtable<String, ReviewThirdSubject> thirdSubjects = new Hashtable();

    /**
     * Only the two labels `男` and `女` are accepted, and each maps to its constant code; any other
     * text is rejected as incorrect.
     */
    private Hashtable<String, Integer> sexs = new Hashtable<String, Integer>() {{
        put("男", ReviewSexConstant.REVIEW_SEX_MALE);
        put("女", ReviewSexConstant.REVIEW_SEX_FEMALE);
    }};

    /**
     * `afterInit` is called last because it needs `bladeDeptService` and
     * `iReviewFirstSubjectService`, which are assigned just above. It fills the caches before any
     * row is validated.
     */
    public ReviewAppraiseeTemplateReadListener(BladeRedisCache redisCache, BladeUser user, IDictClient iDictClient,
                                               IDictBizClient iDictBizClient,
                                               IReviewAppraiseeService iReviewAppraiseeService,
                                               IReviewBatchService iReviewBatchService,
                                               IReviewFirstSubjectService iReviewFirstSubjectService,
                                               String batchId,
                                               int expertAssignType,
                                               IBladeDeptService bladeDeptService) {
        super(redisCache, user, iDictClient);
        this.iDictBizClient = iDictBizClient;
        this.iReviewAppraiseeService = iReviewAppraiseeService;
        this.iReviewBatchService = iReviewBatchService;
        this.iReviewFirstSubjectService = iReviewFirstSubjectService;
        this.bladeDeptService = bladeDeptService;
        this.batchId = batchId;
        this.expertAssignType = expertAssignType;
        afterInit();
    }


    /**
     * Adds the current user's id, so each user's cached import data sits under its own Redis key
     * space.
     */
    public String getRedisKeyPrefix() {
        return "system:appraisee:" + user.getUserId();
    }

    /**
     * Null or empty lists are skipped, which leaves the matching table empty, and every lookup of
     * that kind then reports "does not exist". Subjects are walked depth-first so that each child
     * key can be built from its parent's id.
     */
    public void afterInit() {
        List<BladeDept> deptList = bladeDeptService.getAllDept();
        if (deptList != null && deptList.size() > 0) {
            for (BladeDept dept : deptList) {
                depts.put(dept.getDeptName(), dept);
            }
        }
        List<ReviewFirstSubjectVO> firstSubjectVOS = iReviewFirstSubjectService.selectFullSubject();
        if (firstSubjectVOS != null && firstSubjectVOS.size() > 0) {
            for (ReviewFirstSubjectVO firstSubjectVO : firstSubjectVOS) {
                firstSubjects.put(firstSubjectVO.getSubjectName(), firstSubjectVO);
                if (firstSubjectVO.getSecondSubjects() != null && firstSubjectVO.getSecondSubjects().size() > 0) {
                    for (ReviewSecondSubjectVO secondSubjectVO : firstSubjectVO.getSecondSubjects()) {
                        secondSubjects.put(firstSubjectVO.getId() + "_" + secondSubjectVO.getSubjectName(), secondSubjectVO);
                        if (secondSubjectVO.getThirdSubjects() != null && secondSubjectVO.getThirdSubjects().size() > 0) {
                            for (ReviewThirdSubject thirdSubject : secondSubjectVO.getThirdSubjects()) {
                                thirdSubjects.put(secondSubjectVO.getId() + "_" + thirdSubject.getSubjectName(), thirdSubject);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存被评议人
     *
     * @param successList
     * @param user
     * @return
     */
    public boolean saveDataBase(List<ReviewAppraiseeTemplate> successList, BladeUser user) {
        // The `user` argument is not used here, and the method returns true whenever the service
        // call does not throw.
        iReviewAppraiseeService.saveByExcelImport(successList);
        return true;
    }


    /**
     * 字段校验
     *
     * @param entity
     * @return
     */
    @Override
    public boolean verifyHandler(ReviewAppraiseeTemplate entity) {
        // Every check runs even after an earlier one fails, so a single row reports all of its
        // problems in one pass.
        boolean isSuccess = true;
        // The batch id must be set before the duplicate check, because that query reads it back
        // from the entity.
        entity.setBatchId(batchId);
        entity.setBatchExpertAssignTypeCode(expertAssignType);
        if (StringUtils.isBlank(entity.getAccount())) {
            setErrorMessage(entity, "[工号]不能为空;");
            isSuccess = false;
        } else {
            ReviewAppraiseeVO param = new ReviewAppraiseeVO();
            param.setBatchId(entity.getBatchId());
            param.setAccount(entity.getAccount());
            // Rejects an account that already has an appraisee record in this batch.
            ReviewAppraisee appraisee = iReviewAppraiseeService.selectByBatchIdAndAccount(param);
            if (appraisee != null && StringUtils.isNotBlank(appraisee.getId())) {
                setErrorMessage(entity, "[批次 + 工号]记录已存在;");
                isSuccess = false;
            }
        }
        if (StringUtils.isBlank(entity.getUserName())) {
            setErrorMessage(entity, "[姓名]不能为空;");
            isSuccess = false;
        }

        if (StringUtils.isBlank(entity.getSex())) {
            setErrorMessage(entity, "[性别]不能为空;");
            isSuccess = false;
        } else {
            if (!sexs.containsKey(entity.getSex())) {
                setErrorMessage(entity, "[性别]不正确;");
                isSuccess = false;
            } else {
                // The sex label is stored as its numeric code, for example `男` becomes
                // `REVIEW_SEX_MALE`.
                entity.setSexCode(sexs.get(entity.getSex()));
            }
        }

        if (StringUtils.isBlank(entity.getDeptName())) {
            setErrorMessage(entity, "[部门]不能为空;");
            isSuccess = false;
        } else {
            if (!depts.containsKey(entity.getDeptName())) {
                setErrorMessage(entity, "[部门]不存在;");
                isSuccess = false;
            } else {
                entity.setDeptId(depts.get(entity.getDeptName()).getId());
            }
        }

        if (StringUtils.isBlank(entity.getDirection())) {
            setErrorMessage(entity, "[研究方向]不能为空;");
            isSuccess = false;
        }

        if (StringUtils.isBlank(entity.getFirstSubjectName())) {
            setErrorMessage(entity, "[一级学科]不能为空;");
            isSuccess = false;
        } else {
            if (!firstSubjects.containsKey(entity.getFirstSubjectName())) {
                setErrorMessage(entity, "[一级学科]不存在;");
                isSuccess = false;
            } else {
                entity.setFirstSubjectId(firstSubjects.get(entity.getFirstSubjectName()).getId());
            }
        }

        if (StringUtils.isBlank(entity.getSecondSubjectName())) {
            setErrorMessage(entity, "[二级学科]不能为空;");
            isSuccess = false;
        } else {
            // If the first-level subject did not resolve, this lookup is skipped; that row already
            // carries the first-level error.
            if (StringUtils.isNotBlank(entity.getFirstSubjectId())) {
                if (!secondSubjects.containsKey(entity.getFirstSubjectId() + "_" + entity.getSecondSubjectName())) {
                    setErrorMessage(entity, "[一级学科 + 二级学科]关联不存在;");
                    isSuccess = false;
                } else {
                    entity.setSecondSubjectId(
                            secondSubjects.get(entity.getFirstSubjectId() + "_" + entity.getSecondSubjectName()).getId());
                }
            }
        }

        if (StringUtils.isBlank(entity.getThirdSubjectName())) {
            setErrorMessage(entity, "[三级学科]不能为空;");
            isSuccess = false;
        } else {
            // This lookup runs only when a second-level id was resolved above, so a broken parent
            // link is reported only once.
            if (StringUtils.isNotBlank(entity.getSecondSubjectId())) {
                if (!thirdSubjects.containsKey(entity.getSecondSubjectId() + "_" + entity.getThirdSubjectName())) {
                    setErrorMessage(entity, "[二级学科 + 三级学科]关联不存在;");
                    isSuccess = false;
                } else {
                    entity.setThirdSubjectId(
                            thirdSubjects.get(entity.getSecondSubjectId() + "_" + entity.getThirdSubjectName()).getId());
                }
            }
        }

        // The creating user comes from the listener's `user`, not from the row.
        entity.setCreateUser(user.getUserId());
        return isSuccess;
    }

}
