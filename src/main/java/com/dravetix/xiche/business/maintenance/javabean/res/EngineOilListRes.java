/*
 * Response holder for a page of the engine oil list, plus the filter choices shown with it:
 * brands, synthetic types and viscosities, each with a canCheck flag. The oil items reuse
 * EngineOilDefaultRes.DefalutBeanListBean, so the same bean type describes oils in both the
 * default and the list responses. All classes implement Serializable, so the object graph can be
 * serialized when its lists are too.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @name 机油列表实体
 *
 */
public class EngineOilListRes implements Serializable {


    private List<BrandBeansBean> brandBeans;
    /**
     * Item type shared with EngineOilDefaultRes, so a field added there appears here too.
     * EngineOilDefaultRes.getEngineOilCodes cannot take this list directly, because it expects a
     * whole EngineOilDefaultRes.
     */
    private List<EngineOilDefaultRes.DefalutBeanListBean> maintainOilEngineList;
    private List<SyntheticBeansBean> syntheticBeans;
    /**
     * An int, so it reads 0 when unset. It is stored apart from maintainOilEngineList and is not
     * derived from that list's size.
     */
    private int totalCount;
    private List<Viscosity> viscosityList;

    public List<BrandBeansBean> getBrandBeans() {
        return brandBeans;
    }

    public List<EngineOilDefaultRes.DefalutBeanListBean> getMaintainOilEngineList() {
        return maintainOilEngineList;
    }

    public List<SyntheticBeansBean> getSyntheticBeans() {
        return syntheticBeans;
    }

    public int getTotalCount() {
        return totalCount;
    }


    public List<Viscosity> getViscosityList() {
        return viscosityList;
    }



    public void setBrandBeans(List<BrandBeansBean> brandBeans) {
        this.brandBeans = brandBeans;
    }



    public void setMaintainOilEngineList(List<EngineOilDefaultRes.DefalutBeanListBean> maintainOilEngineList) {
        this.maintainOilEngineList = maintainOilEngineList;
    }

    public void setSyntheticBeans(List<SyntheticBeansBean> syntheticBeans) {
        this.syntheticBeans = syntheticBeans;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setViscosityList(List<Viscosity> viscosityList) {
        this.viscosityList = viscosityList;
    }

    /**
     * One synthetic-type filter choice. canCheck is a primitive boolean and reads false unless
     * set.
     */
    public static class SyntheticBeansBean implements Serializable{
        /**
         * canCheck : false
         * synthetic : 半合成
         * syntheticTag : 2
         */

        private boolean canCheck;
        private String synthetic;
        private String syntheticTag;

        public String getSynthetic() {
            return synthetic;
        }

        public String getSyntheticTag() {
            return syntheticTag;
        }

        public boolean isCanCheck() {
            return canCheck;
        }


        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }


        public void setSynthetic(String synthetic) {
            this.synthetic = synthetic;
        }

        public void setSyntheticTag(String syntheticTag) {
            this.syntheticTag = syntheticTag;
        }
    }

    /**
     * One brand filter choice. brand is a String code, which keeps any leading zeros that a
     * numeric type would drop.
     */
    public static class BrandBeansBean implements Serializable{
        /**
         * brand : 0000000000
         * brandName : 所有品牌
         * canCheck : false
         */

        private String brand;
        private String brandImage;
        private String brandName;
        private boolean canCheck;

        public String getBrand() {
            return brand;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public String getBrandName() {
            return brandName;
        }

        public boolean isCanCheck() {
            return canCheck;
        }


        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandImage(String brandImage) {
            this.brandImage = brandImage;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }
    }
    /**
     * One viscosity filter choice. Unlike the other filter beans, it holds only the label and the
     * canCheck flag.
     */
    public static class Viscosity implements Serializable{

        /**
         * viscosity : 所有粘度 / 5W-30
         * canCheck : true
         */
        private boolean canCheck;
        private String viscosity;

        public String getViscosity() {
            return viscosity;
        }

        public boolean isCanCheck() {
            return canCheck;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }

        public void setViscosity(String viscosity) {
            this.viscosity = viscosity;
        }
    }
}
