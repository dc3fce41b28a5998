/*
 * Declares a public, non-final class with no fields, methods or behaviour.
 */
package com.galvinia.mobile.ui.view;

public class UiViewMarker {
}
