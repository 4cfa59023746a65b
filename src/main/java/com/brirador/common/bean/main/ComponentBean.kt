package com.brirador.common.bean.main

import com.brirador.common.contract.BaseCustomViewModel

/**
 * The selected and showFlag fields hold 0 or 1 rather than Boolean. The id is unique only within
 * one company, while equality compares every field.
 */
data class ComponentBean(
    val companyAppId: String,
    val componentId: Int,     //字典子项ID
    val htmlTransferUrl: String, //H5跳转提交地址
    val id: Int,//该配置在当前公司ID中唯一ID
    val orderId: Int, //字典配置项订号
    val parentKey: String, //字典大类编码
    val parentName: String, //字典大类名称
    val pictureUrls: String, //配置项原生入口背景图片
    val selected: Int,       //是否已添加：0否1是
    val selectedUrl: String, //配置项是否选中图标
    val showFlag: Int,       //是否展示：0否1是
    val styleCode: String, //字典子项编码
    val styleName: String, //字典子项描述
    val styleScope: Int,//适用范围：0公共1app
    val styleValue: String,//字典子项引用地址
    val unselectedUrl: String, //配置项未被选中图标
) : BaseCustomViewModel()
