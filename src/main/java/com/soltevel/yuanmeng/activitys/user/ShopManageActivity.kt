/*
 * Shows a shop's picture, name, address, description and region, and sends each edit to the server
 * through ShopManagePresenter. loadData asks the presenter for the shop, and getShopInfo fills the
 * fields and only then sets isGetInfo. After that, the text watchers send every change. The two
 * option pickers update the province, city, region and street ids and send them together through
 * changeAddress. A picture taken or picked in onActivityResult is shown at once and handed to the
 * presenter for upload. pOptions and sOptions are lateinit and built in init, so they must exist
 * before et_area or et_street is clicked.
 */
package com.soltevel.yuanmeng.Activitys.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity

import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soltevel.yuanmeng.Activitys.BaseActivity
import com.soltevel.yuanmeng.Activitys.PermissionsActivity
import com.soltevel.yuanmeng.Presenter.user.ShopManagePresenter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.View.user.IShopManagerView
import com.soltevel.yuanmeng.data.AddressData
import com.soltevel.yuanmeng.bean.map.PositionItemBean
import com.soltevel.yuanmeng.bean.seller.MySellerBean
import com.soltevel.yuanmeng.http.HttpApi
import com.soltevel.yuanmeng.utils.LocationLogger
import com.soltevel.yuanmeng.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_shop_manage.*

class ShopManageActivity : BaseActivity(), IShopManagerView {
    companion object {
        /**
         * Request code for the photo picker started from fab, matched again in onActivityResult.
         */
        val REQUEST_CODE = 1001
        /**
         * Checked in onActivityResult against PermissionsActivity.RESULT_QUIT; that result closes
         * the screen.
         */
        val REQUEST_CODE_CHOOSE_QR_CODE_FROM_GALLERY = 1002
    }

    // Stays false while getShopInfo calls setText, so filling the fields from the server does not
    // send those same values back as edits.
    private var isGetInfo: Boolean = false
    private lateinit var pOptions: OptionsPickerView<PositionItemBean>
    private lateinit var sOptions: OptionsPickerView<PositionItemBean>
    // pid, cid, aid and sid are the province, city, region and street ids. Here 0 means nothing is
    // chosen, and the lookup helpers then skip their search.
    private var pid = 0
    private var cid = 0
    private var sid = 0
    private var aid = 0
    // areaStr holds the names split by spaces, such as "A B C", and streetStr holds the street
    // name. The address text is areaStr with its spaces removed, followed by streetStr, e.g. "ABC"
    // + "D".
    private var areaStr = ""
    private var streetStr = ""
    // Streets of the current region, which feed sOptions. When empty, the streets are still
    // loading or the region has none.
    private val sList = ArrayList<PositionItemBean>()
    // Created with the activity, so posted blocks run on the main thread. The background street
    // loader uses it to touch views.
    private val handler = Handler()
    private val mPresenter = ShopManagePresenter(this)

    /**
     * 绑定布局视图
     */
    override fun setViewId() = R.layout.activity_shop_manage

    /**
     * 查找view并进行view的设置
     */
    override fun findViews() {
        initWindow()
        Glide.with(this)
                .load(R.drawable.logo)
                .placeholder(R.drawable.logo)
                .into(iv_bg)//图片背景
        tv_title.text = "店铺管理"
    }

    /**
     * 为view设置事件
     */
    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }
        fab.setOnClickListener {

            //拍照或者从相册选取图片
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this@ShopManageActivity,
                    LocationLogger.getTakePhotoDir(), 1, null, false), REQUEST_CODE)
        }

        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (isGetInfo) {
                    if (et_name.text.toString().isNotEmpty()) {
                        // Every keystroke sends the full name once info is loaded. An empty name
                        // is not sent, and a toast is shown instead.
                        mPresenter.editShopInfo(hashMapOf("name" to et_name.text.toString()), ShopManagePresenter.changeShopName)
                    } else {
                        ToastUtils.showToast("店铺名不能为空", this@ShopManageActivity)
                    }
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        et_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (isGetInfo) {
                    // All spaces are removed before sending, so "A B C D" goes out as "ABCD". The
                    // pickers also call et_address.setText, so choosing a region or street
                    // triggers this send as well.
                    mPresenter.editShopInfo(hashMapOf("location" to et_address.text.toString().trim().replace(" ", "")), ShopManagePresenter.changeShopAddress)
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        et_info.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(p0: Editable?) {
                if (isGetInfo) {
                    // Counter text is the current length against 100; 37 characters shows
                    // "(37/100)". Each change also sends the whole description.
                    var num = et_info.text.toString().length
                    tv_num.text = "(${num}/100)"
                    mPresenter.editShopInfo(hashMapOf("info" to et_info.text.toString()), ShopManagePresenter.changeShopInformation)
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        et_area.setOnClickListener {
            val addressData = AddressData.getInstance()!!
            // The picker data is set again on every open, then the saved selection is applied
            // before showing it with show().
            pOptions.setPicker(addressData.getProvinces(), addressData.getCities(), addressData.getRegions())
            // Moves the wheels to the saved ids before show(), so the picker opens on the current
            // region.
            setSelectProvinceById(pid, cid, aid)
            pOptions.show()
        }

        et_street.setOnClickListener {
            // Streets fill in after a region is chosen or the shop info loads, so an empty list
            // here gets a loading toast.
            if (sList.isEmpty()) {
                ToastUtils.showToast("数据加载中", this)
            } else {
                sOptions.setPicker(sList)

                // Selects the saved street's index in sList; if sid is 0 or not found, the picker
                // keeps its own selection.
                setSelectStreetById(sid)
                sOptions.show()
            }

        }

    }

    /**
     * 修改地址信息对话框初始化
     */
    @SuppressLint("SetTextI18n")
    override fun init() {
        pOptions = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {

            // i, i1 and i2 index provinces, cities[i] and regions[i][i1] in that order. The street
            // is reset, and the address is shown as the area alone until the streets arrive.
            override fun onOptionsSelect(i: Int, i1: Int, i2: Int, view: View?) {
                val addressData = AddressData.getInstance()!!
                val province = addressData.getProvinces()[i]
                val city = addressData.getCities()[i][i1]
                val area = addressData.getRegions()[i][i1][i2]
                areaStr = "${province.name} ${city.name} ${area.name}"
                pid = province.id
                cid = city.id
                aid = area.id
                sList.clear()
                et_area.text = areaStr
                streetStr = ""
                et_address.setText("${areaStr.trim().replace(" ", "")}$streetStr")
                // The streets are read off the main thread, and the first street is taken as the
                // default. The ids are sent from this thread, while the view updates go through
                // handler.post, since views may only be changed on the main thread.
                Thread(Runnable {
                    val addressData1 = AddressData.getInstance()!!

                    sList.addAll(addressData1.getStreets(area))

                    streetStr = sList[0].name
                    sid = sList[0].id

                    changeAddress()

                    handler.post {
                        et_street.text = streetStr
                        et_address.setText("${areaStr.trim().replace(" ", "")}$streetStr")
                    }
                }).start()
            }
        }).setTitleText("区域选择")
                .setTitleSize(14)
                .build() as OptionsPickerView<PositionItemBean>

        sOptions = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(i: Int, i1: Int, i2: Int, view: View?) {
                // i indexes sList, the same list given to setPicker when the street field was
                // opened.
                et_street.text = sList[i].name
                sid = sList[i].id
                streetStr = sList[i].name
                et_address.setText("${areaStr.trim().replace(" ", "")}$streetStr")
                changeAddress()
            }
        })
                .setTitleText("街道选择")
                .setTitleSize(14)
                .build() as OptionsPickerView<PositionItemBean>
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // The shop data comes back through getShopInfo, and errors come back through failed.
        mPresenter.getShopInfo()

    }

    /**
     * 向服务器获取/提交数据成功
     *
     * @param type 请求的类型
     */
    override fun success(type: Int, data: Any) {


    }

    /**
     * 向服务器获取/提交数据失败
     *
     * @param type 请求的类型
     */
    override fun failed(type: Int, errorCode: Int, data: Any) {
        // The presenter's error payload is shown by its toString.
        ToastUtils.showToast(data.toString(), this)
    }

    @SuppressLint("SetTextI18n")
    override fun getShopInfo(data: MySellerBean) {
        // The head picture is loaded as a Bitmap with no memory or disk cache, so a newly uploaded
        // picture is not hidden by an old copy. onResourceReady puts it into fab, and returning
        // false lets Glide carry on with its normal handling.
        Glide.with(this)
                .load(HttpApi.getImageUrl(data.picture, true))
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //不做磁盘缓存
                .placeholder(R.drawable.logo1)
                .error(R.drawable.morentu)
                .listener(object : RequestListener<String, Bitmap> {
                    @SuppressLint("SetTextI18n")
                    override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        fab.setImageLevel(R.drawable.logo1)
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemory: Boolean, isFirstResource: Boolean): Boolean {
                        fab.setImageBitmap(resource)
                        return false

                    }
                })
                .preload()
        // The background is built from the same picture field through getBgImageUrl, also without
        // caching.
        Glide.with(this)
                .load(HttpApi.getBgImageUrl(data.picture))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //不做磁盘缓存
                .placeholder(R.drawable.logo)
                .error(R.drawable.morentu)
                .into(iv_bg)

        et_name.setText(data.shop_name)//店面名称
        et_address.setText(data.location)//店铺地址
        et_info.setText(data.info)//店铺信息
        tv_num.text = "(${et_info.text.toString().length}/100)"

        // The server's tourist_id is used as the street id.
        pid = data.province_id
        cid = data.city_id
        aid = data.region_id
        sid = data.tourist_id

        sList.clear()
        val addressData = AddressData.getInstance()!!

        // Unlike the area picker, the streets are loaded here on the calling thread, so sList is
        // ready before getStreetById searches it.
        sList.addAll(addressData.getStreetsByRegionId(aid))
        // These helpers also set areaStr and streetStr, which later address edits put together.
        et_area.text = getProvinceById(pid, cid, aid)
        et_street.text = getStreetById(sid)
        // From here on the watchers send user edits.
        isGetInfo = true
    }

    override fun changeShopInfoResult(type: Int, boolean: Boolean, msg: String) {
        if (boolean) {
            // On success, only changeShopHead shows a message; other change types succeed
            // silently. Any failure shows msg.
            when (type) {
                ShopManagePresenter.changeShopHead -> {


                    ToastUtils.showToast(msg, this)
                }
            }
        } else {
            ToastUtils.showToast(msg, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE_QR_CODE_FROM_GALLERY && resultCode == PermissionsActivity.RESULT_QUIT) {
            Toast.makeText(baseContext, "用户拒绝授权", Toast.LENGTH_SHORT).show()
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                // The picker was opened with a maximum of 1, so the first entry is the only
                // selected image.
                val picturePath = BGAPhotoPickerActivity.getSelectedImages(data)[0]

                Log.e(localClassName, "picturePath : $picturePath");
                // The local file is shown in both fab and the background right away, before the
                // upload result comes back.
                Glide.with(this)
                        .load(picturePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)  //不做磁盘缓存
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.morentu)
                        .into(fab)

                Glide.with(this)
                        .load(picturePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)  //不做磁盘缓存
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.morentu)
                        .into(iv_bg)
                val uploadUrl = HttpApi.uploadurl
                mPresenter.upLoadFile(uploadUrl, picturePath)


            }


        }

    }

    private fun changeAddress() {
        // All four ids are sent as strings in one request; pid 44 goes out as "44". A street-only
        // change therefore resends the province, city and region too.
        val map = hashMapOf("province_id" to pid.toString(), "city_id" to cid.toString(), "region_id" to aid.toString(), "tourist_id" to sid.toString())
        mPresenter.editShopInfo(map, ShopManagePresenter.changeShopArea)
    }

    // Searches the nested lists for the index triple matching the ids. The return inside
    // forEachIndexed leaves the whole function at the first full match. If any id is 0 or not
    // found, the picker's selection is left as it was.
    private fun setSelectProvinceById(pid: Int, cid: Int, aid: Int) {
        val addressData = AddressData.getInstance()!!
        if (pid != 0 && cid != 0 && aid != 0) {
            addressData.getProvinces().forEachIndexed { i, po ->
                if (po.id == pid) {
                    addressData.getCities()[i].forEachIndexed { j, po ->
                        if (po.id == cid) {
                            addressData.getRegions()[i][j].forEachIndexed { k, po ->
                                if (po.id == aid) {
                                    pOptions.setSelectOptions(i, j, k)
                                    return
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    // Same early-return search over sList. The index i maps straight to the single wheel of
    // sOptions.
    private fun setSelectStreetById(sid: Int) {
        if (sid != 0) {
            sList.forEachIndexed { i, position ->
                if (position.id == sid) {
                    sOptions.setSelectOptions(i)
                    return
                }
            }
        }
    }

    // Appends names as each level matches, so a full match gives "P C R" and also sets areaStr. If
    // the region is not found, a partial "P C" is returned and areaStr is left unchanged. If any
    // id is 0, an empty string is returned.
    private fun getProvinceById(pid: Int, cid: Int, aid: Int): String {
        val addressData = AddressData.getInstance()!!
        var result = ""
        if (pid != 0 && cid != 0 && aid != 0) {
            addressData.getProvinces().forEachIndexed { i, po ->
                if (po.id == pid) {
                    result += po.name
                    addressData.getCities()[i].forEachIndexed { j, po1 ->
                        if (po1.id == cid) {
                            result += " ${po1.name}"
                            addressData.getRegions()[i][j].forEach { po2 ->
                                if (po2.id == aid) {
                                    result += " ${po2.name}"
                                    areaStr = result
                                    return result
                                }
                            }
                        }
                    }

                }
            }
        }
        return result
    }

    // Returns the matching street's name and stores it in streetStr. It returns "" when sid is 0
    // or the street is not in sList, and streetStr is then left unchanged.
    private fun getStreetById(sid: Int): String {
        if (sid != 0) {
            sList.forEach { position ->
                if (position.id == sid) {
                    streetStr = "${position.name}"
                    return streetStr
                }
            }
        }
        return ""
    }
}
