/*
 * Empty data class: it declares no fields, constructors or methods.
 */
package com.talraria.data;

public class CreditCardData {

}
