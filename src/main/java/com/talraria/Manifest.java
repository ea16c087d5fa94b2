/*
 * Holds two permission names as constants, each prefixed with the com.talraria package.
 */
package com.talraria;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talraria.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE ="com.talraria.permission.MAPS_RECEIVE";
    }

}
