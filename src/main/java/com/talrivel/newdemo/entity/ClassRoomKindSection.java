/*
 * Rows for a sectioned list: the two-argument constructor builds a title row, and the bean
 * constructor builds an item row holding one kind.
 */
package com.talrivel.newdemo.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 筛选菜单的一行：分类标题或可选的分类
 */
public class ClassRoomKindSection extends SectionEntity<ClassRoomKindEntity.EntityBean> {

    public ClassRoomKindSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClassRoomKindSection(ClassRoomKindEntity.EntityBean bean) {
        super(bean);
    }
}
