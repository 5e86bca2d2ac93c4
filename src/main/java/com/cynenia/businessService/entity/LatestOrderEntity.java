package com.cynenia.businessService.entity;

//最新订单
public class LatestOrderEntity {

}
