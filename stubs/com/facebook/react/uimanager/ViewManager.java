// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: the type of a package's
// native views. No renderer runs here, so it has no members.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
