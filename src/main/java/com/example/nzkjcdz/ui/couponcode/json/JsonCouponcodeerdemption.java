/*
 * Maps the result of checking an exchange code. mapData.virtualCard describes the card the code
 * would give: its number, its balance in fen (1500 means 15.00 yuan) and the card name nested in
 * virtualCardConfigDto. failReason and message report whether the check went through.
 */
package com.example.nzkjcdz.ui.couponcode.json;

/**
 * 验证兑换码(HttpSocket electricCardsExchange, iVirtualCardExchangeType 1)：兑换码对应的电卡
 */
public class JsonCouponcodeerdemption {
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
        private VirtualCardBean virtualCard;

        public VirtualCardBean getVirtualCard() {
            return virtualCard;
        }

        public static class VirtualCardBean {
            private String number;
            private int balance;//分
            /**
             * Of the card's configuration, only the name is kept here.
             */
            private VirtualCardConfigDtoBean virtualCardConfigDto;

            public String getNumber() {
                return number;
            }

            public int getBalance() {
                return balance;
            }

            public VirtualCardConfigDtoBean getVirtualCardConfigDto() {
                return virtualCardConfigDto;
            }

            public static class VirtualCardConfigDtoBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
