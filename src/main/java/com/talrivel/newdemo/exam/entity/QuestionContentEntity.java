package com.talrivel.newdemo.exam.entity;

/**
 * 错题再练页面的数据类型；该页只开考试，不读这里的内容
 */
public class QuestionContentEntity {
}
