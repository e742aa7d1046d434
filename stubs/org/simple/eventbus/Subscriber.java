// Stand-in for AndroidEventBus (org.simple:androideventbus, no longer served): marks a method that
// EventBus calls with each posted event its one parameter accepts.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AndroidEventBus's tag and mode attributes are absent here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
