/*
 * Declares no fields, constructors or methods, so its instances carry no data.
 */
package com.elvolor.house.bean.mine;

public class MyBankList {
}
