/*
 * Holds the editable details of a bound vehicle in three parts: the vehicle with its plate, type
 * and brand ids and engine model, then the brand name, then the model name. Only getters are
 * offered, so callers read the response but do not build one. vin is a public field without a
 * getter.
 */
package com.example.nzkjcdz.ui.site.bean;

/**
 * 可编辑的已绑定车辆详情(updateVehicle)：车辆、品牌、车型
 */
public class JsonEditContent {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VehicleBean vehicle;
        private CarBrandBean carBrand;
        private CarBrandTypeBean carBrandType;

        public VehicleBean getVehicle() {
            return vehicle;
        }

        public CarBrandBean getCarBrand() {
            return carBrand;
        }

        public CarBrandTypeBean getCarBrandType() {
            return carBrandType;
        }
    }

    public static class VehicleBean {
        private String plateNo;
        /**
         * carTypeId and brandId are ids, while the readable names come from CarBrandTypeBean and
         * CarBrandBean in the same response.
         */
        private String carTypeId;
        private String brandId;
        public String vin;//车架号
        private String engineModel;//发动机型号

        public String getPlateNo() {
            return plateNo;
        }

        public String getCarTypeId() {
            return carTypeId;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getEngineModel() {
            return engineModel;
        }
    }

    public static class CarBrandBean {
        private String carBrand;

        public String getCarBrand() {
            return carBrand;
        }
    }

    public static class CarBrandTypeBean {
        private String carType;

        public String getCarType() {
            return carType;
        }
    }
}
