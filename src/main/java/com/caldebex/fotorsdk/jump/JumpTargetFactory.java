package com.caldebex.fotorsdk.jump;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates a {@link JumpTarget} instance by name.
 */
public interface JumpTargetFactory {
    /**
     * Creates a {@link JumpTarget} instance.
     *
     * @param name The name of the jump target.
     * @return A {@link JumpTarget} instance.
     */
    JumpTarget createTarget(String name) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException;
}
