/*
 * Builds a jump target from an action string. JumpType.parseFromAction picks the type, and that
 * type's jumper class is created reflectively through its (String, JumpType) constructor. An
 * unrecognised action yields null.
 */
package com.caldebex.fotor.jump;

import com.caldebex.fotorsdk.jump.JumpTarget;
import com.caldebex.fotorsdk.jump.JumpTargetFactory;

import java.lang.reflect.InvocationTargetException;

public class JumperFactory implements JumpTargetFactory {

    @Override
    public JumpTarget createTarget(String target)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
                InstantiationException {
        JumpType jumpType = JumpType.parseFromAction(target);
        if (jumpType != null) {
            return (JumpTarget) jumpType.getJumperClazz()
                .getConstructor(String.class, JumpType.class).newInstance(target, jumpType);
        }
        return null;
    }
}
