/*
 * Lets the user pick invoice options from three groups, each with two mutually exclusive choices.
 * Each check icon keeps its selected state as a Boolean tag, checkPairs maps each check to its
 * label, and each label's tag points to the other check of its pair. A click toggles the clicked
 * check and clears its partner when the clicked check becomes selected. updateCheckState then
 * redraws every icon and label colour from the tags. Confirm and back both close the screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 @Description 选择发票
 @FileName com.soltevel.yuanmeng.activitys.InvoiceActivity
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView closeButton;
    private View backButton;


    private IconFontTextView invoiceType1Check;
    private IconFontTextView invoiceType2Check;
    private TextView invoiceType1Label;
    private TextView invoiceType2Label;

    private IconFontTextView openInvoiceType1Check;
    private TextView openInvoiceType1Label;
    private IconFontTextView openInvoiceType2Check;
    private TextView openInvoiceType2Label;

    private IconFontTextView invoiceTitle1Check;
    private TextView invoiceTitle1Label;
    private IconFontTextView invoiceTitle2Check;
    private TextView invoiceTitle2Label;

    private View confirmButton;

    /**
     * Maps each check icon to its label; updateCheckState iterates this map to redraw all six
     * choices, so any new check must be added here and also be given a Boolean tag.
     */
    private Map<View,View> checkPairs = new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_base_title);
        titleView.setText("发票信息");

        closeButton = findViewById(R.id.iftv_base_menu);
        closeButton.setVisibility(View.GONE);
        backButton = findViewById(R.id.iftv_base_back);

        invoiceType1Check = findViewById(R.id.iftv_invoice_type1);
        // The first option of each group starts with a blank icon and a grey label, matching its
        // false tag; the second option keeps its layout appearance until updateCheckState first
        // runs.
        invoiceType1Check.setText("");
        invoiceType1Label = findViewById(R.id.tv_invoice_type1);
        invoiceType1Label.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGray));
        // Every check's tag must be a Boolean before the first click, because toggleSelection and
        // updateCheckState unbox it with a cast.
        invoiceType1Check.setTag(false);
        checkPairs.put(invoiceType1Check,invoiceType1Label);

        invoiceType2Check = findViewById(R.id.iftv_invoice_type2);
        invoiceType2Label = findViewById(R.id.tv_invoice_type2);
        invoiceType2Check.setTag(false);
        checkPairs.put(invoiceType2Check,invoiceType2Label);
        // Cross-links the pair: each label's tag is the opposite check, which toggleSelection
        // reaches through checkPairs to clear the partner.
        invoiceType1Label.setTag(invoiceType2Check);
        invoiceType2Label.setTag(invoiceType1Check);

        openInvoiceType1Check = findViewById(R.id.iftv_open_invoce_type1);
        openInvoiceType1Check.setText("");
        openInvoiceType1Label = findViewById(R.id.tv_open_invoce_type1);
        openInvoiceType1Label.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGray));
        openInvoiceType1Check.setTag(false);
        checkPairs.put(openInvoiceType1Check,openInvoiceType1Label);

        openInvoiceType2Check = findViewById(R.id.iftv_open_invoce_type2);
        openInvoiceType2Label = findViewById(R.id.tv_open_invoce_type2);
        openInvoiceType2Check.setTag(false);
        checkPairs.put(openInvoiceType2Check,openInvoiceType2Label);
        openInvoiceType1Label.setTag(openInvoiceType2Check);
        openInvoiceType2Label.setTag(openInvoiceType1Check);

        invoiceTitle1Check = findViewById(R.id.iftv_invoice_title1);
        invoiceTitle1Check.setText("");
        invoiceTitle1Label = findViewById(R.id.tv_invoice_title1);
        invoiceTitle1Label.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGray));
        invoiceTitle1Check.setTag(false);
        checkPairs.put(invoiceTitle1Check,invoiceTitle1Label);

        invoiceTitle2Check = findViewById(R.id.iftv_invoice_title2);
        invoiceTitle2Label = findViewById(R.id.tv_invoice_title2);
        invoiceTitle2Check.setTag(false);
        checkPairs.put(invoiceTitle2Check,invoiceTitle2Label);
        invoiceTitle1Label.setTag(invoiceTitle2Check);
        invoiceTitle2Label.setTag(invoiceTitle1Check);

        confirmButton = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        invoiceType1Check.setOnClickListener(this);
        invoiceType2Check.setOnClickListener(this);
        openInvoiceType1Check.setOnClickListener(this);
        openInvoiceType2Check.setOnClickListener(this);
        invoiceTitle1Check.setOnClickListener(this);
        invoiceTitle2Check.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    /**
     * Flips the clicked check's Boolean tag. When the check goes from unselected to selected, it
     * also sets the partner's tag to false, so at most one check of a pair is selected. Example:
     * type1 false and type2 true, click type1, then type1 becomes true and type2 false. Clicking a
     * selected check only deselects it, which leaves both false.
     */
    private void toggleSelection(Map<View,View> checks,View check){
        boolean checked = (boolean) check.getTag();
        check.setTag(!checked);
        View view = checks.get(check);
        // the label's tag holds the other check of the same group
        if (!checked){
            ((View) view.getTag()).setTag(checked);
        }
    }

    private void showChecked(IconFontTextView check){
        // The check mark is an icon-font glyph taken from a string resource; the unchecked state
        // is shown by clearing the text.
        check.setText(getResources().getText(R.string.icon_cicle));
    }

    private void showUnchecked(IconFontTextView check){
        check.setText("");
    }

    /**
     * Redraws every pair from the tags rather than only the clicked check, so the partner cleared
     * by toggleSelection is updated too; selected labels turn black and unselected ones grey.
     */
    private void updateCheckState(Map<View,View> checks){
        Set<Map.Entry<View, View>> entries = checks.entrySet();
        for (Map.Entry<View,View> entry : entries) {
            IconFontTextView key = (IconFontTextView) entry.getKey();
            TextView value = (TextView) entry.getValue();
            if ((boolean) key.getTag()){
                showChecked(key);
                value.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorBlack));
            }else{
                showUnchecked(key);
                value.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGray));
            }
        }
    }
    @Override
    public void onClick(View v) {
        // All six check ids share the same toggle-then-redraw path; the order matters, because
        // redrawing first would show the old state.
        switch (v.getId()){
            case R.id.iftv_base_back:
                finish();
                break;
            case R.id.iftv_invoice_type1:
                toggleSelection(checkPairs,v);
                updateCheckState(checkPairs);
                break;
            case R.id.iftv_invoice_type2:
                toggleSelection(checkPairs,v);
                updateCheckState(checkPairs);
                break;
            case R.id.iftv_open_invoce_type1:
                toggleSelection(checkPairs,v);
                updateCheckState(checkPairs);
                break;
            case R.id.iftv_open_invoce_type2:
                toggleSelection(checkPairs,v);
                updateCheckState(checkPairs);
                break;
            case R.id.iftv_invoice_title1:
                toggleSelection(checkPairs,v);
                updateCheckState(checkPairs);
                break;
            case R.id.iftv_invoice_title2:
                toggleSelection(checkPairs,v);
                updateCheckState(checkPairs);
                break;
            // Confirm, like back, only closes the screen.
            case R.id.tv_confirm:
                finish();
                break;
            default:
                break;
        }
    }

}
