// What the order form hands to the pay screen: each chosen ticket type with its count and price.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The outer class declares no fields or methods of its own. It only groups TicketHeader under one
 * name.
 */
public class InfomationBean implements Serializable {

    /**
     * TicketHeader declares only the three-argument constructor, so it has no no-argument
     * constructor. Every instance must be built with a name, a count and a price, though setters
     * can change them afterwards.
     */
    public static class TicketHeader implements Serializable {
        private String name;
        private int count;
        /**
         * BigDecimal keeps the price exact. The line total is not stored here; a reader must
         * multiply count by price itself.
         */
        private BigDecimal price;

        /**
         * Stores the three arguments as given, with no null or range check. A negative count or a
         * null price is kept.
         */
        public TicketHeader(String name, int count, BigDecimal price) {
            this.name = name;
            this.count = count;
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }
    }
}
