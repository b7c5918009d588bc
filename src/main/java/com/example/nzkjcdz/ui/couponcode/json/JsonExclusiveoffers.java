/*
 * Reads two parts of the electricCardsDetails response. The first is mapData.exclusiveOffers,
 * whose names are shown by ExclusiveoffersAdapter rows. The second is the card's description text
 * under mapData.virtualCardList.virtualCardConfigDto.desc.
 */
package com.example.nzkjcdz.ui.couponcode.json;

import java.util.List;

/**
 * 电卡详情里的专享优惠和电卡说明(HttpSocket electricCardsDetails)
 */
public class JsonExclusiveoffers {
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
        private List<ExclusiveOffersBean> exclusiveOffers;
        private VirtualCardListBean virtualCardList;

        public List<ExclusiveOffersBean> getExclusiveOffers() {
            return exclusiveOffers;
        }

        public VirtualCardListBean getVirtualCardList() {
            return virtualCardList;
        }

        public static class ExclusiveOffersBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * A single object, not a list. Reading desc walks getVirtualCardList,
         * getVirtualCardConfigDto and getDesc, and each of those returns null if its level was not
         * filled.
         */
        public static class VirtualCardListBean {
            private VirtualCardConfigDtoBean virtualCardConfigDto;

            public VirtualCardConfigDtoBean getVirtualCardConfigDto() {
                return virtualCardConfigDto;
            }

            public static class VirtualCardConfigDtoBean {
                private String desc;

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
