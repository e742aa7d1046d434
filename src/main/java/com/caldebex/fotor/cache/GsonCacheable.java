/*
 * Wraps a value and implements dumpCache by serializing the wrapper itself with a default Gson.
 * The JSON therefore holds the value under the field name t, plus any subclass fields.
 */
package com.caldebex.fotor.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonCacheable<T> implements Cacheable {
    
    private T t;
    
    public GsonCacheable(T t){
        this.t = t;
    }
    
    @Override
    public String dumpCache() {
        GsonBuilder gb = new GsonBuilder();
        Gson gson = gb.create();
        return gson.toJson(this);
    }
    
    public T getData(){
        return t;
    }
    
}
