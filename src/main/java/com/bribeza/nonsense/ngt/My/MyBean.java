/*
 * Member profile read by MainActivity into UserParameter.myBean.
 */
package com.bribeza.nonsense.ngt.My;

/**
 * 会员资料
 */
public class MyBean {
    /**
     * Read through getLv by other pages when they check the member's level.
     */
    private int lv;
    private String name;
    private String tou;
    private int sex;
    private String phone;
    private String addr;
    private String analyst;
    private String cus;

    public int getLv() {
        return lv;
    }

    public String getName() {
        return name;
    }

    public String getTou() {
        return tou;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }

    public String getAnalyst() {
        return analyst;
    }

    public String getCus() {
        return cus;
    }
}
