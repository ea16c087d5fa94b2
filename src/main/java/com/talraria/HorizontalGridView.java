/*
 * Declares an empty public class with no fields or methods.
 */
package com.talraria;

public class HorizontalGridView  {

}
