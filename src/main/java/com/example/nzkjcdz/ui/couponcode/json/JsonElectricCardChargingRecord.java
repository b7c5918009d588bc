/*
 * Holds an electric card's charging history. Each VirtualCardFlowBean pairs the amount taken from
 * the card, in fen, with a billDto whose busId is the order number of that charge. failReason and
 * message report how the request went.
 */
package com.example.nzkjcdz.ui.couponcode.json;

import java.util.List;

/**
 * 电卡充电记录(HttpSocket electricCardsChargingRecord)
 */
public class JsonElectricCardChargingRecord {
    private int failReason;
    private String message;
    private MapDataBean mapData;

    public int getFailReason() {
        return failReason;
    }

    public String getMessage() {
        return message;
    }

    public MapDataBean getMapData() {
        return mapData;
    }

    public static class MapDataBean {
        private List<VirtualCardFlowBean> virtualCardFlow;

        public List<VirtualCardFlowBean> getVirtualCardFlow() {
            return virtualCardFlow;
        }

        public static class VirtualCardFlowBean {
            private int amount;//分
            private BillDtoBean billDto;

            public int getAmount() {
                return amount;
            }

            public BillDtoBean getBillDto() {
                return billDto;
            }

            public static class BillDtoBean {
                private String busId;//订单号

                public String getBusId() {
                    return busId;
                }
            }
        }
    }
}
