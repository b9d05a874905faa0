/*
 * Declares an empty class with no fields or methods, so it holds no data.
 */
package com.elvolor.house.bean.news;

public class NewsListBean
{
}
