/*
 * Turns JSON objects from the goods API into beans for product details, base and brief goods,
 * flash-sale and group-buy items, cart rows and comments. Each parse method creates its bean,
 * fills it with org.json getters and returns it. The shared helpers fillGoodsBase and
 * fillGoodsBrief copy the common goods fields, and the other parsers call them before or partway
 * through their own reads. A JSONException is caught and printed rather than thrown, so a missing
 * or mistyped key stops filling at that point and the caller gets back a non-null, partly filled
 * bean. Image paths become full or thumbnail URLs through ApiUrls, and spec and attribute objects
 * are mapped with Gson.
 */
package com.soltevel.yuanmeng.parser;

import com.google.gson.Gson;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.CommentsInfo;
import com.soltevel.yuanmeng.bean.FlashGoodsInfo;
import com.soltevel.yuanmeng.bean.GoodsAttrsBean;
import com.soltevel.yuanmeng.bean.GoodsBaseInfo;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.GroupGoodsInfo;
import com.soltevel.yuanmeng.bean.SkuInfo;
import com.soltevel.yuanmeng.bean.model.SpecInfo;
import com.soltevel.yuanmeng.bean.shop.IntegralFlashBuyGoodsDetailsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: GoodsBeanParser
 * @Description: 商品模块Bean解析 （商品、团购、积分等）
 */
public class GoodsBeanParser {

	/**
	 * 
	 * @Title: parseGoodsDetails
	 * @Description: 商品页面详情
	 */
	public static GoodsDetailsInfo parseGoodsDetails(JSONObject jsonObject) {
		// The bean is created before the try so it is still returned when parsing stops; any
		// required key missing from here on leaves the fields after it unset rather than failing
		// the call.
		GoodsDetailsInfo info = new GoodsDetailsInfo();
		try {
			// Most product fields sit in the nested goods object, while skumap, comment and
			// goods_attrs are read from the outer object.
			JSONObject goodsObject = jsonObject.getJSONObject("goods");
			// Keys tested with isNull may be absent or JSON null and are then skipped; keys read
			// without a test below are required, and the first missing one ends parsing.
			if (!goodsObject.isNull("sales_volume")) {
				info.setSales_volume(goodsObject.getString("sales_volume"));
			}
			if (!goodsObject.isNull("create_time")) {
				info.setCreate_time(goodsObject.getString("create_time"));
			}
			if (!goodsObject.isNull("create_time")) {
				info.setCreate_time(goodsObject.getString("create_time"));
			}
			if (!goodsObject.isNull("end_time")) {
				info.setEnd_time(goodsObject.getString("end_time"));
			}
			if (!goodsObject.isNull("max_num")) {
				info.setMax_num(goodsObject.getString("max_num"));
			}
			if (!goodsObject.isNull("price")) {
				info.setPrice(goodsObject.getString("price"));
			}
			if (!goodsObject.isNull("quota_num")) {
				info.setQuota_num(goodsObject.getString("quota_num"));
			}
			if (!goodsObject.isNull("order_num")) {
				info.setOrder_num(goodsObject.getString("order_num"));
			}
			if (!goodsObject.isNull("start_time")) {
				info.setStart_time(goodsObject.getString("start_time"));
			}
			if (!goodsObject.isNull("is_end")) {
				info.setIs_end(goodsObject.getString("is_end"));
			}

			if (!goodsObject.isNull("now")) {
				info.setNow(goodsObject.getString("now"));
			}
			if (!goodsObject.isNull("shareurl")) {
				info.setShareurl(goodsObject.getString("shareurl"));
			}

			info.setSubtitle(goodsObject.getString("subtitle"));
			// fillGoodsBase runs on the same goods object and sets the shared fields, writing
			// create_time again; it catches its own JSONException, so a gap in those keys does not
			// stop the rest of this method.
			fillGoodsBase(info, goodsObject);
			info.setContent(goodsObject.getString("content"));
			if (!goodsObject.isNull("address")) {
				info.setAddress(goodsObject.getString("address"));
			}
			if (!goodsObject.isNull("province")) {
				info.setProvince(goodsObject.getString("province"));
			}

			info.setSale_protection(goodsObject.getString("sale_protection"));
			// Each image path is expanded with ApiUrls.fullUrl, keeping the array's order and
			// length; an empty imgs array gives an empty String array.
			JSONArray jsonArrImg = goodsObject.getJSONArray("imgs");
			String[] imgs = new String[jsonArrImg.length()];
			for (int i = 0; i < jsonArrImg.length(); i++) {
				imgs[i] = ApiUrls.fullUrl(jsonArrImg.getString(i));
			}

			info.setImgs(imgs);
			// specs is read as text first; only when that text begins with '[' is it parsed as an
			// array, otherwise specses is left unset.
			String specs = goodsObject.getString("specs");
			if (specs.startsWith("[")) {
				JSONArray specses = goodsObject.getJSONArray("specs");
				List<GoodsDetailsInfo.Specs> specslist = new ArrayList<GoodsDetailsInfo.Specs>();
				for (int i = 0; i < specses.length(); i++) {

					JSONObject obj1 = specses.getJSONObject(i);
					// Each spec object is turned back into JSON text so Gson can map its keys onto
					// the Specs fields by name.
					Gson gson = new Gson();
					String string = obj1.toString();
					GoodsDetailsInfo.Specs specs2 = gson.fromJson(string,
							GoodsDetailsInfo.Specs.class);
					specslist.add(specs2);
				}
				info.setSpecses(specslist);
			}
			info.setSort(goodsObject.getString("sort"));
			info.setStore_nums(goodsObject.getString("store_nums"));
			info.setWarning_line(goodsObject.getString("warning_line"));
			info.setWeight(goodsObject.getString("weight"));
			info.setProm_id(goodsObject.getString("prom_id"));

			if (!goodsObject.isNull("goods_nums")) {
				info.setGoods_nums(goodsObject.getString("goods_nums"));
			}
			// Both keys write goods_nums; goods_num is checked second, so when both are present
			// its value is the one kept.
			if (!goodsObject.isNull("goods_num")) {
				info.setGoods_nums(goodsObject.getString("goods_num"));
			}
			info.setPoint(goodsObject.getString("point"));
			// The sku list and the comment summary are parsed only when skumap is present and not
			// null.
			if (!jsonObject.isNull("skumap")) {
				JSONArray skumaps = jsonObject.getJSONArray("skumap");
				List<SkuInfo> skumaplist = new ArrayList<SkuInfo>();
				for (int i = 0; i < skumaps.length(); i++) {
					SkuInfo info2 = new SkuInfo();
					JSONObject skumap = (JSONObject) skumaps.get(i);
					// cash and point are optional per sku and checked with has; the remaining sku
					// keys are required.
					if (skumap.has("cash")) {
						info2.setCash(skumap.getString("cash"));
					}
					if (skumap.has("point")) {
						info2.setPoint(skumap.getString("point"));
					}
					info2.setId(skumap.getString("id"));
					info2.setMarket_price(skumap.getString("market_price"));
					info2.setPro_no(skumap.getString("pro_no"));
					info2.setSell_peice(skumap.getString("sell_price"));
					info2.setSpecs_key(skumap.getString("specs_key"));
					info2.setStore_nums(skumap.getString("store_nums"));
					skumaplist.add(info2);

				}
				// Once skumap exists the comment object is required; the num values in its a, b
				// and c entries are read as ints and stored as strings, e.g. num 12 becomes "12".
				JSONObject comment = jsonObject.getJSONObject("comment");
				JSONObject a = comment.getJSONObject("a");
				info.setPercent(a.getString("percent"));
				info.setWelnum(a.getInt("num") + "");
				JSONObject b = comment.getJSONObject("b");
				info.setMednum(b.getInt("num") + "");
				JSONObject c = comment.getJSONObject("c");
				info.setBadnum(c.getInt("num") + "");
				// last is optional and, when present, supplies one comment's point and content.
				if (!comment.isNull("last")) {
					JSONObject last = comment.getJSONObject("last");
					info.setCommentpoint(last.getString("point"));
					info.setComment(last.getString("content"));

				}
				info.setTotal(comment.getInt("total") + "");

				// The sku list is attached only after the whole comment block parses, so a missing
				// comment key leaves skulist unset even though the skus were read.
				info.setSkulist(skumaplist);
			}
			// goods_attrs is required and read from the outer object; each element is mapped with
			// Gson the same way as the specs.
			JSONArray goods_attrs = jsonObject.getJSONArray("goods_attrs");
			List<GoodsAttrsBean> goods_attrslist = new ArrayList<GoodsAttrsBean>();
			for (int i = 0; i < goods_attrs.length(); i++) {
				JSONObject goods_attr = (JSONObject) goods_attrs.get(i);
				Gson gson = new Gson();
				String string = goods_attr.toString();
				GoodsAttrsBean goodsAttrsBean = gson.fromJson(string, GoodsAttrsBean.class);

				goods_attrslist.add(goodsAttrsBean);

			}
			info.setGoodsAttrsBeenlist(goods_attrslist);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * 
	 * @Title: parseGoodsBase
	 * @Description: 商品基本信息
	 */
	public static GoodsBaseInfo parseGoodsBase(JSONObject jsonObject) {
		// Only the shared base fields are filled; fillGoodsBase handles its own JSONException, so
		// this returns a non-null bean even when keys are missing.
		GoodsBaseInfo info = new GoodsBaseInfo();
		fillGoodsBase(info, jsonObject);
		return info;

	}

	/**
	 * 
	 * @Title: parseFlashGoods
	 * @Description: 限时抢购(闪购)商品
	 */
	public static FlashGoodsInfo parseFlashGoods(JSONObject jsonObject) {
		FlashGoodsInfo info = new FlashGoodsInfo();
		// The base fill runs first and sets id from the row's id; the lines below keep that value
		// as flashId and overwrite id with goods_id, so this order must stay.
		fillGoodsBase(info, jsonObject);
		try {
			info.setFlashId(jsonObject.getString("id"));
			info.setId(jsonObject.getString("goods_id"));
			info.setMax_num(jsonObject.getString("max_num"));
			info.setQuota_num(jsonObject.getString("quota_num"));
			info.setPrice(jsonObject.getString("price"));
			info.setWant_num(jsonObject.getString("wants_num"));
			info.setOrder_num(jsonObject.getString("order_num"));
			info.setIs_end(jsonObject.getString("is_end"));
			info.setCost_point(jsonObject.getString("cost_point"));
			info.setFlash_type(jsonObject.getString("flash_type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 
	 * @Title: parseGoodsCart
	 * @Description: 购物车商品简要信息
	 */
	public static GoodsCartInfo parseGoodsCart(JSONObject jsonObject) {
		GoodsCartInfo info = new GoodsCartInfo();
		// Cart rows use the brief fields, with the image expanded by fullUrl rather than made into
		// a thumbnail URL; goods_id is stored separately from the row's id.
		fillGoodsBrief(info, jsonObject);

		try {
			info.setGoods_id(jsonObject.getString("goods_id"));
			info.setGoodsnum(jsonObject.getString("num"));
			info.setPrice(jsonObject.getString("price"));
			List<SpecInfo> specses = new ArrayList<>();
			info.setStores_nums(jsonObject.getString("store_nums"));
			info.setWeight(jsonObject.getString("weight"));
			// spec is required; each entry becomes a SpecInfo whose value array is copied in order
			// into a list of strings, and specses is set only after every entry parses.
			JSONArray spec = jsonObject.getJSONArray("spec");
			for (int i = 0; i < spec.length(); i++) {
			JSONObject specs = (JSONObject) spec.get(i);
				SpecInfo specInfo = new SpecInfo();
				specInfo.setId(specs.getString("id"));
				specInfo.setIs_del(specs.getString("is_del"));
				specInfo.setName(specs.getString("name"));
				specInfo.setNote(specs.getString("note"));
				specInfo.setType(specs.getString("type"));
			JSONArray value = specs.getJSONArray("value");
				ArrayList<String> values = new ArrayList<>();
				for (int j = 0; j < value.length(); j++){
					String string = value.getString(j);
					
				values.add(string);
				}
				specInfo.setValue(values);

				specses.add(specInfo);

			}
			info.setSpecses(specses);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	public static CommentsInfo parseComments(JSONObject jsonObject) {
		CommentsInfo info = new CommentsInfo();
		try {
			info.setAvatar(jsonObject.getString("avatar"));
			info.setBuy_time(jsonObject.getString("buy_time"));
			info.setComment_time(jsonObject.getString("comment_time"));
			info.setContent(jsonObject.getString("content"));
			info.setGoods_id(jsonObject.getString("goods_id"));
			info.setId(jsonObject.getString("id"));
			info.setOrder_no(jsonObject.getString("order_no"));
			// point is read with getInt, so a value that is not numeric ends parsing here and
			// leaves status, uname and user_id unset.
			info.setPoint(jsonObject.getInt("point"));
			info.setStatus(jsonObject.getString("status"));
			info.setUname(jsonObject.getString("uname"));
			info.setUser_id(jsonObject.getString("user_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public static GroupGoodsInfo parseGroupGoods(JSONObject jsonObject) {
		GroupGoodsInfo info = new GroupGoodsInfo();
		// As in parseFlashGoods, the base fill must run first: the row's own id is then kept as
		// groupId and id is replaced by goods_id.
		fillGoodsBase(info, jsonObject);
		try {
			info.setGroupId(jsonObject.getString("id"));
			info.setId(jsonObject.getString("goods_id"));
			info.setMax_num(jsonObject.getString("max_num"));
			info.setMin_num(jsonObject.getString("min_num"));
			info.setPrice(jsonObject.getString("price"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Fields are copied in this order, and the first missing key stops the rest; the exception is
	 * printed, not thrown, so callers go on with their own keys. img is passed through
	 * ApiUrls.thumbnailUrl with true as its second argument.
	 */
	public static void fillGoodsBase(GoodsBaseInfo info, JSONObject jsonObject) {
		try {
			info.setCategory_id(jsonObject.getString("category_id"));
			info.setCost_price(jsonObject.getString("cost_price"));
			info.setCreate_time(jsonObject.getString("create_time"));
			info.setGoods_no(jsonObject.getString("goods_no"));
			info.setId(jsonObject.getString("id"));
			info.setImg(ApiUrls.thumbnailUrl(jsonObject.getString("img"), true));
			info.setMarket_price(jsonObject.getString("market_price"));
			info.setName(jsonObject.getString("name"));
			info.setPro_no(jsonObject.getString("pro_no"));
			info.setSell_price(jsonObject.getString("sell_price"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A smaller fill that sets only id, img, name and sell_price, with img expanded to a full URL.
	 */
	public static void fillGoodsBrief(GoodsBaseInfo info, JSONObject jsonObject) {
		try {
			info.setId(jsonObject.getString("id"));
			info.setImg(ApiUrls.fullUrl(jsonObject.getString("img")));
			info.setName(jsonObject.getString("name"));
			info.setSell_price(jsonObject.getString("sell_price"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 
	 * @Title: parseIntegralFlashBuyGoodsDetails
	 * @Description: 积分商品页面详情
	 */
	public static IntegralFlashBuyGoodsDetailsInfo parseIntegralFlashBuyGoodsDetails(JSONObject jsonObject) {
		// Follows the same steps as parseGoodsDetails after first reading the outer price and
		// cost_point; both are required, so if either is missing nothing else is filled.
		IntegralFlashBuyGoodsDetailsInfo info = new IntegralFlashBuyGoodsDetailsInfo();
		try {
			String price = jsonObject.getString("price");
			info.setCost_point(jsonObject.getString("cost_point"));
			// The outer price is kept as flash_price, while the goods object's own price, when
			// present, goes to price below.
			info.setFlash_price(price);
			JSONObject goodsObject = jsonObject.getJSONObject("goods");
			if (!goodsObject.isNull("sales_volume")) {
				info.setSales_volume(goodsObject.getString("sales_volume"));
			}
			if (!goodsObject.isNull("create_time")) {
				info.setCreate_time(goodsObject.getString("create_time"));
			}
			if (!goodsObject.isNull("create_time")) {
				info.setCreate_time(goodsObject.getString("create_time"));
			}
			if (!goodsObject.isNull("end_time")) {
				info.setEnd_time(goodsObject.getString("end_time"));
			}
			if (!goodsObject.isNull("max_num")) {
				info.setMax_num(goodsObject.getString("max_num"));
			}
			if (!goodsObject.isNull("price")) {
				info.setPrice(goodsObject.getString("price"));
			}
			if (!goodsObject.isNull("quota_num")) {
				info.setQuota_num(goodsObject.getString("quota_num"));
			}
			if (!goodsObject.isNull("order_num")) {
				info.setOrder_num(goodsObject.getString("order_num"));
			}
			if (!goodsObject.isNull("start_time")) {
				info.setStart_time(goodsObject.getString("start_time"));
			}
			if (!goodsObject.isNull("is_end")) {
				info.setIs_end(goodsObject.getString("is_end"));
			}
			
			if (!goodsObject.isNull("now")) {
				info.setNow(goodsObject.getString("now"));
			}
			if (!goodsObject.isNull("shareurl")) {
				info.setShareurl(goodsObject.getString("shareurl"));
			}
			
			info.setSubtitle(goodsObject.getString("subtitle"));
			// As in parseGoodsDetails, this base fill writes create_time again, and a missing key
			// inside it does not stop this method.
			fillGoodsBase(info, goodsObject);
			info.setContent(goodsObject.getString("content"));
			if (!goodsObject.isNull("address")) {
				info.setAddress(goodsObject.getString("address"));
			}
			if (!goodsObject.isNull("province")) {
				info.setProvince(goodsObject.getString("province"));
			}
			
			info.setSale_protection(goodsObject.getString("sale_protection"));
			JSONArray jsonArrImg = goodsObject.getJSONArray("imgs");
			String[] imgs = new String[jsonArrImg.length()];
			for (int i = 0; i < jsonArrImg.length(); i++) {
				imgs[i] = ApiUrls.fullUrl(jsonArrImg.getString(i));
			}

			info.setImgs(imgs);
			String specs = goodsObject.getString("specs");
			if (specs.startsWith("[")) {
				JSONArray specses = goodsObject.getJSONArray("specs");
				List<GoodsDetailsInfo.Specs> specslist = new ArrayList<GoodsDetailsInfo.Specs>();
				for (int i = 0; i < specses.length(); i++) {

					JSONObject obj1 = specses.getJSONObject(i);
					Gson gson = new Gson();
					String string = obj1.toString();
					GoodsDetailsInfo.Specs specs2 = gson.fromJson(string,
							GoodsDetailsInfo.Specs.class);
					specslist.add(specs2);
				}
				info.setSpecses(specslist);
			}
			info.setSort(goodsObject.getString("sort"));
			info.setStore_nums(goodsObject.getString("store_nums"));
			info.setWarning_line(goodsObject.getString("warning_line"));
			info.setWeight(goodsObject.getString("weight"));
			info.setProm_id(goodsObject.getString("prom_id"));

			if (!goodsObject.isNull("goods_nums")) {
				info.setGoods_nums(goodsObject.getString("goods_nums"));
			}
			if (!goodsObject.isNull("goods_num")) {
				info.setGoods_nums(goodsObject.getString("goods_num"));
			}
			info.setPoint(goodsObject.getString("point"));
			// skumap and comment come from the outer object here too, and skulist is set only
			// after the comment block parses.
			if (!jsonObject.isNull("skumap")) {
				JSONArray skumaps = jsonObject.getJSONArray("skumap");
				List<SkuInfo> skumaplist = new ArrayList<SkuInfo>();
				for (int i = 0; i < skumaps.length(); i++) {
					SkuInfo info2 = new SkuInfo();
					JSONObject skumap = (JSONObject) skumaps.get(i);
					if (skumap.has("cash")) {
						info2.setCash(skumap.getString("cash"));
					}
					if (skumap.has("point")) {
						info2.setPoint(skumap.getString("point"));
					}
					info2.setId(skumap.getString("id"));
					info2.setMarket_price(skumap.getString("market_price"));
					info2.setPro_no(skumap.getString("pro_no"));
					info2.setSell_peice(skumap.getString("sell_price"));
					info2.setSpecs_key(skumap.getString("specs_key"));
					info2.setStore_nums(skumap.getString("store_nums"));
					skumaplist.add(info2);

				}
				JSONObject comment = jsonObject.getJSONObject("comment");
				JSONObject a = comment.getJSONObject("a");
				info.setPercent(a.getString("percent"));
				info.setWelnum(a.getInt("num")+"");
				JSONObject b = comment.getJSONObject("b");
				info.setMednum(b.getInt("num")+"");
				JSONObject c = comment.getJSONObject("c");
				info.setBadnum(c.getInt("num")+"");
				if (!comment.isNull("last")) {
					JSONObject last = comment.getJSONObject("last");
					info.setCommentpoint(last.getString("point"));
					info.setComment(last.getString("content"));

				}
				info.setTotal(comment.getInt("total")+"");
				
				info.setSkulist(skumaplist);
			}
			// goods_attrs is required; if it is missing, the catch leaves goodsAttrsBeenlist
			// unset.
			JSONArray goods_attrs = jsonObject.getJSONArray("goods_attrs");
			List<GoodsAttrsBean> goods_attrslist = new ArrayList<GoodsAttrsBean>();
			for (int i = 0; i < goods_attrs.length(); i++) {
				JSONObject goods_attr = (JSONObject) goods_attrs.get(i);
				Gson gson = new Gson();
				String string = goods_attr.toString();
				GoodsAttrsBean goodsAttrsBean = gson.fromJson(string, GoodsAttrsBean.class);

				goods_attrslist.add(goodsAttrsBean);

			}
			info.setGoodsAttrsBeenlist(goods_attrslist);

				
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}
}
