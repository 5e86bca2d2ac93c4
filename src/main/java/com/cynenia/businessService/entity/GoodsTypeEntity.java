/*
 * Holds the goods type list, each entry an id and a display name.
 * ProductDetailsEntity.TypeListBean extends TypeListBean, so any field added here also appears in
 * goods details.
 */
package com.cynenia.businessService.entity;

import java.util.List;

//商品分类列表
public class GoodsTypeEntity {
    private List<TypeListBean> typeList;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public static class TypeListBean {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
