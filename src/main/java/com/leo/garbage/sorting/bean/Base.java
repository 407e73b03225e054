/*
 * Empty Serializable root type; CityBean extends it and so inherits java.io.Serializable.
 */
package com.leo.garbage.sorting.bean;

import java.io.Serializable;

public class Base implements Serializable{
}
