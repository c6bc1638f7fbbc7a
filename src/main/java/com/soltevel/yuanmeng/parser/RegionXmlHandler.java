/*
 * SAX callbacks that build a list of provinces from region XML, with each province holding its
 * cities and each city its districts. startElement creates a fresh model for each province, city
 * or district tag, and endElement attaches the finished model to its current parent. The current*
 * fields carry this state between callbacks, so the handler expects districts nested in cities
 * nested in provinces. getProvinces returns the built list after parsing.
 */
package com.soltevel.yuanmeng.parser;

import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @ClassName: RegionXmlHandler
 * @Description: 地区解析
 */
public class RegionXmlHandler extends DefaultHandler {

	/**
	 * startDocument does not clear this list, so a second parse with the same handler appends to
	 * it.
	 */
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	
	ProvinceModel currentProvince = new ProvinceModel();

	CityModel currentCity = new CityModel();

	DistrictModel currentDistrict = new DistrictModel();

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	@Override
	public void startDocument() throws SAXException {
		// 文档开始时触发，无需处理
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 当遇到开始标签的时候，调用这个方法qName为元素name
		// uri是名称空间
		// localName 不带前缀的元素名称
		if (qName.equals("province")) {
			currentProvince=new ProvinceModel();
			// Names are read by attribute position, not by attribute name: index 0 is the name
			// and, for districts, index 1 is the zipcode.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity=new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			currentDistrict=new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// 当遇到结束标签的时候，会调用这个方法
		// uri是名称空间
		// localName 不带前缀的元素名称
		if (qName.equals("district")) {
			// A district is added to whichever city is current, which is its enclosing city only
			// when district tags sit inside a city tag.
			currentCity.getDistrictList().add(currentDistrict);//将区保存到城市中 
		} else if(qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);// 将城市保存到省中
		}else if(qName.equals("province")){
			provinces.add(currentProvince);
		}
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 标签中的文本内容不需要处理
	}
}
