/*
 * Declares another empty final class with no state and no methods.
 */
package com.galvinia.mobile.ui.view;

public final class UiViewTag {
}
