/*
 * toString renders any subclass instance as its Gson JSON form.
 */
package com.selmenix.color.flashlight.Model;

import com.google.gson.Gson;

public class Base {
    public Base(){
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
