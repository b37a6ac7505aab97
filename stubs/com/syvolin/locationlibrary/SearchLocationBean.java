// Stand-in for the maker's location library (not served): a place search result.
package com.syvolin.locationlibrary;

public class SearchLocationBean {

    public static class DataBean {
        private String title;
        private String address;
        private int _distance;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public int get_distance() {
            return _distance;
        }
    }
}
