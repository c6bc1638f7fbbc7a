/*
 * Holds one shop's data as mutable properties, each starting from a non-null default: zero for
 * ids, an empty string for most text, "0.00" for the three income fields, "0" for is_district and
 * an empty list for discount. toString joins the values into one line of text.
 */
package com.soltevel.yuanmeng.bean.map

class NearbyShopBean {
     var id: Int = 0
     var user_id: Int = 0                // 用户ID
     var shop_name: String = ""            // 商铺名称
     var type: String = ""
     var invitor_id: Int = 0             // 邀请人ID
     var create_time: String = ""           // 创建时间
     var join_time: String = ""             // 加入时间
     var hirer_id: Int = 0           // 雇佣周期ID
     var unique_code: String = ""           // 邀请码
     /**
      * Incomes are kept as decimal text, with two places by default, so they must be parsed before
      * any arithmetic.
      */
     var valid_income: String = "0.00"         // 可结算收益
     var frezze_income: String = "0.00"        // 冻结收益
     var settled_income: String = "0.00"       // 已结算收益
     var status: String = ""               // 状态
     var base_rate: String = ""
     var location: String = ""              // 地址
     var road: String = ""                  // 具体位置
     var region_id: Int = 0                 // 地区ID(所属地区)
     /**
      * The coordinates are strings and start empty, so they must be parsed and checked before any
      * distance calculation.
      */
     var lng: String = ""                   // 经度
     var lat: String = ""                   // 纬度
     var picture: String = ""               // 图片
     var info: String = ""                  // 简介
     var classify_id: Int = 0               // 所属分类
     var tourist_id: Int = 0                // 所属景区
     var line_number: String = ""
     var which_station: String = ""         // 所属站点
     var distance_asc: String = ""          // 按距离远近排序
     var hot: String = ""                   // 按热度排序
     var evaluate: String = ""              // 按评分高低排序
     var taste: String = ""                 // 口味评分
     var environment: String = ""           // 环境评分
     var quality_service: String = ""       // 服务评分
     var price: String = ""                 // 人均价格
     /**
      * dist is a Float, unlike the text coordinates, and its default of 0f cannot be told apart
      * from a real zero.
      */
     var dist:Float = 0f
     var real_name:String = ""
     /**
      * Each instance gets its own empty list, so adding a discount to one shop leaves other shops
      * unchanged.
      */
     var discount : ArrayList<DisCountBean> = arrayListOf()
     var consume_num : String = ""
     var shop_type : String = ""
     /**
      * This value is text defaulting to "0", not a Boolean, so it is compared as a string.
      */
     var is_district : String = "0"
    /**
     * The discount list is printed through the list's own toString, so each DisCountBean appears
     * however that class formats itself.
     */
    override fun toString(): String {
        return "NearbyShopBean(id=$id, user_id=$user_id, shop_name='$shop_name', type='$type', invitor_id=$invitor_id, create_time='$create_time', join_time='$join_time', hirer_id=$hirer_id, unique_code='$unique_code', valid_income='$valid_income', frezze_income='$frezze_income', settled_income='$settled_income', status='$status', base_rate='$base_rate', location='$location', road='$road', region_id=$region_id, lng='$lng', lat='$lat', picture='$picture', info='$info', classify_id=$classify_id, tourist_id=$tourist_id, line_number='$line_number', which_station='$which_station', distance_asc='$distance_asc', hot='$hot', evaluate='$evaluate', taste='$taste', environment='$environment', quality_service='$quality_service', price='$price', dist=$dist, real_name='$real_name', discount=$discount, consume_num='$consume_num', shop_type='$shop_type')"
    }


}
