/*
 * Describes the electric cards a user can apply before charging. Each VirtualCardEffectiveBean
 * joins response values with two public flags that a list screen writes. The response values are
 * an id, a number, a balance in fen, an endTime, and a config holding the name, description and
 * station list. One flag marks the chosen card, and the other marks whether its details are
 * expanded.
 */
package com.example.nzkjcdz.ui.couponcode.json;

import java.util.List;

/**
 * 充电前可用的电卡(HttpSocket electricCardsPackage)
 */
public class JsonElecticCard {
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
        private List<VirtualCardEffectiveBean> virtualCardEffective;

        public List<VirtualCardEffectiveBean> getVirtualCardEffective() {
            return virtualCardEffective;
        }

        public static class VirtualCardEffectiveBean {
            /**
             * Public and writable, unlike the response fields, so a list can record selection and
             * expansion on the item itself; both stay false until something sets them.
             */
            public boolean isChecked;//选中
            public boolean isChecked_details;//展开详情
            private int id;
            private String number;
            private int balance;//分
            private long endTime;
            private VirtualCardConfigDtoBean virtualCardConfigDto;

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public int getBalance() {
                return balance;
            }

            public long getEndTime() {
                return endTime;
            }

            public VirtualCardConfigDtoBean getVirtualCardConfigDto() {
                return virtualCardConfigDto;
            }

            public static class VirtualCardConfigDtoBean {
                private String name;
                private String desc;
                /**
                 * Names of the stations where this card applies; each nested bean keeps only a
                 * name.
                 */
                private List<StationListBean> stationList;

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
                }

                public List<StationListBean> getStationList() {
                    return stationList;
                }

                public static class StationListBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
