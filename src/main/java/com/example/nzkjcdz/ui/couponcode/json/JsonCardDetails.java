/*
 * Holds the station part of the electricCardsDetails response. failReason and message describe the
 * outcome, and mapData.stations lists the sites where the card applies, each with an id and a
 * name. The class has getters only, so every value is set directly in the fields.
 */
package com.example.nzkjcdz.ui.couponcode.json;

import java.util.List;

/**
 * 电卡详情里的适用站点(HttpSocket electricCardsDetails)
 */
public class JsonCardDetails {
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
        private List<StationsBean> stations;

        public List<StationsBean> getStations() {
            return stations;
        }

        public static class StationsBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
