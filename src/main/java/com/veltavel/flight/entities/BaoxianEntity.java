package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * The service's insurance offer (保险): content holds the products in order A款, B款, 延误险.
 */
public class BaoxianEntity extends BaseResult implements Serializable {

    /**
     * Readers rely on the positions A款, B款, 延误险. The list can be null when the reply has no
     * content.
     */
    private List<ContentBean> content;

    /**
     * One insurance product: bt "1" hides it, "2" makes it compulsory (one per passenger);
     * info is its cover text with "|" between lines.
     */
    public static class ContentBean implements Serializable {

        private String bt;
        /**
         * String.split takes a regular expression, so the line separator must be written "\\|". A
         * bare "|" splits between every character.
         */
        private String info;
        /**
         * The price is a string and must be parsed before any arithmetic.
         */
        private String price;

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }
}
