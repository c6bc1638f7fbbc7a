/*
 * Drives the screen for sending a red packet: the user enters an amount, a count, an optional
 * message and a send range from a picker wheel, then chooses a payment method. Each text edit,
 * type switch or range pick calls isCanMake, which refreshes the total label and, together with
 * distance, decides whether the make button is enabled. The make button opens the payment dialog,
 * whose selection callback reads the fields and passes them to the presenter. The presenter
 * answers through makeRedPacket or failed, and a success payload goes on to the pay helper under
 * the "redbag" key.
 */
package com.soltevel.yuanmeng.activitys.redpacket

import android.annotation.SuppressLint
import android.support.v7.widget.CardView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.OptionsPickerView
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.basiclib.textwatcher.SimpleTextWatcher
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.PayDao
import com.soltevel.yuanmeng.iView.redpacket.IMakeRedPacketView
import com.soltevel.yuanmeng.presenter.redpacket.MakeRedPacketPresenter
import com.soltevel.yuanmeng.util.closeInputFormWindow
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.SelectPaymentDialog

/**
 * 创建红包
 */
class MakeRedPacketActivity : BaseActivity(), IMakeRedPacketView {
    private val mPresenter = MakeRedPacketPresenter(this);
    private lateinit var paymentDialog: SelectPaymentDialog
    private lateinit var  dOptions: OptionsPickerView<String>
    /**
     * Send range in hundreds of metres, set by the picker to index + 1, so 1 to 10; 0 means
     * nothing has been picked yet, which keeps the make button disabled.
     */
    private var distance = 0
    private val distances = listOf("100米", "200米", "300米", "400米", "500米", "600米", "700米", "800米", "900米", "1000米")
    /**
     * 1 means the amount field is the total, with cv_type shown; 2 means it is the amount per
     * packet, so the total sent is amount times count.
     */
    private var type = 1
    private val payInstance = PayDao.getInstance(this)

    override fun setViewId() = R.layout.activity_make_red_packet

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = "发红包"
        findViewById<TextView>(R.id.tv_right).text = "取消"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        // Created here because initEvent registers its selection listener on it; if initEvent ran
        // before this, the lateinit access would throw.
        paymentDialog = SelectPaymentDialog(this, "redbag", false)
        // Builds dOptions, which the ll_distance click handler needs before it can show the
        // picker.
        handleSign()
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_change_type).setOnClickListener {
            if(type == 1) {
                findViewById<TextView>(R.id.tv_change_type).text = "改为拼手气红包"
                findViewById<TextView>(R.id.tv_type_hint).text = "当前为普通红包，"
                findViewById<TextView>(R.id.tv_amount_name).text = "单个红包金额"
                findViewById<CardView>(R.id.cv_type).visibility = View.GONE
                type = 2
            } else {
                findViewById<TextView>(R.id.tv_change_type).text = "改为普通红包"
                findViewById<TextView>(R.id.tv_type_hint).text = "当前为拼手气红包，"
                findViewById<TextView>(R.id.tv_amount_name).text = "总金额"
                findViewById<CardView>(R.id.cv_type).visibility = View.VISIBLE
                type = 1
            }
            // isCanMake runs before the distance check, so the total label refreshes even while no
            // range is picked.
            findViewById<Button>(R.id.bt_make).isEnabled = isCanMake() && distance > 0
        }
        findViewById<LinearLayout>(R.id.ll_distance).setOnClickListener {
            closeInputFormWindow(this)
            dOptions.show()
        }
        findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : SimpleTextWatcher(findViewById<EditText>(R.id.et_amount)) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                findViewById<Button>(R.id.bt_make).isEnabled = isCanMake() && distance > 0
            }
        })
        findViewById<EditText>(R.id.et_num).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.bt_make).isEnabled = isCanMake() && distance > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<Button>(R.id.bt_make).setOnClickListener {
            // Only in total mode must the average per packet reach 0.01. For example, 0.05 over 10
            // packets gives 0.005, which shows the toast instead of the dialog. Per-packet mode
            // skips this check.
            if(type == 1 && findViewById<EditText>(R.id.et_amount).text.toString().toFloat() / findViewById<EditText>(R.id.et_num).text.toString().toFloat() < 0.01f) {
                showToast("平均当个红包金额不能小于0.01元", this)
            } else {
                paymentDialog.show()
            }
        }
        paymentDialog.setOnSelectPaymentListener {
            val amount = findViewById<EditText>(R.id.et_amount).text.toString().toFloat()
            val num = findViewById<EditText>(R.id.et_num).text.toString().toInt()
            var info = findViewById<EditText>(R.id.et_info).text.toString()
            // A blank message falls back to the default greeting.
            if (info.isEmpty()) {
                info = "恭喜发财，大吉大利"

            }
            if(type == 1) {
                mPresenter.makeRedPacket(type, amount, num, distance, info, paymentDialog.getPayment(it).id.toInt())
            } else {
                // Per-packet mode turns its input into a total before sending, for example 2.5
                // times 4 packets sends 10.0.
                mPresenter.makeRedPacket(type, amount * num, num, distance, info, paymentDialog.getPayment(it).id.toInt())
            }

        }
    }

    private fun handleSign() {
        dOptions = OptionsPickerView.Builder(this@MakeRedPacketActivity,
                OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, v ->
                    distance = options1+1
                    // Picker index 0 to 9 maps to 1 to 10 hundred metres, and index 9 gives 10,
                    // which is shown as 1 km instead.
                    if(distance == 10) {
                        findViewById<TextView>(R.id.tv_distance).text = "1"
                        findViewById<TextView>(R.id.tv_distance_unit).text = "千米"
                    } else {
                        findViewById<TextView>(R.id.tv_distance).text = distance.toString()
                        findViewById<TextView>(R.id.tv_distance_unit).text = "百米"
                    }

                    findViewById<Button>(R.id.bt_make).isEnabled = isCanMake() && distance > 0
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("发送距离")
                .build() as OptionsPickerView<String>
        dOptions.setPicker(distances)
    }


    override fun loadData() {}

    override fun failed(errorCode: Int, data: Any, requestCode: Int) {
        showToast(data.toString(), this)
    }

    override fun makeRedPacket(data: Any) {
        // The success payload is handed to the pay helper under the same "redbag" key the payment
        // dialog was created with.
        payInstance.handleResult("redbag", data.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun isCanMake() : Boolean{
        return if(findViewById<EditText>(R.id.et_amount).text.toString().isEmpty() ||
                findViewById<EditText>(R.id.et_num).text.toString().isEmpty() ||
                findViewById<EditText>(R.id.et_amount).text.toString().toFloat() <= 0 ||
                findViewById<EditText>(R.id.et_num).text.toString().toInt() <= 0) {
            findViewById<TextView>(R.id.tv_amount_sum).text = "0.00"
            false
        } else {
            val amount = findViewById<EditText>(R.id.et_amount).text.toString().toFloat()
            val number = findViewById<EditText>(R.id.et_num).text.toString().toFloat()
            // In total mode the label shows the typed amount. Otherwise it shows amount times
            // count, for example 1.5 times 3 shows 4.50.
            if(type == 1) {
                findViewById<TextView>(R.id.tv_amount_sum).text = String.format("%.2f", amount)
            } else {
                findViewById<TextView>(R.id.tv_amount_sum).text = String.format("%.2f", amount * number)
            }
            true
        }
    }
}
