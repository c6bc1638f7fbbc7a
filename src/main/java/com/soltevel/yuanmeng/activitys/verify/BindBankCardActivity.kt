package com.soltevel.yuanmeng.activitys.verify

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.PositionDao
import com.soltevel.yuanmeng.bean.map.PositionItemBean
import com.soltevel.yuanmeng.iView.verify.IBindBankCardView
import com.soltevel.yuanmeng.presenter.verify.BindBankCardPresenter
import com.soltevel.yuanmeng.util.closeInputFormWindow
import kotlinx.android.synthetic.main.activity_bind_bank_card.*

class BindBankCardActivity : BaseActivity(), IBindBankCardView {

    override fun setViewId(): Int {
        return R.layout.activity_bind_bank_card
    }

    private lateinit var optionsPicker: OptionsPickerView<PositionItemBean>

    override fun initViews() {
        tv_title.text = "绑定银行卡"
        Glide.with(this)
            .load(R.drawable.bg_bank_card)
            .placeholder(R.drawable.bg_bank_card)
            .crossFade()
            .into(iv_bg)

        initPickerView()
    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }

        bt_button.setOnClickListener {
            val bankCardId: String = et_code.text.toString()
            val userName: String = et_name.text.toString()
            val mobile: String = et_mobile.text.toString()
            presenter.applyBindBankCard(bankCardId, userName, mobile, province, city)
        }

        et_area.setOnClickListener {
            closeInputFormWindow(this)

            // Data is read from the shared PositionDao on every click; sharedInstance must be
            // non-null here or this throws.
            optionsPicker.setPicker(
                PositionDao.sharedInstance!!.topList,
                PositionDao.sharedInstance!!.middleList
            )
            optionsPicker.show()
        }

        et_name.addTextChangedListener(textWatcher)
        et_code.addTextChangedListener(textWatcher)
        et_mobile.addTextChangedListener(textWatcher)
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The button is enabled only when the three text fields are non-empty and both
            // province and city have been picked.
            bt_button.isEnabled = et_code.text.isNotEmpty()
                    && et_name.text.isNotEmpty()
                    && et_mobile.text.isNotEmpty()
                    && province.isNotEmpty()
                    && city.isNotEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    // Both stay empty until a region is chosen in the picker, which keeps the submit button
    // disabled until then.
    private var province: String = ""
    private var city: String = ""
    @SuppressLint("SetTextI18n")
    private fun initPickerView() {
        optionsPicker = OptionsPickerView.Builder(this@BindBankCardActivity) { options1, options2, _, _ ->
            val position1 = PositionDao.sharedInstance!!.topList[options1]
            // middleList holds one city list per entry of topList, so it is indexed by the
            // province position first, then the city position.
            val position2 = PositionDao.sharedInstance!!.middleList[options1][options2]
            province = position1.name
            city = position2.name
            et_area.text = "$province $city"
            // The watcher is not attached to et_area, so the button state is recomputed here after
            // a region is picked.
            bt_button.isEnabled = et_code.text.isNotEmpty()
                    && et_name.text.isNotEmpty()
                    && et_mobile.text.isNotEmpty()
                    && province.isNotEmpty()
                    && city.isNotEmpty()
        }.setTitleText("区域选择").setTitleSize(14).build() as OptionsPickerView<PositionItemBean>
    }

    override fun loadData() {
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast(data.toString(), this)
    }

    private val presenter = BindBankCardPresenter(this)
    // On false nothing happens and the screen stays open; errors are shown through failed().
    override fun applyBankBankCard(boolean: Boolean) {
        if (boolean) {
            showToast("银行卡绑定成功", this)
            finish()
        }
    }
}
