/*
 * Generic holder that pairs a cached value with a key and a long time. Only the data has a getter;
 * the key and time can only be set.
 */
package com.caldebex.fotor.cache;

public class CacheEntry<T> {
    private String key;
    private long time;
    private T data;
    
    public CacheEntry(){
    }
    
    public T getData(){
        return data;
    }
    
    public void setKey(String key){
        this.key = key;
    }
    
    public void setTime(long time){
        this.time = time;
    }
    
    public void setData(T data){
        this.data = data;
    }
}
