/*
 * Declares an empty public class with no fields and no methods.
 */
package com.elvolor.house.entity;

public class Entity {
}
