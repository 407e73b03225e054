/*
 * Declares an abstract activity type that adds nothing to BaseActivity.
 */
package com.leo.garbage.sorting.base;

public abstract class TakeBaseActivity extends BaseActivity {
}
