/*
 * Holds the four values a map needs for a store: latitude, longitude, address and shop name, with
 * coordinates kept as strings. They can come from either constructor, from the setters, or from
 * one of two parse methods that copy them out of an order's store info or a car wash store detail.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;

import java.io.Serializable;

/**
 * 订单中地图所需信息
 */

public class StoreMapBean implements Serializable {

    
	private String latitude;
	private String longitude;
	private String address;
	private String shopName;
	
	public StoreMapBean()
	{
	}
	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getShopName() {
		return shopName;
	}
    /**
     * Copies all four values from the order's store info. A null bean leaves the current values
     * unchanged instead of clearing them.
     */
    public void parseStoreInfoResponseBeanBean(OrderDetailRes.StoreInfoResponseBeanBean bean)
    {
    	if(bean != null){
    	latitude =bean.getLatitude();
    	longitude = bean.getLongitude();
    	shopName =bean.getShopName();
    	address = bean.getAddress();
    	}
    }
    /**
     * Same copy as above but from CarWashStoreDetailBean, the store detail type carried by
     * StoreDedtailData; a null bean is ignored.
     */
    public void parseStoreMapBeanByCarWash(CarWashStoreDetailBean bean)
    {
    	if(bean != null){
    	latitude =bean.getLatitude();
    	longitude = bean.getLongitude();
    	shopName =bean.getShopName();
    	address = bean.getAddress();
    	}
    }
	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
    /**
     * Arguments run latitude, longitude, address, shopName, which differs from the order of the
     * parse methods' assignments, so a positional mix-up would not be caught by types.
     */
    public StoreMapBean(String latitude,String longitude,String address,String shopName )
    {
    	this.latitude=latitude;
    	this.longitude=longitude;
    	this.address=address;
    	this.shopName=shopName;
    }
}
