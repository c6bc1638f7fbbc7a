/*
 * Shows a single-choice list of countries built from a fixed set of SMSSDK country ids, with
 * countryId pre-selected when it is among them. The tapped id goes to the callback.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltevel.yuanmeng.callback.BaseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.smssdk.SMSSDK;

/**
 * 选择手机号所属的国家或地区；选中后把 {"id": SMSSDK 国家编号} 交给回调
 */
public class CountryCodeDialog {
    /** The countries and regions offered, as SMSSDK country ids. */
    private static final String[] COUNTRY_IDS = {"42", "43", "44", "45"};
    /**
     * Compared against each id to choose the pre-selected row; null or an unknown id leaves no row
     * selected.
     */
    private String countryId;
    private BaseCallBack callBack;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCallBack(BaseCallBack callBack) {
        this.callBack = callBack;
    }

    public void show(Context context, Intent intent) {
        final List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // -1 tells setSingleChoiceItems that no row is checked.
        int checked = -1;
        for (String id : COUNTRY_IDS) {
            String[] country = SMSSDK.getCountry(id);
            // Ids that SMSSDK does not know are left out, so ids and names keep the same length
            // and row positions match.
            if (country == null) continue;
            // Read before the add, so it is the row this id is about to take. For example, if the
            // first id was skipped, the second id becomes row 0.
            if (id.equals(countryId)) checked = ids.size();
            ids.add(id);
            // country[0] and country[1] from SMSSDK.getCountry are shown as "name +code".
            names.add(country[0] + " +" + country[1]);
        }
        new AlertDialog.Builder(context).setTitle("选择国家和地区")
                .setSingleChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the first tap, before the callback runs; with no
                        // callback set, the tap only closes it.
                        dialog.dismiss();
                        if (callBack != null) {
                            HashMap<String, Object> country = new HashMap<>();
                            // which is the tapped row and indexes ids directly; ids is final so
                            // the anonymous listener can read it.
                            country.put("id", ids.get(which));
                            callBack.success(country);
                        }
                    }
                }).show();
    }
}
