/*
 * Callback pair with one no-argument method for each of two dialog buttons.
 */
package com.leo.garbage.sorting.ui.dialog;

public interface DialogClickListener {
    public void doLeft();
    public void doRight();
}
