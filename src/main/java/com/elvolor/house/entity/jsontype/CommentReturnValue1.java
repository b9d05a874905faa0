/*
 * Wraps a ReturnValue typed to Comment in one jsondata field, with one getter and one setter and
 * no other logic.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.Comment;
import com.elvolor.house.entity.ReturnValue;

/**
 * 评论返回值
 * 
 */
public class CommentReturnValue1 {
    
    private ReturnValue<Comment> jsondata;

    public ReturnValue<Comment> getJsondata() {
        return jsondata;
    }

    public void setJsondata(ReturnValue<Comment> jsondata) {
        this.jsondata = jsondata;
    }

}
