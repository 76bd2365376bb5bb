/*
 * MyBatis-Plus implementation of the department service. Both lookups read blade_dept rows not
 * marked deleted, in ascending sort order; one returns whole rows and the other only names.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.BladeDeptMapper;
import com.mirario.review.batch.service.IBladeDeptService;
import com.mirario.review.entity.batch.BladeDept;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class BladeDeptServiceImpl extends ServiceImpl<BladeDeptMapper, BladeDept> implements IBladeDeptService {
    @Override
    public List<BladeDept> getAllDept() {
        return list(new QueryWrapper<BladeDept>().eq("is_deleted", 0).orderByAsc("sort"));
    }

    @Override
    public List<String> getAllDeptNames() {
        // listObjs keeps the first selected column of each row, here dept_name, and
        // String::valueOf turns it into a String.
        return listObjs(new QueryWrapper<BladeDept>().select("dept_name").eq("is_deleted", 0).orderByAsc("sort"), String::valueOf);
    }
}
