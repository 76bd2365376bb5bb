/*
 * Department service over blade_dept. It adds a full-row list and a name-only list to the
 * inherited IService CRUD.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.BladeDept;

import java.util.List;

/**
 * Service of the departments (blade_dept).
 */
public interface IBladeDeptService extends IService<BladeDept> {

    List<BladeDept> getAllDept();

    List<String> getAllDeptNames();
}
