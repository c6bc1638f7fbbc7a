/*
 * Builds a province, city and district tree from the tiny_area table of area.db, where each row
 * points to its parent through parent_id and top-level rows have parent_id 0. One shared instance,
 * reached through getInstance, reads the database through AssetsDatabaseManager. loadProvinces
 * opens the database, runs one query for the top level and one more for each province and each
 * city, keeps the result in provinces, and then closes the database.
 */
package com.soltevel.yuanmeng.api;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.util.AssetsDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class AreaDb {

	//数据库对象
	private final AssetsDatabaseManager dbHelper;

	/**
	 * Created lazily under the class lock in getInstance, so concurrent first calls still share
	 * one object.
	 */
	private static AreaDb instance = null;

	/**
	 * Each loadProvinces call replaces this list rather than appending to it; it stays empty until
	 * the first call.
	 */
	public List<ProvinceModel> provinces = new ArrayList<>();

	private AreaDb() {
		dbHelper = AssetsDatabaseManager.getInstance();
	}

	public static AreaDb getInstance() {
		synchronized (AreaDb.class) {
			if (instance == null) {
				instance = new AreaDb();
			}
			return instance;
		}
	}

	/**
	 * 加载所有省份
	 */
	public List<ProvinceModel> loadProvinces() {
		SQLiteDatabase db = dbHelper.getDatabase("area.db");
		List<ProvinceModel> list = new ArrayList<ProvinceModel>();
		// Top-level rows have parent_id 0, and each id read here becomes the parent_id of the next
		// query; for example, a province with id 11 yields the cities whose parent_id is 11.
		Cursor cursor = db.rawQuery("select * from tiny_area where parent_id==" + 0, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ProvinceModel province = new ProvinceModel();
				int provinceId = cursor.getInt(cursor.getColumnIndex("id"));
				province.setId(provinceId);
				province.setName(cursor.getString(cursor.getColumnIndex("name")));
				List<CityModel> cityList = new ArrayList<>();
				Cursor cursorCity = db.rawQuery("select * from tiny_area where parent_id==" + provinceId, null);
				if (cursorCity != null) {
					while (cursorCity.moveToNext()) {
						CityModel city = new CityModel();
						int cityId = cursorCity.getInt(cursorCity.getColumnIndex("id"));
						city.setId(cityId);
						city.setName(cursorCity.getString(cursorCity.getColumnIndex("name")));
						Cursor cursorDistrict = db.rawQuery("select * from tiny_area where parent_id==" + cityId, null);
						List<DistrictModel> districtList = new ArrayList<>();
						// A null cursor leaves this city's district list unset; a null city cursor
						// above does the same for the province's city list.
						if (cursorDistrict != null) {
							while (cursorDistrict.moveToNext()) {
								DistrictModel district = new DistrictModel();
								district.setId(cursorDistrict.getInt(cursorDistrict.getColumnIndex("id")));
								district.setName(cursorDistrict.getString(cursorDistrict.getColumnIndex("name")));
								districtList.add(district);
							}
							city.setDistrictList(districtList);
							cursorDistrict.close();
						}
						cityList.add(city);
					}
					province.setCityList(cityList);
					cursorCity.close();
				}
				list.add(province);
			}
			cursor.close();
		}
		provinces = list;
		// The database is closed only after all three levels are read and every cursor is closed.
		dbHelper.closeDatabase("area.db");
		return list;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDb() {
		dbHelper.closeDatabase("area.db");
	}
}
