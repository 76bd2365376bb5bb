-- Review schema (batch service and questionnaire service), applied at every start by spring.sql.init.
-- Every statement is idempotent: CREATE TABLE IF NOT EXISTS, seed rows by INSERT IGNORE with fixed ids.
-- Project tables carry the BaseEntity columns: id, create_user, create_time, update_user, update_time, is_deleted.

-- ---------------------------------------------------------------- SpringBlade tables

CREATE TABLE IF NOT EXISTS blade_dict_biz (
  id bigint NOT NULL,
  tenant_id varchar(12) DEFAULT '000000',
  parent_id bigint NOT NULL DEFAULT 0,
  code varchar(255) DEFAULT NULL,
  dict_key varchar(255) DEFAULT NULL,
  dict_value varchar(255) DEFAULT NULL,
  sort int DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  is_sealed int NOT NULL DEFAULT 0,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS blade_dept (
  id bigint NOT NULL,
  tenant_id varchar(12) DEFAULT '000000',
  parent_id bigint NOT NULL DEFAULT 0,
  dept_name varchar(255) DEFAULT NULL,
  full_name varchar(255) DEFAULT NULL,
  sort int DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- batches

CREATE TABLE IF NOT EXISTS review_batch (
  id varchar(64) NOT NULL,
  batch_name varchar(255) DEFAULT NULL,
  timeout_day int DEFAULT NULL,
  end_date datetime DEFAULT NULL,
  questionnaire_id varchar(64) DEFAULT NULL,
  expert_num int NOT NULL DEFAULT 0,
  ctl_code int DEFAULT NULL,
  in_num int NOT NULL DEFAULT 0,
  out_num int NOT NULL DEFAULT 0,
  expert_type_code int NOT NULL DEFAULT 0,
  expert_mode_code int DEFAULT NULL,
  pro_filter int DEFAULT NULL,
  sex_filter int DEFAULT NULL,
  is_advisor int DEFAULT NULL,
  requirement text DEFAULT NULL,
  remind_content text DEFAULT NULL,
  status int NOT NULL DEFAULT 0,
  is_auto_assigned int NOT NULL DEFAULT 0,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_batch_expert_source (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  expert_source_id bigint DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_batch_age_option (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  age_option_id varchar(64) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_batch_position (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  position_id bigint DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_batch_talent_title (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  talent_title_id bigint DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the link stores remind_code (review_remind_type.remind_code), which getRemindTypesByBatchId returns
CREATE TABLE IF NOT EXISTS review_batch_remind_type (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  remind_code int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_remind_type (
  id varchar(64) NOT NULL,
  remind_code int DEFAULT NULL,
  remind_name varchar(255) DEFAULT NULL,
  is_default_choose int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_remind_sent (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  remind_code varchar(64) DEFAULT NULL,
  expert_user_id varchar(64) DEFAULT NULL,
  reviewed_user_id varchar(64) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_age_option (
  id varchar(64) NOT NULL,
  start_age int DEFAULT NULL,
  end_age int DEFAULT NULL,
  description varchar(255) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- subjects

CREATE TABLE IF NOT EXISTS review_first_subject (
  id varchar(64) NOT NULL,
  subject_name varchar(255) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_second_subject (
  id varchar(64) NOT NULL,
  first_subject_id varchar(64) DEFAULT NULL,
  subject_name varchar(255) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_third_subject (
  id varchar(64) NOT NULL,
  second_subject_id varchar(64) DEFAULT NULL,
  subject_name varchar(255) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- appraisees

CREATE TABLE IF NOT EXISTS review_appraisee (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  account varchar(64) DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  sex int DEFAULT NULL,
  dept_id varchar(64) DEFAULT NULL,
  direction varchar(255) DEFAULT NULL,
  first_subject_id varchar(64) DEFAULT NULL,
  second_subject_id varchar(64) DEFAULT NULL,
  third_subject_id varchar(64) DEFAULT NULL,
  attach_status int NOT NULL DEFAULT 0,
  -- not maintained: whether an appraisee is assigned is computed from review_user_relation
  is_assigned_expert int DEFAULT NULL,
  operation_type int DEFAULT NULL,
  field1 varchar(255) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_appraisee_random (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  user_id varchar(64) DEFAULT NULL,
  random_user_id varchar(64) DEFAULT NULL,
  seq_num int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_appraisee_attach (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  user_id varchar(64) DEFAULT NULL,
  attach_name varchar(255) DEFAULT NULL,
  attach_url varchar(1024) DEFAULT NULL,
  is_third int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- filled by the external process, read only here (entity TmpAppraiseeThird has no BaseEntity)
CREATE TABLE IF NOT EXISTS tmp_appraisee_third (
  id varchar(64) NOT NULL,
  account varchar(64) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  dept varchar(255) DEFAULT NULL,
  sex varchar(255) DEFAULT NULL,
  directory varchar(255) DEFAULT NULL,
  first_subject varchar(255) DEFAULT NULL,
  second_subject varchar(255) DEFAULT NULL,
  third_subject varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- appraisee to expert link: review_user_id is review_appraisee.id, expert_user_id is review_expert.id;
-- batch_id is copied from the appraisee when the link is saved
CREATE TABLE IF NOT EXISTS review_user_relation (
  id varchar(64) NOT NULL,
  review_user_id varchar(64) DEFAULT NULL,
  expert_user_id varchar(64) DEFAULT NULL,
  batch_id varchar(64) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- experts

CREATE TABLE IF NOT EXISTS review_expert (
  id varchar(64) NOT NULL,
  account varchar(64) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  -- blade_dict_biz.id of code review-expert-source
  source_id bigint DEFAULT NULL,
  -- blade_dict_biz.id of code review-position (the batch position filter)
  positional_title_id bigint DEFAULT NULL,
  -- 1 male, 2 female, compared with review_batch.sex_filter
  sex int DEFAULT NULL,
  -- age for the age options is computed from it
  birthday datetime DEFAULT NULL,
  -- 1 advisor, 0 not, compared when review_batch.is_advisor is 1
  is_advisor int NOT NULL DEFAULT 0,
  -- blade_dict_biz.id of code review-provinces, decides inner or outer when ctl_code is 0 and the pro_filter
  -- inner when it equals the setting review.batch.home-province-id, pro_filter 1 keeps those, 2 the others
  province_id bigint DEFAULT NULL,
  -- work unit or school name, decides inner or outer when ctl_code is 1
  -- inner when it equals the setting review.batch.home-work-unit; a NULL attribute counts as outer
  work_unit varchar(255) DEFAULT NULL,
  -- ids of review_first_subject, review_second_subject, review_third_subject
  first_subject_id varchar(64) DEFAULT NULL,
  second_subject_id varchar(64) DEFAULT NULL,
  third_subject_id varchar(64) DEFAULT NULL,
  -- RSA-encrypted login password as Base64 text, read by selectExpertPwdByExpertId
  password varchar(1024) DEFAULT NULL,
  -- contact for the mail reminder sender
  mail varchar(255) DEFAULT NULL,
  -- contact for the SMS reminder sender
  phone varchar(255) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_expert_talents_title (
  id varchar(64) NOT NULL,
  expert_id varchar(64) DEFAULT NULL,
  talents_title_id varchar(64) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- random_user_id is the per-batch sequence number seq_num as text, given by one INSERT ... SELECT MAX + 1
-- that counts deleted rows too; user_id is the expert account; one live row per (batch, account)
CREATE TABLE IF NOT EXISTS review_expert_random (
  id varchar(64) NOT NULL,
  batch_id varchar(64) DEFAULT NULL,
  user_id varchar(64) DEFAULT NULL,
  random_user_id varchar(64) DEFAULT NULL,
  seq_num int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_expert_partake_review (
  id varchar(64) NOT NULL,
  expert_id varchar(64) DEFAULT NULL,
  batch_id varchar(64) DEFAULT NULL,
  appraisee_id varchar(64) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_expert_reviewed_result (
  id varchar(64) NOT NULL,
  expert_id varchar(64) DEFAULT NULL,
  batch_id varchar(64) DEFAULT NULL,
  appraisee_id varchar(64) DEFAULT NULL,
  operation_type int DEFAULT NULL,
  questionnaire_id varchar(64) DEFAULT NULL,
  question_id varchar(64) DEFAULT NULL,
  answer text DEFAULT NULL,
  refuse_reason varchar(2000) DEFAULT NULL,
  sort int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_expert_modify_history (
  id varchar(64) NOT NULL,
  data_id varchar(64) DEFAULT NULL,
  old_key_value text DEFAULT NULL,
  new_key_value text DEFAULT NULL,
  modify_detail text DEFAULT NULL,
  operation_type int DEFAULT NULL,
  modify_check_status int DEFAULT NULL,
  not_pass_reason varchar(2000) DEFAULT NULL,
  modify_commit_time datetime DEFAULT NULL,
  modify_check_user varchar(64) DEFAULT NULL,
  modify_check_time datetime DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- questionnaires

CREATE TABLE IF NOT EXISTS review_questionnaire (
  id varchar(64) NOT NULL,
  name varchar(255) DEFAULT NULL,
  release_status int DEFAULT 0,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_question (
  id varchar(64) NOT NULL,
  title varchar(2000) DEFAULT NULL,
  question_type_id varchar(64) DEFAULT NULL,
  classification_id varchar(64) DEFAULT NULL,
  max_length int DEFAULT NULL,
  line_height int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_question_option (
  id varchar(64) NOT NULL,
  question_id varchar(64) DEFAULT NULL,
  content varchar(2000) DEFAULT NULL,
  sort int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_questionnaire_question (
  id varchar(64) NOT NULL,
  questionnaire_id varchar(64) DEFAULT NULL,
  question_id varchar(64) DEFAULT NULL,
  is_required int DEFAULT NULL,
  column_number int DEFAULT NULL,
  sort int DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS review_question_favorite (
  id varchar(64) NOT NULL,
  user_id varchar(64) DEFAULT NULL,
  question_id varchar(64) DEFAULT NULL,
  create_user varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_user varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  is_deleted int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- seed rows

-- dictionaries: header row (parent_id 0, dict_key -1) and its entries (parent_id = header id)
INSERT IGNORE INTO blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, remark, is_sealed, is_deleted) VALUES
  (1000, '000000', 0,    'review-expert-num-control', '-1', '专家数量控制', 1, NULL, 0, 0),
  (1001, '000000', 1000, 'review-expert-num-control', '0',  '省', 1, NULL, 0, 0),
  (1002, '000000', 1000, 'review-expert-num-control', '1',  '校', 2, NULL, 0, 0),
  (1100, '000000', 0,    'review-expert-type', '-1', '专家分配类型', 2, NULL, 0, 0),
  (1101, '000000', 1100, 'review-expert-type', '0',  '暗评', 1, NULL, 0, 0),
  (1102, '000000', 1100, 'review-expert-type', '1',  '明评', 2, NULL, 0, 0),
  (1200, '000000', 0,    'review-expert-mode', '-1', '专家分配方式', 3, NULL, 0, 0),
  (1201, '000000', 1200, 'review-expert-mode', '0',  '非固定', 1, NULL, 0, 0),
  (1202, '000000', 1200, 'review-expert-mode', '1',  '固定', 2, NULL, 0, 0),
  (1300, '000000', 0,    'review-expert-source', '-1', '专家来源', 4, NULL, 0, 0),
  (1301, '000000', 1300, 'review-expert-source', '0',  '不限', 1, NULL, 0, 0),
  (1302, '000000', 1300, 'review-expert-source', '1',  '高校', 2, NULL, 0, 0),
  (1303, '000000', 1300, 'review-expert-source', '2',  '科研院所', 3, NULL, 0, 0),
  (1304, '000000', 1300, 'review-expert-source', '3',  '企业', 4, NULL, 0, 0),
  (1400, '000000', 0,    'review-position', '-1', '职称', 5, NULL, 0, 0),
  (1401, '000000', 1400, 'review-position', '0',  '不限', 1, NULL, 0, 0),
  (1402, '000000', 1400, 'review-position', '1',  '正高级', 2, NULL, 0, 0),
  (1403, '000000', 1400, 'review-position', '2',  '副高级', 3, NULL, 0, 0),
  (1404, '000000', 1400, 'review-position', '3',  '中级', 4, NULL, 0, 0),
  (1500, '000000', 0,    'review-talent-title', '-1', '人才称号', 6, NULL, 0, 0),
  (1501, '000000', 1500, 'review-talent-title', '0',  '不限', 1, NULL, 0, 0),
  (1502, '000000', 1500, 'review-talent-title', '1',  '院士', 2, NULL, 0, 0),
  (1503, '000000', 1500, 'review-talent-title', '2',  '长江学者', 3, NULL, 0, 0),
  (1504, '000000', 1500, 'review-talent-title', '3',  '国家杰出青年科学基金获得者', 4, NULL, 0, 0),
  (1600, '000000', 0,    'review-question-type', '-1', '题型', 7, NULL, 0, 0),
  (1601, '000000', 1600, 'review-question-type', '1',  '单选题', 1, NULL, 0, 0),
  (1602, '000000', 1600, 'review-question-type', '2',  '问答题', 2, NULL, 0, 0);

-- remind types: 1 mail (chosen by default), 2 SMS, 3 WeChat
INSERT IGNORE INTO review_remind_type (id, remind_code, remind_name, is_default_choose, create_time, is_deleted) VALUES
  ('1', 1, '邮件', 1, NOW(), 0),
  ('2', 2, '短信', 0, NOW(), 0),
  ('3', 3, '微信', 0, NOW(), 0);

-- age options: both ages NULL means no limit, other rows are inclusive ranges
INSERT IGNORE INTO review_age_option (id, start_age, end_age, description, create_time, is_deleted) VALUES
  ('1', NULL, NULL, '不限', NOW(), 0),
  ('2', 18, 40, '18-40岁', NOW(), 0),
  ('3', 41, 55, '41-55岁', NOW(), 0),
  ('4', 56, 70, '56-70岁', NOW(), 0);

