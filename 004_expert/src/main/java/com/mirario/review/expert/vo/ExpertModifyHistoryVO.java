/*
 * Extends the modification-history entity with display fields, the expert's contact and bank
 * details, and list-search filters (check statuses, keyword, submit-time range). Lombok generates
 * the accessors, and equals/hashCode include the parent's fields because callSuper is true.
 */
package com.mirario.review.expert.vo;

import com.mirario.review.entity.expert.ExpertModifyHistory;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 专家修改记录业务 VO 对象 ExpertModifyHistoryVO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExpertModifyHistoryVO对象", description = "ExpertModifyHistoryVO对象")
public class ExpertModifyHistoryVO extends ExpertModifyHistory {
	private static final long serialVersionUID = 1L;

	/**
	 * hidden = true keeps this field out of the Swagger model, but it is still a normal property
	 * of the object.
	 */
	@ApiModelProperty(value = "姓名", hidden = true)
	private String name;

	@ApiModelProperty(value = "工作单位", hidden = true)
	private String workUnit;

	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String phone;

	/**
	 * 电子邮箱
	 */
	@ApiModelProperty(value = "电子邮箱")
	private String mail;

	/**
	 * 微信号
	 */
	@ApiModelProperty(value = "微信号")
	private String wechat;

	/**
	 * QQ号
	 */
	@ApiModelProperty(value = "QQ号")
	private String qq;

	/**
	 * 开户银行
	 */
	@ApiModelProperty(value = "开户银行")
	private String bank;

	/**
	 * 银行账号
	 */
	@ApiModelProperty(value = "银行账号")
	private String bankAccount;

	/**
	 * 其他
	 */
	@ApiModelProperty(value = "其他")
	private String other;


	/**
	 * This is hidden from the API docs like name and workUnit, and is separate from any checker id
	 * held by the parent entity.
	 */
	@ApiModelProperty(value = "审核人名称", hidden = true)
	private String modifyCheckUserName;
	/**
	 * 审核状态
	 */
	@ApiModelProperty("审核状态")
	private List<Integer> checkStatus;

	/**
	 * A single free-text filter, with its matching done wherever the query is built.
	 */
	@ApiModelProperty("关键字查询")
	private String keywords;

	/**
	 * Both submit-time bounds are plain strings, so nothing here checks their format; the code
	 * that builds the query must parse or compare them.
	 */
	@ApiModelProperty(value = "开始提交时间")
	private String commitTimeStart;

	@ApiModelProperty(value = "结束提交时间")
	private String commitTimeEnd;

	/**
	 * 修改备注
	 */
	@ApiModelProperty(value = "修改备注")
	private String modifyRemark;

}
