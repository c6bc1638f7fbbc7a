/*
 * Lets the user pick a location from the device's current fix, a saved history entry or an AMap
 * input-tip search result, and returns it to the caller as activity result extras. Each pick
 * writes "type", "latitude", "longitude" and "location" into the shared bundle, then calls finish,
 * whose override wraps that bundle in an Intent with RESULT_OK. The presenter handles locating and
 * history loading and reports back through the ISettingLocationView methods. Typing in the search
 * field requests tips, which arrive in onGetInputtips. History is loaded in loadData, and new
 * entries are written only when a search result is picked.
 */
package com.soltevel.yuanmeng.activitys.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.Tip
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.SearchHistoryStore
import com.soltevel.yuanmeng.iView.map.ISettingLocationView
import com.soltevel.yuanmeng.presenter.map.SettingLocationPresenter
import kotlinx.android.synthetic.main.activity_setting_location.*

class SettingLocationActivity : BaseActivity(),
    Inputtips.InputtipsListener,
    ISettingLocationView {

    private lateinit var mPresenter: SettingLocationPresenter
    // History entries behind rcv_location's adapter. The adapter holds this same list, so it is
    // only changed in place and then notified.
    private val list = ArrayList<Tip>()
    // Search tips behind rcv_search_result's adapter, refilled in place by onGetInputtips.
    private val resultList = ArrayList<Tip>()
    private lateinit var dbDao: SearchHistoryStore
    // Collects the extras that finish returns. The back button and any other finish call send
    // whatever it holds at that moment, which is empty if nothing was chosen.
    private var bundle = Bundle()

    override fun setViewId()= R.layout.activity_setting_location

    override fun initViews() {
        hyalinize()
        mPresenter = SettingLocationPresenter(this,applicationContext)
        dbDao = SearchHistoryStore(this)
        tv_title.text = "切换地址"
        init()
    }

    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }

        ll_location.setOnClickListener {
            mPresenter.startLocation()
            // The label shows progress until the presenter calls startLocation on success or
            // failed with handleSign 2001; both overwrite it.
            tv_location.text = "正在定位..."
        }

        if_search.setOnClickListener {
            rcv_search_result.visibility = View.GONE
            // Clearing the text also fires the watcher, which hides this clear icon again.
            et_location.setText("")
        }

        ll_search.setOnClickListener {
            // The field is made focusable before requestFocus so focus and the soft keyboard can
            // land on it.
            et_location.isFocusable = true
            et_location.isFocusableInTouchMode = true
            et_location.requestFocus()
            val inputManager = et_location.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            inputManager.showSoftInput(et_location, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun init(){
        rcv_location.run {
            layoutManager = LinearLayoutManager(this@SettingLocationActivity)
            adapter = object : CommonRcvAdapter<Tip>(R.layout.item_location,list){
                override fun initView(itemView: View, bean: Tip, position: Int) {
                    itemView.findViewById<TextView>(R.id.tv_location_name).text = bean.address

                    itemView.setOnClickListener {
                        onHistoryItemClick(position)
                    }
                }
            }
        }

        rcv_search_result.run {
            layoutManager = LinearLayoutManager(this@SettingLocationActivity)
            adapter = object : CommonRcvAdapter<Tip>(R.layout.item_location,resultList){
                @SuppressLint("SetTextI18n")
                override fun initView(itemView: View, bean: Tip, position: Int) {
                    itemView.findViewById<TextView>(R.id.tv_location_name).text = bean.name+"("+bean.address+")"
                    itemView.setOnClickListener {
                        onResultItemClick(position)
                    }
                }
            }
        }

        // afterTextChanged checks the untrimmed text while onTextChanged trims it. For input of
        // only spaces, no tips are requested, but afterTextChanged runs last and still shows the
        // clear icon.
        et_location.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.toString().isNotEmpty()) {
                    if_search.visibility = View.VISIBLE
                } else {
                    if_search.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val key = s.toString().trim()
                if (key.isNotEmpty()) {
                    // The activity is passed as both context and listener, so the tips come back
                    // through onGetInputtips.
                    mPresenter.getInputTips(this@SettingLocationActivity,this@SettingLocationActivity,key)
                }else{
                    if_search.visibility = View.GONE
                }
            }
        })

    }

    override fun loadData() {
        mPresenter.getHistoryLocation(dbDao)
    }


    override fun failed(errorCode:Int, data: Any, handleSign:Int) {
        // Every failure is shown as a toast of data. Only handleSign 2001 also resets the location
        // label so that a tap retries.
        data.toString().showToast(this)
        when(handleSign){
            //定位失败
            2001 -> tv_location.text = "定位异常,点击重试"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun startLocation(aMapLocation: AMapLocation) {
        tv_location.text = aMapLocation.street + aMapLocation.streetNum
        // Stores the fix as strings, tagged GetHistoryLocation; finish then sends it.
        bundle.putInt("type",SettingLocationPresenter.GetHistoryLocation)
        bundle.putString("latitude",aMapLocation.latitude.toString())
        bundle.putString("longitude",aMapLocation.longitude.toString())
        bundle.putString("location",aMapLocation.street+aMapLocation.streetNum)
        finish()
    }

    override fun getHistoryLocation(list: List<Tip>) {
        // Appends without clearing, so each callback adds to the entries already shown.
        this.list.addAll(list)
        (rcv_location.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onHistoryItemClick(position: Int) {
        val tip = list[position]
        // Returns the saved entry's point and address, tagged RestartLocation.
        bundle.putInt("type",SettingLocationPresenter.RestartLocation)
        bundle.putString("latitude",tip.point.latitude.toString())
        bundle.putString("longitude",tip.point.longitude.toString())
        bundle.putString("location",tip.address)
        finish()
    }

    override fun onResultItemClick(position: Int) {
        val tip = resultList[position]
        // A tip without a point returns here, leaving the activity open and the results visible.
        val point = tip.point ?: return
        rcv_search_result.visibility = View.GONE
        bundle.putInt("type",SettingLocationPresenter.HistoryToLocation)
        bundle.putString("latitude",point.latitude.toString())
        bundle.putString("longitude",point.longitude.toString())
        bundle.putString("location",tip.name+"("+tip.address+")")
        // Only this path writes a history entry, using the same name(address) label that is
        // returned as "location".
        dbDao.saveLocation(tip.name+"("+tip.address+")",point.latitude,point.longitude)
        finish()
    }

    override fun onGetInputtips(list: MutableList<Tip>?, code: Int) {
        if (code == 1000) {//返回成功
            // Old results are dropped even when list is null; in that case the panel is shown
            // empty.
            resultList.clear()
            list?.forEach {
                "${it.address} ${it.adcode} ${it.district} ${it.name} ${it.poiID}".printActivityLogger(this)
                resultList.add(it)
            }
            rcv_search_result.visibility = View.VISIBLE
            (rcv_search_result.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
        } else {//失败
            code.toString().printActivityLogger(this, "onGetInputtips Code:")
        }
    }

    override fun finish() {
        val intent = Intent()

        // This is the same bundle as the field, so every exit path, back included, reports
        // RESULT_OK with whatever it holds.
        val bundle = this.bundle

        intent.putExtras(bundle)
        this@SettingLocationActivity.setResult(Activity.RESULT_OK,intent)
        super.finish()
    }
}
