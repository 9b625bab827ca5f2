package com.veltavel.main.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the start-up advertisement service: the pictures to show (only the first is used).
 * Passed to the advertisement screen as an Intent extra.
 */
public class AdvertisementEntity extends BaseResult implements Serializable {
    /**
     * Only the first picture is used; a null or empty list leaves nothing to show, so check before
     * taking index 0.
     */
    private List<ImageEntity> image;

    /**
     * One advertisement picture: its path under the service root and the page it links to
     * (may be empty).
     */
    public static class ImageEntity implements Serializable {
        /**
         * ImageEntity must stay Serializable as well, since the list travels inside the Intent
         * extra.
         */
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<ImageEntity> getImage() {
        return image;
    }

    public void setImage(List<ImageEntity> image) {
        this.image = image;
    }
}
