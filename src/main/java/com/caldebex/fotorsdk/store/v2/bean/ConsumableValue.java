/*
 * Wraps a value so it can be handed out once. take returns it and marks it consumed. After that,
 * peek and take both return null until setConsumed(false) clears the flag.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import androidx.annotation.Nullable;

public class ConsumableValue<T> {

    private T value;
    private boolean consumed = false;

    public ConsumableValue(T value) {
        this.value = value;
    }

    /**
     * 返回 value ，如果已消费，则返回 null
     */
    public T peek() {
        return consumed ? null : value;
    }

    /**
     * 返回 value，并标记为已消费
     */
    @Nullable
    public T take() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return value;
        }
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
