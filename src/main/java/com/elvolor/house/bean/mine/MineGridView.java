/*
 * One cell of the wallet grid, an int id and a label name, both settable so the grid can be built
 * in code.
 */
package com.elvolor.house.bean.mine;

/**
 * 我的钱包里的一格
 */
public class MineGridView {
    private int id;//图标
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
