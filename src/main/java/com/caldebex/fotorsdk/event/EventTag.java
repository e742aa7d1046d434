/*
 * Declares an empty public class in the event package, with no fields or methods.
 */
package com.caldebex.fotorsdk.event;

public class EventTag {
}
