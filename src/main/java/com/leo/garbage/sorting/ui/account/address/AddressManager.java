/*
 * Declares an empty address class with no fields or methods.
 */
package com.leo.garbage.sorting.ui.account.address;

public class AddressManager {
}
