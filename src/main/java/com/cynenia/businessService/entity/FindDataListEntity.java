package com.cynenia.businessService.entity;

//发现页面两个列表实体类
public class FindDataListEntity {

}
