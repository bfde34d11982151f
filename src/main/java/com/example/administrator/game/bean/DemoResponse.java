/*
 * Holds a list of DemoBean entries, each carrying two image strings and an int counter, exposed
 * both as public fields and through getters and setters.
 */
package com.example.administrator.game.bean;

import java.util.List;

public class DemoResponse {

    public List<DemoBean> demoBeanList;

    public static class DemoBean {
        public String img, img_f;
        /**
         * Explicitly starts at 0, the same value an int field gets by default.
         */
        public int i = 0;
        public int getI() {
            return i;
        }

        public String getImg() {
            return img;
        }

        public String getImg_f() {
            return img_f;
        }

        public void setI(int i) {
            this.i = i;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_f(String img_f) {
            this.img_f = img_f;
        }
    }

    public List<DemoBean> getDemoBeanList() {
        return demoBeanList;
    }

    public void setDemoBeanList(List<DemoBean> demoBeanList) {
        this.demoBeanList = demoBeanList;
    }
}
