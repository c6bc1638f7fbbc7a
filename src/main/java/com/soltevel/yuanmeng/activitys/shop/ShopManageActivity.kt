/*
 * Shows a shop's profile for editing and sends each change to ShopManagePresenter as a partial
 * update as soon as it happens. loadData asks the presenter for the current info, and getShopInfo
 * fills the fields and then sets infoLoaded, which the text watchers check before sending
 * anything. The area picker reads the nested province, city and region lists from PositionDao,
 * then loads streets on a worker thread, takes the first street as the default, and posts view
 * updates back through the handler. An ID of 0 means no data, and every lookup helper skips its
 * search in that case.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltevel.basiclib.activitys.PermissionBasesActivity
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.PositionDao
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.map.PositionItemBean
import com.soltevel.yuanmeng.bean.seller.MySellerBean
import com.soltevel.yuanmeng.iView.shop.IShopManagerView
import com.soltevel.yuanmeng.presenter.shop.ShopManagePresenter
import com.soltevel.yuanmeng.util.Utils
import com.soltevel.yuanmeng.views.widgets.GlideAvatarTransform
import kotlinx.android.synthetic.main.activity_shop_manage.*

class ShopManageActivity : PermissionBasesActivity(), IShopManagerView {
    companion object {
        /**
         * Request code for the photo picker started from the avatar click; onActivityResult acts
         * only when this code comes back with RESULT_OK.
         */
        val REQUEST_CODE_CHOOSE_QR_CODE_FROM_GALLERY = 1001
    }

    private val presenter = ShopManagePresenter(this)

    // Stays false until getShopInfo has filled the fields, so the setText calls made while loading
    // do not trigger edit requests from the watchers.
    private var infoLoaded = false

    // Server IDs for the chosen area, with 0 meaning unset; touristId holds the chosen street's
    // ID.
    private var provinceId = 0
    private var cityId = 0
    private var regionId = 0
    private var touristId = 0
    // Province, city and region names joined with single spaces; the spaces are removed before the
    // text goes into the address field.
    private var areaText = ""
    private var streetText = ""
    // Streets for the current region, filled by getShopInfo and by the area picker's worker
    // thread; the street picker indexes into it directly.
    private val streetList = arrayListOf<PositionItemBean>()
    private lateinit var provinceOptions: OptionsPickerView<PositionItemBean>
    private lateinit var streetOptions: OptionsPickerView<PositionItemBean>

    // Created while the activity is being constructed, so posted blocks run on that thread's
    // looper; the street-loading thread uses it to reach the views.
    private val handler = Handler()

    private val permissions = arrayOf(android.Manifest.permission.CAMERA)

    override fun setViewId(): Int {
        return R.layout.activity_shop_manage
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        hyalinize()

        // Camera permission is requested; if it is denied, permissionsDenied closes the screen.
        setPermissions(permissions)

        tv_title.text = "店铺管理"

        Glide.with(this@ShopManageActivity).load(R.drawable.logo)
                .placeholder(R.drawable.logo).into(iv_bg)

        /*创建选择器*/
        provinceOptions = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, _ ->
            //返回的分别是三个级别的选中位置
            val tempProvinceItem = PositionDao.sharedInstance!!.pList[options1]
            // The three indices walk parallel nested lists: for options (2, 0, 3) the items are
            // pList[2], cList[2][0] and aList[2][0][3].
            val tempCityItem = PositionDao.sharedInstance!!.cList[options1][options2]
            val tempRegionItem = PositionDao.sharedInstance!!.aList[options1][options2][options3]

            areaText = tempProvinceItem.name + " " + tempCityItem.name + " " + tempRegionItem.name

            provinceId = tempProvinceItem.id
            cityId = tempCityItem.id
            regionId = tempRegionItem.id

            // Emptied before the reload so the street field shows the loading toast until the
            // worker thread fills the list again.
            streetList.clear()

            et_area.text = areaText

            streetText = ""
            // When infoLoaded is true this fires the address watcher, so a location made of the
            // area alone is sent first and is sent again once the default street arrives.
            et_address.setText(areaText.replace(" ", "") + streetText)

            //加载街道
            Thread {
                streetList.addAll(PositionDao.sharedInstance!!.getStreetList(tempRegionItem))
                // The first street of the new region becomes the default selection.
                streetText = streetList[0].name
                touristId = streetList[0].id

                // Sends the new area IDs together with the default street, from the worker thread.
                sendShopInfoRequest()

                // View changes are posted to the handler because this block runs off the thread
                // that owns the views.
                handler.post {
                    et_street.text = streetText
                    et_address.setText(areaText.replace(" ", "") + streetText)
                }
            }.start()
        }).setTitleText("区域选择")
                .setTitleSize(14)
                .build() as OptionsPickerView<PositionItemBean>

        // Single-level picker whose index maps directly into streetList.
        streetOptions = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            et_street.text = streetList[options1].name
            touristId = streetList[options1].id
            streetText = streetList[options1].name

            // Rebuilds the address from the stored area and street names; the setText triggers the
            // location update, and then the IDs are sent as an area update.
            et_address.setText(areaText.trim().replace(" ", "") + streetText)

            sendShopInfoRequest()
        }).setTitleText("街道选择")
                .setTitleSize(14)
                .build() as OptionsPickerView<PositionItemBean>
    }

    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }

        iv_avatar.setOnClickListener {
            // Opens the picker with a limit of one image; the result is handled in
            // onActivityResult.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this@ShopManageActivity, Utils.getSavePath(), 1, null, false), REQUEST_CODE_CHOOSE_QR_CODE_FROM_GALLERY)
        }

        /*名称 提交*/
        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Runs on every keystroke after loading; an empty name shows a toast and is not
                // sent.
                if (infoLoaded) {
                    if (et_name.text.toString().isNotEmpty()) {
                        val params = hashMapOf("name" to et_name.text.toString())
                        presenter.editShopInfo(params, ShopManagePresenter.ChangeShopName)
                    } else {
                        showToast("店铺名不能为空", this@ShopManageActivity)
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        /*地址 提交*/
        et_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (infoLoaded) {
                    // The location is sent with surrounding whitespace and all inner spaces
                    // removed.
                    val params = hashMapOf("location" to et_address.text.toString().trim().replace(" ", ""))
                    presenter.editShopInfo(params, ShopManagePresenter.ChangeShopAddress)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        /*简介 提交*/
        et_info.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                if (infoLoaded) {
                    val info = et_info.text.toString().length
                    // For example, 42 characters gives "(42/100)"; before loading, the counter is
                    // set only by getShopInfo.
                    tv_num.text = "(" + info + "/100)"

                    val params = hashMapOf("info" to et_info.text.toString())
                    presenter.editShopInfo(params, ShopManagePresenter.ChangeShopInformation)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        et_area.setOnClickListener {

            // Requires PositionDao.sharedInstance to be set, otherwise the !! throws.
            val positionDao = PositionDao.sharedInstance!!

            //三级联动效果
            provinceOptions.setPicker(positionDao.pList, positionDao.cList, positionDao.aList)
            // Moves the wheels to the saved IDs before the picker is shown.
            selectAddress(provinceId, cityId, regionId)
            provinceOptions.show()
        }

        et_street.setOnClickListener {
            // An empty list means the streets have not been loaded yet.
            if (streetList.isEmpty()) {
                showToast("数据加载中", this)
            } else {
                streetOptions.setPicker(streetList)
                scrollStreetToId(touristId)
                streetOptions.show()
            }
        }
    }

    override fun loadData() {
        // The presenter reports back through getShopInfo on success or through failed on error.
        presenter.getShopInfo()
    }

    override fun permissionsGranted() {

    }

    override fun permissionsDenied() {
        finish()
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast(data.toString(), this)
    }

    @SuppressLint("SetTextI18n")
    override fun getShopInfo(data: MySellerBean) {
        // Memory and disk caching are both turned off, so the picture is fetched again on each
        // load.
        Glide.with(this@ShopManageActivity).load(ApiUrls.fullUrl(data.picture)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.morentu)
                .transform(GlideAvatarTransform(this@ShopManageActivity))
                .into(iv_avatar)

        Glide.with(this@ShopManageActivity).load(ApiUrls.fullUrl(data.picture))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.logo)
                .error(R.drawable.morentu)
                .into(iv_bg)

        // These calls fire the text watchers, but infoLoaded is still false, so no edits are sent.
        et_name.setText(data.shop_name)
        et_address.setText(data.location)
        et_info.setText(data.info)
        tv_num.text = "(" + et_info.text.toString().length.toString() + "/100)"

        provinceId = data.province_id
        cityId = data.city_id
        regionId = data.region_id
        touristId = data.tourist_id

        streetList.clear()
        // Streets for the saved region are loaded synchronously here, unlike in the area picker
        // path.
        streetList.addAll(PositionDao.sharedInstance!!.getStreetList(regionId))

        // Besides returning the text, both builders store areaText and streetText, which later
        // picker selections use to compose the address.
        et_area.text = buildAddressText(provinceId, cityId, regionId)
        et_street.text = buildStreetText(touristId)

        // Set last so that none of the field updates above were submitted.
        infoLoaded = true
    }

    // On success only an avatar change shows the message; any failure always shows it.
    override fun changeShopInfoResult(type: Int, boolean: Boolean, msg: String) {
        if (boolean) {
            if (type == ShopManagePresenter.ChangeShopHead) {
                showToast(msg, this)
            }
        } else {
            showToast(msg, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QR_CODE_FROM_GALLERY && data != null) {
            // Only the first path is used because the picker allows a single image.
            val picturePath = BGAPhotoPickerActivity.getSelectedImages(data)[0]

            DebugUtils.printLogger(localClassName, "picturePath : $picturePath")

            Glide.with(this@ShopManageActivity).load(picturePath).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(GlideAvatarTransform(this@ShopManageActivity))
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.morentu)
                    .into(iv_avatar)

            Glide.with(this@ShopManageActivity).load(picturePath).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.morentu)
                    .into(iv_bg)

            // The chosen file is shown locally first and then uploaded.
            presenter.upLoadFile(ApiUrls.UPYUN_API_URL, picturePath)
        }
    }

    private fun sendShopInfoRequest() {
        // All four IDs are sent together as strings, even when only the street changed.
        val params = hashMapOf("province_id" to provinceId.toString(), "city_id" to cityId.toString(),
                "region_id" to regionId.toString(), "tourist_id" to touristId.toString())
        presenter.editShopInfo(params, ShopManagePresenter.ChangeShopArea)
    }

    // Turns stored IDs into picker positions by nested linear search. If any ID is 0 or no match
    // is found, the picker's selection is left unchanged. For example, a province ID found at
    // index 3 gives tProvinceId = 3.
    private fun selectAddress(provinceId: Int, cityId: Int, regionId: Int) {
        val positionDao = PositionDao.sharedInstance!!
        var tProvinceId = 0
        var tCityId = 0
        var tRegionId = 0

        if (provinceId != 0 && cityId != 0 && regionId != 0) {
            var i = 0
            for (pr in positionDao.pList) {
                if (pr.id == provinceId) {
                    tProvinceId = i

                    var j = 0
                    for (cr in positionDao.cList[tProvinceId]) {
                        if (cr.id == cityId) {
                            tCityId = j

                            var k = 0
                            for (rr in positionDao.aList[tProvinceId][tCityId]) {
                                if (rr.id == regionId) {
                                    tRegionId = k

                                    provinceOptions.setSelectOptions(tProvinceId, tCityId, tRegionId)
                                    return
                                }

                                k++
                            }
                        }

                        j++
                    }
                }

                i++
            }
        }
    }

    // Finds the position of the saved street in streetList; if it is 0 or missing, the picker
    // keeps its current position.
    private fun scrollStreetToId(touristId: Int) {
        if (touristId != 0) {
            var i = 0
            for (streetItem in streetList) {
                if (streetItem.id == touristId) {
                    streetOptions.setSelectOptions(i)

                    break
                }

                i++
            }
        }
    }

    // Returns "province city region" joined by single spaces and stores it in areaText only when
    // all three IDs match. A partial match returns a partial string, such as the province name
    // alone, and leaves areaText unchanged.
    private fun buildAddressText(provinceId: Int, cityId: Int, regionId: Int): String {
        val positionDao = PositionDao.sharedInstance!!
        var address = ""
        //省份ID，城市ID，地区ID为0表示无数据
        if (provinceId != 0 && cityId != 0 && regionId != 0) {
            var i = 0
            for (tempProvinceItem in positionDao.pList) {
                if (tempProvinceItem.id == provinceId) {
                    val provinceName = tempProvinceItem.name
                    address = address + provinceName

                    var j = 0
                    for (tempCityItem in positionDao.cList[i]) {
                        if (tempCityItem.id == cityId) {
                            val cityName = tempCityItem.name
                            address = "$address $cityName"

                            // The region list is chosen with the indices of the matched province
                            // and city.
                            for (tempRegionItem in positionDao.aList[i][j]) {
                                if (tempRegionItem.id == regionId) {
                                    val regionName = tempRegionItem.name
                                    address = "$address $regionName"
                                    areaText = address
                                    return address
                                }
                            }
                        }

                        j++
                    }
                }

                i++
            }
        }

        return address
    }

    // Returns the matching street name and stores it in streetText; if no street matches or the ID
    // is 0, it returns "" and leaves streetText unchanged.
    private fun buildStreetText(tourist_id: Int): String {
        if (tourist_id != 0) {
            var street = ""
            for (streetItem in streetList) {
                if (streetItem.id == tourist_id) {
                    val streetName = streetItem.name
                    street = "$street$streetName"

                    streetText = street

                    return streetText
                }
            }

            return ""
        }

        return ""
    }
}
