/*
 * Holds a ReturnValue of Article under a single jsondata property, exposed only through its plain
 * getter and setter.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.ReturnValue;

/**
 * 文章返回值
 * 
 */
public class ArticleReturnValue1 {
    
    private ReturnValue<Article> jsondata;

    public ReturnValue<Article> getJsondata() {
        return jsondata;
    }

    public void setJsondata(ReturnValue<Article> jsondata) {
        this.jsondata = jsondata;
    }

}
