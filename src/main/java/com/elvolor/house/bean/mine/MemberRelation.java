/*
 * Groups a list of Tb_ahr_member entries under an int level and carries a checked flag for that
 * group.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 星级
 *
 */
public class MemberRelation {
    /**
     * Starts false under both constructors and is changed only by setIsChecked; its getter is
     * isChecked(), not getIsChecked().
     */
    boolean isChecked=false;
    int level;
    List<Tb_ahr_member> members;

    public MemberRelation() {
    }

    public MemberRelation(int level, List<Tb_ahr_member> members) {
        this.level = level;
        this.members = members;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Tb_ahr_member> getMembers() {
        return members;
    }

    public void setMembers(List<Tb_ahr_member> members) {
        this.members = members;
    }
}
