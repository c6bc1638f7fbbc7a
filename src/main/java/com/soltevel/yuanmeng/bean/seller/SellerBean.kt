package com.soltevel.yuanmeng.bean.seller

/**
 * Every field has a non-null default, so an absent value reads as 0 or an empty string, never
 * null.
 */
class SellerBean {
    var id: Int = 0            //商家id
    var user_id: Int = 0        //商家绑定的用户id
    var shop_name: String = ""  //店名
    var type: String = ""       //管理类型
    var invitor_id: Int = 0     //店长id
    var create_time: String = ""  //创建时间
    var join_time: String = ""    //加入时间
    var hirer_id: Int = 0           //招聘id
    var unique_code: String = ""    //唯一码
    /**
     * The three income fields are text defaulting to "0.00", so parse them before any arithmetic.
     */
    var valid_income: String = "0.00"   //有效收益
    var frezze_income: String = "0.00"  //冻结收益
    var settled_income: String = "0.00"   //结算收益
    var status: String = ""     //管理员类型
    var base_rate: String = ""  //店铺抽成
    var location: String = ""   //地址
    var road: String = ""       //所在路
    var region_id: Int = 0      //地区id
    /**
     * Coordinates are text, unlike the Float dist.
     */
    var lng: String = ""        //经度
    var lat: String = ""        //纬度
    var picture: String = ""    //图片地址
    var info: String = ""       //店铺简介
    var classify_id: Int = 0    //商铺分类
    var tourist_id: Int = 0
    var line_number: String = ""
    var which_station: String = ""
    var distance_asc: String = ""
    var hot: String = ""
    var evaluate: String = ""
    var taste: String = ""
    var environment: String = ""
    var quality_service: String = ""
    var price: String = ""
    var dist: Float = 0.toFloat()   //距离
    var real_name: String = ""      //真实名字
    var attention_num: String = ""  //关注数量
    var is_district: Int = 0        //当前地区
    var avatar: String = ""         //店铺图片
}
