/*
 * Data holder for the portfolio report response: a havemenu flag and one MenuBean.
 * portfolioFragment3 reads it to fill its header image and its three name/return rows.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

/*
* 皇冠版实体界面
*
*/
public class portfolioBean3 {

    /**
     * portfolioFragment3 reads menu only when this equals 1; any other value leaves its views
     * unchanged.
     */
    private int havemenu;
    private MenuBean menu;

    public int getHavemenu() {
        return havemenu;
    }

    public void setHavemenu(int havemenu) {
        this.havemenu = havemenu;
    }

    public MenuBean getMenu() {
        return menu;
    }

    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }


    /**
     * The j, w and b pairs fill the 基金, 稳定 and 保守 rows in portfolioFragment3, in that order.
     */
    public static class MenuBean {
        private String jname;
        /**
         * The shouyi strings are shown with "%" appended, so "6.2" is displayed as 6.2%.
         */
        private String jshouyi;
        private String wname;
        private String wshouyi;
        private String bname;
        private String bshouyi;
        /**
         * portfolioFragment3 stores this and appends it to the URL opened by the header image.
         */
        private int id;
        /**
         * A file name that is appended to the images base URL to load the header image.
         */
        private String img;

        public String getJname() {
            return jname;
        }

        public void setJname(String jname) {
            this.jname = jname;
        }

        public String getJshouyi() {
            return jshouyi;
        }

        public void setJshouyi(String jshouyi) {
            this.jshouyi = jshouyi;
        }

        public String getWname() {
            return wname;
        }

        public void setWname(String wname) {
            this.wname = wname;
        }

        public String getWshouyi() {
            return wshouyi;
        }

        public void setWshouyi(String wshouyi) {
            this.wshouyi = wshouyi;
        }

        public String getBname() {
            return bname;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public String getBshouyi() {
            return bshouyi;
        }

        public void setBshouyi(String bshouyi) {
            this.bshouyi = bshouyi;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
