/*
 * A contact in a pick list, with member id, name and phone read-only, plus a checked flag that
 * list code can toggle.
 */
package com.elvolor.house.bean.mine;

/**
 * 联系人
 */
public class Tb_ahr_member {
    private String mid;
    private String name;
    private String phone;
    /**
     * Starts false, as any Java boolean field does, so contacts begin unchecked.
     */
    private boolean isChecked;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
