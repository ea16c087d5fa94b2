package com.example.talraria.Data;

/**
 * An entry of RegistrationForm's country list. The list is declared but never filled (the country
 * spinner is built from its own string lists), so the entry has no members yet.
 */
public class CountryData {
}
