package com.cynenia.businessService.entity;

//修改店铺信息的返回, 字段同 StoreInfoEntity
public class StoreInfoE extends StoreInfoEntity {
}
