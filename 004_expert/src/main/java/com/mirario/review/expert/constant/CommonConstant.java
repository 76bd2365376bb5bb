/*
 * Shared constants for the expert service: the name other services use to reach it, defaults for
 * new expert users, and integer codes for data origin, check status, who made a modification and
 * review acceptance. Some codes share a value across groups (CHECK_NO_PASS and EXPERT_MODIFY are
 * both 2), so compare a value only against constants from its own group.
 */
package com.mirario.review.expert.constant;

/**
 * @desc: 项目公共常量
 */
public interface CommonConstant {
    

    /**
     * 服务名称
     */
    String APPLICATION_EXPERT_NAME = "mirario-review-expert";

    /**
     * 所属部门
     */
    String EXPERT_DEPT_CODE = "review-dept";
    /**
     * 用户默认状态
     */
    Integer USER_DEFAULT_STATUS = 1;
    /**
     * 默认密码
     */
    String DEFAULT_PASSWORD = "123456";
    /**
     * 专家
     */
    String EXPERT_ROLE = "expert";
    /**
     * 导入数据
     */
    Integer IMPORT_ADD = 0;
    /**
     * 保存数据
     */
    Integer SAVE_ADD = 1;
    /**
     * 待审核
     */
    Integer WAIT_CHECK = 0;
    /**
     * 审核通过
     */
    Integer CHECK_PASS = 1;
    /**
     * 审核退回
     */
    Integer CHECK_NO_PASS = 2;
    /**
     * 专家修改
     */
    Integer EXPERT_MODIFY = 2;
    /**
     * 管理员修改
     */
    Integer ADMIN_MODIFY = 1;

    /**
     * 接受评审
     */
    Integer HAVE_REVIEW = 1;

    /**
     * 拒绝评审
     */
    Integer REFUSE_REVIEW = 2;
    
    /**
     * 专家拒绝自动审核用户标识
     */
    String AUTO_REFUSE_USER = "AUTO_REFUSE_USER";

	/**
	 * The value is the same text as the constant's name, as with AUTO_REFUSE_USER above.
	 */
	String AUTO_REFUSE_REASON_KEY = "AUTO_REFUSE_REASON_KEY";

}
