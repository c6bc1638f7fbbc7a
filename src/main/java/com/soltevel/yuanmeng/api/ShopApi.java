/*
 * Wraps the shop's HTTP endpoints. Each load or search method builds a request through
 * OkHttpClientManager, adds its parameters, and executes it with an anonymous BaseCallBack that
 * parses the response text as JSON into beans before handing them to the caller's callback. Item
 * parsing goes through GoodsBeanParser, Gson, or field-by-field copying. Transport failures are
 * forwarded with their code unchanged, but each method handles a JSON parse error differently:
 * some deliver a partial or empty result, some report failed(-1, ...), and some call back not at
 * all. The two static parse helpers convert an already-extracted JSONArray synchronously.
 */
package com.soltevel.yuanmeng.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.bean.AddressInfo;
import com.soltevel.yuanmeng.bean.BrandBean;
import com.soltevel.yuanmeng.bean.FlashBean;
import com.soltevel.yuanmeng.bean.FlashGoodsInfo;
import com.soltevel.yuanmeng.bean.GoodsBaseInfo;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.bean.PointSaleBean;
import com.soltevel.yuanmeng.bean.SearchBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.api2.RequestBuilder;
import com.soltevel.yuanmeng.parser.GoodsBeanParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopApi {
	/**
	 * Converts each array element with GoodsBeanParser.parseFlashGoods. If an element is not a
	 * JSONObject, the cast throws ClassCastException, which is not caught. A JSONException stops
	 * the loop, and the elements parsed so far are returned.
	 */
	public static List<FlashGoodsInfo> parseFlashGoodsList(JSONArray jsonArray) {
		List<FlashGoodsInfo> mGoodsArrayList = new ArrayList<>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject goodsObj = (JSONObject) jsonArray.get(i);
				mGoodsArrayList.add(GoodsBeanParser.parseFlashGoods(goodsObj));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mGoodsArrayList;
	}

	/**
	 * Works the same way as parseFlashGoodsList but builds GoodsBaseInfo items through
	 * parseGoodsBase, so on a JSONException it also returns the items collected so far.
	 */
	public static List<GoodsBaseInfo> parseGoodsBaseList(JSONArray jsonArray) {
		List<GoodsBaseInfo> mGoodsArrayList = new ArrayList<>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject goodsObj = (JSONObject) jsonArray.get(i);
				mGoodsArrayList.add(GoodsBeanParser.parseGoodsBase(goodsObj));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mGoodsArrayList;
	}

	/**
	 * Fetches one page of flash-sale goods and delivers a FlashBean built from the response's time
	 * fields and the data array nested under flashlist.
	 */
	public static void loadFlashSales(final int page, final BaseCallBack callBack) {
		OkHttpClientManager.newBuilder(ApiUrls.NEXT_FLASH_PATH)
				.addParam("page", page+"")
				.execute(new BaseCallBack() {
					@Override
					public void success(@NonNull Object params) {
						FlashBean flashBean=new FlashBean();
						List<FlashGoodsInfo> mGoodsArrayList = new ArrayList<>();
						try {
							JSONObject jsonObject=new JSONObject(params.toString());
							flashBean.setEndTime(jsonObject.getString("start_time"));
							flashBean.setStartTime(jsonObject.getString("now"));
							// A missing or null flashlist leaves the goods list empty, but the
							// bean is still delivered.
							if(!jsonObject.isNull("flashlist")) {
								JSONArray jsonArray =jsonObject.getJSONObject("flashlist").getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject cartObj = (JSONObject) jsonArray.get(i);
									mGoodsArrayList.add(GoodsBeanParser.parseFlashGoods(cartObj));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						flashBean.setFlashList(mGoodsArrayList);
						// This runs after the catch, so a parse error still delivers the bean; for
						// example, if the third goods entry throws, the first two are kept and the
						// times read before the error remain set.
						callBack.success(flashBean);
					}

					@Override
					public void failed(int code, @NonNull Object errorParams) {
						callBack.failed(code, errorParams);
					}
				});
	}
	/**
	 * Same flow as loadFlashSales, against the fixed path "/v1/flash", with the end time read from
	 * the end_time field.
	 */
	public static void loadFlashSalesV1(final int page, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.newBuilder("/v1/flash")
				.addParam("page", page+"")
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						FlashBean flashBean=new FlashBean();
						List<FlashGoodsInfo> mGoodsArrayList = new ArrayList<>();
						try {
							JSONObject jsonObject=new JSONObject(params.toString());
							flashBean.setEndTime(jsonObject.getString("end_time"));
							flashBean.setStartTime(jsonObject.getString("now"));
							if(!jsonObject.isNull("flashlist")) {
								JSONArray jsonArray =jsonObject.getJSONObject("flashlist").getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject cartObj = (JSONObject) jsonArray.get(i);
									mGoodsArrayList.add(GoodsBeanParser.parseFlashGoods(cartObj));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						flashBean.setFlashList(mGoodsArrayList);
						callBack.success(flashBean);
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code, errorParams);
					}
				});
	}
	/**
	 * Reads productlist from the cart-count response and delivers a list of GoodsCartInfo items.
	 */
	public static void loadCartCount(final Context context, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.newBuilder("/v1/cart_num")
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						try {
							JSONObject jsonObject = new JSONObject(params.toString());
							JSONArray jsonArray = jsonObject.getJSONArray("productlist");
							List<GoodsCartInfo> mGoodsArrayList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cartObj = (JSONObject) jsonArray.get(i);
								mGoodsArrayList.add(GoodsBeanParser.parseGoodsCart(cartObj));
							}
							callBack.success(mGoodsArrayList);

						} catch (JSONException e) {
							// On a parse error only the stack trace is printed, and neither
							// success nor failed reaches the caller.
							e.printStackTrace();
						}
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Requests the order confirmation for the given cart. With cart_type 1 the value is sent as
	 * selectids; with types 2 to 5 the same value is sent under cart_type; any other type adds no
	 * parameter.
	 */
	public static void loadOrderConfirm(final Context context, Object selectids, final int cart_type, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		RequestBuilder builder = OkHttpClientManager.doOkHttpPostWithToken("/v1/order_confirm");
		if (1 == cart_type) {
			builder.addParam("selectids", selectids);
		} else if (2 == cart_type) {
			builder.addParam("cart_type", selectids);
		} else if (3 == cart_type) {
			builder.addParam("cart_type", selectids);
		} else if (4 == cart_type) {
			builder.addParam("cart_type", selectids);
		} else if (5 == cart_type) {
			builder.addParam("cart_type", selectids);
		}
		builder.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						try {
							JSONObject jsonObject=new JSONObject(params.toString());
							// Both open_invoice and tax must be present, or the whole response
							// goes to the catch below and is reported as failed(-1, ...).
							Boolean open_invoice = jsonObject.getBoolean("open_invoice");
							int tax = jsonObject.getInt("tax");
							List<AddressInfo> mAddList = new ArrayList<>();
							// isNull is true both for an absent key and for a JSON null, so either
							// case gives an empty address list instead of an exception.
							JSONArray addlist = jsonObject.isNull("addresslist") ? new JSONArray() : jsonObject.getJSONArray("addresslist");
							if(addlist.length() > 0) {
								for (int j = 0; j < addlist.length(); j++) {
									JSONObject goodsObj = (JSONObject) addlist.get(j);
									AddressInfo addressInfo = new Gson().fromJson(goodsObj.toString(), AddressInfo.class);
									mAddList.add(addressInfo);
								}
							}
							// Type 1 expects cartlist as a JSON array. Every item receives the
							// same address list, tax and invoice flag, so all items share one
							// mAddList instance.
							if ( 1 == cart_type ) {
								JSONArray jsonArray =jsonObject.getJSONArray("cartlist");
								List<GoodsCartInfo> mGoodsArrayList = new ArrayList<>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject goodsObj = (JSONObject) jsonArray.get(i);
									GoodsCartInfo goodsCartInfo = GoodsBeanParser.parseGoodsCart(goodsObj);
									goodsCartInfo.setmAddList(mAddList);
									goodsCartInfo.setTax(tax);
									goodsCartInfo.setInvoice(open_invoice);
									mGoodsArrayList.add(goodsCartInfo);
								}
								callBack.success(mGoodsArrayList);
							}
							// For cart_types 2 to 5, "cartlist" is a JSON object whose values are
							// cart items. The keys are ignored, and items come in the order the
							// keys() iterator yields them.
							if ( 2 == cart_type ) {
								JSONObject goodsObjs =jsonObject.getJSONObject("cartlist");
								Iterator it = goodsObjs.keys();
								List<GoodsCartInfo> mGoodsArrayList = new ArrayList<>();
								while (it.hasNext()) { // 遍历JSONObject
									String key = it.next().toString();
									JSONObject dd = goodsObjs.getJSONObject(key);
									GoodsCartInfo goodsCartInfo = GoodsBeanParser.parseGoodsCart(dd);
									goodsCartInfo.setmAddList(mAddList);
									goodsCartInfo.setTax(tax);
									goodsCartInfo.setInvoice(open_invoice);
									mGoodsArrayList.add(goodsCartInfo);
								}
								callBack.success(mGoodsArrayList);
							}
							if ( 3 == cart_type ) {
								JSONObject goodsObjs =jsonObject.getJSONObject("cartlist");
								Iterator it = goodsObjs.keys();
								List<GoodsCartInfo> mGoodsArrayList = new ArrayList<>();
								while (it.hasNext()) { // 遍历JSONObject
									String key = it.next().toString();
									JSONObject dd = goodsObjs.getJSONObject(key);
									GoodsCartInfo goodsCartInfo = GoodsBeanParser.parseGoodsCart(dd);
									goodsCartInfo.setmAddList(mAddList);
									goodsCartInfo.setTax(tax);
									goodsCartInfo.setInvoice(open_invoice);
									mGoodsArrayList.add(goodsCartInfo);
								}
								callBack.success(mGoodsArrayList);
							}
							// Types 4 and 5 are handled by the same branch, which parses items
							// exactly as types 2 and 3 do.
							if ( 4 == cart_type || 5 == cart_type ) {
								JSONObject goodsObjs =jsonObject.getJSONObject("cartlist");
								Iterator it = goodsObjs.keys();
								List<GoodsCartInfo> mGoodsArrayList = new ArrayList<>();
								while (it.hasNext()) { // 遍历JSONObject
									String key = it.next().toString();
									JSONObject dd = goodsObjs.getJSONObject(key);
									GoodsCartInfo goodsCartInfo = GoodsBeanParser.parseGoodsCart(dd);
									goodsCartInfo.setmAddList(mAddList);
									goodsCartInfo.setTax(tax);
									goodsCartInfo.setInvoice(open_invoice);
									mGoodsArrayList.add(goodsCartInfo);
								}
								callBack.success(mGoodsArrayList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Any JSONException in the blocks above, including a cartlist of the
							// wrong shape for the type, reaches the caller as code -1 with this
							// message.
							callBack.failed(-1,"数据解析异常");
						}
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}
	/**
	 * Sends cart_type as a string and expects both addresslist and cartlist as arrays. Unlike
	 * loadOrderConfirm, it sets no tax or invoice flag on the items.
	 */
	public static void loadOrderConfirmByCartType(final Context context, String cart_type, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		RequestBuilder builder = OkHttpClientManager.doOkHttpPostWithToken("/v1/order_confirm");
		builder.addParam("cart_type", cart_type)
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						try {
							JSONObject jsonObject=new JSONObject(params.toString());
							// A missing or null addresslist throws here; because the catch below
							// only prints the trace, the caller then receives no callback.
							JSONArray addlist = jsonObject.getJSONArray("addresslist");
							List<AddressInfo> mAddList = new ArrayList<>();
							if(addlist.length() > 0) {
								for (int j = 0; j < addlist.length(); j++) {
									JSONObject goodsObj = (JSONObject) addlist.get(j);
									AddressInfo addressInfo = new Gson().fromJson(goodsObj.toString(), AddressInfo.class);
									mAddList.add(addressInfo);
								}
							}
							JSONArray jsonArray =jsonObject.getJSONArray("cartlist");
							List<GoodsCartInfo> mGoodsArrayList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject goodsObj = (JSONObject) jsonArray.get(i);
								GoodsCartInfo goodsCartInfo = GoodsBeanParser.parseGoodsCart(goodsObj);
								goodsCartInfo.setmAddList(mAddList);
								mGoodsArrayList.add(goodsCartInfo);
							}
							callBack.success(mGoodsArrayList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Requests one page of reviews for a goods id filtered by score, and delivers a raw List of
	 * the parsed review items.
	 */
	public static void loadReviews(final Context context, int goods_id, int page, String score, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.newBuilder("/v1/get_review")
				.addParam("id", goods_id)
				.addParam("page", page)
				.addParam("score", score)
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						try {
							JSONObject jsonObject = new JSONObject(params.toString());
							JSONArray jsonArray = jsonObject.getJSONArray("reviewlist");
							List mCList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject goodsObj = (JSONObject) jsonArray.get(i);
								mCList.add(GoodsBeanParser.parseComments(goodsObj));
							}
							callBack.success(mCList);
						} catch (JSONException e) {
							// A parse error is only printed, so the caller receives no callback in
							// that case.
							e.printStackTrace();
						}
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Searches goods or lists a category, sending the filter values as query parameters; type is
	 * used only to pick the endpoint and is not sent.
	 */
	public static void searchGoods(final Context context, final String type, final String tarCid, String sort, String page,
								   String price, String keyword, String brand,final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		RequestBuilder builder;
		// The category endpoint is used only when type is non-empty and keyword is empty; for
		// example, type "1" with keyword "" goes to /v1/category, while type "1" with keyword
		// "shoes" goes to /v1/search.
		if(!TextUtils.isEmpty(type) && TextUtils.isEmpty(keyword))
			builder = OkHttpClientManager.newBuilder("/v1/category");
		else
			builder = OkHttpClientManager.newBuilder("/v1/search");
		builder.addParam("cid", tarCid)
				.addParam("sort", sort)
				.addParam("p", page)
				.addParam("price", price)
				.addParam("keyword", keyword)
				.addParam("brand", brand)
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						// The loading indicator is dismissed only on this success path, before
						// parsing starts; the failed path below does not dismiss it.
						ShoppingCart.getInstance().dismissLoading();
						try {
							JSONObject jsonObject = new JSONObject(params.toString());
							// A single result bean carries both the brand list and the goods list,
							// each goods entry being its own SearchBean.
							SearchBean searchBeanTwo = new SearchBean();
							// has_brand must be an array, since a missing key throws before any
							// goods are read.
							JSONArray hasBrand = jsonObject.getJSONArray("has_brand");
							List<BrandBean> brandBeenList = new ArrayList<>();
							for (int j = 0; j < hasBrand.length(); j++) {
								JSONObject goodsObj = (JSONObject) hasBrand.get(j);
								BrandBean brandBean = new Gson().fromJson(goodsObj.toString(), BrandBean.class);
								brandBeenList.add(brandBean);
							}
							searchBeanTwo.setList(brandBeenList);

							JSONArray jsonArray = jsonObject.getJSONObject("goods").getJSONArray("data");
							List<SearchBean> searchBeenList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject goodsObj = (JSONObject) jsonArray.get(i);
								SearchBean searchBean = new SearchBean();
								searchBean.setName(goodsObj.getString("name"));
								searchBean.setImg(ApiUrls.fullUrl(goodsObj.getString("img")));
								searchBean.setSell_price(goodsObj.getString("sell_price"));
								searchBean.setReview_count(goodsObj.getString("review_count"));
								searchBean.setSatisfaction_rate(goodsObj.getString("satisfaction_rate"));
								searchBean.setId(goodsObj.getString("id"));
								searchBeenList.add(searchBean);
							}
							searchBeanTwo.setSearchBeenList(searchBeenList);
							callBack.success(searchBeanTwo);
						} catch (JSONException e) {
							e.printStackTrace();
							// This uses the one-argument failed overload, so unlike transport
							// errors it carries no code.
							callBack.failed("数据解析异常");
						}
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Loads one page of orders with the given status and delivers them as OrderInfo beans mapped
	 * by Gson.
	 */
	public static void loadOrders(final Context context, final String status, String page, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.doOkHttpPostWithToken("/v1/order")
				.addParam("status", status)
				.addParam("page", page)
				.prepare()
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						List<OrderInfo> orderInfoList = new ArrayList<>();
						try {
							// An empty response string returns an empty list at once; the return
							// prevents the second success call at the end.
							if (TextUtils.isEmpty(""+params)) {
								callBack.success(orderInfoList);
								return;
							}
							JSONObject jsonObject=new JSONObject(params.toString());
							// An order value that is not an array, such as an object or a flag,
							// leaves the list empty; a missing order key throws and is caught.
							if(jsonObject.get("order") instanceof JSONArray) {
								JSONArray jsonArray =jsonObject.getJSONArray("order");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject goodsObj = (JSONObject) jsonArray.get(i);
									OrderInfo orderInfo = new Gson().fromJson(goodsObj.toString(), OrderInfo.class);
									orderInfoList.add(orderInfo);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after both normal parsing and a caught parse error, so the
						// caller always receives a list, possibly a partial one.
						callBack.success(orderInfoList);
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}


	/**
	 * Loads one page of the user's reviews. Each entry becomes an OrderInfo holding its order
	 * number, order amount and the goods listed under list.
	 */
	public static void loadMyReviews(final Context context, final String status, String page, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.doOkHttpPostWithToken("/v1/my_review")
				.addParam("status", status)
				.addParam("page", page)
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						List<OrderInfo> orderInfoList = new ArrayList<>();
						try {
							JSONObject jsonObject=new JSONObject(params.toString());
							JSONArray jsonArray = jsonObject.getJSONArray("review");
							for (int i = 0; i < jsonArray.length(); i++) {
								OrderInfo orderInfo = new OrderInfo();
								JSONObject goodsObj = (JSONObject) jsonArray.get(i);
								orderInfo.setOrder_no(goodsObj.getString("order_no"));
								orderInfo.setOrder_amount(goodsObj.getString("order_amount"));
								JSONArray imgList = goodsObj.getJSONArray("list");
								List<OrderInfo.ImglistBean>mImglist=new ArrayList<>();
								for (int j = 0; j < imgList.length(); j++) {
									OrderInfo.ImglistBean orderGoodsInfo=new OrderInfo.ImglistBean();
									JSONObject orderGoods = (JSONObject) imgList.get(j);
									orderGoodsInfo.setGoods_id(orderGoods.getString("goods_id"));
									orderGoodsInfo.setImg(ApiUrls.fullUrl(orderGoods.getString("img")));
									orderGoodsInfo.setId(orderGoods.getString("id"));
									orderGoodsInfo.setName(orderGoods.getString("name"));
									// The item's status field is stored as the support status, and
									// sell_price and goods_num are stored as the goods price and
									// count.
									orderGoodsInfo.setSupport_status(orderGoods.getString("status"));
									orderGoodsInfo.setGoods_price(orderGoods.getString("sell_price"));
									orderGoodsInfo.setGoods_nums(orderGoods.getString("goods_num"));
									mImglist.add(orderGoodsInfo);
								}
								orderInfo.setImglist(mImglist);
								orderInfoList.add(orderInfo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a parse error, so entries finished before the error are
						// still delivered.
						callBack.success(orderInfoList);
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Loads one page of point-sale goods from data into PointSaleBean objects; the catch covers
	 * any Exception, so the list built so far is always delivered.
	 */
	public static void loadPointSale(int page, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.newBuilder("/v1/point_sale")
				.addParam("page", page)
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						ArrayList<PointSaleBean> list = new ArrayList<>();
						try {
							JSONObject jsonObject = new JSONObject(params.toString());
							if (jsonObject.has("data")) {
								JSONArray temp = jsonObject.getJSONArray("data");
								for (int i = 0; i < temp.length(); i++) {
									JSONObject object = temp.getJSONObject(i);
									PointSaleBean pointSaleBean = new PointSaleBean();
									pointSaleBean.setId(object.getString("id"));
									JSONArray caClArr = object.getJSONArray("price_set");
									// Only the first price_set entry is read, for cash and point;
									// an empty price_set leaves both unset.
									for (int j = 0; j < caClArr.length(); j++) {
										if (j == 0) {
											pointSaleBean.setCash(caClArr.getJSONObject(0).getString("cash"));
											pointSaleBean.setPoint(caClArr.getJSONObject(0).getString("point"));
										}
									}
									pointSaleBean.setIs_adjustable(object.getString("is_adjustable"));
									pointSaleBean.setListorder(object.getString("listorder"));
									pointSaleBean.setGoods_id(object.getString("goods_id"));
									pointSaleBean.setName(object.getString("name"));
									pointSaleBean.setImg(object.getString("img"));
									pointSaleBean.setSell_price(object.getString("sell_price"));
									pointSaleBean.setSubtitle(object.getString("subtitle"));
									list.add(pointSaleBean);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						callBack.success(list);
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Same parsing as loadPointSale, but for the weishang endpoint, whose items are read from
	 * weishang_data.
	 */
	public static void loadWeishang(int page, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.newBuilder("/v1/weishang")
				.addParam("page", page)
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						ArrayList<PointSaleBean> list = new ArrayList<>();
						try {
							JSONObject jsonObject = new JSONObject(params.toString());
							// Without weishang_data the caller receives an empty list.
							if (jsonObject.has("weishang_data")) {
								JSONArray temp = jsonObject.getJSONArray("weishang_data");
								for (int i = 0; i < temp.length(); i++) {
									JSONObject object = temp.getJSONObject(i);
									PointSaleBean pointSaleBean = new PointSaleBean();
									pointSaleBean.setId(object.getString("id"));
									JSONArray caClArr = object.getJSONArray("price_set");
									for (int j = 0; j < caClArr.length(); j++) {
										if (j == 0) {
											pointSaleBean.setCash(caClArr.getJSONObject(0).getString("cash"));
											pointSaleBean.setPoint(caClArr.getJSONObject(0).getString("point"));
										}
									}
									pointSaleBean.setIs_adjustable(object.getString("is_adjustable"));
									pointSaleBean.setListorder(object.getString("listorder"));
									pointSaleBean.setGoods_id(object.getString("goods_id"));
									pointSaleBean.setName(object.getString("name"));
									pointSaleBean.setImg(object.getString("img"));
									pointSaleBean.setSell_price(object.getString("sell_price"));
									pointSaleBean.setSubtitle(object.getString("subtitle"));
									list.add(pointSaleBean);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						callBack.success(list);
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

	/**
	 * Loads one page of offline orders of the given type. An empty response delivers an empty
	 * list, and a parse error is reported as failed(-1, ...) instead of a partial list.
	 */
	public static void loadOfflineOrders(final String type, String page, final com.soltevel.yuanmeng.callback.BaseCallBack callBack) {
		OkHttpClientManager.doOkHttpPostWithToken("/v1/offline_order")
				.addParam("type", type)
				.addParam("page", page)
				.prepare()
				.execute(new com.soltevel.yuanmeng.callback.BaseCallBack() {
					@Override
					public void success( Object params) {
						List<OrderInfo> orderInfoList = new ArrayList<>();
						try {
							if (!TextUtils.isEmpty(""+params)) {
								JSONObject jsonObject=new JSONObject(params.toString());
								// A data value that is not an array delivers an empty list; a
								// missing data key throws and ends up in the catch below.
								if(jsonObject.get("data") instanceof JSONArray) {
									JSONArray jsonArray =jsonObject.getJSONArray("data");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject goodsObj = (JSONObject) jsonArray.get(i);
										OrderInfo orderInfo = new Gson().fromJson(goodsObj.toString(), OrderInfo.class);
										orderInfoList.add(orderInfo);
									}
								}
								callBack.success(orderInfoList);
							} else {
								callBack.success(orderInfoList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.failed(-1,"数据解析异常");
						}
					}

					@Override
					public void failed(int code, Object errorParams) {
						callBack.failed(code ,errorParams);
					}
				});
	}

}
