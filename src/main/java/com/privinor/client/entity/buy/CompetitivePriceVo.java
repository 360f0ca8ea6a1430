/*
 * Carries one shop's price reply for a car spec as a Serializable bean with plain getters and
 * setters and no logic of its own. Prices come in three parallel groups (loan, full and naked).
 * Each group has a price, a force cost with its combo list, and a gift cost with its combo list.
 * Request and reply ids, shop and spec details, contact strings, units, creation time and order
 * status travel alongside.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.ItemLoanComboVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, including the ArrayList fields and their
 * elements. Serializing an instance with a non-null list therefore needs ItemLoanComboVo to be
 * Serializable, or writeObject throws NotSerializableException.
 */
public class CompetitivePriceVo implements Serializable {
    /**
     * reqId and respId are primitives, so an instance that was never set reads 0 rather than null,
     * and an unset id cannot be told from an id of 0.
     */
    private long reqId;
    private long respId;
    //店铺Id
    private long shopId;
    /**
     * shopType is a plain int code; nothing in this class limits its range or maps it to a
     * meaning.
     */
    private int shopType;
    private String shopName;
    /**
     * id is a String kept apart from the numeric shopId and specId, and no method here relates
     * them.
     */
    private String id;
    private String name;
    //车型Id
    private long specId;
    //品牌名称
    private String brandNameAh;
    //车系名称
    private String seriesNameAh;
    //车型名称
    private String carModel;
    //车型图片
    private String carPic;
    private String adHeadImg;
    private String adName;
    private String adPhone;
    /**
     * priceUnits and costUnits are unit labels stored separately from the float amounts. No method
     * here joins an amount with its label, so callers do any such formatting.
     */
    private String priceUnits;
    private String costUnits;
    /**
     * Amounts are float, which holds about seven significant digits. A price of 123456.78 is
     * stored as 123456.78125, because floats near that size step by 1/128. Unset amounts read 0.0.
     */
    private float loanPrice;
    private float loanForceCost;
    /**
     * loanForceCost and loanForceList are set independently, and nothing here checks that the cost
     * matches the entries of the list.
     */
    private ArrayList<ItemLoanComboVo> loanForceList;
    private float loanGiftCost;
    private ArrayList<ItemLoanComboVo> loanGiftList;
    /**
     * The full group mirrors the loan group field for field: price, force cost and list, gift cost
     * and list. The naked group below repeats the same shape.
     */
    private float fullPrice;
    private float fullForceCost;
    private ArrayList<ItemLoanComboVo> fullForceList;
    private float fullGiftCost;
    private ArrayList<ItemLoanComboVo> fullGiftList;
    private float nakedPrice;
    private float nakedForceCost;
    private ArrayList<ItemLoanComboVo> nakedForceList;
    private float nakedGiftCost;
    private ArrayList<ItemLoanComboVo> nakedGiftList;

    /**
     * reqCreateTime is a raw long whose unit this class does not fix; it reads 0 when never set.
     */
    private long reqCreateTime;
    /**
     * orderStatus reads 0 when never set, so an unset status looks the same as an explicit status
     * of 0.
     */
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getRespId() {
        return respId;
    }

    public void setRespId(long respId) {
        this.respId = respId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public String getBrandNameAh() {
        return brandNameAh;
    }

    public void setBrandNameAh(String brandNameAh) {
        this.brandNameAh = brandNameAh;
    }

    public String getSeriesNameAh() {
        return seriesNameAh;
    }

    public void setSeriesNameAh(String seriesNameAh) {
        this.seriesNameAh = seriesNameAh;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public float getLoanPrice() {
        return loanPrice;
    }

    public void setLoanPrice(float loanPrice) {
        this.loanPrice = loanPrice;
    }

    public float getLoanForceCost() {
        return loanForceCost;
    }

    public void setLoanForceCost(float loanForceCost) {
        this.loanForceCost = loanForceCost;
    }

    /**
     * getMloanForceList and setMloanForceList read and write the same loanForceList field as
     * getLoanForceList and setLoanForceList further down. A list set through either pair comes
     * back from both getters.
     */
    public ArrayList<ItemLoanComboVo> getMloanForceList() {
        return loanForceList;
    }

    /**
     * Setters store the caller's list reference as is, and getters return that stored list rather
     * than a copy. Later changes to the list show through this object.
     */
    public void setMloanForceList(ArrayList<ItemLoanComboVo> loanForceList) {
        this.loanForceList = loanForceList;
    }

    public float getLoanGiftCost() {
        return loanGiftCost;
    }

    public void setLoanGiftCost(float loanGiftCost) {
        this.loanGiftCost = loanGiftCost;
    }

    public ArrayList<ItemLoanComboVo> getLoanGiftList() {
        return loanGiftList;
    }

    public void setLoanGiftList(ArrayList<ItemLoanComboVo> loanGiftList) {
        this.loanGiftList = loanGiftList;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(float fullPrice) {
        this.fullPrice = fullPrice;
    }

    public float getFullForceCost() {
        return fullForceCost;
    }

    public void setFullForceCost(float fullForceCost) {
        this.fullForceCost = fullForceCost;
    }

    public ArrayList<ItemLoanComboVo> getFullForceList() {
        return fullForceList;
    }

    public void setFullForceList(ArrayList<ItemLoanComboVo> fullForceList) {
        this.fullForceList = fullForceList;
    }

    public float getFullGiftCost() {
        return fullGiftCost;
    }

    public void setFullGiftCost(float fullGiftCost) {
        this.fullGiftCost = fullGiftCost;
    }

    public ArrayList<ItemLoanComboVo> getFullGiftList() {
        return fullGiftList;
    }

    public void setFullGiftList(ArrayList<ItemLoanComboVo> fullGiftList) {
        this.fullGiftList = fullGiftList;
    }

    public float getNakedPrice() {
        return nakedPrice;
    }

    public void setNakedPrice(float nakedPrice) {
        this.nakedPrice = nakedPrice;
    }

    public float getNakedForceCost() {
        return nakedForceCost;
    }

    public void setNakedForceCost(float nakedForceCost) {
        this.nakedForceCost = nakedForceCost;
    }

    public ArrayList<ItemLoanComboVo> getNakedForceList() {
        return nakedForceList;
    }

    public void setNakedForceList(ArrayList<ItemLoanComboVo> nakedForceList) {
        this.nakedForceList = nakedForceList;
    }

    public float getNakedGiftCost() {
        return nakedGiftCost;
    }

    public void setNakedGiftCost(float nakedGiftCost) {
        this.nakedGiftCost = nakedGiftCost;
    }

    public ArrayList<ItemLoanComboVo> getNakedGiftList() {
        return nakedGiftList;
    }

    public void setNakedGiftList(ArrayList<ItemLoanComboVo> nakedGiftList) {
        this.nakedGiftList = nakedGiftList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdHeadImg() {
        return adHeadImg;
    }

    public void setAdHeadImg(String adHeadImg) {
        this.adHeadImg = adHeadImg;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    /**
     * With this second accessor pair, JavaBeans-style introspection by getter name sees two
     * properties, mloanForceList and loanForceList, both backed by the one loanForceList field.
     */
    public ArrayList<ItemLoanComboVo> getLoanForceList() {
        return loanForceList;
    }

    public void setLoanForceList(ArrayList<ItemLoanComboVo> loanForceList) {
        this.loanForceList = loanForceList;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public String getCostUnits() {
        return costUnits;
    }

    public void setCostUnits(String costUnits) {
        this.costUnits = costUnits;
    }

    public long getReqCreateTime() {
        return reqCreateTime;
    }

    public void setReqCreateTime(long reqCreateTime) {
        this.reqCreateTime = reqCreateTime;
    }
}
