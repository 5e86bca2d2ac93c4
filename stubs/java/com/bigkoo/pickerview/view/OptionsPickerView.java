/*
 * Replacement of Android-PickerView 4.1's OptionsPickerView (not served by the registry): the
 * project only declares a field of this type, so it has no members.
 */
package com.bigkoo.pickerview.view;

public class OptionsPickerView {
}
